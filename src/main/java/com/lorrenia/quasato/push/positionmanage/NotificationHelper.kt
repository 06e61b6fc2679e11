/*
 * Queues copies of Android notifications with a mapped priority in NotificationQueue and posts
 * them when the queue calls back. enqueueNotification wraps a clone in a NotificationCacheModel
 * tagged 2. registerListener subscribes this object under that same 2, so it should run before
 * queued notifications are expected to show. onNotification then stamps the post time and hands
 * the notification to the system NotificationManager. createDeleteIntent stands apart: it builds
 * the broadcast fired when a notification is dismissed.
 */
package com.lorrenia.quasato.push.positionmanage

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.quasato.push.bean.NotificationBean

/**
 * 通知工具类
 */
object NotificationHelper : NotificationQueue.NotificationListener {

    private fun saveToCache(cacheModel: NotificationCacheModel) {
        NotificationQueue.enqueue(cacheModel)
    }

    override fun onNotification(cacheModel: NotificationCacheModel) {
        val context = App.INSTANCE
        val notificationManager = context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.let {
            // Sets the shown timestamp to when the queue releases it, not when it was built.
            cacheModel.notification.`when` = System.currentTimeMillis()
            val message = "Notification:$cacheModel"
            notificationManager.notify(cacheModel.id, cacheModel.notification)
        }
    }

    /**
     * 构建任务

     * @param id           任务id
     * *
     * @param notification 任务
     * *
     * @param priority     任务优先级
     */
    fun enqueueNotification(id: Int, notification: Notification, priority: Int) {
        if (isSupportedVersion()) {
            // Works on a clone so that the later `when` stamp does not change the caller's
            // Notification object.
            val notification = notification.clone()
            val p = toPriority(priority)
            saveToCache(NotificationCacheModel(id, notification, 2, p))
        }
    }

    /**
     * 判断Android版本是否支持
     */
    fun isSupportedVersion(): Boolean {
        // Requires API 18 or above; on older devices enqueueNotification drops the notification
        // without any signal.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1
    }

    fun createDeleteIntent(context: Context, bean: NotificationBean): PendingIntent {
        val intent = Intent(context, NotificationDeleteReceiver::class.java)
        intent.putExtra("key_push_id", bean.localPushId)
        val data = Gsons.gson().toJson(bean)
        intent.putExtra("key_data", data)
        // The request code is localPushId, and FLAG_UPDATE_CURRENT replaces the extras of an
        // existing intent with that code, so each push id keeps one delete intent carrying the
        // latest data.
        return PendingIntent.getBroadcast(context, bean.localPushId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }


    /**
     * 注册监听者
     */
    fun registerListener() {
        NotificationQueue.addListener(2, this)
    }

    /**
     * Maps the caller's level to the queue's priority scale, for example 4 becomes 110 and 5
     * becomes 95; any unlisted value, such as 3, falls to 1.
     */
    private fun toPriority(priority: Int): Int {
        return when (priority) {
            1 -> 90
            2 -> 100
            4 -> 110
            5 -> 95
            else -> 1
        }
    }
}
