package com.quasato.lorrenia.capturelib.capture.ui

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturefacade.listener.CaptureEventListener
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.CapturePresenter
import com.quasato.lorrenia.capturelib.capture.RecordCaptureView
import com.quasato.lorrenia.capturelib.capture.ui.presenter.RecordPresenter
import com.quasato.lorrenia.capturelib.countdown.CaptureCountDownDialogFragment
import com.quasato.lorrenia.capturelib.ditto.DittoListener
import com.quasato.lorrenia.capturelib.group.fragment.GroupLoopListFragment
import com.quasato.lorrenia.capturelib.group.view.TemplateInteractionView
import com.quasato.lorrenia.capturelib.group.view.TemplateViewModel
import com.quasato.lorrenia.capturelib.media.CaptureSettings
import com.quasato.lorrenia.capturelib.previewandedit.ui.CaptureEditActivity
import com.lorrenia.baserecord.RecordTopicManager
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.baserecord.model.BaseRecordFilterAndBeautyToolsModel
import com.lorrenia.baserecord.view.CountDownView
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ServerClock
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.common.SMMediaException
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.video.exception.SMVideoException
import com.lorrenia.stvideosdk.core.surface.STSurfaceView
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

/**
 *
 * @property spbProgress 录制进度条
 * @property tvDelete 删除按钮
 * @property captureResource 录制来源 (页面来源)
 * @property rpvSurfaceView 相机视频流显示
 * @property plvLyric 歌词UI
 * @constructor Create empty Capture fragment
 */
class CaptureFragment : MVPFragment<CapturePresenter>(), RecordCaptureView, SurfaceCallback,
        View.OnClickListener, DittoListener, RecordEngineController, GroupLoopListFragment.GroupListFragmentListener,
        TemplateInteractionView.PlaceholderActionListener, View.OnLayoutChangeListener {

    /**
     * 删除按钮
     */
    private var tvDelete: TextView? = null
    private lateinit var rpvSurfaceView: STSurfaceView
    private var autoLoadProp: PropsDbModel? = null
    private var autoLoadPropDialogFragment: DownloadPropFragment? = null
    private var listener: RecordPageCallback? = null
    private var outListener: CaptureEventListener? = null
    private var captureResource: String? = null
    private var isStartForResult: Boolean = false
    private val handler: Handler = Handler()
    private var recordMode: Int = 0
    private var allPermissionGranted: Boolean = false
    private var commonModePropsId: Long = 0
    private var groupModePropsId: Long = 0
    private var hasLyric: Boolean = false
    private var isCameraSurfaceFullScreen: Boolean = false

    /**
     * 设置群模式合唱结果
     * @param result Boolean
     * @param needShowTip Boolean
     * @param templateViewModel TemplateViewModel?
     */
    override fun setGroupModelResult(result: Boolean, needShowTip: Boolean, templateViewModel: TemplateViewModel?) {
        val logMessage = "setGroupModelResult:$result"
        if (result) {
            switchGroupModeViews(true)
            initProgressBar()
            changeSpeedState()
            updateTemplateInteractionView(templateViewModel)
            // 第一次进入显示一次群合唱模板说明提示
            if (AppPreferences.isFirstShowGroupTemplateTip()) {
                // The flag is cleared before the tip is shown, so the tip appears at most once
                // even if showing it fails.
                AppPreferences.setFirstShowGroupTemplateTip(false)
                showJoinGroupTemplateTip()
            }
            // Group data is refreshed only when a template view model was given.
            templateViewModel?.run { presenter().refreshGroupData() }
            // The toast shows only when the caller asks for it and the fragment is visible. The
            // text is formatted with the segment time through ServerClock.
            if (needShowTip && this.isVisible) ToastUtils.showShort(ResourceUtils.getString(R.string.p0, ServerClock.formatDate(presenter().getSegmentTime())))
        }

        // The template status is set on failure as well, while the other view updates happen only
        // on success.
        tivGroupInteraction.setTemplateStatus(result)
    }

    fun setListener(listener: RecordPageCallback?) {
        this.listener = listener
    }

    fun setOutListener(outListener: CaptureEventListener?) {
        this.outListener = outListener
    }

    /**
     * 设置用户位置
     * @param result Boolean
     * @param pos Int
     */
    override fun setUserPositionResult(result: Boolean, pos: Int) {
        if (result) {
            tivGroupInteraction.setCurrentUserPosition(pos)
            initProgressBar()
            // Delete is enabled only when at least one segment is recorded.
            enableDeleteSegmentBtn(presenter().getSegmentCount() != 0)
        }
    }

    /**
     * 显示相册最新一张照片
     * @param path Uri?
     */
    override fun showAlbumLatestPhoto(path: Uri?) {
        GlideHelper.withFragment(this).load(path).transform(CenterCrop(), RoundedCorners(DensityUtils.dpToPx(2f))).into(ivAlbumEntrance)
    }

    /**
     * 显示捕获成功视图。录制成功后会走到这里
     */
    override fun showCaptureSuccess() {
        destroy()
        val captureInfo = presenter().getCaptureInfo()
        // recordMode is copied into the capture info handed to the edit page.
        captureInfo?.recordMode = recordMode
        captureInfo?.videoInfo?.let {
            // needShowLyric is true only for a non-null, non-empty lyric path. The let has no safe
            // call, so it runs on null too, and isNullOrEmpty covers that case.
            captureInfo.videoInfo?.audioBGM?.lyricPath.let { lyricPath -> it.needShowLyric = lyricPath.isNullOrEmpty() == false }
        }
        if (captureInfo != null) {
            logCaptureVideoDone(captureInfo)
        }
        val intent = Intent()
        // Without a context, no activity is started.
        context?.let {
            intent.setClass(it, CaptureEditActivity::class.java)
            intent.putExtra("extra_capture_info", captureInfo)
            intent.putExtra("capture_source", captureResource)
            if (isStartForResult) {
                intent.putExtra("key_is_start_for_result", true)
                // Request code 101 goes with key_is_start_for_result so the edit page knows to
                // return a result.
                startActivityForResult(intent, 101)
            } else {
                startActivity(intent)
            }
        }
    }

    private var countDownDialogFragment: CaptureCountDownDialogFragment? = null

    /**
     * 显示拍摄倒计时显示框
     * @param audioBGM CaptureAudioModel
     * @param audioPath String
     * @param lastPlayTime Long
     * @param durationTime Long
     * @param audioDuration Long
     * @param audioStartTime Long
     */
    fun showCountDownDialog(audioBGM: CaptureAudioModel, audioPath: String, lastPlayTime: Long,
                            durationTime: Long, audioDuration: Long, audioStartTime: Long) {
        countDownDialogFragment = CaptureCountDownDialogFragment.newInstance(audioPath, lastPlayTime, durationTime, audioDuration, audioStartTime,
                object : CaptureCountDownDialogFragment.TimeListener {
                    override fun onSeek(startTime: Long, endTime: Long) {
                        // The dialog can call back after this fragment is detached, when
                        // presenter() must not be reached, so those calls are dropped.
                        if (!isAdded) {
                            return
                        }
                        if (audioBGM.isSelected()) {
                            presenter().seekBgm(startTime, endTime, false)
                        }
                    }

                    override fun onConfirm(startTime: Long, endTime: Long) {
                        if (!isAdded) {
                            return
                        }
                        Logger.debugTagged("CountDownSelectWaveView", "countDown-------开始时间=$startTime--------endTime=$endTime")
                        if (audioBGM.isSelected()) {
                            // The range comes from audioBGM's own start and end times, not from
                            // the onConfirm arguments.
                            presenter().setBgmRange(audioBGM.getStartTime(), audioBGM.getEndTime())
                            presenter().prepareBgm()
                            presenter().startBgm()
                        }
                        vCountDown.startCountdown()
                        showOrHideCloseBtn(false)
                        vCountDown.timeEndListener = object : CountDownView.TimeEndListener {
                            override fun onCountdownEnd() {
                                // Recording starts only if the presenter is resumed when the
                                // countdown ends. Otherwise nothing here runs, so the close button
                                // and business views stay as they were.
                                if (presenter().isResumed()) {
                                    showOrHideCloseBtn(true)
                                    switchBusinessViews(true)
                                    startRecord()
                                    // The end time is the one passed to onConfirm, set after
                                    // startRecord has run.
                                    presenter().setRecordEndTime(endTime)
                                }
                            }

                            override fun onCancel() {
                                showOrHideCloseBtn(true)
                                switchBusinessViews(true)
                            }
                        }
                    }

                    override fun onDismiss() {
                        if (!isAdded) {
                            return
                        }
                        if (audioBGM.isSelected()) {
                            presenter().setBgmRange(audioBGM.getStartTime(), audioBGM.getEndTime())
                            presenter().prepareBgm()
                            presenter().startBgm()
                        }
                        switchBusinessViews(true)
                    }
                })

        countDownDialogFragment?.let { dialogFragment ->
            dialogFragment.showAllowingStateLoss(childFragmentManager, CaptureFragment::class.java.simpleName)
        }
        // Business views stay hidden while the dialog is up. onDismiss, onCancel or onCountdownEnd
        // shows them again.
        switchBusinessViews(false)
    }

    /**
     * 显示脸部效果
     */
    override fun showFaceThemeView() {
        val selectedFilter = CaptureSettings.getRecordBeauty()
        val filterType = selectedFilter?.filterType ?: -1
        // A filterType of -1 means no saved beauty choice, so a fixed default type is passed
        // instead.
        showFilterDialog(1, if (filterType == -1) 20201 else filterType)
    }

    /**
     * 显示滤镜
     */
    override fun showFilterView() {
        val selectedFilter = CaptureSettings.getRecordFilter()
        val filterType = selectedFilter?.filterType ?: -1
        // As above, -1 means no saved filter, and a fixed default type is used.
        showFilterDialog(0, if (filterType == -1) 30001 else filterType)
    }

    /**
     * 显示残影图片
     * @param picturePath String
     */
    override fun showGhostPicture(picturePath: String) {
        // In mode 6 the ghost picture is hidden but still loaded into the view.
        ivGhostPic.visibility = if (recordMode == 6) View.GONE else View.VISIBLE
        GlideHelper.withFragment(this).load(picturePath).D1().into(ivGhostPic)
    }

    /**
     * Show init audio server error 初始化音频引擎失败
     * @param mediaExp SMMediaException
     */
    override fun showInitAudioServerError(mediaExp: SMMediaException) {
        showErrorDialog()
    }

    /**
     * Show load so error
     * 加载so文件错误
     */
    override fun showLoadSoError(mediaExp: SMMediaException) {
        showErrorDialog()
    }

    /**
     * 显示/隐藏loading框
     * @param isShow 是否显示
     */
    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            showLoadingDialog()
        } else {
            hideLoadingDialog()
        }
    }

    /**
     * 显示歌词
     * @param lyricInfo LyricInfo
     * @param startTime Long
     */
    override fun showLyric(lyricInfo: LyricInfo, startTime: Long) {
        flLyric.visibility = View.VISIBLE
        plvLyric.enableAutoScroll(true)
        // The view is reset before the new lyric is set, then seeked to startTime so display
        // starts where the audio starts.
        plvLyric.reset()
        plvLyric.setLyric(lyricInfo)
        plvLyric.state = 1
        plvLyric.seekTo(startTime)
        hasLyric = true
    }


    private fun showLyric() {
        flLyric.visibility = View.VISIBLE
    }

    /**
     * 显示麦克风被占用dialog
     */
    override fun showMicrophoneIsOccupiedDialog() {
        showErrorDialog()
    }

    /**
     * 录制权限获取成功
     */
    override fun showPermissionGranted() {
        // The flag is set before any setup, so later code sees permissions as granted.
        allPermissionGranted = true
        hideRecordingPermissionFragment()
        presenter().initAudio()
        presenter().initVideo()
        // The camera preview starts here only if the surface already exists, using the view's
        // current size.
        rpvSurfaceView.holder?.surface?.let {
            startCameraPreview(rpvSurfaceView, it, rpvSurfaceView.width, rpvSurfaceView.height, false)
        }
        if (CaptureSettings.hasShownBgmTip()) {
            // Posting to flSwitchMode runs the guide after the view's pending layout pass.
            flSwitchMode.post {
                showDittoTipGuideIfNeed()
            }
        }
        presenter().loadBackgroundMusic()
        // topicText()?.isEmpty() == false holds only for non-null, non-empty text, so in mode 3
        // the music picker opens when there is a current topic or some topic text.
        if (recordMode == 3 && (RecordTopicManager.currentTopic() != null || RecordTopicManager.topicText()?.isEmpty() == false)) {
            chooseBackgroundMusic()
        }

        val autoLoadProp = this.autoLoadProp
        if (autoLoadProp != null) {
            // 录制模式 6 不自动加载道具，后续流程也不再执行
            if (recordMode == 6) {
                return
            }
            autoLoadPropDialogFragment = DownloadPropFragment.newInstance(object : DownloadCallback {
                override fun onSuccess(model: PropsDbModel, propsResource: String?) {
                    presenter().switchProps(model.propsId, propsResource)
                    changePropsEntranceIcon(model.iconUrl)
                }

                override fun onFailed(msg: String) {

                }

            }, autoLoadProp)
            autoLoadPropDialogFragment?.let { dialogFragment ->
                dialogFragment.showAllowingStateLoss(childFragmentManager,
                        autoLoadPropDialogFragment?.tag)
            }
        }
        // In mode 6 this is reached only when autoLoadProp is null, because the early return above
        // skips it when a prop is pending, so the group model is then never applied.
        if (recordMode == 6) {
            arguments?.apply {
                getParcelable<CaptureGroupModel>("extra_capture_group_model")?.let { group ->
                    handler.postDelayed({ presenter().setGroupModel(group) }, 200)
                }
            }
        }
    }

    /**
     * 权限被拒
     */
    override fun showPermissionRefused() {
        // Request code 100 identifies the return from the permission settings screen.
        LocationPermissionHelper.openPermissionSettingsForFragment(this, 100)
    }

    /**
     * 显示请求权限界面
     */
    override fun showRequestPermission() {
        showRecordingPermissionFragment()
    }

    /**
     * 录制结束时报错
     */
    override fun showStopErrorView() {
        showErrorDialog()
    }

    /**
     * 视频太短提示
     */
    override fun showVideoCaptureTooShortTip(realCapturedDuration: Long) {
        ToastUtils.showShort(ResourceUtils.getString(R.string.l0, 5L))
    }

    /**
     * 视频服务错误
     */
    override fun showVideoServerError(errorMsg: String, e: SMVideoException) {
        showErrorDialog()
    }

    /**
     * 开始录制的结果
     * @param isStart Boolean
     */
    override fun startRecordResult(isStart: Boolean) {
        tvDelete?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.Q, 0, 0, 0)
        tvDelete?.setText(R.string.g0)
        spbProgress.setLastSectionTwinkle(false)
        // Background music can no longer be changed once recording has started.
        enableOperationBackgroundMusic(false)
        tivGroupInteraction.markUserRecord(true)
    }

    /**
     * Surface 销毁
     */
    override fun surfaceDestroyed(surface: Any?) {
        val logMessage = "destroySurface:${System.currentTimeMillis()}"
        // Only the surface the camera currently draws to counts: rpvSurfaceView when full screen,
        // otherwise rpvDittoSurfaceView. Destroying the other surface releases nothing.
        if (isCameraSurfaceFullScreen && rpvSurfaceView.holder?.surface == surface) {
            presenter().releaseSurface()
        } else if (!isCameraSurfaceFullScreen && rpvDittoSurfaceView.holder?.surface == surface) {
            presenter().releaseSurface()
        }

    }

    /**
     * 转换道具返回状态结果
     * @param isSuccess Boolean
     */
    override fun switchPropsResult(isSuccess: Boolean, propsId: Long) {
        if (isSuccess) {
            // Prop ids are kept apart for group and common modes. A failed switch leaves both
            // unchanged.
            if (isGroupRecord()) {
                groupModePropsId = propsId
            } else {
                commonModePropsId = propsId
            }
        }
    }

    /**
     * 照相结果
     */
    override fun takePhotoResult(isSuccess: Boolean) {
        if (isSuccess) {
            showCaptureSuccess()
        }
    }

    /**
     * 更新counting倒计时
     */
    override fun updateCountDown(countDownSecond: Int) {
        // Only 6 and 3 have their own icons. Any other value, 0 included, uses the default
        // drawable.
        ivCountDown.setImageResource(when (countDownSecond) {
            6 -> R.drawable.c
            3 -> R.drawable.b
            else -> R.drawable.d
        })
        vCountDown.setCountSecond(countDownSecond)
    }

    /**
     * 更新各项之间相关联通用参数.
     */
    override fun updateEachOtherCommonParams(baseRecordFilterAndBeauty: BaseRecordFilterAndBeautyToolsModel?) {
        this.baseRecordFilterAndBeauty = baseRecordFilterAndBeauty
        baseRecordFilterAndBeauty?.filterBean?.let {
            fsvFilters.setCurrentItem(it)
            presenter().setFilter(it)

        }
        baseRecordFilterAndBeauty?.beautyBean?.let {
            // 更新美型
            presenter().setBeauty(it)
        }
        baseRecordFilterAndBeauty?.countDownTime?.apply {
            // The presenter and icon are updated only when the value differs from the presenter's
            // current countdown.
            if (this != presenter().getCountDownTime()) {
                presenter().setCountDownTime(this)
                updateCountDown(this)
            }
        }
        // 更新闪光灯UI
        updateFlashStatus()
    }

    /**
     * 添加视频服务
     */
    override fun updateVideoServer() {
        // This can arrive after detach or after the activity has died. Then the video server is
        // not started.
        if (!isAdded || !ActivityStateUtils.isAlive(activity)) {
            return
        }
        // The surface callback is registered before the server starts, so surface events reach
        // this fragment.
        rpvSurfaceView.setSurfaceCallback(this)
        presenter().startVideoServer()
    }

    private var baseRecordFilterAndBeauty: BaseRecordFilterAndBeautyToolsModel? = null

    override fun createPresenter(): CapturePresenter {
        return RecordPresenter()
    }


}
