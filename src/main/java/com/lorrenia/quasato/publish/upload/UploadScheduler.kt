/*
 * Drives one auto-upload session over the current user's locally saved recordings, one at a time.
 * start opens a session log, registers as a PublishTaskManager listener, loads the pending list
 * and starts the first upload through BackgroundService. Each onStateChanged for the current id
 * counts a success or logs a failure, then uploadNext drops that id and starts the next. When the
 * list is empty, finishSession reports totals and unregisters. All session state lives in fields
 * of this singleton object, so only one session is tracked at a time.
 */
package com.lorrenia.quasato.publish.upload

import android.annotation.TargetApi
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.user.UserManager2

/**
 * 上传调度器 负责从草稿箱取出要上传的作品，在合适时机和环境下开始上传
 * 每个阶段进行日志埋点
 */
object UploadScheduler : PublishTaskListener {

    //待上传列表
    private var pendingRecordings: MutableList<MyRecordings>? = null
    /**
     * Counts STATE_PUBLISH_SUCCESS callbacks for the current id; reset in start.
     */
    private var uploadedCount = 0
    /**
     * Size of the pending list as read in start, reported in the end event.
     */
    private var totalCount = 0

    /**
     * The same id is used to cancel and re-register the periodic job.
     */
    private const val TASK_ID = 20010
    /**
     * Collects failures between braces, for example {42 : "upload_fail",} after one failed upload;
     * null before the first start.
     */
    private var sessionLog: StringBuilder? = null
    /**
     * Id of the recording now uploading; -1 when nothing is in flight.
     */
    private var currentId: Long = -1
    private var sessionId = ""
    /**
     * Closes the log brace, reports the end event, stops listening and clears the queue, so later
     * callbacks match no id.
     */
    private fun finishSession() {
        AppMethodBeat.i(36526)
        sessionLog?.append("}")
        logSessionEnd()
        PublishTaskManager.getInstance().removeListener(this)
        currentId = -1
        pendingRecordings = null
        AppMethodBeat.o(36526)
    }

    /**
     * 标记自动上传结束
     */
    private fun logSessionEnd() {
        AppMethodBeat.i(36540)
        AppEventLogger.getInstance().reportEvent(
            "auto_upload",
            "auto_upload",
            "end",
            null,
            CollectionUtils.buildMap(
                "task_session",
                sessionId,
                "total",
                totalCount,
                "uploaded",
                uploadedCount,
                "failed",
                sessionLog?.toString()
            )
        )
        AppMethodBeat.o(36540)
    }

    /**
     * 标记自动上传开始
     */
    private fun logSessionStart() {
        AppMethodBeat.i(36533)
        AppEventLogger.getInstance().reportEvent(
            "auto_upload",
            "auto_upload",
            "start",
            null,
            CollectionUtils.buildMap(
                "task_session",
                sessionId,
                "total",
                totalCount
            )
        )
        AppMethodBeat.o(36533)
    }

    /**
     * 重新加载待上传列表
     */
    private fun reloadPendingRecordings() {
        AppMethodBeat.i(36511)
        // Reset so that the first uploadNext removes nothing from the freshly loaded list.
        currentId = -1
        pendingRecordings = queryPendingRecordings()
        uploadNext()
        AppMethodBeat.o(36511)
    }

    /**
     * 移动到下一个
     */
    private fun uploadNext() {
        AppMethodBeat.i(36530)
        // Drops the recording whose outcome just arrived; on the first call currentId is -1, so
        // nothing is removed.
        pendingRecordings?.removeAll { it.id == currentId }
        if (ListUtils.isEmpty(pendingRecordings)) {
            finishSession()
            AppMethodBeat.o(36530)
            return
        }
        // The head of the list becomes current, and its completion callback advances the queue.
        val recording = pendingRecordings!![0]
        currentId = recording.id
        val message = "next id = $currentId"
        startUpload(recording)
        AppMethodBeat.o(36530)
    }

    /**
     * 查找上一次要上传的作品
     */
    private fun queryPendingRecordings(): MutableList<MyRecordings>? {
        AppMethodBeat.i(36515)
        // If the repository returns null, the first uploadNext ends the session at once.
        val list =
            RecordingRepository.getInstance().listLocalSavedByUser(UserManager2.getCurrentUserId())
        AppMethodBeat.o(36515)
        return list
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun scheduleJob() {
        AppMethodBeat.i(36502)
        val scheduler = App.INSTANCE.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Cancelling first means the new JobInfo replaces any earlier job with this id.
        scheduler.cancel(TASK_ID)
        val builder = JobInfo.Builder(
            TASK_ID,
            ComponentName(App.INSTANCE.packageName, AutoUploadJobService::class.java.name)
        ) //指定条件下执行
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
        // The job runs only while the device is idle and on an unmetered network, at most once per
        // 3*60*60*1000 = 10,800,000 ms, which is three hours.
        builder.setRequiresDeviceIdle(true)
        //间隔trigger 毫秒后触发
        builder.setPeriodic(3 * 60 * 60 * 1000L)
        // Any exception from schedule is caught and dropped, so scheduleAutoUpload returns
        // normally either way.
        try {
            val result = "schedule result: " + scheduler.schedule(builder.build())
        } catch (ignored: Exception) {
        }
        AppMethodBeat.o(36502)
    }

    /**
     * 启动后台上传
     */
    private fun startUpload(recording: MyRecordings) {
        AppMethodBeat.i(36514)
        val message = "start upload id = ${recording.id}"
        // Only starts the publish; its outcome arrives later through onStateChanged.
        BackgroundService.startPublish(App.INSTANCE, recording.id)
        AppMethodBeat.o(36514)
    }

    /**
     * 标记定时上传
     */
    fun scheduleAutoUpload() {
        AppMethodBeat.i(36496)
        // JobScheduler exists only from Lollipop on, so nothing is scheduled on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheduleJob()
        }
        AppMethodBeat.o(36496)
    }

    /**
     * 开始上传队列  可能由AutoUploadJobService启动
     */
    fun start() {
        AppMethodBeat.i(36508)
        //开始一次会话
        sessionLog = StringBuilder("{")
        logSessionStart()
        // The listener is registered before the first upload starts, so callbacks for that upload
        // reach this object.
        PublishTaskManager.getInstance().addListener(this)
        reloadPendingRecordings()
        uploadedCount = 0
        // Read after reloadPendingRecordings. If the list was empty, finishSession has already set
        // it to null, which gives 0.
        totalCount = pendingRecordings?.size ?: 0
        sessionId = hashCode().toString() + "-" + System.currentTimeMillis()
        AppMethodBeat.o(36508)
    }

    /**
     * 监听作品状态变化
     */
    override fun onStateChanged(id: Long, state: PublishState?) {
        AppMethodBeat.i(36520)
        // Callbacks for other recordings, or after the session ended, are ignored.
        if (id != currentId) {
            AppMethodBeat.o(36520)
            return
        }
        // Only these three states advance the queue; any other state waits for a later callback.
        when (state) {
            PublishState.STATE_PUBLISH_SUCCESS -> {
                uploadedCount++
                uploadNext()
            }
            PublishState.STATE_SAVE_FAILED -> {
                // Failures are logged with a reason tag, and the queue moves on so one bad
                // recording does not stall the rest.
                sessionLog?.append("$id : \"compose_fail\",")
                uploadNext()
            }
            PublishState.STATE_PUBLISH_FAILED -> {
                sessionLog?.append("$id : \"upload_fail\",")
                uploadNext()
            }
            else -> {
            }
        }
        AppMethodBeat.o(36520)
    }

    /**
     * Progress is not tracked.
     */
    override fun onProgressChanged(id: Long, progress: Int) {}
}
