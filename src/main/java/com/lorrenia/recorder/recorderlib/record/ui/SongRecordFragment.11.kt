package com.lorrenia.recorder.recorderlib.record.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.animateHide
import com.lorrenia.framework.utils.view.animateShow
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.fragment.SongModeMixFragment
import com.lorrenia.recorder.recorderlib.media.HeadsetStateMonitor
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.preview.ui.SongEditActivity
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordView
import com.lorrenia.recorder.recorderlib.ui.ActionPopupWindow
import com.lorrenia.recorder.recorderlib.ui.HighlightTipDialog
import com.lorrenia.recorder.recorderlib.ui.TipPopupWindow
import com.lorrenia.recorderinterfacelib.listener.RecordPanelListener
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

class SongRecordFragment : MVPFragment<SongRecordPresenter, SongRecordFragment>(), SongRecordView, SurfaceCallback, View.OnClickListener, LyricSelectFragment.LyricSelectListener, PitchGuideListener, PickSongFragment.PickSongFragmentListener, CollabRecommendGuideFragment.RecommendGuideListener, RecordEngineController {
    var outListener: RecordPanelListener? = null
    private var songModeMixFragment: SongModeMixFragment? = null
    private lateinit var tvRestart: TextView
    private val isRecordMixConsole: Boolean = false

    /**
     * Order matters: updateHeadphoneUI shows the earback switch only while isRecordStarted() is
     * true, so it and the recording-view switch run after presenter().startRecord(). The score
     * downgrade flag is set before prepareRecord.
     */
    private fun startRecord() {
        AppMethodBeat.i(135488)
        presenter().setNeedDowngradeForScore(isNeedDowngradeForScore())

        presenter().prepareRecord()
        checkNeedDelayRecord()
        updateRecordUIBeforeStartRecord()

        presenter().startRecord()
        setIntonationSupportControlOverLayIfNeeded()

        updateHeadphoneUI()
        hideSongModeFragment()
        switchRecodingViews(true)
        initScoreView()
        vRecordTimeIndiCator.startAnim()
        outListener?.onStartRecordSong()
        updateRecordButtonStatus()
        showChorusBar()
        updateLyricView()
        resetScore()
        hideChorusCover()
        showStartRecordLyricCountDownIfNeed()
        AppMethodBeat.o(135488)
    }

    private fun switchAudioToolViews(isShow: Boolean) {
        AppMethodBeat.i(135883)
        if (isShow) {
            val fragment = songModeMixFragment
            // The audio tools are left untouched while the mix fragment is visible, so they don't
            // show over it.
            if (fragment == null || !fragment.isVisible) {
                ivAudioEffect.visibility = View.VISIBLE
                ivRecordModeSwitcher.visibility = View.GONE

                updateGuideSingUI()
                updateHeadphoneUI()
            }
        } else {
            ivAudioEffect.visibility = View.GONE
            ivAudioVolumeAndGuide.visibility = View.GONE
            ivRecordModeSwitcher.visibility = View.GONE
            cbGuideSing.visibility = View.GONE
            cbHeadphone.visibility = View.GONE
        }
        AppMethodBeat.o(135883)
    }

    /**
     * 切换其他业务View的显隐，比如歌词
     * @param open true 打开各个业务控件   false 关闭
     * @param isCameraOperation 是否是切换前后置操作 ，  防止切换前后置操作影响了其他业务  （录音不需要隐藏歌词操作的入参）
     */
    private fun switchBusinessViews(open: Boolean, isCameraOperation: Boolean = false) {
        AppMethodBeat.i(135899)

        if (open) {
            // The camera switcher stays in video mode, and in audio mode only until recording
            // starts.
            if (presenter().isVideoMode()
                || !presenter().isRecordStarted()) {
                ivSwitchCamera.visibility = View.VISIBLE
            }
            if (!presenter().isRecordStarted()) {
                llChooseMusic.visibility = View.VISIBLE
            }
            if (!AppPreferences.isVideoRatioSwitcherHidden()) {
                llVideoRatioSwitcher.visibility = View.VISIBLE
            }
            rbtnRecord.visibility = View.VISIBLE
            switchAudioToolViews(true)
            switchVideoToolViews(presenter().isVideoMode())
            if (!presenter().isRecordStarted()) {
                if (presenter().isSongModeSelectable()) {
                    flSongModeSelect.visibility = View.VISIBLE
                    ivBackgroundMask.visibility = View.VISIBLE
                }
            }
        } else {
            ivSwitchCamera.visibility = View.GONE
            // INVISIBLE instead of GONE keeps the layout slot, so neighbouring views don't shift.
            llChooseMusic.visibility = View.INVISIBLE
            rbtnRecord.visibility = View.INVISIBLE
            switchAudioToolViews(false)
            llFlashSwitcher.visibility = View.INVISIBLE
            llFilter.visibility = View.GONE
            llBeauty.visibility = View.GONE
            llCountDownSwitcher.visibility = View.GONE
            llVideoRatioSwitcher.visibility = View.GONE
            ivProps.visibility = View.GONE
            // In video mode a camera switch hides the lyric. Any other close shows it only when
            // lyric info exists.
            if (presenter().isVideoMode() && isCameraOperation) {
                felLyric.visibility = View.INVISIBLE
            } else {
                felLyric.visibility = if (presenter().recordInfo?.lyricInfo?.info == null) View.INVISIBLE else View.VISIBLE
            }
            // The song mode selector and mask are hidden only in video mode. Audio mode keeps
            // them.
            if (presenter().isSongModeSelectable() && presenter().isVideoMode()) {
                flSongModeSelect.visibility = View.GONE
                ivBackgroundMask.visibility = View.GONE
            }
        }
        AppMethodBeat.o(135899)
    }

    private fun switchRecodingViews(recording: Boolean) {
        AppMethodBeat.i(135896)
        if (recording) {
            // The guide is shown once: the preference is cleared right after scheduling, so later
            // recordings skip this block.
            if (UserPrefs.needShowRecordGuide()) {
                tvSkipPrelude.context.apply {
                    val h = ActionPopupWindow(this)
                    h.setMessage(R.string.record_audio_effect_guide)
                    h.showAbove(ivAudioEffect)
                    h.dismissAfter(5)
                }

                // Show the feedback guide 30 seconds after recording starts
                val runnable = object : Runnable {
                    override fun run() {
                        AppMethodBeat.i(135106)
                        feedbackGuidePopWindow = TipPopupWindow(context!!)
                        feedbackGuidePopWindow?.run {
                            this.setMessage(R.string.record_feedback_guide)
                            this.showAbove(ivFeedback)
                            this.dismissAfter(10)
                        }
                        AppMethodBeat.o(135106)
                    }
                }
                // The pending runnable is kept in a field so it can be removed from handler before
                // the 30000 ms delay ends.
                backGuideShowRunnable = runnable
                handler.postDelayed(runnable, 30000L)
                UserPrefs.setNeedShowRecordGuide(false)
            }
            ivFeedback.visibility = View.VISIBLE
            ivSwitchCamera.visibility = View.GONE
            llFlashSwitcher.visibility = View.GONE
            llFilter.visibility = View.GONE
            llBeauty.visibility = View.GONE
            llCountDownSwitcher.visibility = View.GONE
            llVideoRatioSwitcher.visibility = View.GONE
            ivProps.visibility = View.GONE
            fsvFilter.visibility = View.GONE
            hideRecordTips()
            refreshDoneVisibility()
            llRecordTimeTip.visibility = View.VISIBLE
            felLyric.visibility = View.VISIBLE
            showIntonationView()
            llChooseMusic.visibility = View.GONE
            showScoreViews()
        } else {
            refreshDoneVisibility()
            if (presenter().isVideoMode()) {
                ivSwitchCamera.visibility = View.VISIBLE
                ivFeedback.visibility = View.GONE
                // A front camera has no flash switcher.
                llFlashSwitcher.visibility = if (presenter().isFrontCamera()) View.GONE else View.VISIBLE
                llFilter.visibility = View.VISIBLE
                llBeauty.visibility = View.VISIBLE
                // The countdown can only be set before recording starts.
                llCountDownSwitcher.visibility = if (!presenter().isRecordStarted()) View.VISIBLE else View.GONE
                ivProps.visibility = View.VISIBLE
                fsvFilter.visibility = View.VISIBLE
            }
            if (!presenter().isRecordStarted()) {
                hideIntonationView()
                llChooseMusic.visibility = View.VISIBLE
                rsvScore?.visibility = View.GONE
                if (presenter().isVideoMode()) {
                    // The ratio switcher is hidden for video chorus joins or when the preference
                    // hides it.
                    llVideoRatioSwitcher.visibility = if ((presenter().recordInfo?.isVideoChorusJoin == true) || AppPreferences.isVideoRatioSwitcherHidden()) View.GONE else View.VISIBLE
                } else {
                    showRecordTips()
                }
            } else {
                // A recording has started but the recording view is being switched off. The
                // in-recording layout is kept and the restart button is shown.
                vRecordTimeIndiCator.visibility = View.VISIBLE
                llRecordTimeTip.visibility = View.VISIBLE
                felLyric.visibility = View.VISIBLE
                showIntonationView()
                llChooseMusic.visibility = View.GONE
                if (presenter().recordInfo?.scoreModel?.isNeedScore == true) {
                    rsvScore?.visibility = View.VISIBLE
                    vRecordTimeDividerLine.visibility = View.VISIBLE
                } else {
                    llChooseMusic.visibility = View.VISIBLE
                    vRecordTimeDividerLine.visibility = View.GONE
                }
                llVideoRatioSwitcher.visibility = View.GONE
                tvRestart.visibility = View.VISIBLE
                hideRecordTips()
            }
        }
        // Lyric height depends on mode and start state, so it is recomputed after every visibility
        // change.
        updateLyricLayoutParams()
        AppMethodBeat.o(135896)
    }

    private fun switchVideoToolViews(isVideo: Boolean) {
        AppMethodBeat.i(135887)
        if (isVideo) {
            if (presenter().isFrontCamera()) {
                llFlashSwitcher.visibility = View.GONE
            } else {
                llFlashSwitcher.visibility = View.VISIBLE
            }
            llCountDownSwitcher.visibility = View.VISIBLE
            updateVideoCountDown(presenter().getVideoCountDown())
            llFilter.visibility = View.VISIBLE
            llBeauty.visibility = View.VISIBLE
            ivProps.visibility = View.VISIBLE
            if (presenter().recordInfo?.isVideoChorusJoin == true || AppPreferences.isVideoRatioSwitcherHidden()) {
                llVideoRatioSwitcher.visibility = View.GONE
            } else {
                llVideoRatioSwitcher.visibility = View.VISIBLE
            }

            felLyric.visibility = if (presenter().recordInfo?.lyricInfo?.info == null) View.INVISIBLE else View.VISIBLE
        } else {
            llFlashSwitcher.visibility = View.GONE
            llCountDownSwitcher.visibility = View.GONE
            llFilter.visibility = View.GONE
            llBeauty.visibility = View.GONE
            llVideoRatioSwitcher.visibility = View.GONE
            ivProps.visibility = View.GONE
        }
        // Recomputed here too, since this method also changes lyric visibility in video mode.
        updateLyricLayoutParams()
        AppMethodBeat.o(135887)
    }

    private var hasTipHeadsetVoiceQuality = false
    private var headPhonesAlertDialog: HighlightTipDialog? = null
    private fun tipHeadsetVoiceQuality(headsetType: Int) {
        AppMethodBeat.i(135467)
        // The toast shows at most once per fragment instance, and never while the headphones alert
        // dialog is showing.
        if (headsetType == 2 && !hasTipHeadsetVoiceQuality && headPhonesAlertDialog?.isShowing != true) {
            ToastUtils.showShortRes(R.string.headset_voice_quality_tip)
            hasTipHeadsetVoiceQuality = true
        }
        AppMethodBeat.o(135467)
    }

    private var backGuideShowRunnable: Runnable? = null
    private val handler: Handler = Handler()
    private var feedbackGuidePopWindow: TipPopupWindow? = null
    private var isTipEarBack = false
    private var hasCallToPreviewPageFunc = false
    private fun toPreviewPage() {
        AppMethodBeat.i(135553)
        // Set before the availability check, so it records that preview was requested even when
        // the toast path returns early.
        hasCallToPreviewPageFunc = true
        if (presenter().isPreviewUnavailable()) {
            ToastUtils.showShortRes(R.string.preview_unavailable_tip)
            AppMethodBeat.o(135553)
            return
        }

        // The activity is finished and destroy() runs before presenter().recordInfo is read, so
        // destroy() must leave recordInfo readable for the intent extra.
        activity?.finish()
        destroy()
        val recordInfo = presenter().recordInfo
        val intent = Intent().apply {
            setClass(App.INSTANCE, SongEditActivity::class.java)
            putExtra("extra_capture_info", recordInfo)
        }
        startActivity(intent)
        AppMethodBeat.o(135553)
    }

    private var headsetPlugReceiverManager: HeadsetStateMonitor? = null
    private fun unregisterHeadsetPlugReceiver() {
        AppMethodBeat.i(135469)
        // Does nothing when no monitor was created.
        headsetPlugReceiverManager?.also {
            it.unregister(context)
        }
        AppMethodBeat.o(135469)
    }

    private fun updateCameraSwitcher() {
        AppMethodBeat.i(135757)
        if (presenter().isAudioMode()) {
            // Record tips and the background appear only once media info exists.
            if (presenter().recordInfo?.mediaInfo != null) {
                showRecordTips()
                ivBackground.visibility = View.VISIBLE
                ivBackgroundMask.visibility = View.VISIBLE
            }
            ivSwitchCamera.setImageResource(R.drawable.ic_switch_camera_audio)
            if (presenter().recordInfo?.isAudioChorusJoin == true) {
                if (!presenter().canSwitchToVideo()) {
                    // An audio chorus join that can't switch to video dims the switcher to half
                    // alpha but keeps it visible.
                    ivSwitchCamera.alpha = 0.5f
                } else {
                    ivSwitchCamera.alpha = 1.0f
                }
            } else {
                ivSwitchCamera.alpha = 1.0f
            }
            switchVideoToolViews(false)
        } else {
            ivSwitchCamera.setImageResource(R.drawable.ic_switch_camera_video)
            hideRecordTips()
            setRecordVideoCoverAndBackGround()
            switchVideoToolViews(true)
        }
        AppMethodBeat.o(135757)
    }

    private fun updateFlashStatus() {
        AppMethodBeat.i(135984)
        if (presenter().isFrontCamera()) {
            llFlashSwitcher.visibility = View.GONE
        } else {
            // The flash mode is refreshed only for the back camera. The switcher shows only in
            // video mode.
            presenter().refreshFlashMode()
            llFlashSwitcher.visibility = if (presenter().isVideoMode()) View.VISIBLE else View.GONE
        }
        AppMethodBeat.o(135984)
    }

    private fun updateGuideSingUI() {
        AppMethodBeat.i(135562)
        if (isRecordMixConsole) {
            //更新导唱
            if (presenter().hasGuideVocal(context)) {
                ivAudioVolumeAndGuide.visibility = View.GONE
                cbGuideSing.visibility = View.VISIBLE
            }
        } else {
            ivAudioVolumeAndGuide.visibility = View.VISIBLE
            cbGuideSing.visibility = View.GONE
        }
        AppMethodBeat.o(135562)
    }

    private fun updateHeadphoneUI() {
        AppMethodBeat.i(135564)
        // isTipEarBack is false only while this method syncs the checkbox, so a check change made
        // here can be told apart from a user tap. It is set back to true on every path.
        isTipEarBack = false
        //更新耳返
        if (isEarbackSupported() && presenter().isRecordStarted()) {
            cbHeadphone.visibility = View.VISIBLE
            val viewStatus: Boolean = cbHeadphone.isChecked
            val realStatus =
                isEarbackEnabled()
            // The checkbox is toggled only when it differs from the real earback state, avoiding a
            // redundant check change.
            if (viewStatus != realStatus) {
                cbHeadphone.isChecked = !viewStatus
            }
        } else {
            cbHeadphone.visibility = View.GONE
        }
        isTipEarBack = true
        AppMethodBeat.o(135564)
    }

    private var isIntonationOpened = false
    private fun updateIntonationStatusWithAnim() {
        AppMethodBeat.i(135703)
        // isIntonationOpened flips as soon as the animation starts. The switcher state is only
        // updated when the animation ends.
        if (isIntonationOpened) {
            animateHide(isvIntonation, ResourceUtils.dpToPx(80), 200,
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        AppMethodBeat.i(135108)
                        // GONE is applied only at animation end, so the slide stays visible while
                        // it runs.
                        isvIntonation.visibility = View.GONE
                        updateIvIntonationSwitcherState(false)
                        AppMethodBeat.o(135108)
                    }
                })
            isIntonationOpened = false
        } else {
            // Must be VISIBLE before animateShow, or the show animation runs on a view that isn't
            // drawn.
            isvIntonation.visibility = View.VISIBLE
            animateShow(isvIntonation, ResourceUtils.dpToPx(80), 200, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    AppMethodBeat.i(135107)
                    updateIvIntonationSwitcherState(true)
                    AppMethodBeat.o(135107)
                }
            })
            isIntonationOpened = true
        }
        AppMethodBeat.o(135703)
    }

    private fun updateIvIntonationSwitcherState(intonationExpanded: Boolean) {
        AppMethodBeat.i(135706)
        // Selected means collapsed: the state is the inverse of intonationExpanded.
        ivIntonationSwitcher.setSelected(!intonationExpanded)
        AppMethodBeat.o(135706)
    }

    /**
     * 根据业务类型调整歌词控件高度
     */
    private fun updateLyricLayoutParams() {
        AppMethodBeat.i(135907)
        // The cast needs felLyric's parent to be a LinearLayout, or it throws ClassCastException.
        val mFlLyricLayoutParams = felLyric.layoutParams as LinearLayout.LayoutParams
        if (presenter().isVideoMode()) {
            // Video recording limits the lyric to 100dp. Before recording, and in audio mode, it
            // fills its parent.
            mFlLyricLayoutParams.height = if (presenter().isRecordStarted()) DensityUtils.dpToPx(100f) else ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            mFlLyricLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Reassigning layoutParams is what applies the new height.
        felLyric.layoutParams = mFlLyricLayoutParams
        AppMethodBeat.o(135907)
    }

}
