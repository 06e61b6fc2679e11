package com.quasato.lorrenia.capturelib.capture.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import com.quasato.lorrenia.capturefacade.listener.CaptureEventListener
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.CapturePresenter
import com.quasato.lorrenia.capturelib.capture.RecordCaptureView
import com.quasato.lorrenia.capturelib.ditto.DittoListener
import com.quasato.lorrenia.capturelib.group.fragment.GroupLoopListFragment
import com.quasato.lorrenia.capturelib.group.view.TemplateInteractionView
import com.quasato.lorrenia.capturelib.pickbgm.PickBgmActivity
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.baserecord.view.CountDownView
import com.lorrenia.baserecord.view.RecordFilterDialogFragment
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.video.model.RecordFilterBean
import com.lorrenia.stvideosdk.core.surface.STSurfaceView
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

class CaptureFragment : MVPFragment<CapturePresenter>(), RecordCaptureView, SurfaceCallback, View.OnClickListener,
    DittoListener, RecordEngineController, GroupLoopListFragment.GroupListFragmentListener,
    TemplateInteractionView.PlaceholderActionListener,View.OnLayoutChangeListener{

    private var isCameraSurfaceFullScreen = false
    private lateinit var rpvSurfaceView: STSurfaceView
    private var hasLyric: Boolean = false
    private var mBeauties: MutableList<RecordFilterBean>? = null
    private var mFilterTypes: MutableList<RecordFilterBean>? = null
    /** 当前显示的录制模式 */
    private var recordModesOnDisplay: Array<String>? = null
    private var recordMode: Int = 0
    //业务模块事件传递监听
    private var outListener: CaptureEventListener? = null
    private var exitDialog: Dialog? = null
    private var listener: RecordPageCallback? = null
    private var loadingDialog: LoadingDialog2? = null
    private var bgmCutDialogFragment: CaptureBgmCutDialogFragment? = null
    private lateinit var mFilterDialogFragment: RecordFilterDialogFragment
    private var tvDelete: TextView? = null

    /**
     * 先移除旧的监听，再给根内容布局添加布局变化监听
     */
    private fun addNavigationBarListener(){
        removeNavigationBarListener()
        if (activity is Activity  ) {
            (context as Activity).findViewById<View>(android.R.id.content).addOnLayoutChangeListener(this)
        }
    }

    private fun changeSpeedState() {
        val lLSpeedSwitcher = getLlSpeedSwitcher()
        val rgSpeed = getRgSpeed()
        // Both speed controls are hidden on every call, whatever the current state.
        lLSpeedSwitcher.visibility = View.GONE
        rgSpeed.visibility = View.GONE
    }

    private fun checkPermission() {
        presenter().bindView(this)
    }

    private fun countDownStartRecord() {
        //执行开始录制前校验
        if (!checkStartRecordCondition()) return
        // The start condition is checked before the countdown, so a template without a user
        // position never starts counting.
        getVCountDown().startCountdown()
        showOrHideCloseBtn(false)
        getVCountDown().setTimeEndListener(object : CountDownView.TimeEndListener {

            override fun onCountdownEnd() {
                // Recording starts only if the presenter still allows it when the countdown ends.
                if (presenter().canStartRecord()) {
                    showOrHideCloseBtn(true)
                    switchBusinessViews(true)
                    startRecord()
                    getRbtnRecord().start()
                }
            }

            override fun onCancel() {
                showOrHideCloseBtn(true)
                switchBusinessViews(true)
                // Cancelling with no recorded segments asks the outer listener to re-initialise.
                if (presenter().getRecordCount() == 0) {
                    getOutListener()?.onReInit()
                }
            }
        })
        //开始录制时不能编辑片段
        enableDeleteSegmentBtn(false)
        outListener?.onStartCaptureRecord()
    }

    /**
     * 录制前校验模板是否存在和相应条件是否成立
     */
    private fun checkStartRecordCondition(): Boolean {
        //模板录制时没有用户位置，不能开始录制
        if (recordMode == 6) {
            // Any missing link in the chain from capture info to placeholders also counts as no
            // user position.
            var userPosition =
                presenter().getCaptureInfo()?.videoInfo?.groupInfo?.templateInfo?.placeholderList?.find { it.isUserPosition }
            if (userPosition == null) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.t))
                return false
            }
        }
        return true
    }

    /**
     * 选择背景音乐
     */
    private fun chooseBackgroundMusic() {
        val intent = Intent(context, PickBgmActivity::class.java)
        val bgmId = presenter().getCaptureInfo()?.videoInfo?.audioBGM?.id?.toString()
        intent.putExtra("current_bgm_id", bgmId)
        intent.putExtra("pick_from", "capture")
        startActivityForResult(intent, 102)
        // The operator area is hidden while the picker is open. The lyric view is hidden only if
        // it was visible.
        getClOperatorArea().visibility = View.INVISIBLE
        if (hasLyric && getFlLyric().visibility == View.VISIBLE) {
            getFlLyric().visibility = View.INVISIBLE
        }
    }

    /**
     * 删除背景音乐
     */
    private fun deleteBackgroundMusic() {
        presenter().removeBgm(null, false)
    }

    /**
     * 切割背景音乐
     */
    private fun cutBackgroundMusic() {
        //切割背景音乐
        val oldStart = (presenter().getCaptureInfo()?.videoInfo?.audioBGM?.startTime ?: 0L).toLong()
        // The offered cut starts just past the audio already used. For example, a BGM start of
        // 2000 plus 5000 recorded gives newStart 7000.
        val newStart = oldStart + presenter().getRecordedDuration()
        val duration = presenter().getCaptureInfo()?.videoInfo?.audioBGM?.duration?.toLong() ?: 0L
        // newStart minus oldStart is the recorded duration, so the dialog opens only once
        // something is recorded and the BGM has a positive duration.
        if (newStart - oldStart <= 0 || duration <= 0) return
        bgmCutDialogFragment =
            CaptureBgmCutDialogFragment.newInstance(oldStart, newStart, duration, object : CaptureBgmCutDialogFragment.CutListener {
                override fun onCutChanged(start: Long, end: Long) {
                    //预览
                    if (isAdded) {
                        presenter().previewBgmCut(start, end,true)
                    }
                }

                override fun onCutConfirmed(start: Long, end: Long) {

                    if (isAdded) {
                        // Any preview state is reset first, then the confirmed range is applied
                        // and committed, in that order.
                        presenter().resetBgmCut()
                        presenter().applyBgmCut(start ,end)
                        presenter().commitBgmCut()
                        switchBusinessViews(true)
                    }
                }

            })
        bgmCutDialogFragment?.showAllowingStateLoss(childFragmentManager, CaptureFragment::class.java.simpleName)
        // Business views stay hidden while the cut dialog is open and come back only on confirm.
        switchBusinessViews(false)

    }

    private fun enableDeleteSegmentBtn(enable: Boolean) {
        tvDelete?.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * 设置背景音乐日操作按钮的enable状态
     */
    private fun enableOperationBackgroundMusic(enable: Boolean) {
        if (enable) {
            getLlChooseBGM().alpha = 1.0f
            getLlChooseBGM().isClickable = true
            getIvDeleteBGM().isClickable = true

        } else {
            // The half alpha marks the disabled state. Only the choose button changes alpha, while
            // the delete icon only loses clickability.
            getLlChooseBGM().alpha = 0.5f
            getLlChooseBGM().isClickable = false
            getIvDeleteBGM().isClickable = false
        }
        // The cut control follows the same enabled state.
        enableCutBackgroundMusic(enable)
    }

    /**
     * 更换大小画面
     */
    private fun exchangeSurfaceLocation(toFullScreenView: SurfaceView, toSmallView: SurfaceView) {
        val holder: SurfaceHolder = if (isCameraSurfaceFullScreen) {
            getRpvDittoSurfaceView().getHolder()
        } else {
            rpvSurfaceView.getHolder()
        }
        presenter().setSurfaceHolder(holder)


    }

    private fun correctRecordMode() {
        //Android4.2.2及以下无法录制视频
        if (disableRecordVideo()) {
            setRecordMode(0, true)
        }
        // Modes 1 and 2 are always replaced by mode 3.
        if (recordMode == 1 || recordMode == 2) {
            setRecordMode(3, true)
        }
    }

    private fun disableRecordVideo(): Boolean {
        return Build.VERSION.SDK_INT < 18
    }

    private fun closeCurrentPage() {

        // Recorded files are deleted before the page is closed and the presenter released.
        presenter().getCaptureInfo()?.filesDir?.let {
            FileUtils.deleteRecursively(it)
        }
        exitDialog?.dismiss()
        // Dialog references are cleared so a later close does not dismiss them again.
        exitDialog = null

        loadingDialog?.dismiss()
        loadingDialog = null

        listener?.onClosePage()
        presenter().release()
    }

    companion object{
        private val DITTO_VIEW_RADUIS: Int = ResourceUtils.getDimensionPixelSize(R.dimen.open_ditto_radius)
    }
}
