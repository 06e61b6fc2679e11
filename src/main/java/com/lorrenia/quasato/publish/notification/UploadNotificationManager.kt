/*
 * Mirrors each publish task in a system notification, one per recording. After registerListener
 * adds this object to PublishTaskManager, the state and progress callbacks find or create an
 * UploadNotificationHolder in pendingNotifications. They change its state, description or progress
 * and repost it through notifyNotification, using the holder's taskIdHashCode as the notification
 * id. Success and failure are applied one second later on the main looper. The dismiss and retry
 * actions are broadcasts to UploadNotificationReceiver carrying that id, and removeNotification
 * and retryUpload take the same id.
 */
package com.lorrenia.quasato.publish.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews

import androidx.collection.ArrayMap
import androidx.core.app.NotificationCompat

import com.horadrim.android.sargam.R
import com.tencent.bugly.crashreport.CrashReport
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.publish.fragment.PublishUncompletedDialogFragment
import com.lorrenia.quasato.publish.upload.BackgroundService
import com.lorrenia.quasato.publish.upload.PublishTaskListener
import com.lorrenia.quasato.publish.upload.PublishTaskManager
import com.lorrenia.quasato.publish.upload.PublishState

/**
 * 上传通知管理类
 */
@Suppress("DEPRECATION")
object UploadNotificationManager : PublishTaskListener {

    /**
     * Every builder created here posts to this channel id.
     */
    private const val NOTIFICATION_CHANNEL_ID = "1"
    private val notificationManager by lazy { App.INSTANCE.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    /**
     * Holders are kept in insertion order; every lookup scans this list and returns the first
     * match.
     */
    private val pendingNotifications = mutableListOf<UploadNotificationHolder>()
    /**
     * Holds, per recording id, the wall-clock millis of the last progress refresh that passed the
     * throttle in onProgressChanged.
     */
    private val lastProgressTimes = ArrayMap<Long, Long>()

    /**
     * 关闭图标操作，用于关闭通知
     *
     * @param notificationId 通知的唯一ID
     * @return 关闭恳求的PendingIntent实例
     */
    private fun createDismissIntent(notificationId: Int): PendingIntent {
        val intent = Intent(App.INSTANCE, UploadNotificationReceiver::class.java)
        intent.putExtra("key_notification_id", notificationId)
        intent.action = "action_dismiss"
        // The request code is the notification id and the action differs from the retry intent, so
        // each notification gets its own dismiss PendingIntent, separate from its retry one.
        return PendingIntent.getBroadcast(App.INSTANCE.applicationContext, notificationId, intent, 0)
    }

    /**
     * 重试图标操作，用于重试上传
     *
     * @param notificationId 通知的唯一ID
     * @return 重试恳求的PendingIntent实例
     */
    private fun createRetryIntent(notificationId: Int): PendingIntent {
        val intent = Intent(App.INSTANCE, UploadNotificationReceiver::class.java)
        intent.putExtra("key_notification_id", notificationId)
        intent.action = "action_retry"
        return PendingIntent.getBroadcast(App.INSTANCE.applicationContext, notificationId, intent, 0)
    }

    /**
     * 通知打开操作，用于跳转到内容页面或界面
     *
     * @param notificationId 通知的唯一ID
     * @return 跳转界面恳求的PendingIntent实例
     */
    private fun createContentIntent(notificationId: Int): PendingIntent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUtils.getHomeUrl()))
        intent.setPackage(App.INSTANCE.packageName)
        // Request code 0 and an identical intent mean every upload notification shares one
        // PendingIntent, which opens the home deep link inside this app's package.
        return PendingIntent.getActivity(App.INSTANCE, 0, intent, 0)
    }

    /**
     * 根据录制内容ID查找对应的上传通知
     *
     * @return 对应的UploadNotificationHolder实例或为null
     */
    private fun findByRecordingId(recordingId: Long): UploadNotificationHolder? {
        return pendingNotifications.firstOrNull { it.taskId == recordingId }
    }

    /**
     * 获取或者创建上传通知
     *
     * @return UploadNotificationHolder实例
     */
    private fun getOrCreateNotification(recordingId: Long): UploadNotificationHolder? {
        // An unknown recording id yields null, and every caller then skips its update.
        val recording =
            RecordingRepository.getInstance().findRecordingById(recordingId) ?: return null
        var holder = findByRecordingId(recordingId)
        if (holder == null) {
            holder = UploadNotificationHolder(recording.id).apply {
                setCoverUrl(recording.coverPath)
                title = recording.songName
            }
            // The holder must be in the list before showNotification runs, so that the nested call
            // finds it and builds it instead of creating another holder again.
            pendingNotifications.add(holder)
            showNotification(recordingId)
        }
        return holder
    }

    /**
     * 显示上传通知
     */
    private fun showNotification(recordingId: Long) {
        // A new holder is rendered by the nested call made while it is created.
        val isNew = findByRecordingId(recordingId) == null
        // For a recording not yet tracked, this call creates the holder, and the nested
        // showNotification builds and posts it; this outer call then skips building a second time.
        val holder = getOrCreateNotification(recordingId)
        if (holder != null && !isNew) {
            val builder = NotificationCompat.Builder(App.INSTANCE, NOTIFICATION_CHANNEL_ID)
            val customView =
                RemoteViews(App.INSTANCE.packageName, R.layout.arb)
            val customViewBig =
                RemoteViews(App.INSTANCE.packageName, R.layout.arb)
            // Only the copy used as the collapsed content view has R.id.ecm hidden; the expanded
            // view keeps the full layout.
            customViewBig.setViewVisibility(R.id.ecm, View.GONE)

            builder
                .setSmallIcon(R.drawable.bf2)
                .setCustomContentView(customViewBig)
                .setCustomBigContentView(customView)
                .setAutoCancel(false)
                .setDeleteIntent(createDismissIntent(holder.taskIdHashCode))
                .setOngoing(true)
                .setContentIntent(createContentIntent(holder.taskIdHashCode))
                .setGroup("key_push_notification_group")
                .setGroupSummary(false)
            holder.compactViews = customViewBig
            holder.expandedViews = customView
            holder.notification = builder.build()
            // The RemoteViews must be attached before refresh so the holder's current fields are
            // drawn into them.
            holder.refresh()
            notifyNotification(holder)
            // Event code 1 is posted once per holder, when its notification is first built.
            RxEventBus.getInstance().post(UploadNotificationEvent(holder.taskIdHashCode, 1))
        }

    }

    /**
     * 显示上传失败提示
     */
    private fun showFailureDelayed(recordingId: Long, description: String) {
        // The failure display runs one second after the callback, on the main thread, whatever
        // thread delivered the state change.
        Handler(Looper.getMainLooper()).postDelayed({
            // Unlike the success path, this can create the holder, so a failure is shown even if
            // no earlier state created one.
            getOrCreateNotification(recordingId)?.also {
                it.showOpenAction(createRetryIntent(it.taskIdHashCode))
                it.setDescription(description)
                it.state = PublishState.STATE_PUBLISH_FAILED
                notifyNotification(it)
                RxEventBus.getInstance()
                    .post(
                        UploadNotificationEvent(
                            it.taskIdHashCode,
                            2
                        )
                    )
            }
        }, 1000)
    }

    /**
     * 显示上传中状态
     */
    private fun updatePublishing(recordingId: Long, description: String) {
        getOrCreateNotification(recordingId)?.also {
            it.setDescription(description)
            it.state = PublishState.STATE_PUBLISHING
            notifyNotification(it)
        }
    }

    /**
     * 显示上传成功
     */
    private fun showSuccessDelayed(recordingId: Long) {
        Handler(Looper.getMainLooper()).postDelayed({
            val holder = findByRecordingId(recordingId)
            if (holder != null) {
                // On success the song name moves into the description line and the title is
                // cleared.
                holder.setDescription(holder.title)
                holder.title = ""

                val recording = RecordingRepository.getInstance().findRecordingById(recordingId)
                val task = PublishTaskManager.getInstance().getTask(recording?.id ?: 0L)
                val videoId = recording?.recordingId
                // Example: a video recording whose task is still pending and whose recordingId is
                // non-empty gets showErrorState with that id; a non-video recording goes to
                // showRetryState.
                if (recording?.isVideoRecording == true && task?.isPending == true && !videoId.isNullOrEmpty()) {
                    holder.showErrorState(videoId ?: "")
                } else {
                    holder.showRetryState()
                }
                // Both failure and success post event code 2 after the holder is reposted.
                holder.state = PublishState.STATE_PUBLISH_SUCCESS

                notifyNotification(holder)
                RxEventBus.getInstance()
                    .post(
                        UploadNotificationEvent(
                            holder.taskIdHashCode,
                            2
                        )
                    )
            }
        }, 1000)
    }

    /**
     * 更新上传进度
     */
    private fun updateProgress(recordingId: Long, progress: Int) {
        // Progress for a recording with no holder is dropped; this path never creates one.
        findByRecordingId(recordingId)?.also {
            it.progress = progress
            notifyNotification(it)
        }
    }

    /**
     * 取消通知
     */
    fun cancelAll() {
        // Only the system notifications are cancelled; the holders stay in pendingNotifications,
        // so notifyAllNotifications can post them again.
        for (notification in pendingNotifications) {
            notificationManager.cancel(notification.taskIdHashCode)
        }
    }

    /**
     * 查找正在上传的通知
     */
    fun findUploadingNotification(): UploadNotificationHolder? {
        return pendingNotifications.firstOrNull {
            it.state == PublishState.STATE_PUBLISHING
                || it.state == PublishState.STATE_INIT || it.state == PublishState.STATE_SAVING
        }
    }

    /**
     * 查找通知
     */
    fun findByNotificationId(notificationId: Int): UploadNotificationHolder? {
        return pendingNotifications.firstOrNull { it.taskIdHashCode == notificationId }
    }

    /**
     * 重试通知
     */
    fun retryUpload(notificationId: Int) {
        val holder = findByNotificationId(notificationId) ?: return
        // Without a connection the user sees a toast and the holder keeps its failed state.
        if (!NetworkUtils2.isNetworkConnected(App.INSTANCE)) {
            ToastUtils.showLongRes(R.string.bg5)
            return
        }
        // The notification switches back to progress display before the upload restarts, so the
        // user sees the retry at once.
        holder.showProgressState()
        notifyNotification(holder)
        // The retry runs through BackgroundService with the holder's taskId, which is the
        // recording id.
        BackgroundService.startPublish(App.INSTANCE, holder.taskId)
        RxEventBus.getInstance()
            .post(PublishUncompletedDialogFragment.EmptyHolder())
    }

    /**
     * 移除通知
     */
    fun removeNotification(notificationId: Int) {
        val item = pendingNotifications.firstOrNull { it.taskIdHashCode == notificationId }
        if (item != null) {
            // Only the holder is dropped here; the system notification itself is not cancelled by
            // this method.
            pendingNotifications.remove(item)
        }
        // Event code 3 is posted even when no holder matched the id.
        RxEventBus.getInstance()
            .post(UploadNotificationEvent(notificationId, 3))
    }

    /**
     * 显示通知
     */
    fun notifyNotification(holder: UploadNotificationHolder) {
        // A holder whose notification was never built is not posted.
        val notification = holder.notification ?: return
        try {
            // Exceptions from notify are reported to Bugly and swallowed, so one bad post does not
            // break the caller.
            notificationManager.notify(holder.taskIdHashCode, notification)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }

    }

    /**
     * 全部显示通知
     */
    fun notifyAllNotifications() {
        // Reposts every tracked holder under its own id, for example after cancelAll.
        for (notification in pendingNotifications) {
            try {
                notificationManager.notify(
                    notification.taskIdHashCode,
                    notification.notification
                )
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
            }
        }
    }

    /**
     * Until this is called, no callback below fires and no notification is created.
     */
    fun registerListener() {
        PublishTaskManager.getInstance().addListener(this)
    }

    override fun onProgressChanged(recordingId: Long, progress: Int) {
        // 进度刷新限流：每秒最多一次，进度到 100 时总是刷新
        val lastEmitTime = lastProgressTimes[recordingId] ?: 0L
        val now = System.currentTimeMillis()
        // Example: after a refresh at 10_000 ms, a call at 10_600 ms with progress 40 is skipped,
        // while one at 10_600 ms with progress 100 passes. A recording's first call passes because
        // its stored time defaults to 0.
        if (now - lastEmitTime >= DateUtils.SECOND_IN_MILLIS || progress == 100) {
            lastProgressTimes[recordingId] = now
            updateProgress(recordingId, progress)
        }
    }


    override fun onStateChanged(recordingId: Long, state: PublishState) {
        // STATE_INIT creates and shows the notification, and saving or publishing only replace the
        // description and state. The two failure states differ only in their message, and any
        // other state is ignored.
        when (state) {
            PublishState.STATE_INIT -> showNotification(recordingId)
            PublishState.STATE_SAVING -> updatePublishing(
                recordingId, ResourceUtils.getString(R.string.d36)
            )
            PublishState.STATE_PUBLISHING -> updatePublishing(
                recordingId, ResourceUtils.getString(R.string.d39)
            )
            PublishState.STATE_PUBLISH_SUCCESS -> showSuccessDelayed(recordingId)
            PublishState.STATE_SAVE_FAILED -> showFailureDelayed(
                recordingId,
                ResourceUtils.getString(R.string.d37)
            )
            PublishState.STATE_PUBLISH_FAILED -> showFailureDelayed(
                recordingId,
                ResourceUtils.getString(R.string.d3_)
            )
            else -> {
            }
        }
    }
}
