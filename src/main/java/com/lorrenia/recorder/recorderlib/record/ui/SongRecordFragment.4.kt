package com.lorrenia.recorder.recorderlib.record.ui

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.RecordFilterManager
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.baserecord.view.FilterScrollView
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.RecorderRouter
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.RecordState
import com.lorrenia.recorder.recorderlib.fragment.BaseRecordEffectDialogFragment
import com.lorrenia.recorder.recorderlib.fragment.RecordTipsFragment
import com.lorrenia.recorder.recorderlib.fragment.SongModeMixFragment
import com.lorrenia.recorder.recorderlib.media.RecordAudioConfig
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordView
import com.lorrenia.recorder.recorderlib.ui.HighlightTipDialog
import com.lorrenia.recorder.recorderlib.ui.view.RecordCountDownPoint
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.general.beauty.BeautyMapper
import com.lorrenia.quasato.general.beauty.EffectMapper
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.audio.SMRecordDataUtils
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.video.model.RecordFilterBean
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

class SongRecordFragment : MVPFragment<SongRecordPresenter, SongRecordView>(), SongRecordView, SurfaceCallback, View.OnClickListener, LyricSelectFragment.LyricSelectListener, PitchGuideListener, PickSongFragment.PickSongFragmentListener, CollabRecommendGuideFragment.RecommendGuideListener, RecordEngineController {
    private var captureResource: String? = null
    private var initPropsId: Long = 0

    // song record
    private var songRecordMode: String? = null

    /**
     * 录制效果设置
     */
    private var recordEffectDialogFragment: BaseRecordEffectDialogFragment? = null
    private var listener: RecordPageCallback? = null

    /**
     * 录制提示
     */
    private var recordTipsFragment: RecordTipsFragment? = null

    // 录制前权限页引导
    private var permissionFragment: RecordingPermissionFragment? = null

    private var mFilterTypes: MutableList<RecordFilterBean?>? = null

    private var headPhonesAlertDialog: HighlightTipDialog? = null

    private fun handleHeadsetPlugStatusChanged() {
        // Every AppMethodBeat.i is paired with AppMethodBeat.o on each return path.
        AppMethodBeat.i(135474)
        // Recording is paused before audio routing changes, in video mode or while playing.
        if (presenter().isVideoMode || presenter().isPlaying) {
            pauseRecord()
        }
        val recordInfo = presenter().recordInfo
        // Falls back to AudioEffects.NONE when any link from recordInfo down to the effect is
        // null.
        checkAndSetAudioEffect(recordInfo?.audioInfo?.audioVocal?.effect?.effectType ?: AudioEffects.NONE)
        presenter().setLooping(isEarbackEnabled)
        updateHeadphoneUI()
        presenter().setMuted(false)
        if (recordEffectDialogFragment != null) {
            recordEffectDialogFragment!!.updateVolume(2, 1.00f, RecordAudioConfig.echoLevel)
            recordEffectDialogFragment!!.updateVolume(1, RecordAudioConfig.gainScale, RecordAudioConfig.musicVolume)
            recordEffectDialogFragment!!.updateEarBack(isEarbackSupported, isEarbackEnabled)
        }
        // Relies on RecordState ordering, so echo is only changed once the recorder has reached
        // RECORDING or a later state.
        if (presenter().recorder >= RecordState.RECORDING) {
            presenter().setEchoEnabled(isNeedDowngradeForScore)
        }
        // If the IO reset fails, the exception dialog is shown and the method returns early, so
        // the headphone alert is left as it is.
        if (!checkResetIOStatus()) {
            showRecordExceptionDialog()
            AppMethodBeat.o(135474)
            return
        }
        if (presenter().recordInfo?.audioInfo?.isPlugHeadphone == true && headPhonesAlertDialog != null && (headPhonesAlertDialog != null) && headPhonesAlertDialog!!.isShowing) {
            headPhonesAlertDialog!!.dismiss()
        }
        AppMethodBeat.o(135474)
    }

    private fun handleMediaBean(mediaBean: SMMediaBean) {
        AppMethodBeat.i(135403)
        correctLocalMediaType(mediaBean)
        // Recommended songs are preloaded only when getLatestAccountType is false.
        if (!AppPreferences.getLatestAccountType()) {
            RecorderRouter.prepareLoadSongsRecommendDatas()
        }
        AppMethodBeat.o(135403)
    }

    private fun handlePopMicrophoneChooseDialog() {
        AppMethodBeat.i(135867)
        val songRecordInfo = presenter().recordInfo
        val mediaInfo = songRecordInfo?.mediaInfo
        // The microphone effect panel is shown once and then marked as shown. Otherwise the flow
        // goes on as if the headphone hint had been dismissed.
        if (mediaInfo != null && AppPreferences.isMicrophoneEffectEnabled && !AppPreferences.noAvatarDotShowCounts) {
            showRecordEffect("microphone_effect", true)
            AppPreferences.markMicrophoneEffectShown(true)
        } else {
            onHeadPhoneHintDialogDismiss()
        }
        AppMethodBeat.o(135867)
    }

    private fun handleRatioChange() {
        AppMethodBeat.i(135744)
        // The recording session is started before the ratio views change. Only videoWidth 0 and 1
        // update the views; other values leave them as they are.
        presenter().startRecordingSession()
        if (presenter().videoWidth == 0) {
            vVideoRatioTopShadow.visibility = View.GONE
            vVideoRatioBottomShadow.visibility = View.GONE
            ivVideoRatio.setImageResource(R.drawable.r)
        } else if (presenter().videoWidth == 1) {
            vVideoRatioTopShadow.visibility = View.VISIBLE
            vVideoRatioBottomShadow.visibility = View.VISIBLE
            ivVideoRatio.setImageResource(R.drawable.q)
        }
        AppMethodBeat.o(135744)
    }

    private fun handleRecord() {
        AppMethodBeat.i(135785)
        // PREPARE starts recording, PAUSING resumes with the presenter latency, and STARTING or
        // PLAYING pause. Every other state is ignored.
        when (presenter().recorder) {
            RecordState.PREPARE -> {
                updateRecordData()
                // The countdown is used only when the mic is on and videoHeight is positive.
                // logStartRecord runs after either start path.
                if (presenter().isMicOn && presenter().videoHeight > 0) {
                    countDownStartRecord()
                } else {
                    startRecord()
                }
                logStartRecord()
            }
            RecordState.PAUSING -> resumeRecord(presenter().latency)
            RecordState.STARTING, RecordState.PLAYING -> pauseRecord()
            else -> {
            }
        }
        AppMethodBeat.o(135785)
    }

    private fun handleRecordMode() {
        AppMethodBeat.i(135747)
        if (!isCanSwitchToChorus) {
            AppMethodBeat.o(135747)
            return
        }
        // The session is stopped before mode views are rebuilt. When switching to chorus is not
        // allowed, nothing is touched.
        presenter().stopRecordingSession()
        initRecordModeViews()
        AppMethodBeat.o(135747)
    }

    private fun handleRecordType() {
        AppMethodBeat.i(135751)
        if (presenter().recordInfo?.isAudioRecordType == true) {
            // An audio chorus join only switches to video while paused. Every other audio record
            // switches.
            if (presenter().recordInfo?.isAudioChorusJoin != true || presenter().isPaused) {
                changeRecordType("video")
            }
        } else if (presenter().recordInfo?.isVideoRecordType == true) {
            // With vocal enabled, the audio is initialised but prepare is skipped and the record
            // type stays video.
            if (presenter().isVocalEnabled) {
                presenter().initAudio()
                switchVideoToolViews(true)
            } else {
                presenter().initAudio()
                presenter().prepare()
                switchVideoToolViews(true)
                // Falls back to audio unless this is a solo hook or the flash is on.
                if (presenter().recordInfo?.isSoloHook != true && !presenter().isFlashOn) {
                    changeRecordType("audio")
                    updateTipsPosition()
                }
            }
        }
        // Runs for every record type, including when recordInfo is null.
        switchRecodingViews(presenter().isVideoMode)
        AppMethodBeat.o(135751)
    }

    private fun hideChorusCover() {
        AppMethodBeat.i(135498)
        ivChorusCoverHorizontal.visibility = View.GONE
        ivChorusCoverVertical.visibility = View.GONE
        AppMethodBeat.o(135498)
    }

    private fun hideCountDownWhenOnBackPress() {
        AppMethodBeat.i(135915)
        // Acts only while the countdown is visible, giving back the close button and business
        // views that it hid.
        if (cdvCountDownNum.visibility == View.VISIBLE) {
            cdvCountDownNum.visibility = View.GONE
            enableCloseBtn(true)
            switchBusinessViews(true)
        }
        AppMethodBeat.o(135915)
    }

    private fun hideIntonationView() {
        AppMethodBeat.i(135920)
        isvIntonation.visibility = View.GONE
        ivIntonationSwitcher.visibility = View.GONE
        AppMethodBeat.o(135920)
    }

    private fun hideRecordTips() {
        AppMethodBeat.i(135449)
        flTips.visibility = View.GONE
        // Hidden only while visible. commitAllowingStateLoss avoids throwing after state is saved.
        if (recordTipsFragment != null && recordTipsFragment!!.isVisible()) {
            childFragmentManager.beginTransaction()
                    .hide(recordTipsFragment!!)
                    .commitAllowingStateLoss()
        }
        AppMethodBeat.o(135449)
    }

    private fun hideRecordingPermissionFragment() {
        AppMethodBeat.i(135861)
        if (permissionFragment != null) {
            childFragmentManager.beginTransaction()
                    .remove(permissionFragment ?: return)
                    .commitAllowingStateLoss()
            if (listener != null) {
                listener!!.onPermissionFragmentShow(false)
            }
        }
        // Cleared even when no permission fragment was shown, so a later show starts fresh.
        permissionFragment = null
        AppMethodBeat.o(135861)
    }

    private fun hideSongModeFragment() {
        AppMethodBeat.i(135388)
        vRecordLyricView.visibility = View.VISIBLE
        flSongModeSelect.visibility = View.GONE
        val songModeFragment = childFragmentManager.findFragmentByTag("SongModeMixFragment") as SongModeMixFragment?
        if (songModeFragment != null && songModeFragment.isAdded) {
            // commitNow applies the hide at once, before the back stack is popped. popBackStack is
            // skipped after state is saved, since FragmentManager throws IllegalStateException
            // there.
            childFragmentManager.beginTransaction().hide(songModeFragment).commitNowAllowingStateLoss()
            if (!childFragmentManager.isStateSaved) {
                childFragmentManager.popBackStack()
            }
        }
        switchAudioToolViews(true)
        AppMethodBeat.o(135388)
    }

    private fun initAVController(avController: AudioVideoController?) {
        AppMethodBeat.i(135945)
        // A null controller is never passed to the presenter; the exception dialog is shown
        // instead.
        if (avController != null) {
            presenter().setController(avController)
        } else {
            showRecordExceptionDialog()
        }
        AppMethodBeat.o(135945)
    }

    private fun initChooseMusic() {
        AppMethodBeat.i(135436)
        // Both branches hide the delete button. With media but no BGM, the name text is set to
        // null.
        if (presenter().recordInfo?.mediaInfo == null) {
            ivDeleteMusic.visibility = View.GONE
            tvChooseMusicName.setText(R.string.e)
        } else {
            ivDeleteMusic.visibility = View.GONE
            val audioBGM = presenter().recordInfo?.audioInfo?.audioBGM
            tvChooseMusicName.text = if (audioBGM != null) audioBGM.name + " - " + audioBGM.artistName else null
        }
        AppMethodBeat.o(135436)
    }

    private fun initCountDownViews() {
        AppMethodBeat.i(135429)
        rcdpLyricCountdown.setOnCountDownFinishListener(object : RecordCountDownPoint.RecordCountDownFinishListener {
            override fun onFinish() {
                AppMethodBeat.i(135000)
                rlvLyric.setState(1)
                AppMethodBeat.o(135000)
            }
        })
        AppMethodBeat.o(135429)
    }

    private fun initCoverAndBackground() {
        AppMethodBeat.i(135442)
        val logStr = "initCoverAndBackground: " + (presenter().recordInfo?.mediaInfo != null) + "<----->" + presenter().recordInfo?.audioInfo?.audioBGM?.coverUrl
        // Background and tips are shown only for a finished recording with mediaInfo. All other
        // cases use the video cover and hide the tips.
        if (presenter().isFinished) {
            if (presenter().recordInfo?.mediaInfo != null) {
                updateTipsPosition()
                ivBackground.visibility = View.VISIBLE
                ivBackgroundMask.visibility = View.VISIBLE
                showRecordTips()
            } else {
                setRecordVideoCoverAndBackGround()
                hideRecordTips()
            }
        } else {
            setRecordVideoCoverAndBackGround()
            hideRecordTips()
        }
        // The blurred BGM cover is loaded in every case, even when coverUrl is null.
        GlideHelper.withFragment(this)
                .loadString(presenter().recordInfo?.audioInfo?.audioBGM?.coverUrl)
                .transform(BlurTransformation(context, 40, 4))
                .into(ivBackground)
        AppMethodBeat.o(135442)
    }

    /**
     * Order matters: a media bean goes to handleMediaBean, and without one the song picker opens.
     * Receivers and audio focus are registered afterwards. Always returns true.
     */
    private fun initData(): Boolean {
        AppMethodBeat.i(135385)
        RxEventBus.getInstance().post(IndexEvent(0))
        val arguments = arguments
        // A missing argument gives 0.
        initPropsId = arguments?.getLong("extra_record_props_id") ?: 0L
        songRecordMode = arguments?.getString("songRecordMode")
        // 检查本地媒体
        val mediaBean: SMMediaBean? = arguments?.getParcelable("container data")
        if (mediaBean != null) {
            handleMediaBean(mediaBean)
        } else {
            showPickSongFragment()
        }
        initFilterAndBeautyToolsData()
        registerHeadsetPlugReceiver()
        registerAudioFocusChangeEvent()
        requestAudioFocus()
        presenter().setLyricPath(captureResource)
        AppMethodBeat.o(135385)
        return true
    }

    private fun initFilterAndBeauty() {
        AppMethodBeat.i(135569)
        val filterTypes = RecordFilterManager.getFilterList()
        fsvFilter.setFilters(filterTypes)
        fsvFilter.setFilterSelectListener(object : FilterScrollView.FilterSelectListener {
            // A null bean is ignored, yet the selection is still reported as handled.
            override fun onFilterSelect(i: Int, s: String?, recordFilterBean: RecordFilterBean?): Boolean {
                AppMethodBeat.i(134995)
                if (recordFilterBean != null) {
                    presenter().setBeautyFilter(recordFilterBean)
                }
                AppMethodBeat.o(134995)
                return true
            }

            override fun onFilterClick(filter: RecordFilterBean) {
                AppMethodBeat.i(134997)
                AppMethodBeat.o(134997)
            }
        })
        mFilterTypes = filterTypes
        val videoFilter = SMRecordDataUtils.get().videoFilter
        var videoEffect = EffectMapper.getEffectIdByIndex(videoFilter)
        // Any effect other than 30001 builds its own bean with strength 0.7. An id
        // RecordFilterManager does not contain is replaced by 30001 but still takes this path, not
        // getSelectedFilter.
        val recordFilterBean: RecordFilterBean = if (videoEffect != 30001) {
            if (!RecordFilterManager.containsFilter(videoEffect)) {
                videoEffect = 30001
            }
            RecordFilterBean(videoEffect, EffectMapper.getEffectName(videoEffect), EffectMapper.getEffectIconRes(videoEffect), EffectMapper.isEffectEnabled(videoEffect), EffectMapper.hasEffect(videoEffect), 0.7f, null)
        } else {
            RecordFilterManager.getSelectedFilter()
        }
        val logStr = "recordFilterBean>>>>>$recordFilterBean"
        fsvFilter.setCurrentItem(recordFilterBean)
        presenter().setBeautyFilter(recordFilterBean)
        // videoFilter was already copied into a local above, so clearing the stored value here
        // does not change the beauty id picked below. Later reads see 0.
        SMRecordDataUtils.get().videoFilter = 0
        val beautyId = BeautyMapper.getDefaultBeautyId(videoFilter)
        var recordBeautyBean = if (beautyId != 20001) {
            RecordFilterBean(beautyId, BeautyMapper.getBeautyName(beautyId),
                    BeautyMapper.getBeautyIconRes(beautyId),
                    BeautyMapper.shouldShowBeauty(beautyId),
                    false,
                    1f,
                    null)
        } else {
            // A saved recordVideoBeauty wins. Only when none is saved is a default bean with id
            // 20201 built.
            SMRecordDataUtils.get().recordVideoBeauty ?: RecordFilterBean(20201,
                    BeautyMapper.getBeautyName(beautyId),
                    BeautyMapper.getBeautyIconRes(beautyId),
                    BeautyMapper.shouldShowBeauty(20201),
                    false,
                    1f,
                    null)
        }
        presenter().setFilter(recordBeautyBean)
        AppMethodBeat.o(135569)
    }
}
