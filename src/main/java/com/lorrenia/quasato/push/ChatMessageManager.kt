/*
 * Shows one system notification per chat conversation, keyed by category and target, for IM push
 * messages, and keeps a count of stored records in its title. handleActionUrl turns a push bean's
 * action URL into a category and target and passes them to handleMessage. handleMessage stores a
 * PushRecord, counts matching records and calls sendNotification, which loads the target image and
 * hands off to showNotification on the main thread. clearNotifications reads the user's grouped
 * records, cancels those notifications, then deletes the records. computeHash is the shared link
 * between posting and cancelling, so both paths must derive ids the same way.
 */
package com.lorrenia.quasato.push

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.horadrim.android.sargam.R
import com.lorrenia.common.device.NotificationHelper
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.getQueryParameterSafe
import com.lorrenia.framework.utils.view.parseUri
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.push.bean.NotificationBean
import com.lorrenia.quasato.push.database.ChatNotificationTable
import com.lorrenia.quasato.push.database.PushRecord
import com.lorrenia.quasato.user.UserManager2
import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.property.IProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 用于IM消息的Push通知
 */
object ChatMessageManager {

    /**
     * Created on first use from the application context, not when the object is loaded.
     */
    private val notificationManagerLazy = lazy { NotificationManagerCompat.from(App.INSTANCE) }
    private val gson: Gson = Gsons.getDefault()

    // 由category和targetId生成通知id
    private fun computeHash(category: Int, targetId: Long): Int {
        // Example: category 2, targetId 5 gives 2 * 31 + 5 = 67, because Long.hashCode of a small
        // positive value equals the value. queryNotificationIds uses the same formula, so
        // cancelled ids match posted ones.
        return category * 31 + targetId.hashCode()
    }

    private fun lazyNotificationManager(): NotificationManagerCompat = notificationManagerLazy.value

    private fun sendNotification(category: Int, targetId: Long, bean: NotificationBean, count: Long) {
        // Runs on IO because Glide's submit().get() blocks until the bitmap is ready.
        GlobalScope.launch(Dispatchers.IO) {
            val notificationId = computeHash(category, targetId)
            // If the Glide request throws, the launcher bitmap from resources is used, so a
            // notification is still posted.
            val icon: Bitmap = try {
                GlideHelper
                    .withContext(App.INSTANCE)
                    .asBitmap()
                    .load(bean.targetImage)
                    .error(R.mipmap.mipmapLauncher)
                    .submit()
                    .get()
            } catch (e: Exception) {
                ResourceUtils.getBitmap(R.mipmap.mipmapLauncher)
            }
            showNotification(notificationId, bean, icon, count)
        }
    }

    /**
     * 向数据库里追加一条通知数据
     */
    suspend fun appendNotification(myselfId: Long, category: Int, targetId: Long, bean: NotificationBean) = withContext(Dispatchers.IO) {
        // Insert failures are only logged, and handleMessage still goes on to count and notify.
        try {
            val row = PushRecord()
            row.myselfId = myselfId
            row.category = category
            row.targetId = targetId
            row.timestamp = bean.time
            row.bean = gson.toJson(bean)
            row.insert()
        } catch (e: Exception) {
            Logger.debugTagged("ChatMessageManager", e.toString())
            Unit
        }
    }

    /**
     * 清除所有和自己相关的消息通知
     */
    fun clearNotifications() {
        UserManager2.getCurrentUserId()?.let {
            // A current user id that is not numeric makes this return without cancelling or
            // deleting anything.
            val myselfId = it.toLongOrNull() ?: return
            GlobalScope.launch {
                val ids = queryNotificationIds(myselfId)
                // Keys are notification ids and the per-conversation counts are not used here.
                // Cancelling happens on the main thread.
                withContext(Dispatchers.Main) {
                    ids.forEach {
                        lazyNotificationManager().cancel(it.key)
                    }
                }
                // Runs only after the ids are read, because the ids come from these records.
                deleteNotificationHistory(myselfId)
            }
        }
    }

    /**
     * 删除所有和self相关的通知记录
     */
    suspend fun deleteNotificationHistory(myselfId: Long) = withContext(Dispatchers.IO) {
        try {
            // Removes this user's records for every category and target, which resets later counts
            // to start from one.
            SQLite.delete(PushRecord::class.java).where(ChatNotificationTable.myselfIdProperty.eq(myselfId)).execute()
        } catch (e: Exception) {
            Logger.debugTagged("ChatMessageManager", e.toString())
        }
    }

    /**
     * 处理message的入口
     */
    fun handleMessage(category: Int, targetId: Long, bean: NotificationBean) {
        UserManager2.getCurrentUserId()?.let {
            val myselfId = it.toLongOrNull() ?: return
            GlobalScope.launch {
                // The steps run in order in one coroutine, so the count includes the message just
                // stored. With two earlier records, the count is 3 and the title shows it.
                appendNotification(myselfId, category, targetId, bean)
                val count = queryNotificationCount(myselfId, category, targetId)
                sendNotification(category, targetId, bean, count)
            }
        }
    }

    /**
     * 处理actionUrl
     */
    fun handleActionUrl(bean: NotificationBean) {
        // Expects a URI with host "chat" and query parameters chatType and targetId. Any missing
        // or unparsable part stops processing silently.
        bean.actionUrl?.let { it.parseUri() }?.let { uri ->
            val host = uri.host ?: return
            val category = uri.getQueryParameterSafe("chatType")?.toIntOrNull() ?: return
            uri.getQueryParameterSafe("targetId")?.let {
                when (host) {
                    "chat" -> {
                        when (category) {
                            // Category 1 ids go through UserIdCodec, category 2 ids are used as
                            // they are, and other categories are dropped. The result must parse as
                            // a Long.
                            1 -> UserIdCodec.convertEaseModeUserId(it)
                            2 -> it
                            else -> null
                        }?.toLongOrNull()?.let {
                            handleMessage(category, it, bean)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * A receive event is always logged. The forbidden event takes precedence when notifications
     * are disabled, even if posting succeeded. Otherwise a show event is logged only when result
     * is true.
     */
    fun trackPushEvent(bean: NotificationBean, result: Boolean) {
        val eventParam = mapOf(
            "push_id" to bean.id,
            "action" to bean.actionUrl
        )
        AppEventLogger.getInstance().trackReceive("push", null, null, eventParam)
        if (!lazyNotificationManager().areNotificationsEnabled()) {
            AppEventLogger.getInstance().trackForbidden("push", null, null, eventParam)
        } else if (result) {
            AppEventLogger.getInstance().trackShow("push", null, null, eventParam)
        }
    }

    suspend fun queryNotificationCount(
        myselfId: Long,
        category: Int,
        targetId: Long
    ): Long = withContext(Dispatchers.IO) {
        return@withContext try {
            // Counts rows for this exact user, category and target. On failure it returns 0, and
            // showNotification then uses the plain title.
            SQLite.select(Method.count())
                .from(PushRecord::class.java)
                .where(
                    ChatNotificationTable.myselfIdProperty.eq(myselfId),
                    ChatNotificationTable.categoryProperty.eq(category),
                    ChatNotificationTable.targetIdProperty.eq(targetId)
                ).count()
        } catch (e: Exception) {
            Logger.debugTagged("ChatMessageManager", e.toString())
            0
        }
    }

    suspend fun queryNotificationIds(myselfId: Long): Map<Int, Long> = withContext(Dispatchers.IO) {

        try {
            // The column order must match the cursor indices 0, 1 and 2 read below.
            val field = arrayOf<IProperty>(
                ChatNotificationTable.categoryProperty,
                ChatNotificationTable.targetIdProperty,
                Method.count()
            )
            SQLite.select(*field)
                .from(PushRecord::class.java)
                .where(ChatNotificationTable.myselfIdProperty.eq(myselfId))
                .groupBy(ChatNotificationTable.categoryProperty, ChatNotificationTable.targetIdProperty)
                .query()?.use {
                    val result = HashMap<Int, Long>()
                    while (it.moveToNext()) {
                        val category = it.getInt(0)
                        val targetId = it.getLong(1)
                        val rowCount = it.getLong(2)
                        val notificationId = computeHash(category, targetId)
                        // If two groups produce the same id, the later row replaces the earlier
                        // entry.
                        result[notificationId] = rowCount
                    }
                    // Returning inside use closes the cursor first. A null cursor falls through to
                    // the empty map.
                    return@withContext result
                }
            emptyMap<Int, Long>()
        } catch (e: Exception) {
            Logger.debugTagged("ChatMessageManager", e.toString())
            emptyMap<Int, Long>()
        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    suspend fun showNotification(
        notificationId: Int,
        notification: NotificationBean,
        icon: Bitmap,
        count: Long
    ) = withContext(Dispatchers.Main) {
        try {
            // 创建跳转的Intent
            val splash = Intent().apply {
                // The activity is named by class string, and it gets the whole bean as JSON under
                // "key_data".
                setClassName(App.INSTANCE, "com.lorrenia.quasato.activity.SplashActivity")
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("key_data", gson.toJson(notification))
            }

            // Using notificationId as the request code keeps each conversation's PendingIntent
            // separate. FLAG_ONE_SHOT lets it fire only once.
            val contentIntent =
                PendingIntent.getActivity(App.INSTANCE, notificationId, splash, PendingIntent.FLAG_ONE_SHOT)

            // 通知标题
            val finalTitle =
                if (count <= 1) notification.title
                else ResourceUtils.getString(R.string.stringTitleWithCount, notification.title, count)
            // 声音
            val soundUri = NotificationHelper.getRingtoneUri(App.INSTANCE.packageName, 2)
            // 创建Builder
            val builder = NotificationCompat.Builder(App.INSTANCE, "2")
                .setColor(ResourceUtils.getColor(R.color.colorDefault))
                .setLargeIcon(icon)
                .setSmallIcon(R.drawable.drawableDefault)
                .setContentTitle(finalTitle)
                .setContentText(notification.text)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(contentIntent)
            // Posting with the same id replaces the conversation's earlier notification instead of
            // adding another.
            lazyNotificationManager().notify(notificationId, builder.build())
            trackPushEvent(notification, true)
        } catch (e: Exception) {
            Logger.debugTagged("ChatMessageManager", e.toString())
            // Failures are still reported, with result false, so only the receive or forbidden
            // event is logged.
            trackPushEvent(notification, false)
        }
    }
}
