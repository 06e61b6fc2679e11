/*
 * Shows a persistent low-priority notification. showNotification first ensures the channel exists
 * on Android 8.0 and later. It then builds the notification for that channel, posts it under the
 * fixed ID 2021, and returns that ID together with the notification.
 */
package com.lorrenia.livelib.utils

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.util.Pair
import com.lorrenia.livelib.R

object LiveNotificationHelper {
    private const val CHANNEL_ID = "live_notification_channel"
    private const val NOTIFICATION_ID = 2021

    private fun createNotification(context: Context): Notification {
        val notificationBuilder =
            NotificationCompat.Builder(context, CHANNEL_ID)

        notificationBuilder.setSmallIcon(R.drawable.x)
        notificationBuilder.setContentTitle(context.getString(R.string.livelib_j))
        notificationBuilder.setContentText(context.getString(R.string.livelib_U5))
        // An ongoing notification cannot be swiped away by the user.
        notificationBuilder.setOngoing(true)
        notificationBuilder.setCategory(Notification.CATEGORY_SERVICE)
        // Matches the channel's low importance on devices that have no channels.
        notificationBuilder.priority = NotificationCompat.PRIORITY_LOW
        notificationBuilder.setShowWhen(true)
        return notificationBuilder.build()
    }

    @TargetApi(26)
    private fun createChannel(context: Context) {
        // Creating a channel that already exists with the same values has no effect, so repeated
        // calls are fine. Below API 26 the builder's channel ID is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_ID,
                    NotificationManager.IMPORTANCE_LOW
                )
            // Hides the notification's content on a secure lock screen.
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                channel
            )
        }
    }

    fun showNotification(context: Context): Pair<Int, Notification> {
        createChannel(context)
        val notification = createNotification(context)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).apply {
            // Posting again under the same ID replaces the earlier notification instead of adding
            // a second one.
            notify(NOTIFICATION_ID, notification)
        }
        return Pair(NOTIFICATION_ID, notification)
    }
}
