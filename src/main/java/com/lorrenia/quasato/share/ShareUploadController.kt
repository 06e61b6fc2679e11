/*
 * Drives the upload status area of a share screen for one recording: a progress ring, a status
 * text, a waiting tip and a success button, all set from that recording's publish task. On
 * creation it looks the task up in PublishTaskManager. If the task has not succeeded, it registers
 * as a listener so that onProgressChanged and onStateChanged keep the same views current. When the
 * ring reports completion, it is shrunk and hidden. Two dialogs let the user leave or start
 * publishing again, and release must be called to unregister, cancel the animation and drop view
 * references.
 */
package com.lorrenia.quasato.share

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.general.view.RoundProgressBar
import com.lorrenia.quasato.publish.analytics.PublishEvents
import com.lorrenia.quasato.publish.upload.BackgroundService
import com.lorrenia.quasato.publish.upload.PublishState
import com.lorrenia.quasato.publish.upload.PublishTask
import com.lorrenia.quasato.publish.upload.PublishTaskListener
import com.lorrenia.quasato.publish.upload.PublishTaskManager
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.ui.ShareItemModel
import com.lorrenia.quasato.share.ui.ShareRecordGridLayout

/**
 * 负责处理分享页面的视频上传逻辑
 */
class ShareUploadController(
    private var mTvUploadVideo: TextView, // 视频上传或上传成功的状态
    private var mTvUploadTip: TextView, // 视频上传等待文字
    private var mTvUploadSuccessBtn: TextView, // 视频上传成功的按钮ui
    private var mPbUploadVideo: RoundProgressBar, // 上传进度ProgressBar
    private var recordGridLayout: ShareRecordGridLayout?, // 界面的GridLayout
    private var mMyRecordings: MyRecordings, // 录音
    private var page: String // 页面名称
) : PublishTaskListener, RoundProgressBar.ProgressListener {

    /**
     * Task for mMyRecordings.id, fetched once in refreshUploadState; it stays null when the
     * manager has no task, and then the dialog actions that use it do nothing.
     */
    private var publishTask: PublishTask? = null // 任务
    private var uploadShareListener: UploadShareListener? = null // 监听器
    /**
     * Read only in showLeaveDialog, where true marks the task pending as soon as the dialog opens,
     * whichever button is then chosen.
     */
    private var cancelOnExit = false // 为true时，显示离开对话框会把任务标记为pending
    /**
     * Created in onProgressComplete and kept so that a later run or release can cancel the running
     * animation.
     */
    private var progressAnimator: AnimatorSet? = null // 进度条收起动画

    init {
        // 初始化RoundProgressBar的监听
        mPbUploadVideo.setRoundProgressBarListener(this)
        // Runs once, so the task lookup and any listener registration happen only at construction.
        refreshUploadState()
    }

    /**
     * 刷新状态
     */
    private fun refreshUploadState() {
        // 上传状态
        mTvUploadVideo.visibility = View.VISIBLE
        mPbUploadVideo.visibility = View.VISIBLE
        // 获取上传任务
        publishTask = PublishTaskManager.getInstance().getTask(mMyRecordings.id ?: 0)
        // 分配进度条最大值
        mPbUploadVideo.max = 100
        // 根据任务状态
        if (publishTask?.state != null && publishTask!!.state!!.isSuccess) {
            // 上传成功
            mPbUploadVideo.progress = 100
            // On success the ring is hidden at once without the shrink animation, and no task
            // listener is registered, so this instance gets no later task callbacks.
            mPbUploadVideo.visibility = View.GONE
            mTvUploadVideo.text = ResourceUtils.getString(R.string.d6)
            mTvUploadVideo.setTextColor(ResourceUtils.getColor(R.color.a30))
            mTvUploadSuccessBtn.visibility = View.VISIBLE
            mTvUploadTip.visibility = View.GONE
            recordGridLayout?.setVideoUnableShare(false)

        } else {
            // 其他状态
            mTvUploadVideo.text = ResourceUtils.getString(R.string.cf)
            mTvUploadVideo.setTextColor(ResourceUtils.getColor(R.color.a5w))
            mTvUploadSuccessBtn.visibility = View.GONE
            mTvUploadTip.visibility = View.VISIBLE
            mPbUploadVideo.visibility = View.VISIBLE
            mPbUploadVideo.progress = publishTask?.progress ?: 0
            // 注册监听，接收上传进度和状态变化
            PublishTaskManager.getInstance().addListener(this)
            // Video sharing stays disabled until onStateChanged reports success.
            recordGridLayout?.setVideoUnableShare(true)
        }
    }

    /**
     * 显示离开确认对话框
     */
    fun showLeaveDialog(model: ShareItemModel, activity: Activity) {
        // The flag is applied when the dialog opens, not in a button handler, so it stays set even
        // if the user only dismisses.
        if (cancelOnExit) {
            publishTask?.isPending = true
        }
        val builder = SMAlertDialog.Builder(activity)
        val title = ResourceUtils.getFormattedString(R.string.co9, model.shareTypeName)
        val content = ResourceUtils.getFormattedString(R.string.cmw, model.shareTypeName)
        builder.setTitleFromText(title)
        builder.setMessage(content)
        builder.setNegativeButton(ResourceUtils.getString(R.string.amm))
        builder.setPositiveButton(ResourceUtils.getString(R.string.cnl))
        builder.setNegativeListener { dialog, _ ->
            AppEventLogger.getInstance().trackClick(
                page,
                "keep_waiting",
                StateManager.getInstance().currentSourceName,
                null
            )
            dialog.dismiss()
        }
        builder.setPositiveListener { dialog, _ ->
            AppEventLogger.getInstance().trackClick(
                page,
                "share_later",
                StateManager.getInstance().currentSourceName,
                null
            )
            dialog.dismiss()
            // Only the positive button closes the screen; the negative one just dismisses the
            // dialog.
            activity.finish()
        }
        builder.createAndReturn().show()
    }

    /**
     * 显示Dialog
     */
    fun showCancelUploadDialog(activity: Activity) {
        val builder = SMAlertDialog.Builder(activity)
        builder.setMessage(ResourceUtils.getString(R.string.cd))
        builder.setNegativeButton(ResourceUtils.getString(R.string.cgw))
        builder.setPositiveButton(ResourceUtils.getString(R.string.cim))
        // Outside taps cannot dismiss this dialog, so the user must pick one of the two buttons.
        builder.setCanceledOnTouchOutside2(false)
        builder.setNegativeListener { dialog, _ ->
            AppEventLogger.getInstance().trackClick(
                page,
                "keep_waiting",
                StateManager.getInstance().currentSourceName,
                null
            )
            dialog.dismiss()
        }
        builder.setPositiveListener { dialog, _ ->
            publishTask?.let {
                PublishEvents.updateRecordingPage(it.publishId, page)
                BackgroundService.startPublish(App.INSTANCE, it.publishId)
                mTvUploadVideo.text = ResourceUtils.getString(R.string.cf)
            }
            dialog.dismiss()
        }
        builder.createAndReturn().show()
    }

    /**
     * 检查能不能分享
     */
    fun isShareReady(model: ShareItemModel): Boolean {
        return if (model.typeId == ShareType.TYPE_YOUTUBE.typeId || model.typeId == ShareType.TYPE_FACEBOOK_VIDEO.typeId || model.typeId == ShareType.TYPE_INSTAGRAM.typeId) {
            // Only these three video types depend on the upload state, and the task is fetched
            // again rather than read from publishTask. For example, YouTube with a succeeded task
            // returns true, with a failed task returns false, and with no task or a null state
            // returns true; every other type returns true.
            PublishTaskManager.getInstance().getTask((mMyRecordings.id ?: 0))?.state?.isSuccess ?: true
        } else true
    }

    /**
     * 释放资源
     */
    fun release() {
        // Called even when refreshUploadState never registered the listener because the task had
        // already succeeded.
        PublishTaskManager.getInstance().removeListener(this)
        progressAnimator?.apply { cancel() }
        uploadShareListener = null
        // With the grid cleared, later callbacks skip grid updates through the safe calls.
        recordGridLayout = null
    }

    /**
     * 设置上传和分享状态监听器
     */
    fun setUploadShareListener(uploadShareListener: UploadShareListener) {
        this.uploadShareListener = uploadShareListener
    }

    /**
     * 设置显示离开对话框时是否把任务标记为pending
     */
    fun setCancelOnExit(cancelOnExit: Boolean) {
        this.cancelOnExit = cancelOnExit
    }

    override fun onStateChanged(id: Long, state: PublishState?) {
        // Callbacks carry a recording id, so events for other recordings are ignored.
        if (id != mMyRecordings.id) return
        state?.let {
            // Success applies the same views as the success branch of refreshUploadState but
            // leaves the ring visible; it is hidden only when the animation in onProgressComplete
            // ends. Failure resets progress to 0 and leaves the share lock and button as they
            // were. A null state changes nothing.
            if (it.isSuccess) {
                mPbUploadVideo.progress = 100
                mTvUploadVideo.text = ResourceUtils.getString(R.string.d6)
                mTvUploadVideo.setTextColor(ResourceUtils.getColor(R.color.a30))
                mTvUploadSuccessBtn.visibility = View.VISIBLE
                mTvUploadTip.visibility = View.GONE
                recordGridLayout?.setVideoUnableShare(false)
                uploadShareListener?.onUploadSucceeded(id, it)
            } else if (it.isFailed) {
                mPbUploadVideo.progress = 0
                mTvUploadVideo.text = ResourceUtils.getString(R.string.cc)
                uploadShareListener?.onUploadFailed()
            }
        }
    }

    /**
     * Kept empty; progress reaches the ring only through onProgressChanged.
     */
    override fun onProgress(progress: Int, total: Int) {
    }

    override fun onProgressChanged(id: Long, progress: Int) {
        // The comparison is made before clamping. For example, if 100 arrives, the ring shows 99,
        // and the full 100 is set only by onStateChanged on success.
        if (id == mMyRecordings.id && mPbUploadVideo.progress != progress) {
            mPbUploadVideo.progress = if (progress >= 100) 99 else progress
            mTvUploadVideo.text = ResourceUtils.getString(R.string.cf)
        }
    }

    override fun onProgressComplete() {
        // Cancelling first ensures that only one shrink animation runs if completion is reported
        // more than once.
        progressAnimator?.apply { cancel() }
        progressAnimator = AnimatorSet()
        val animX = ObjectAnimator.ofFloat(mPbUploadVideo, "scaleX", 1.0f, 0.0f)
        val animY = ObjectAnimator.ofFloat(mPbUploadVideo, "scaleY", 1.0f, 0.0f)
        progressAnimator?.apply {
            // Over 2000 ms both scales fall together from 1 to 0, slowing toward the end.
            duration = 2000
            interpolator = DecelerateInterpolator()
            play(animX).with(animY)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // The ring is hidden only when the animation ends normally, since the cancel
                    // callback does nothing.
                    mPbUploadVideo.visibility = View.GONE
                    mTvUploadVideo.setTopMargin(0)
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            start()
        }
    }

    /**
     * 上传和分享状态监听器
     */
    interface UploadShareListener {
        /**
         * 当上传完成
         */
        fun onUploadSucceeded(id: Long, state: PublishState?)

        /**
         * 当上传失败
         */
        fun onUploadFailed()
    }
}
