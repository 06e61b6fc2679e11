package com.lorrenia.recorder.recorderlib.record.ui

import android.os.Handler
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.Logger
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.RecorderRouter
import com.lorrenia.recorder.recorderlib.fragment.BaseRecordEffectDialogFragment
import com.lorrenia.recorder.recorderlib.fragment.RecordGuideVoiceDialogFragment
import com.lorrenia.recorder.recorderlib.media.HeadsetPlugReceiverManager
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordView
import com.lorrenia.recorderinterfacelib.listener.RecordPanelListener
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

class SongRecordFragment : MVPFragment<SongRecordPresenter>(), SongRecordView, SurfaceCallback,
    View.OnClickListener, LyricSelectFragment.LyricSelectListener, PitchGuideListener,
    PickSongFragment.PickSongFragmentListener, CollabRecommendGuideFragment.RecommendGuideListener,
    RecordEngineController {

    private val handler: Handler = Handler()
    /**
     * This runs after a delay, so it re-checks that the fragment is still attached and playback is
     * still running before it starts the 4 s countdown.
     */
    private val showLyricCountDownRunnable = Runnable {
        if (isAdded && !isDetached  && presenter().isPlaying) {
            rcdpLyricCountdown.startCountdown(4000L)
        }
    }

    private var pickSongFragment: PickSongFragment? = null
    private var headsetPlugReceiverManager: HeadsetPlugReceiverManager? = null
    private var recordEffectDialogFragment: BaseRecordEffectDialogFragment? = null
    private var outListener: RecordPanelListener? = null
    /**
     * 用于恢复录制时延迟开始录制
     */
    private val delayPauseStartRecordRunnable = Runnable {
        // Posted with delayStartRecord. The same attachment and playback checks keep a stale
        // callback from restarting the countdown.
        if (isAdded && !isDetached  && presenter().isPlaying) {
            cancelDelayStartOpera()
            showStartRecordLyricCountDownIfNeed()
        }
    }

    private fun recordLogAfterOpen() {
        AppMethodBeat.i(135994)
        AppEventLogger.instance.trackShow(subPageName, "fragment", source, publicLogParams)
        AppMethodBeat.o(135994)
    }

    private fun recordLogBeforeClose() {
        AppMethodBeat.i(135997)
        AppEventLogger.instance.trackHide(subPageName, "fragment", source, null)
        AppMethodBeat.o(135997)
    }

    private fun refreshDoneVisibility() {
        AppMethodBeat.i(135923)
        val recorded2 = presenter().isStarted2
        if (!presenter().isFlashOn) {
            ivDone?.visibility = View.GONE
        } else {
            ivDone?.visibility = View.VISIBLE
        }
        ivDone?.alpha = if (recorded2) 0.5f else 1f
        AppMethodBeat.o(135923)
    }

    private fun registerHeadsetPlugReceiver() {
        AppMethodBeat.i(135464)
        val instance = HeadsetPlugReceiverManager()
        this.headsetPlugReceiverManager = instance
        instance.setListener(object : HeadsetPlugReceiverManager.StateListener {
            override fun onStateChanged(state: Int) {
                AppMethodBeat.i(135024)
                presenter().recordInfo?.audioInfo?.let {
                    it.isPlugHeadphone = state != 0
                }
                presenter().recordInfo?.audioInfo?.let {
                    it.headsetType = state
                }
                val statusText = "onPlugStatusChanged()----->headsetType:$state"
                handleHeadsetPlugStatusChanged()
                tipHeadsetVoiceQuality(state)
                AppMethodBeat.o(135024)
            }
        })
        // The current plug state is read at registration, so audioInfo reflects a headset that was
        // inserted before any broadcast arrives. A state of 0 is treated as unplugged, and
        // headsetType keeps the raw value.
        val state = headsetPlugReceiverManager?.register(context)
        presenter().recordInfo?.audioInfo?.let {
            it.isPlugHeadphone = state != 0
        }
        presenter().recordInfo?.audioInfo?.let {
            it.headsetType = state ?: 0
        }
        // At startup the tip is shown only when a headset is plugged. The listener above shows it
        // on every change.
        if (presenter().recordInfo?.audioInfo?.isPlugHeadphone == true) {
            tipHeadsetVoiceQuality(state ?: 0)
        }
        AppMethodBeat.o(135464)
    }

    private fun removePickSongFragment() {
        AppMethodBeat.i(135953)
        (pickSongFragment)?.let {
            // commitAllowingStateLoss lets the removal go through even after the fragment state
            // has been saved. The dismiss callback fires only when a picker was actually showing.
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            outListener?.onChooseSongDismiss()
            pickSongFragment = null
        }
        // The close button is re-enabled even when no picker was present.
        enableCloseBtn(true)
        AppMethodBeat.o(135953)
    }

    private fun resetScore() {
        AppMethodBeat.i(135743)
        presenter().reverb = (0)
        rsvScore?.setProgress(0)
        AppMethodBeat.o(135743)
    }

    private fun restartRecord() {
        AppMethodBeat.i(135736)
        rlvLyric.state = (2)
        rlvLyric.reset()
        // Solo hook recordings keep their lyric position instead of scrolling back to the start.
        if (presenter().recordInfo?.isSoloHook != true) {
            rlvLyric.scrollToStart()
        }

        presenter().resumeRecord()
        // Any pending delayed start is cancelled before the countdown is shown again, so two
        // countdowns cannot overlap.
        cancelDelayStartOpera()
        showStartRecordLyricCountDownIfNeed()
        resetScore()
        updateRecordButtonStatus()
        switchRecodingViews(true)

        vRecordTimeIndiCator.startAnim()
        AppMethodBeat.o(135736)
    }

    /**
     * 滚动歌词到指定时间，恢复录制
     * @param time Long
     */
    private fun resumeRecord(time: Long, needCovertTime: Boolean = true) {
        AppMethodBeat.i(135535)
        var recordTime = presenter().getPositionAt(time, needCovertTime)
        var curTime = 0L
        val recordRecordMaxTime = presenter().getDuration()
        var nextLyricEndTime = -1L
        var isDirectSeek = false
        // Lyric lines are looked up on the BGM timeline, so the BGM start time is added to
        // recordTime before the lookup and subtracted again from the result. curTime and
        // nextLyricEndTime therefore stay on the recording timeline. If a lookup returns null,
        // recordTime is used instead.
        if (presenter().recordInfo?.lyricInfo?.info != null && !presenter().isLyricLoaded(presenter().recordInfo?.lyricInfo?.info)) {
            // 当前行歌词的开始时间
            curTime = (presenter().recordInfo?.lyricInfo?.info?.getLineStartTime(recordTime + (presenter().recordInfo?.audioInfo?.audioBGM?.startTime ?: 0L)) ?: recordTime) - (presenter().recordInfo?.audioInfo?.audioBGM?.startTime ?: 0L)
            // 当前播放的时间在当前行区间内
            if (recordTime > curTime) {
                // 当前行歌词的结束时间
                nextLyricEndTime = (presenter().recordInfo?.lyricInfo?.info?.getLineEndTime(recordTime + (presenter().recordInfo?.audioInfo?.audioBGM?.startTime ?: 0L)) ?: recordTime) - (presenter().recordInfo?.audioInfo?.audioBGM?.startTime ?: 0L)
            }
            // A direct seek is used when the position is already past the current line's end, or
            // when the line starts beyond the recording duration. -1 means no end time was
            // computed, so it never triggers a direct seek.
            if (recordTime > nextLyricEndTime && nextLyricEndTime != -1L || curTime > recordRecordMaxTime) {
                isDirectSeek = true
            }
        }
        Logger.log("resumeRecord----->recordTime:$recordTime---->nextLyricStartTime:$curTime---->nextLyricEndTime:$nextLyricEndTime----->recordRecordMaxTime:$recordRecordMaxTime----->isDirectSeek:$isDirectSeek")
        var delayStartRecord = 0L

        var showInfoCountDown = false

        if ((presenter().recordInfo?.isAudioRecordType == true || presenter().recordInfo?.isVideoRecordType == true)
            && !presenter().isLyricLoaded(presenter().recordInfo?.lyricInfo?.info)) {
            // 如果不是直接 seek 到下一行歌词开始的位置
            if (!isDirectSeek) {
                // 判断是否 recordTime 与 curTime 之间的间隔超过四秒
                if (curTime - recordTime > 4000) {
                    // With more than 4 s before the line, playback jumps straight to recordTime.
                    // The countdown is posted so it starts 4 s before the line. Example:
                    // recordTime 10000 and curTime 16000 post the countdown after 2000 ms.
                    presenter().seekToPosition(presenter().audioPosition + recordTime)
                    // 在设定的歌词时间前 4 秒开始显示倒计时
                    handler.postDelayed(showLyricCountDownRunnable, curTime - recordTime - 4000)
                } else {
                    // 如果curTime 距离歌词开始的时间不足 4 秒
                    if (curTime < 4000) {
                        // 显示立即恢复歌词的倒计时
                        showInfoCountDown = true
                        // 延迟录制的时间为 4 秒减去 curTime
                        delayStartRecord = 4000 - curTime
                        // 从 curTime 开始显示 4 秒的歌词倒计时
                        rcdpLyricCountdown.startCountdown(4000)
                    } else {
                        // 从歌词开始前 4 秒的位置开始播放音乐
                        presenter().seekTo(curTime - 4000 + presenter().audioPosition, 4000)
                        // 从 curTime 开始显示 4 秒的歌词倒计时
                        rcdpLyricCountdown.startCountdown(4000)
                    }
                }
            } else {
                presenter().seekToPosition(presenter().audioPosition + recordTime)
            }
        } else {
            if (presenter().recordInfo?.isSoloVideoMediaType == true && presenter().recordInfo?.isSoloClipMediaType != true) {
                if (presenter().recordInfo?.lyricInfo?.info != null) {
                    if ((presenter().recordInfo?.lyricInfo?.startTime ?: 0L) > curTime) {
                        var diff = (presenter().recordInfo?.lyricInfo?.startTime ?: 0L) - curTime
                        // 如果间隔时间超过 4 秒
                        if (diff > 4000) {
                            // 在设定的歌词时间前 4 秒开始显示倒计时
                            handler.postDelayed(showLyricCountDownRunnable, diff - 4000)
                        }
                        presenter().seekToPosition(presenter().audioPosition + curTime)
                    }
                }
            }
            // On this branch curTime is 0 unless the lyric block above computed it, so the start
            // position can fall back to 0.
            recordTime = curTime
        }

        presenter().setStartPosition(recordTime)
        // Only the short-lead case defers the start through delayPauseStartRecordRunnable. Every
        // other path calls cancelRecord instead.
        if (showInfoCountDown) {
            handler.postDelayed(delayPauseStartRecordRunnable, delayStartRecord)
            presenter().startMonitor()
            updateRecordTimeTip(0)
            rbtnRecord.setProgress(0)
        } else {
            presenter().cancelRecord()
        }
        switchRecodingViews(true)
        vRecordTimeIndiCator.startAnim()
        updateRecordButtonStatus()
        AppMethodBeat.o(135535)
    }

    fun safeFinish() {
        AppMethodBeat.i(135854)
        closeCurrentPage()
        // Preview is restarted and monitoring stopped before the activity finishes.
        presenter().startPreview()
        presenter().finishRecord()
        presenter().stopMonitor()
        activity?.finish()
        // RecorderRouter is initialised with this fragment's context, or with the top activity
        // when the fragment is detached. If neither exists, nothing is initialised.
        context?.let {
            RecorderRouter.init(it)
        } ?: run {
            StateManager.getInstance().topActivity?.let {
                RecorderRouter.init(it)
            } ?: run {
                // The trace pair is closed before the early return, so every AppMethodBeat.i has a
                // matching o.
                AppMethodBeat.o(135854)
                return
            }
        }
        AppMethodBeat.o(135854)
    }

    private fun setEffectDialogListener() {
        AppMethodBeat.i(135966)
        recordEffectDialogFragment?.let {
            it.setEffectDialogListener(object : BaseRecordEffectDialogFragment.EffectDialogListener {
                override fun onShown() {
                    AppMethodBeat.i(135025)
                    switchBusinessViews(false)
                    AppMethodBeat.o(135025)
                }

                override fun onDismissed() {
                    AppMethodBeat.i(135028)
                    switchBusinessViews(true)
                    // After the dialog closes, business views come back first. Recording views are
                    // then restored only in video mode.
                    switchRecodingViews(presenter().isVideoMode)
                    AppMethodBeat.o(135028)
                }
            })
        }
        recordEffectDialogFragment?.let {
            it.setRecordEffectSongGuideListener(object : BaseRecordEffectDialogFragment.SongGuideListener {})
        }
        recordEffectDialogFragment?.let {
            it.setRecordEffectEarphoneListener(object : BaseRecordEffectDialogFragment.EarphoneListener {

                override fun isEarphoneConnected(): Boolean {
                    AppMethodBeat.i(135029)
                    val result = isEarbackSupported()
                    AppMethodBeat.o(135029)
                    return result
                }

                override fun isEarphoneBackSupported(): Boolean {
                    AppMethodBeat.i(135031)
                    val result =  isEarbackEnabled() && cbHeadphone.isChecked
                    AppMethodBeat.o(135031)
                    return  result
                }
            })
        }
        AppMethodBeat.o(135966)
    }

    private fun setFlashlightImage(open: Boolean) {
        AppMethodBeat.i(135676)
        if (open) {
            ivFlashSwitcher.setImageResource(R.drawable.ic_flashlight_on);
        } else {
            ivFlashSwitcher.setImageResource(R.drawable.ic_flashlight_off);
        }
        AppMethodBeat.o(135676)
    }

    private fun setGuideDialogListener(fragment: RecordGuideVoiceDialogFragment) {
        AppMethodBeat.i(135970)
        fragment.setGuideDialogListener(object : RecordGuideVoiceDialogFragment.GuideDialogListener {
            override fun onGuideShown() {
                AppMethodBeat.i(135033)
                switchBusinessViews(false)
                AppMethodBeat.o(135033)
            }

            override fun onGuideDismissed() {
                AppMethodBeat.i(135036)
                switchBusinessViews(true)
                // Restores the same view state as the effect dialog's dismissal.
                switchRecodingViews(presenter().isVideoMode)
                AppMethodBeat.o(135036)
            }
        })
        AppMethodBeat.o(135970)
    }
}
