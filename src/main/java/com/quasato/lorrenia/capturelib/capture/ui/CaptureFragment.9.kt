package com.quasato.lorrenia.capturelib.capture.ui

import android.os.Bundle
import android.util.SparseArray
import android.view.Surface
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.CapturePresenter
import com.quasato.lorrenia.capturelib.capture.RecordCaptureView
import com.quasato.lorrenia.capturelib.countdown.CaptureCountDownDialogFragment
import com.quasato.lorrenia.capturelib.ditto.DittoListener
import com.quasato.lorrenia.capturelib.group.fragment.GroupLoopListFragment
import com.quasato.lorrenia.capturelib.group.view.TemplateInteractionView
import com.quasato.lorrenia.capturelib.media.CaptureSettings
import com.quasato.lorrenia.capturelib.pickbgm.tools.PickBgmParams
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.model.BaseRecordFilterAndBeautyToolsModel
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.date.IdUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.stvideosdk.core.surface.STSurfaceView
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

class CaptureFragment : MVPFragment<CapturePresenter, RecordCaptureView>(),
    RecordCaptureView,
    SurfaceCallback,
    View.OnClickListener,
    DittoListener,
    RecordEngineController,
    GroupLoopListFragment.GroupListFragmentListener,
    TemplateInteractionView.PlaceholderActionListener,
    View.OnLayoutChangeListener {

    private lateinit var rpvSurfaceView: STSurfaceView
    private var recordMode: Int = 0
    private var modeBgmMap: SparseArray<CaptureAudioModel> = SparseArray()
    var autoLoadProp: PropsDbModel? = null
    var baseRecordFilterAndBeauty: BaseRecordFilterAndBeautyToolsModel? = null
    private var countDownDialogFragment: CaptureCountDownDialogFragment? = null
    private var bgmCutDialogFragment: CaptureBgmCutDialogFragment? = null
    private var tvDelete: TextView? = null
    var autoLoadPropDialogFragment: DownloadPropFragment? = null
    private var allPermissionGranted: Boolean = false
    private var isCameraSurfaceFullScreen = false // 摄像头占据大窗口
    private var commonModePropsId = 0L
    private var groupModePropsId = 0L
    private var resumeTimes = 0
    private var hasLyric: Boolean = false

    override fun onStart() {
        super.onStart()
        recordLogAfterOpen()
    }

    override fun onStop() {
        // Logged before super so the fragment is still started. onStart logs after super for the
        // same reason.
        recordLogBeforeClose()
        super.onStop()
    }

    override fun onNeedInitAudioParams() {
        // Outside mode 6, the BGM saved for this mode is restored. It is enabled only when one
        // exists, and marked selected only on first resume if it was selected.
        if (recordMode != 6) {
            val audio = modeBgmMap.get(recordMode)
            presenter().setBackgroundMusic(
                audio,
                audio != null,
                audio?.let { isFirstResume() && it.isSelected } ?: false
            )
        } else {
            // At section 0 after the first resume, setup is skipped when the group has no recorded
            // videos yet.
            if (presenter().getCurrentSectionIndex() == 0 && !isFirstResume()) {
                // Nothing to set up until the group has recorded videos
                val groupVideos = presenter().getCaptureInfo()?.videoInfo?.groupInfo?.groupVideos
                if (groupVideos == null || groupVideos.size() == 0) {
                    return
                }
            }
            // Mode 6 never passes audio. It enables music only on first resume, with group info
            // present and the fragment visible.
            val enable = isFirstResume() && presenter().getCaptureInfo()?.videoInfo?.groupInfo != null && isVisible
            presenter().setBackgroundMusic(null, false, enable)
        }
    }

    override fun onNeedResumeProps(propsId: Long, isFromChangeMode: Boolean) {
        if (isFirstResume() && !isFromChangeMode) {
            return
        }
        // The id comes from the field for the current mode, group or common, and the argument is
        // not used.
        val propsId = if (isGroupRecord()) groupModePropsId else commonModePropsId
        presenter().setProps(propsId)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        presenter().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResidualProgressPercent(residualTimePercent: Float) {
        spbProgress.setResidualProgressPercent(residualTimePercent)
        refreshDoneVisibility()
    }

    override fun onScaleClick(num: Int, isJustShowCameraImage: Boolean) {
        presenter().scaleSurface(num, isJustShowCameraImage)
    }

    override fun onSetDittoSurfaceComplete(surface: Any?, width: Int, height: Int) {
        if (!isDittoRecord()) {
            hideDittoView()
        }
    }

    override fun onSurfaceChanged(surface: Any?, width: Int, height: Int) {
        // Surface callbacks are ignored until every permission is granted. The incoming surface is
        // matched by identity against each view's holder surface to decide its role.
        if (allPermissionGranted && surface is Surface) {
            if (isCameraSurfaceFullScreen) {
                // rpv 用作大窗口的时候，用来显示相机，rpv_ditto 用作视频内容
                if (rpvSurfaceView.holder.surface === surface) {
                    startCameraPreview(rpvSurfaceView, surface, width, height)
                } else if (rpvDittoSurfaceView.holder.surface === surface) {
                    presenter().setVideoSurface(surface, width, height)
                }
            } else if (!isCameraSurfaceFullScreen) {
                // rpv 用作小窗口的时候，用来显示视频内容，rpv_ditto 小窗口显示相机
                if (rpvDittoSurfaceView.holder.surface === surface) {
                    startCameraPreview(rpvDittoSurfaceView, surface, width, height)
                } else if (rpvSurfaceView.holder.surface === surface) {
                    presenter().setVideoSurface(surface, width, height)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initFilterAndBeautyToolsData()
        initPreview()
        initView(view)
        checkPermission()
        if (CaptureSettings.isDittoSupported()) {
            getDittoData()
        }
        addDispose(
            RxEventBus.getInstance().observe(PickBgmParams::class.java)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe { event ->
                    if (event.source == "capture") {
                        deleteBackgroundMusic()
                    }
                }
        )
        // Opens the trimmer when the BGM span exceeds 30_000. For example, start 5000 and end
        // 40000 gives 35000.
        if (presenter().getCaptureInfo()?.videoInfo?.audioBGM?.let { it.endTime - it.startTime > 30_000 } == true) {
            trimmerBackgroundMusic()
        }
        addNavigationBarListener()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        presenter().getCaptureInfo()?.let { captureInfo ->
            outState.putParcelable("extra_capture_record_mode", captureInfo)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        resumeTimes++
        if (bgmCutDialogFragment?.dialog?.isShowing == true) {
            presenter().resumeDialogPlayback()
        }
        if (countDownDialogFragment?.dialog?.isShowing == true) {
            presenter().resumeDialogPlayback()
        }
        // On low-performance devices a visible ditto container stops taking clicks and shows its
        // background.
        if (cvDittoContainer.isVisible && presenter().isLowPerformanceDevice()) {
            cvDittoContainer.isClickable = false
            vDittoBg.isVisible = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Recording is paused before the presenter's own pause handling. Dialog playback is then
        // paused to match what onResume restores.
        pauseRecord()
        presenter().onFragmentPause()

        if (bgmCutDialogFragment?.dialog?.isShowing == true) {
            presenter().pauseDialogPlayback()
        }
        if (countDownDialogFragment?.dialog?.isShowing == true) {
            presenter().pauseDialogPlayback()
        }
    }

    override fun setBackgroundMusicResult(result: Boolean, enable: Boolean, needShowTip: Boolean) {
        if (result) {
            initProgressBar()
            changeSpeedState()
            initChooseAndCutMusic(enable)
            // The duration tip is never shown in mode 6.
            if (needShowTip && recordMode != 6) {
                ToastUtils.showShort(
                    ResourceUtils.getString(
                        R.string.capture_bgm_duration_tip,
                        IdUtils.format(presenter().getMaxRecordDuration())
                    )
                )
            }
            val captureInfo = presenter().getCaptureInfo()
            // Keeps this mode's BGM only when selected, and null otherwise, so
            // onNeedInitAudioParams finds nothing to restore for an unselected track.
            modeBgmMap.put(recordMode, captureInfo?.videoInfo?.audioBGM?.takeIf { it.isSelected }?.copy())
            if (isFirstResume()) {
                captureInfo?.videoInfo?.groupInfo?.let {
                    setGroupModel(it)
                }
            } else {
                if (captureInfo?.videoInfo?.groupInfo != null) {
                    tivGroupInteraction.showPlaceholders()
                }
            }
        } else {
            // On failure the music is cleared instead of being left half set.
            presenter().setBackgroundMusic(null, false)
        }
    }

    override fun pauseRecordResult(result: Boolean, isTooShort: Boolean) {
        setDoneState(isTooShort)
        // Closes the current segment at the present progress.
        spbProgress.addSection(spbProgress.getProgress(), true)
    }

    override fun onProgress(progress: Long) {
        if (hasLyric) {
            val trimStartTime = presenter().getCaptureInfo()?.videoInfo?.audioBGM?.trimStartTime?.toLong() ?: 0L
            val startTime = presenter().getCaptureInfo()?.videoInfo?.audioBGM?.startTime?.toLong() ?: 0L
            // The lyric position adds the trim offset, the BGM start and record progress. For
            // example, 2000 + 10000 + 3500 = 15500. A missing value counts as 0.
            plvLyric.updateProgress(trimStartTime + startTime + progress)
        }
    }

    override fun preDeleteLastSegment() {
        // This is the first step of the two-step delete: the button shows its confirm state and
        // the last section blinks.
        tvDelete?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_capture_delete_confirm, 0, 0, 0)
        tvDelete?.setText(R.string.capture_delete_confirm)
        spbProgress.setLastSectionTwinkle(true)
    }

    override fun onReadyToExchangeSurface() {
        if (isCameraSurfaceFullScreen) {
            presenter().setVideoSurface(
                rpvSurfaceView.holder.surface,
                rpvSurfaceView.width,
                rpvSurfaceView.height
            )
            presenter().setCameraSurface(
                rpvDittoSurfaceView.holder.surface,
                rpvDittoSurfaceView.width,
                rpvDittoSurfaceView.height
            )
            // The ghost picture follows the camera's view. It is removed before it is added
            // because a View can have only one parent, and addView throws if it still has one.
            flCameraContainer.removeView(ivGhostPic)
            cvDittoContainer.addView(ivGhostPic)
        } else {
            presenter().setVideoSurface(
                rpvDittoSurfaceView.holder.surface,
                rpvDittoSurfaceView.width,
                rpvDittoSurfaceView.height
            )
            presenter().setCameraSurface(
                rpvSurfaceView.holder.surface,
                rpvSurfaceView.width,
                rpvSurfaceView.height
            )
            cvDittoContainer.removeView(ivGhostPic)
            flCameraContainer.addView(ivGhostPic)
        }
        // The flag must flip only after both surfaces are rebound, because onSurfaceChanged picks
        // camera or video by this flag and would otherwise route later surface changes to the
        // wrong target.
        isCameraSurfaceFullScreen = !isCameraSurfaceFullScreen
    }

    override fun onPlaceholderClick(num: Int) {
        setUserPosition(num)
    }

}
