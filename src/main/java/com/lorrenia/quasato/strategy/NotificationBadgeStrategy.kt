/*
 * Shows the badge count as the number on an app notification and clears it by cancelling that
 * notification. setBadgeCount and clearBadge share AlarmStrategyManager's enabled flag with other
 * strategies, so clearing does nothing unless that flag is set. isSupported matches the default
 * home app against Xiaomi launcher packages, plus Samsung ones from Android O, or accepts a Xiaomi
 * device that ShortcutBadger reports as unsupported.
 */
package com.lorrenia.quasato.strategy

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.horadrim.android.sargam.R
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.activity.SplashActivity
import com.lorrenia.quasato.shortbadger.ShortcutBadger
import com.lorrenia.quasato.shortbadger.impl.SamsungHomeBadger
import com.lorrenia.quasato.shortbadger.impl.XiaomiHomeBadger

/**
 *  通过通知显示角标数字
 */
open class NotificationBadgeStrategy : BadgeStrategy {
    companion object {
        /**
         * Serves as both the notification id and the content PendingIntent's request code, so each
         * post replaces the previous one.
         */
        const val noticeID = 111
    }

    override fun setBadgeCount(count: Int) {
        Logger.vt("strategy_task_custom", "通知策略->设置数字方法:$count")
        showNotification(count)
        AlarmStrategyManager.setFeatureEnabled(true)
    }

    override fun clearBadge() {
        if (AlarmStrategyManager.isFeatureEnabled()) {
            Logger.vt("strategy_task_custom", "通知策略->清除数字方法:清除了已展示的策略数字")
            val nm = App.INSTANCE.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.cancel(noticeID)
            AlarmStrategyManager.setFeatureEnabled(false)
        } else {
            Logger.vt("strategy_task_custom", "通知策略->清除数字方法:策略数字未展示,不需要清除")
        }
    }


    override fun isSupported(): Boolean {
        val list = arrayListOf<String>()
        val xiaomiLaunch = XiaomiHomeBadger().supportedPackages
        list.addAll(xiaomiLaunch)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val samLaunch = SamsungHomeBadger().supportedPackages
            list.addAll(samLaunch)
        }
        return isDefaultLauncherIn(list) || isXiaomiBadgeAvailable()
    }

    protected fun isDefaultLauncherIn(launcherNameList: List<String>): Boolean {
        val mainIntent = Intent(Intent.ACTION_MAIN)
        mainIntent.addCategory(Intent.CATEGORY_HOME)
        val resolveInfo = App.INSTANCE.getPackageManager().resolveActivity(mainIntent, PackageManager.MATCH_DEFAULT_ONLY)
        var curLauncherName = "none"
        // If no home activity resolves, the name stays "none", which matches only a list that
        // contains that string.
        if (resolveInfo != null) {
            curLauncherName = resolveInfo.activityInfo.packageName
        }
        return launcherNameList.contains(curLauncherName)
    }

    private fun isXiaomiBadgeAvailable(): Boolean {
        // True only on Xiaomi devices (case-insensitive) where ShortcutBadger reports no badge
        // support.
        return !ShortcutBadger.isBadgeSupported(App.INSTANCE) && Build.MANUFACTURER.equals("Xiaomi", true)
    }


    protected fun showNotification(count: Int) {
        val nm = App.INSTANCE.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(noticeID)

        val dropIntent = Intent(App.INSTANCE, SplashActivity::class.java)
        dropIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // A tap opens SplashActivity once, because of FLAG_ONE_SHOT. CLEAR_TOP with SINGLE_TOP
        // reuses an existing instance instead of stacking a new one.
        val dropPendingIntent = PendingIntent.getActivity(App.INSTANCE, noticeID, dropIntent, PendingIntent.FLAG_ONE_SHOT)

        // Channels exist only from Android O. The id "8" must match the builder's channel below,
        // and setShowBadge allows a launcher badge for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Update"
            val description = "Update notice"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel("8", name, importance)
            mChannel.setShowBadge(true)
            mChannel.description = description
            nm.createNotificationChannel(mChannel)
        }

        // setNumber carries count as the badge number, and auto-cancel removes the notification
        // once tapped.
        val notification = NotificationCompat.Builder(App.INSTANCE, "8")
                .setContentTitle(ResourceUtils.getString(R.string.cm_))
                .setColor(ResourceUtils.getColor(R.color.jj))
                .setContentText(ResourceUtils.getString(R.string.bhd))
                .setAutoCancel(true)
                .setNumber(count)
                .setContentIntent(dropPendingIntent)
                .setSmallIcon(R.drawable.bf2)
                .setLargeIcon(ResourceUtils.getBitmap(R.mipmap.a))
                .build()

        ShortcutBadger.applyXiaomiBadge(App.INSTANCE, notification, count)
        nm.notify(noticeID, notification)
    }
}
