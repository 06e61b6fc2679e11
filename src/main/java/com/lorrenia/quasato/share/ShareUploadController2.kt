/*
 * Runs an upload-status panel for one recording: it looks up the recording's publish task, shows
 * either an uploading layout with a progress bar or a success layout, and, while the task has not
 * succeeded, listens to PublishTaskManager for progress and state changes. Video-type share
 * targets stay disabled until success is shown. Two dialogs are offered, one to leave and share
 * later and one to restart the upload through BackgroundService. The listener added during
 * construction stays registered until release() is called, so the owner must call it when the
 * panel goes away.
 */
package com.lorrenia.quasato.share

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.general.view.LineProgressBar
import com.lorrenia.quasato.publish.analytics.PublishEvents
import com.lorrenia.quasato.publish.upload.BackgroundService
import com.lorrenia.quasato.publish.upload.PublishState
import com.lorrenia.quasato.publish.upload.PublishTask
import com.lorrenia.quasato.publish.upload.PublishTaskListener
import com.lorrenia.quasato.publish.upload.PublishTaskManager
import com.lorrenia.quasato.share.ShareUploadController.UploadShareListener
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.ui.ShareItemModel
import com.lorrenia.quasato.share.ui.ShareRecordGridLayout

/**
 * The parent must contain all four views looked up below, because each is stored in a non-null
 * property.
 */
class ShareUploadController2(parent: ViewGroup, musicShareView: ShareRecordGridLayout?, mMyRecordings: MyRecordings, page: String) : PublishTaskListener {
    private val progressBar: LineProgressBar = parent.findViewById(R.id.pb_upload_video)
    private val uploadSuccessLayout: ViewGroup = parent.findViewById(R.id.rl_upload_success)
    private val uploadingLayout: ViewGroup = parent.findViewById(R.id.rl_uploading)
    private val statusText: TextView = parent.findViewById(R.id.tv_uploading_status)
    private var uploadShareListener: UploadShareListener? = null

    private var publishTask: PublishTask? = null
    private var myRecordings: MyRecordings? = null
    private var shareRecordLayout: ShareRecordGridLayout? = null
    private var source: String = ""

    private var pendingCancel: Boolean = false

    init {
        this.myRecordings = mMyRecordings
        this.shareRecordLayout = musicShareView
        this.source = page
        refreshUploadState()
    }

    private fun refreshUploadState() {
        progressBar.visibility = View.VISIBLE
        // Id 0 is used when there is no recording; a missing task leads to the uploading branch
        // with progress 0.
        val task = PublishTaskManager.getInstance().getTask(myRecordings?.id ?: 0L)
        publishTask = task
        progressBar.max = 100
        if (task?.state?.isSuccess == true) {
            showUploadSuccess()
        } else {
            uploadSuccessLayout.visibility = View.GONE
            uploadingLayout.visibility = View.VISIBLE
            progressBar.progress = task?.progress ?: 0
            // The listener is registered only in this branch, so a task that has already succeeded
            // is never observed.
            PublishTaskManager.getInstance().addListener(this)
            statusText.text = ResourceUtils.getString(R.string.uploading_status)
            // Blocks video sharing while uploading; showUploadSuccess lifts the block.
            shareRecordLayout?.setVideoUnableShare(true)
        }
    }

    private fun onUploadFailed() {
        progressBar.progress = 0
        statusText.text = ResourceUtils.getString(R.string.upload_failed_status)
        uploadShareListener?.onUploadFailed()
    }

    private fun showUploadSuccess() {
        // A height of 0 means the uploading layout has not been laid out yet, so no height is
        // copied.
        if (uploadingLayout.height != 0) {
            // 让成功布局与上传中布局保持相同高度
            uploadSuccessLayout.layoutParams.height = uploadingLayout.height
            // Assigning the params back makes the view apply the changed height.
            uploadSuccessLayout.layoutParams = uploadSuccessLayout.layoutParams
        }
        uploadSuccessLayout.visibility = View.VISIBLE
        uploadingLayout.visibility = View.GONE
        shareRecordLayout?.setVideoUnableShare(false)
    }

    fun showShareLaterDialog(model: ShareItemModel, activity: Activity) {
        if (pendingCancel){
            publishTask?.isPending = true
        }
        val builder = SMAlertDialog.Builder(activity)
        val title = ResourceUtils.getString(R.string.share_later_title, model.shareTypeName)
        val message = ResourceUtils.getString(R.string.share_later_message, model.shareTypeName)
        builder.setTitleFromText(title)
        builder.setMessage(message)
        builder.setNegativeButton(ResourceUtils.getString(R.string.share_later_keep_waiting))
        builder.setPositiveButton(ResourceUtils.getString(R.string.share_later_confirm))
        builder.setNegativeListener { dialog: SMAlertDialog, _: ButtonType ->
            AppEventLogger.getInstance().trackClick(source, "keep_waiting", StateManager.getInstance().currentSourceName, null)
            dialog.dismiss()
        }
        builder.setPositiveListener { dialog: SMAlertDialog, _: ButtonType ->
            AppEventLogger.getInstance().trackClick(source, "share_later", StateManager.getInstance().currentSourceName, null)
            dialog.dismiss()
            // Confirming closes the hosting activity as well as the dialog.
            activity.finish()
        }

        builder.createAndReturn().show()
    }

    fun showCancelUploadDialog(activity: Activity) {
        val builder = SMAlertDialog.Builder(activity)
        builder.setMessage(ResourceUtils.getString(R.string.upload_retry_message))
        builder.setNegativeButton(ResourceUtils.getString(R.string.upload_retry_keep_waiting))
        builder.setPositiveButton(ResourceUtils.getString(R.string.upload_retry_confirm))
        builder.setCanceledOnTouchOutside2(false)
        builder.setNegativeListener { dialog: SMAlertDialog, _: ButtonType ->
            AppEventLogger.getInstance().trackClick(source, "keep_waiting", StateManager.getInstance().currentSourceName, null)
            dialog.dismiss()
        }
        // Restarts the upload with the task's publish id and sets the status back to uploading;
        // progress stays at the 0 set by onUploadFailed until new progress arrives. With no task,
        // the dialog only closes.
        builder.setPositiveListener { dialog: SMAlertDialog, _: ButtonType ->
            publishTask?.let {
                PublishEvents.updateRecordingPage(it.publishId, source)
                BackgroundService.startPublish(App.INSTANCE, it.publishId)
                statusText.text = ResourceUtils.getString(R.string.uploading_status)
            }
            dialog.dismiss()
        }

        builder.createAndReturn().show()
    }

    fun canShareItem(model: ShareItemModel): Boolean {
        // Only YouTube, Facebook video and Instagram depend on the upload; every other type is
        // always shareable.
        return if (model.typeId == ShareType.TYPE_YOUTUBE.typeId || model.typeId == ShareType.TYPE_FACEBOOK_VIDEO.typeId || model.typeId == ShareType.TYPE_INSTAGRAM.typeId) {
            val publishState = PublishTaskManager.getInstance().getTask(myRecordings?.id ?: 0L)?.state
            // A missing task or state counts as shareable; a task whose state is not success
            // returns false.
            publishState?.isSuccess ?: true
        } else true
    }

    /**
     * Unregisters from PublishTaskManager and drops the share listener and grid reference.
     */
    fun release() {
        PublishTaskManager.getInstance().removeListener(this)
        uploadShareListener = null
        shareRecordLayout = null
    }

    fun setUploadShareListener(uploadShareListener: UploadShareListener) {
        this.uploadShareListener = uploadShareListener
    }

    override fun onProgressChanged(id: Long, progress: Int) {
        // Updates for other recordings, and values equal to what is already shown, are skipped.
        if (myRecordings?.id == id && progressBar.progress != progress) {
            // Progress is capped at 99 so the bar never looks complete before the success state
            // swaps layouts; for example, a report of 100 shows 99.
            progressBar.progress = if (progress < 100) progress else 99
        }
    }

    override fun onStateChanged(taskId: Long, state: PublishState?) {
        if (state != null && myRecordings?.id == taskId) {
            // A null state or another recording's task is ignored, as is any state that is neither success nor failure.
            if (state.isSuccess) {
                // The layout switch happens before the listener hears about the success, and the
                // listener receives the same task id and state.
                showUploadSuccess()
                uploadShareListener?.onUploadSucceeded(taskId, state)
            } else if (state.isFailed) {
                onUploadFailed()
            }
        }
    }

}
