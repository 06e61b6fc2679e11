package com.lorrenia.recorder.recorderlib.record.ui

import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.baserecord.model.BaseRecordFilterAndBeautyToolsModel
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.RecordState
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordView
import com.lorrenia.quasato.general.db2.AudioConfigManager
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.quasato.general.recorder.ui.lyric.RecordLyricView
import com.lorrenia.quasato.general.recorder.utils.SMRecordDataUtils
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.stvideosdk.core.surface.STSurfaceView
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * This fragment is the single click listener for every control wired in initView.
 */
class SongRecordFragment : MVPFragment<SongRecordPresenter, SongRecordView>(), SongRecordView, SurfaceCallback, View.OnClickListener, LyricSelectFragment.LyricSelectListener, PitchGuideListener, PickSongFragment.PickSongFragmentListener, CollabRecommendGuideFragment.RecommendGuideListener, RecordEngineController {

    private var listener: RecordPageCallback? = null

    private lateinit var svPreview: STSurfaceView
    private lateinit var tvRestart: TextView
    private var baseRecordFilterAndBeauty: BaseRecordFilterAndBeautyToolsModel? = null

    private var mIsUseGuide = false
    private var initPropsId = 0L

    private fun initFilterAndBeautyToolsData() {
        AppMethodBeat.i(135981)
        // Filter and beauty are applied only when present. The flash status is updated even when
        // the model is null.
        baseRecordFilterAndBeauty?.filterBean?.let {
            SMRecordDataUtils.get().setRecordVideoFilter(it)
        }
        baseRecordFilterAndBeauty?.beautyBean?.let {
            SMRecordDataUtils.get().setRecordVideoBeauty(it)
        }
        baseRecordFilterAndBeauty?.let {
            val currentBgmVolume = it.countDownTime
            if (currentBgmVolume != presenter().getVideoHeight()) {
                presenter().setBgmVolume(currentBgmVolume)
            }
        }
        updateFlashStatus()
        AppMethodBeat.o(135981)
    }

    private fun initLyricView() {
        AppMethodBeat.i(135430)
        rlvLyric.setLyricViewDragListener(object : RecordLyricView.LyricViewDragListener {
            override fun onDragStart() {
                AppMethodBeat.i(134993)
                logDragLyric()
                // Only an active recording is paused; dragging in any other state leaves the
                // recorder as it is.
                if (presenter().getRecorder() == RecordState.RECORDING) {
                    pauseRecord()
                }
                AppMethodBeat.o(134993)
            }

            override fun onDragSeek(position: Long) {
                AppMethodBeat.i(134998)
                // Resumes only from PAUSE, so a drag that began while not recording never starts
                // recording on seek.
                if (presenter().getRecorder() == RecordState.PAUSE) {
                    resumeRecord(position, false)
                }
                AppMethodBeat.o(134998)
            }
        })
        rlvLyric.setLyricViewPlayerChangeListener(object : RecordLyricView.PlayerChangeListener {
            override fun onPlayerChanged(current: Int) {
                AppMethodBeat.i(135003)
                val playerLog = "current player: $current"
                cpbChorusAvatar.currentPlayer = current
                isvIntonation.setCurrentPlayer(current)
                AppMethodBeat.o(135003)
            }
        })
        AppMethodBeat.o(135430)
    }

    private fun initPermissionHelp() {
        AppMethodBeat.i(135352)
        presenter().attachFragment(this)
        AppMethodBeat.o(135352)
    }

    private fun initPreview() {
        AppMethodBeat.i(135460)
        val outerSurfaceView = listener?.getOuterSurfaceView()
        if (outerSurfaceView != null) {
            this.svPreview = outerSurfaceView
        } else {
            svPreviewInner.setVisibility(View.VISIBLE)
            this.svPreview = svPreviewInner
        }
        // svPreview is assigned on both branches before this call, so the lateinit is always set
        // here. An outer surface takes priority, and the inner one is made visible only when it is
        // used.
        this.svPreview.setSurfaceCallback(this)
        AppMethodBeat.o(135460)
    }

    private fun initRecordModeViews() {
        AppMethodBeat.i(135423)
        // The first matching flag wins, so order matters. Invites become chorus and clickable;
        // hook and join modes are locked to non-chorus.
        when {
            presenter().getRecordInfo()?.isSoloAudioMediaType == true -> updateRecordModeBtn(isChorus = false, isClickable = true)
            presenter().getRecordInfo()?.isSoloVideoMediaType == true -> updateRecordModeBtn(isChorus = false, isClickable = true)
            presenter().getRecordInfo()?.isAudioChorusInvite == true -> updateRecordModeBtn(isChorus = true, isClickable = true)
            presenter().getRecordInfo()?.isVideoChorusInvite == true -> updateRecordModeBtn(isChorus = true, isClickable = true)
            presenter().getRecordInfo()?.isSoloHook == true -> updateRecordModeBtn(isChorus = false, isClickable = false)
            presenter().getRecordInfo()?.isAudioChorusJoin == true -> updateRecordModeBtn(isChorus = false, isClickable = false)
            presenter().getRecordInfo()?.isVideoChorusJoin == true -> updateRecordModeBtn(isChorus = false, isClickable = false)
            else -> updateRecordModeBtn(isChorus = false, isClickable = false)
        }
        AppMethodBeat.o(135423)
    }

    private fun initScoreView() {
        AppMethodBeat.i(135881)
        // rsvScore may be null; the avatar and max progress are then skipped.
        rsvScore?.let {
            it.setAvatar(UserManager2.currentUser?.avatar)
        }
        rsvScore?.let {
            it.setMaxProgress(presenter().getCurrentState())
        }
        AppMethodBeat.o(135881)
    }

    private fun initView(rootView: View) {
        AppMethodBeat.i(135420)
        // && binds tighter than ||, so aspect type 2 always takes this branch, while type 1 takes
        // it only when there is no navigation bar. Each branch picks its own restart button, and
        // tvRestart must be set here, before its click listener is attached below.
        if (DisplayUtils.getScreenAspectType() == 2 || DisplayUtils.getScreenAspectType() == 1 && !DisplayUtils.hasNavigationBar(context)) {
            sBottom.visibility = View.GONE
            flBottomOperatorArea.visibility = View.VISIBLE
            this.tvRestart = rootView.findViewById<View>(R.id.A3) as TextView
        } else {
            sBottom.visibility = View.VISIBLE
            flBottomOperatorArea.visibility = View.GONE
            this.tvRestart = rootView.findViewById<View>(R.id.B3) as TextView
        }
        ivRecordModeSwitcher.setOnClickListener(this)
        setGuideStatus()
        initCoverAndBackground()
        initChooseMusic()
        initLyricView()
        initCountDownViews()
        initRecordModeViews()
        setRecordModeStatus(false)
        setUpFilterLevel()
        initFilterAndBeauty()
        updateCameraSwitcher()
        // Chorus joins show the chorus bar and hide the ratio switcher.
        if (presenter().getRecordInfo()?.isChorusJoin == true) {
            showChorusBar()
            llVideoRatioSwitcher.visibility = View.GONE
        }
        presenter().setTimeOffset(initPropsId)
        rbtnRecord.setOnClickListener(this)
        // throttleFirst passes the first tap and drops any further taps within the next 500 ms.
        addDispose(RxView.clicks(ivAudioEffect).throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { showRecordEffect() })

        ivClose.setOnClickListener(this)
        ivDone.setOnClickListener(this)
        ivSwitchCamera.setOnClickListener(this)
        ivFeedback.setOnClickListener(this)
        ivFlashSwitcher.setOnClickListener(this)
        ivDeleteMusic.setOnClickListener(this)
        llBeauty.setOnClickListener(this)
        ivBeauty.setOnClickListener(this)
        llFilter.setOnClickListener(this)
        ivFilter.setOnClickListener(this)
        llCountDownSwitcher.setOnClickListener(this)
        ivCountDown.setOnClickListener(this)
        llVideoRatioSwitcher.setOnClickListener(this)
        ivVideoRatio.setOnClickListener(this)
        ivProps.setOnClickListener(this)
        ivAudioVolumeAndGuide.setOnClickListener(this)
        mFilterOutSideArea.setOnClickListener(this)
        tvRestart.setOnClickListener(this)
        tvSkipPrelude.setOnClickListener(this)
        tvSkipEnd.setOnClickListener(this)
        ivIntonationSwitcher.setOnClickListener(this)
        cbGuideSing.setOnCheckedChangeListener { buttonView, isChecked -> guideSingChecked(isChecked) }
        cbHeadphone.setOnCheckedChangeListener { buttonView, isChecked -> earBackChecked(isChecked) }
        // With a fixed ratio, the ratio change is applied once and the switcher is hidden so it
        // cannot be changed.
        if (AppPreferences.isFixedVideoRatio()) {
            handleRatioChange()
            llVideoRatioSwitcher.visibility = View.GONE
        }
        AppMethodBeat.o(135420)
    }

    /**
     * Chorus invites pass without further checks. Otherwise the song must allow chorus and the
     * recorder must be READY. Every false result shows a toast first.
     */
    private fun isCanSwitchToChorus(): Boolean {
        AppMethodBeat.i(135749)
        if (presenter().getRecordInfo()?.isChorusInvite == true) {
            // Each return path closes the trace with the same id passed to AppMethodBeat.i, so any
            // new early return needs its own AppMethodBeat.o.
            AppMethodBeat.o(135749)
            return true
        }

        val mediaInfo = presenter().getRecordInfo()
        val mediaBean = mediaInfo?.mediaInfo
        val song = mediaBean?.song

        if (mediaInfo == null || mediaBean == null || song == null || !song.isChorusEnable()) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.f0))
            AppMethodBeat.o(135749)
            return false
        }

        // Which toast is shown depends on whether lyric info is missing and on
        // UserPrefs.checkUserState().
        if (presenter().getRecorder() != RecordState.READY) {
            if (presenter().getRecordInfo()?.lyricInfo?.info == null && !UserPrefs.checkUserState()) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.c0))
            } else {
                ToastUtils.showShort(ResourceUtils.getString(R.string.a0))
            }
            AppMethodBeat.o(135749)
            return false
        }
        AppMethodBeat.o(135749)
        return true
    }

    private fun isEarbackEnabled(): Boolean {
        AppMethodBeat.i(135871)
        // Support is checked first, so the stored setting only matters on supported setups.
        val checked = (isEarbackSupported() && AudioConfigManager.isEarBackEnabled())
        AppMethodBeat.o(135871)
        return checked
    }

    private fun isEarbackSupported(): Boolean {
        AppMethodBeat.i(135872)
        // All four must hold: headphones plugged in, headset type 1, the earback feature flag on,
        // and not the St microphone.
        val checked = (presenter().getRecordInfo()?.audioInfo?.isPlugHeadphone == true &&
                presenter().getRecordInfo()?.audioInfo?.getHeadsetType() == 1 &&
                SMRecordDataUtils.get().isFeatureEarback && !SMRecordDataUtils.get().isStMicrophone)
        AppMethodBeat.o(135872)
        return checked
    }

    private fun isNeedDowngradeForScore(): Boolean {
        AppMethodBeat.i(135955)
        val audioInfo = presenter().getRecordInfo()?.audioInfo
        // Missing audio info is treated like unplugged headphones. With headphones plugged in, the
        // result is false and checkPermissions is never called.
        val result = if (audioInfo == null || audioInfo.isPlugHeadphone == false) {
            // checkPermissions runs whenever this branch is taken, even when mIsUseGuide is false,
            // because it is evaluated first.
            presenter().checkPermissions(context) && mIsUseGuide
        } else false
        AppMethodBeat.o(135955)
        return result
    }

    private fun logClickClose() {
        AppMethodBeat.i(135693)
        val params = mutableMapOf<String, Any>()
        params["start_record"] = if (presenter().isFlashOn()) 1 else 0

        // Falls back to 0 when record info, audio info or headset type is null.
        params["earphone_status"] = presenter().getRecordInfo()?.audioInfo?.getHeadsetType() ?: 0

        AppEventLogger.getInstance().trackClick(getSubPageName(), "close", source, params)
        AppMethodBeat.o(135693)
    }

    private fun logClickConfirmExit() {
        AppMethodBeat.i(135698)
        val params = mutableMapOf<String, Any>()
        params["start_record"] = if (presenter().isFlashOn()) 1 else 0
        params["earphone_status"] = presenter().getRecordInfo()?.audioInfo?.getHeadsetType() ?: 0

        AppEventLogger.getInstance().trackClick(getSubPageName(), "confirm_exit", source, params)
        AppMethodBeat.o(135698)
    }

    private fun logClickExit() {
        AppMethodBeat.i(135696)
        val params = mutableMapOf<String, Any>()
        params["start_record"] = if (presenter().isFlashOn()) 1 else 0
        params["earphone_status"] = presenter().getRecordInfo()?.audioInfo?.getHeadsetType() ?: 0

        AppEventLogger.getInstance().trackClick(getSubPageName(), "exit", source, params)
        AppMethodBeat.o(135696)
    }
}
