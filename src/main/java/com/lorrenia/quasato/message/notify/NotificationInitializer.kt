package com.lorrenia.quasato.message.notify

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.lorrenia.framework.App

/**
 * Whether the system lets the app post notifications, and the way to the system settings page
 * where the user turns them on.
 */
object NotificationInitializer {

    @JvmStatic
    fun isNotificationEnabled(): Boolean = NotificationManagerCompat.from(App.INSTANCE).areNotificationsEnabled()

    /**
     * Opens the app's notification settings; where that page does not exist, the app details page.
     */
    @JvmStatic
    fun openNotificationSettings(context: Context?) {
        val ctx = context ?: App.INSTANCE
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, ctx.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", ctx.packageName, null))
        }
        if (ctx !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            ctx.startActivity(intent)
        } catch (e: Exception) {
            ctx.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", ctx.packageName, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /**
     * Sets up notifications for the app: when the system has them turned off, the user is taken to
     * the settings page to turn them on.
     */
    @JvmStatic
    fun initialize(context: Context?) {
        if (!isNotificationEnabled()) {
            openNotificationSettings(context)
        }
    }
}
