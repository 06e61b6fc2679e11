package com.quasato.lorrenia.capturelib.capture.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.collection.ArrayMap
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturefacade.bean.CaptureRecordMode
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.CapturePresenter
import com.quasato.lorrenia.capturelib.capture.RecordCaptureView
import com.quasato.lorrenia.capturelib.capture.ui.view.CaptureRecordButton
import com.quasato.lorrenia.capturelib.capture.ui.view.RoundRectOutlineProvider
import com.quasato.lorrenia.capturelib.ditto.DittoListener
import com.quasato.lorrenia.capturelib.group.fragment.GroupLoopListFragment
import com.quasato.lorrenia.capturelib.group.view.TemplateInteractionView
import com.quasato.lorrenia.capturelib.media.CaptureSettings
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.RecordFilterManager
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.common.view.bubbleseekbar.BubbleSeekBar
import com.lorrenia.framework.base.BaseActivity
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.video.model.RecordFilterBean
import com.lorrenia.stvideosdk.core.surface.STSurfaceView
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

/**
 * The fragment is its own click, surface, layout and engine listener, so every view wired in
 * initView routes to this instance's onClick.
 */
class CaptureFragment : MVPFragment<CapturePresenter>(), RecordCaptureView, SurfaceCallback, View.OnClickListener,
    DittoListener, RecordEngineController, GroupLoopListFragment.GroupListFragmentListener, TemplateInteractionView.PlaceholderActionListener, View.OnLayoutChangeListener {

    private lateinit var rpvSurfaceView: STSurfaceView
    private var listener: RecordPageCallback? = null
    private var initPropsId: Long = 0
    private var tvDelete: TextView? = null
    /**
     * The record mode is 0 until setRecordMode runs. Every isAllow check reads this value.
     */
    private var recordMode: Int = 0
    private var recordModesOnDisplay: Array<String>? = null
    private var allPermissionGranted = false
    private var enableAlbum = false
    private var isCameraSurfaceFullScreen = false
    private var filterStrList: List<RecordFilterBean>? = null
    private var mFilterTypes: List<RecordFilterBean>? = null
    private var isDittoResReady = false
    private var resumeTimes: Int = 0

    private fun initView(rootView: View) {
        AppMethodBeat.i(122660)
        // && binds tighter than ||, so this reads as aspect type 2, or aspect type 1 with no
        // navigation bar. Both layout branches pick a different delete button, so tvDelete stays
        // nullable and is wired with ?. below.
        if (DisplayUtils.getScreenAspectType() == 2 || DisplayUtils.getScreenAspectType() == 1
                && !DisplayUtils.hasNavigationBar(context)) {
            sBottom.visibility = View.GONE
            flBottomOperatorArea.visibility = View.VISIBLE
            tvDelete = rootView.findViewById<TextView>(R.id.t2)
        } else {
            sBottom.visibility = View.VISIBLE
            flBottomOperatorArea.visibility = View.GONE
            tvDelete = rootView.findViewById<TextView>(R.id.s2)
        }

        initProgressBar()
        ivCameraSwitchover.setOnClickListener(this)
        llFlashSwitcher.setOnClickListener(this)
        ivFlashSwitcher.setOnClickListener(this)
        ivSpeedSwitcher.setOnClickListener(this)
        ivFilter.setOnClickListener(this)
        ivProps.setOnClickListener(this)
        ivCountDown.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        llChooseBGM.setOnClickListener(this)
        ivDeleteBGM.setOnClickListener(this)
        ivBeautySwitcher.setOnClickListener(this)
        ivSticker.setOnClickListener(this)
        ivAlbumEntrance.setOnClickListener(this)
        tvDelete?.setOnClickListener(this)
        ivDone.setOnClickListener(this)
        cvDittoContainer.setOnClickListener(this)
        testButton1.setOnClickListener(this)
        testButton2.setOnClickListener(this)
        mFilterOutSideArea.setOnClickListener(this)

        filterTemplateView.bindFilterViews(fsvFilters, tivGroupInteraction)

        initRecordMode()
        rbtnRecord.setLongClickable(true)
        rbtnRecord.setListener(object : CaptureRecordButton.RecordButtonListener {
            override fun onInit() {
                AppMethodBeat.i(122268)
                when (recordMode) {
                    0 -> rbtnRecord.setMode(2)
                    3 -> {
                        // The button mode depends on whether string n0 is among the displayed
                        // modes. A null recordModesOnDisplay falls through to mode 2.
                        if (recordModesOnDisplay?.contains(ResourceUtils.getString(R.string.n0)) == true) {
                            rbtnRecord.setMode(1)
                        } else {
                            rbtnRecord.setMode(2)
                        }
                    }
                    4 -> {
                        if (recordModesOnDisplay?.contains(ResourceUtils.getString(R.string.n0)) == true) {
                            rbtnRecord.setMode(1)
                        } else {
                            rbtnRecord.setMode(2)
                        }
                    }
                }
                AppMethodBeat.o(122268)
            }

            override fun onClick() {
                AppMethodBeat.i(122273)
                // A tap does different things by button mode. In mode 0 it takes a photo if
                // allowed. In mode 2 it sets status 2 and always takes a photo. In mode 1 it
                // toggles: status 2 pauses, and status 1 or 3 starts recording, through the
                // countdown when one is set.
                if (rbtnRecord.getBtnMode() == 0) {
                    if (isAllowClickTakePhoto()) {
                        presenter().takePhoto()
                    }
                } else if (rbtnRecord.getBtnMode() == 2) {
                    rbtnRecord.changeStatus(2)
                    presenter().takePhoto()
                } else if (rbtnRecord.getBtnMode() == 1) {
                    // allow to stop
                    when (rbtnRecord.getStatus()) {
                        2 -> {
                            pauseRecord()
                        }
                        1, 3 -> {
                            if (presenter().getCountDownTime() > 0) {
                                countDownStartRecord()
                            } else {
                                startRecord()
                            }
                        }
                    }
                }
                AppMethodBeat.o(122273)
            }

            override fun onHoldStart() {
                AppMethodBeat.i(122278)
                if (rbtnRecord.getBtnMode() == 0) {
                    if (isAllowHoldRecord()) {
                        startRecord()
                    }
                } else if (rbtnRecord.getBtnMode() == 1) {
                    val errorString = ResourceUtils.getString(R.string.z0)
                    ToastUtils.showShortCentered(errorString)
                }
                AppMethodBeat.o(122278)
            }

            override fun onHoldEnd() {
                AppMethodBeat.i(122280)
                if (rbtnRecord.getBtnMode() == 0) {
                    if (isAllowHoldRecord()) {
                        pauseRecord()
                    }
                }
                AppMethodBeat.o(122280)
            }
        })
        // This visibility is worked out once here. pauseRecord shows the tip again later.
        tvRecordTip.visibility = (if (isAllowHoldRecord()) View.VISIBLE else View.GONE)
        llAlbumEntrance.visibility = (if (enableAlbum) View.VISIBLE else View.GONE)

        val filterConfig: ArrayList<RecordFilterBean>? = RecordFilterManager.buildFilterList()
        filterStrList = filterConfig
        if (filterConfig != null) {
            fsvFilters.setFilterList(filterConfig)
            fsvFilters.setFilterSelectListener(FilterSelectListener(filterConfig, this))
        }
        // Both fields refer to the same list, which is null when buildFilterList returns null.
        mFilterTypes = filterStrList
        setUpFilterLevel()

        presenter().loadProps(initPropsId)
        initSpeedView()
        initSmallWindow()
        initCountDownView()
        initGroupView()
        AppMethodBeat.o(122660)
    }

    private fun isAllowClickRecord(): Boolean {
        AppMethodBeat.i(123118)
        // Click-to-record needs modes 3 to 6 with button mode 1, while hold-to-record needs modes
        // 1 or 2 with button mode 0. So the two never both hold, and isAllowRecord is true for
        // exactly one of them.
        val isAllow = !disableRecordVideo() && ((recordMode == 3
                || recordMode == 4
                || recordMode == 5
                || recordMode == 6) && rbtnRecord.getBtnMode() == 1)
        AppMethodBeat.o(123118)
        return isAllow
    }

    private fun isAllowClickTakePhoto(): Boolean {
        AppMethodBeat.i(123125)
        // Unlike the record checks, this ignores disableRecordVideo(), so photos stay allowed when
        // video recording is disabled.
        val isAllow = recordMode == 0
                || (recordMode == 2 && rbtnRecord.getBtnMode() == 0)
        AppMethodBeat.o(123125)
        return isAllow
    }

    private fun isAllowHoldRecord(): Boolean {
        AppMethodBeat.i(123116)
        val isAllow = !disableRecordVideo() && ((recordMode == 1
                || recordMode == 2)
                && rbtnRecord.getBtnMode() == 0)
        AppMethodBeat.o(123116)
        return isAllow
    }

    private fun isAllowRecord(): Boolean {
        AppMethodBeat.i(123113)
        val isAllowRecord = isAllowHoldRecord() || isAllowClickRecord()
        AppMethodBeat.o(123113)
        return isAllowRecord
    }

    private fun isDittoRecord(): Boolean {
        AppMethodBeat.i(123121)
        val isAllow = !disableRecordVideo() && recordMode == 5
        AppMethodBeat.o(123121)
        return isAllow
    }

    private fun isGroupRecord(): Boolean {
        AppMethodBeat.i(123123)
        val isAllow = !disableRecordVideo() && recordMode == 6
        AppMethodBeat.o(123123)
        return isAllow
    }

    /**
     * 录制完成打点
     */
    private fun logCaptureVideoDone(captureInfo: CaptureInfo) {
        AppMethodBeat.i(122937)
        val param = ArrayMap<String, Any?>(1).apply {
            // Song and template ids are logged as null when no music or group is set.
            put("segment_count", captureInfo.videoInfo.segmentList.size)
            put("song_id", captureInfo.videoInfo.audioBGM?.id)
            put("template_id", captureInfo.videoInfo.groupInfo?.id)
        }
        AppEventLogger.getInstance().trackClick(subPageName, "finish", null, param)
        AppMethodBeat.o(122937)
    }

    /**
     * 开始录制时
     */
    private fun logRecordStart() {
        AppMethodBeat.i(123095)
        // No start event is logged while the presenter reports status 3.
        if (presenter().getRecordStatus() == 3) {
            AppMethodBeat.o(123095)
            return
        }
        AppEventLogger.getInstance().trackClick(subPageName, "start", null, getPublicLogParams())
        AppMethodBeat.o(123095)
    }

    private fun pauseRecord() {
        AppMethodBeat.i(123101)
        // This only acts when the status is 2, so calling it again has no effect.
        if (presenter().getRecordStatus() == 2) {
            rbtnRecord.changeStatus(1)
            presenter().pauseRecording()
            presenter().notifyPaused()
            switchRecodingViews(false)
            if (isAllowHoldRecord()) {
                // The hold tip hidden while recording comes back only in hold-to-record modes.
                tvRecordTip.visibility = View.VISIBLE
            }
        }
        AppMethodBeat.o(123101)
    }

    private fun processEditResult(resultCode: Int, data: Intent?) {
        AppMethodBeat.i(122752)
        if (resultCode == Activity.RESULT_OK && data != null) {
            // With no page callback the edit result is discarded.
            if (listener != null) {
                listener!!.onReturnResult(data)
            }
        }
        AppMethodBeat.o(122752)
    }

    private fun reShoot() {
        AppMethodBeat.i(123110)
        presenter().reShoot()
        AppMethodBeat.o(123110)
    }

    private fun recordLogAfterOpen() {
        AppMethodBeat.i(123198)
        AppEventLogger.getInstance().trackShow(subPageName, "fragment", source, getPublicLogParams())
        AppMethodBeat.o(123198)
    }

    private fun recordLogBeforeClose() {
        AppMethodBeat.i(123199)
        AppEventLogger.getInstance().trackHide(subPageName, "fragment", source, null)
        AppMethodBeat.o(123199)
    }

    /**
     * 更新完成按钮状态
     */
    private fun refreshDoneVisibility() {
        AppMethodBeat.i(123062)
        val isShort = presenter().isTooShort()
        if (isShort) {
            ivDone.visibility = View.GONE
        } else {
            ivDone.visibility = View.VISIBLE
        }
        // Alpha is set even when the button is hidden, so it shows the right state when it
        // reappears.
        setDoneState(isShort)
        AppMethodBeat.o(123062)
    }

    private fun removeNavigationBarListener() {
        AppMethodBeat.i(122669)
        // This is a no-op when the context is not an Activity.
        if (context is Activity) {
            (context as Activity).findViewById<View>(android.R.id.content).removeOnLayoutChangeListener(this)
        }
        AppMethodBeat.o(122669)
    }

    private fun setBgmBackGround(resultCode: Int, data: Intent?) {
        AppMethodBeat.i(123130)
        // The operator area is restored whatever the result, so cancelling the music picker still
        // brings it back.
        clOperatorArea.visibility = View.VISIBLE
        if (resultCode == Activity.RESULT_OK && data != null) {
            val model = data.getParcelableExtra<CaptureAudioModel>("extra_bgm_result")
            presenter().setBgm(model, needTrack = true, isChooseMusicAction = true)
        }
        AppMethodBeat.o(123130)
    }

    private fun setDoneState(isShort: Boolean) {
        AppMethodBeat.i(123060)
        ivDone.alpha = if (isShort) 0.5f else 1f
        AppMethodBeat.o(123060)
    }

    private fun setFlashlightImage(isOpen: Boolean) {
        AppMethodBeat.i(123065)
        if (isOpen) ivFlashSwitcher.setImageResource(R.drawable.S)
        else ivFlashSwitcher.setImageResource(R.drawable.R)
        AppMethodBeat.o(123065)
    }

    internal fun setGroupModel(model: CaptureGroupModel?) {
        AppMethodBeat.i(122728)
        // The model is dropped, not queued, until all permissions are granted.
        if (allPermissionGranted)
            presenter().setGroupModel(model)
        AppMethodBeat.o(122728)
    }

    private fun setRadiusForDittoView(view: View, radius: Int) {
        AppMethodBeat.i(123137)
        // Outline clipping needs API 21. Below that the ditto view stays rectangular.
        if (Build.VERSION.SDK_INT >= 21) {
            view.outlineProvider = RoundRectOutlineProvider(radius)
            view.clipToOutline = true
        }
        AppMethodBeat.o(123137)
    }

    /**
     * 设置拍摄模式
     */
    private fun setRecordMode(@CaptureRecordMode mode: Int, isInit: Boolean = false) {
        AppMethodBeat.i(122721)
        // On a user switch the selected music is reset and resumeTimes set to 1. On init both are
        // left as they are.
        if (!isInit) {
            // 重置当前音乐
            presenter().getCaptureInfo()?.videoInfo?.audioBGM?.reset()
            resumeTimes = 1
        }
        // This is cleared on every mode change, so ditto resources must be reported ready again
        // for the new mode.
        isDittoResReady = false

        recordMode = mode
        // Modes 0 and the default branch move the surfaces back unless the camera surface is full
        // screen. Mode 5 leaves the surfaces alone, and mode 6 shows the group list without
        // clearing the group model.
        when (mode) {
            0 -> {
                initChooseAndCutMusic(false)
                llCountDown.visibility = View.GONE

                if (enableAlbum) llAlbumEntrance.visibility = View.VISIBLE

                if (!isCameraSurfaceFullScreen)
                    exchangeSurfaceLocation(rpvSurfaceView, rpvDittoSurfaceView)
                else hideDittoView()
                showOrHideGroupListFragment(false)
                setGroupModel(null)
                resumeProps(isReset = true)
            }
            5 -> {
                llAlbumEntrance.visibility = View.GONE
                llCountDown.visibility = View.GONE

                showOrHideGroupListFragment(false)
                setGroupModel(null)
                resumeProps(isReset = true)
            }
            6 -> {
                showOrHideGroupListFragment(true)
                resumeProps(isReset = true)
                hideLyric()
            }
            else -> {
                llCountDown.visibility = View.VISIBLE
                llChooseBGM.visibility = View.VISIBLE
                llChooseBGM.alpha = 1f

                if (enableAlbum) llAlbumEntrance.visibility = View.VISIBLE
                showLyric()
                if (presenter().getCaptureInfo()?.videoInfo?.audioBGM?.isSelected == true && !isDittoRecord() && !isInit) {
                    ToastUtils.showShortRes(R.string.y0)
                }

                if (!isCameraSurfaceFullScreen)
                    exchangeSurfaceLocation(rpvSurfaceView, rpvDittoSurfaceView)
                else hideDittoView()
                showOrHideGroupListFragment(false)
                setGroupModel(null)
                resumeProps(isReset = true)
            }
        }
        // The presenter is told after the views change. The progress bar and speed state are then
        // rebuilt for the new mode.
        presenter().setRecordMode(mode, isInit)
        initProgressBar()
        changeSpeedState()
        AppMethodBeat.o(122721)
    }

    private fun setUpFilterLevel() {
        AppMethodBeat.i(122699)
        mBubbleSeekBar.setRtl(ResourceUtils.isRtl())

        mBubbleSeekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                AppMethodBeat.i(122300)
                if (fromUser) {
                    // Progress is scaled by 1/100, so 75 becomes level 0.75. Only user-driven
                    // changes are forwarded, so setting the bar from code does not feed back into
                    // the filter.
                    mFilterDialogFragment.setCurrentFilterLevel(progress / 100F)
                }
                AppMethodBeat.o(122300)
            }

            override fun onProgressStopped(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                AppMethodBeat.i(122294)
                if (fromUser) {
                    mFilterDialogFragment.setCurrentFilterLevel(progress / 100F)
                }
                AppMethodBeat.o(122294)
            }

            override fun onProgressStarted(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float) {
                AppMethodBeat.i(122297)
                AppMethodBeat.o(122297)
            }
        })

        AppMethodBeat.o(122699)
    }

    private fun setUserPosition(position: Int) {
        AppMethodBeat.i(122874)
        // The user position may change only at status 0 or 3, and it is skipped when this position
        // is already set.
        if (presenter().getRecordStatus() == 0 || presenter().getRecordStatus() == 3) {
            if (!presenter().isUserPositionSet(position)) {
                presenter().setUserPosition(position)
            }
        }
        AppMethodBeat.o(122874)
    }

    private fun showAddMusicTipGuideIfNeed() {
        AppMethodBeat.i(123134)
        // Missing capture or music info counts as default music, so the tip can still show.
        val isDefaultMusic = presenter().getCaptureInfo()?.videoInfo?.audioBGM?.isSelected?.not() ?: true
        if (isDefaultMusic && !CaptureSettings.hasShownBgmTip() && !isDittoRecord()) {
            context?.let {
                // The tip flag is saved only after the popup is shown, so a destroyed or
                // non-BaseActivity host gets the tip on a later call.
                if (it is BaseActivity && !it.isActivityDestroyed()) {
                    CapturePopup(it).showAtAnchor(llChooseBGM)
                    CaptureSettings.setBgmTipShown()
                }
            }
        }
        AppMethodBeat.o(123134)
    }
}
