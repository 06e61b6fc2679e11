/*
 * Hosts a screen for picking a 5 to 30 second section of a recorded audio track, either on a lyric
 * view or on a waveform-style trimmer view, while looping playback of that section on a shared
 * player. Arguments supply a CaptureAudioModel; the lyric view drives the start, end and duration
 * fields when lyrics load, and otherwise the trimmer view and player-prepared event set them.
 * Lifecycle callbacks open the player on resume and pause it on pause. A handler loop and an Rx
 * interval poll the player to wrap playback and move the trimmer cursor. Next writes the chosen
 * times back into the model and hands it to a TrimmerListener.
 */
package com.quasato.lorrenia.capturelib.recordingtrimmer

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.media.MediaUtils
import com.quasato.lorrenia.capturelib.trimmer.AudioTrimmerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.view.lyric.LrcTrimmerView
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.date.IdUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.player.PlayerDispatcher
import com.lorrenia.quasato.player.PlayerHolder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.util.concurrent.TimeUnit

import kotlin.math.min

/**
 * Each method is bracketed by paired AppMethodBeat.i and o calls with the same number, and every
 * early return closes its pair before leaving.
 */
class TrimmerRecordingFragment : BaseFragment(), Player.StateChangeListener {
    private val ivClose: View by bindView(R.id.iv_close)
    private val lrcDefault: View by bindView(R.id.lrc_default)
    private val tvButtonNext: View? by bindView(R.id.tv_button_next)
    private val ivBgCover: ImageView by bindView(R.id.iv_bg_cover)
    private val lrcView: LrcTrimmerView by bindView(R.id.lrc_view)
    private val tvStartTime: TextView by bindView(R.id.tv_start_time)
    private val tvEndTime: TextView by bindView(R.id.tv_end_time)
    private val tvLimitTime: TextView by bindView(R.id.tv_limit_time)
    private val atvAudioTrimmer: AudioTrimmerView by bindView(R.id.atv_audio_trimmer)

    /**
     * Read from arguments in onActivityCreated; Next writes the final times into this same
     * instance before passing it on.
     */
    private var captureAudioModel: CaptureAudioModel? = null
    /**
     * startTime, endTime and duration are in milliseconds relative to the start of the audio file,
     * not to the lyric view's absolute timeline.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var duration: Long = 0
    /**
     * True between a lyric drag start (state 0) and end (state 1); while set, trimmer-view time
     * events are ignored in lyric mode so the two views do not feed back into each other.
     */
    private var isDragLrcView = false
    private var mTrimmerListener: TrimmerListener? = null

    //媒体播放
    private val bgmPlayer: PlayerDispatcher = PlayerHolder.getPlayerInstance()
    /**
     * Guards the prepared branch of onStateChanged so the default selection is applied only once,
     * even if the player reports prepared again after a reopen.
     */
    private var isPrepared: Boolean = false
    /**
     * Cleared in onPause so the next initPlayer reopens the file and re-registers the state
     * listener instead of just resuming.
     */
    private var playerInited: Boolean = false
    /**
     * Passed to setSelectedSection so only the first call is flagged as the initial one.
     */
    private var isFirstSetSection: Boolean = true
    /**
     * One instance, so re-adding it to the shared player's listener set (which ignores duplicates)
     * does not pile up; it is removed in onDestroy.
     */
    private val videoSizeListener = object : Player.VideoSizeListener {
        override fun onVideoSizeChanged(
            mp: Player,
            vWidth: Int,
            vHeight: Int,
            rotation: Int,
            pixelWidthHeightRatio: Float
        ) {
            AppMethodBeat.i(125495)
            AppMethodBeat.o(125495)
        }

    }
    /**
     * Runs the playback-wrap loop: each MSG_MEDIA_PROGRESS checks the position and reschedules
     * itself INTERVAL_PROGRESS later; removeMessages first keeps a second send from starting a
     * parallel loop.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak") object : Handler() {
        override fun handleMessage(msg: Message) {
            AppMethodBeat.i(125499)
            super.handleMessage(msg)
            when (msg.what) {
                MSG_MEDIA_PROGRESS -> {
                    removeMessages(MSG_MEDIA_PROGRESS)
                    checkPlayProgress()
                    sendEmptyMessageDelayed(MSG_MEDIA_PROGRESS, INTERVAL_PROGRESS)
                }
            }
            AppMethodBeat.o(125499)
        }
    }
    /**
     * Persisted flag so the too-long tip in onPlayRequested appears once across launches, not once
     * per screen.
     */
    private var hasTipIllegalTime: Boolean = AppPreferences.isTrimIllegalTimeTipShown()
    /**
     * Stays true unless the model has no lyric file or lyric loading reports an error. While true,
     * changeTimes derives the times from the lyric view.
     */
    private var hashLrc: Boolean = true

    /**
     * A track under 5000 ms shows a toast and, if the activity is alive, finishes it and returns;
     * otherwise setup continues. The saved end is clamped to at most 30000 ms after the start, for
     * example start 10000 and end 50000 become end 40000.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppMethodBeat.i(125570)
        super.onActivityCreated(savedInstanceState)
        captureAudioModel = arguments?.getParcelable(AUDIO_INFO)
        captureAudioModel?.let { model ->
            if (model.duration < 5000L) {
                ToastUtils.showShortRes(R.string.trim_duration_too_short)
                if (isAdded && activity != null && activity!!.isActivityAlive) {
                    activity?.finish()
                    AppMethodBeat.o(125570)
                    return
                }
            }
            model.endTime = min(model.endTime, model.startTime + 30000L)
            // The lyric view works on absolute times, so its range runs from trimStartTime to
            // trimStartTime plus duration.
            if (!model.lyricPath.isNullOrEmpty()) {
                lrcView.loadLyricFileAsync(model.lyricPath, model.trimStartTime, model.trimStartTime + model.duration, model.startTime, model.endTime)
            } else {
                hashLrc = false
            }
        }
        // With no model the cover URL is null and the image is left to the loader's null handling.
        GlideHelper.withContext(ivBgCover.context)
            .loadString(captureAudioModel?.coverUrl)
            .into(ivBgCover)
        logTrimmerShow()
        AppMethodBeat.o(125570)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppMethodBeat.i(125561)
        val view = inflater.inflate(R.layout.fragment_trimmer_recording, container, false)
        AppMethodBeat.o(125561)
        return view;
    }

    override fun onDestroyView() {
        AppMethodBeat.i(125698)
        super.onDestroyView()
        AppMethodBeat.o(125698)
    }

    /**
     * Cancels a pending lyric load so its callbacks do not reach a destroyed fragment, and
     * detaches the listener from the shared player.
     */
    override fun onDestroy() {
        AppMethodBeat.i(125614)
        super.onDestroy()
        lrcView.cancelLoading()
        bgmPlayer.removeVideoSizeListener(videoSizeListener)
        AppMethodBeat.o(125614)
    }

    /**
     * Stops the wrap loop and state events before pausing, so a pause does not trigger loop or
     * end-of-track restarts.
     */
    override fun onPause() {
        AppMethodBeat.i(125584)
        super.onPause()
        mHandler.removeCallbacksAndMessages(null)
        bgmPlayer.removeStateListener(this)
        pausePlay()
        playerInited = false
        atvAudioTrimmer.fromRestore = true
        AppMethodBeat.o(125584)
    }

    /**
     * Resuming reopens the file, because onPause cleared playerInited.
     */
    override fun onResume() {
        AppMethodBeat.i(125588)
        super.onResume()
        resumePlay()
        AppMethodBeat.o(125588)
    }

    /**
     * Pausing also disposes the cursor interval; initPlayer starts a new one.
     */
    private fun pausePlay() {
        AppMethodBeat.i(125594)
        bgmPlayer.pause()
        stopProgressCallback()
        AppMethodBeat.o(125594)
    }

    private fun resumePlay() {
        AppMethodBeat.i(125590)
        initPlayer()
        AppMethodBeat.o(125590)
    }

    /**
     * While playing, only jumps back to the selection start; otherwise goes through initPlayer,
     * which opens or resumes from startTime.
     */
    private fun adjustPlay() {
        AppMethodBeat.i(125586)
        if (bgmPlayer.isPlaying()) {
            bgmPlayer.seekTo(startTime)
        } else {
            resumePlay()
        }
        AppMethodBeat.o(125586)
    }

    /**
     * In lyric mode converts the lyric view's absolute selection back to file-relative times:
     * select start 12000 with trimStartTime 10000 gives startTime 2000. Without lyrics the fields
     * are left as set by the caller and only the labels refresh.
     */
    private fun changeTimes() {
        AppMethodBeat.i(125578)
        if (hashLrc) {
            startTime = lrcView.startSelectTime - (captureAudioModel?.trimStartTime ?: 0)
            endTime = lrcView.endSelectTime - (captureAudioModel?.trimStartTime ?: 0)
            duration = endTime - startTime
        }
        showTime()
        AppMethodBeat.o(125578)
    }

    /**
     * Loops playback inside the selection: with start 2000 and end 8000, a position of 8100 seeks
     * back to 2000. Nothing happens before the player is opened.
     */
    private fun checkPlayProgress() {
        AppMethodBeat.i(125608)
        if (playerInited && bgmPlayer.currentPosition >= endTime) {
            bgmPlayer.seekTo(startTime)
        }
        AppMethodBeat.o(125608)
    }

    /**
     * With a null path or a missing file nothing is opened, yet the size listener and cursor
     * interval are still started. The first call opens the file, seeks to startTime, subscribes to
     * state changes and starts the wrap loop; later calls only seek and resume.
     */
    private fun initPlayer() {
        AppMethodBeat.i(125599)
        val player = bgmPlayer
        val path = captureAudioModel?.path
        if (path != null) {
            val file = File(path)
            if (file.exists()) {
                if (!playerInited) {
                    playerInited = true
                    val url = Uri.fromFile(file).toString()
                    player.open(url, true, true)
                    bgmPlayer.seekTo(startTime)
                    player.addStateListener(this)
                    mHandler.sendEmptyMessage(MSG_MEDIA_PROGRESS)
                } else {
                    bgmPlayer.seekTo(startTime)
                    bgmPlayer.resume()
                }
            }
        }
        player.addVideoSizeListener(videoSizeListener)
        startProgressCallback()
        AppMethodBeat.o(125599)
    }

    private fun logTrimmerShow() {
        AppMethodBeat.i(125619)
        AppEventLogger.getInstance().trackVisit("video_cut", "", source, ArrayMap<String, Any?>())
        AppMethodBeat.o(125619)
    }

    fun logNextAction(action: String) {
        AppMethodBeat.i(125623)
        val map = mutableMapOf<String, Any?>()
        AppEventLogger.getInstance()
            .trackClick("video_cut", action, source, map)
        AppMethodBeat.o(125623)
    }

    /**
     * Limit label uses whole values from toSeconds: above 30 shows ">30s", below 5 shows "<5s",
     * and for example 12 shows the formatted duration.
     */
    private fun showTime() {
        AppMethodBeat.i(125612)
        val startTimeSec = IdUtils.toSeconds(startTime)
        val endTimeSec = IdUtils.toSeconds(endTime)
        val durationSec = IdUtils.toSeconds(duration)
        tvStartTime.text = MediaUtils.formatDuration(startTimeSec)
        tvEndTime.text = MediaUtils.formatDuration(endTimeSec)
        if (durationSec > 30) {
            tvLimitTime.text = ">30s"
        } else if (durationSec < 5) {
            tvLimitTime.text = "<5s"
        } else {
            tvLimitTime.text = MediaUtils.formatDuration(durationSec)
        }
        AppMethodBeat.o(125612)
    }

    /**
     * Emits at once and then every 30 ms on the main thread, moving the trimmer cursor to the
     * player position. The subscription is collected in progressDisposable so stopProgressCallback
     * can end it; error and completion are ignored.
     */
    @SuppressLint("CheckResult")
    private fun startProgressCallback() {
        AppMethodBeat.i(125626)
        Observable.interval(
            0,
            30,
            TimeUnit.MILLISECONDS
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AppMethodBeat.i(125517)
                val curPos = bgmPlayer.currentPosition
                atvAudioTrimmer.setPlayTime(curPos)
                AppMethodBeat.o(125517)
            }, {}, {}, {
                AppMethodBeat.i(125524)
                if (progressDisposable == null) progressDisposable = CompositeDisposable()
                progressDisposable?.add(it)
                AppMethodBeat.o(125524)
            })
        AppMethodBeat.o(125626)
    }

    /**
     * Drops the container after disposing it, since a disposed CompositeDisposable would dispose
     * any subscription later added to it; the next start creates a fresh one.
     */
    private fun stopProgressCallback() {
        AppMethodBeat.i(125630)
        if (progressDisposable?.isDisposed == false) {
            progressDisposable?.dispose()
            progressDisposable = null
        }
        AppMethodBeat.o(125630)
    }

    /**
     * Status -1 posts MSG_CONTROL_ERROR, which the handler has no case for.
     */
    override fun onStateChanged(mp: Player, status: Int) {
        AppMethodBeat.i(125604)
        when (status) {
            // playback error
            -1 -> mHandler.sendEmptyMessage(MSG_CONTROL_ERROR)
            // player prepared
            12 -> {
                // Only used without lyrics; in lyric mode onLyricsLoaded sets up the trimmer view
                // and times instead.
                if (!isPrepared && !hashLrc) {
                    isPrepared = true
                    // A model duration of 0 or a missing model falls back to the player's reported
                    // duration.
                    val audioDuration =
                        if (captureAudioModel != null && captureAudioModel!!.duration != 0L) captureAudioModel!!.duration else mp.duration
                    atvAudioTrimmer.onAudioPrepared(audioDuration)
                    // A saved selection is used only when start is at least 0 and end is above 0;
                    // otherwise the first 5000 ms is selected.
                    if ((captureAudioModel?.startTime ?: 0) >= 0 && (captureAudioModel?.endTime
                            ?: 0) > 0
                    ) {
                        startTime = captureAudioModel?.startTime ?: 0
                        endTime = captureAudioModel?.endTime ?: 0
                    } else {
                        startTime = 0
                        endTime = 5000L
                    }
                    duration = endTime - startTime
                    atvAudioTrimmer.setSelectedSection(startTime, endTime, isFirstSetSection)
                    isFirstSetSection = false
                    showTime()
                }
            }
            // Restarts from the selection start when the track ends, so playback keeps looping
            // even if the wrap check missed the end.
            31 -> {
                // 一首歌放完
                bgmPlayer.seekTo(startTime)
                bgmPlayer.start()
            }
        }
        AppMethodBeat.o(125604)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(125572)
        super.onViewCreated(view, savedInstanceState)
        // Logs the close only when a listener is set.
        ivClose.setOnClickListener {
            AppMethodBeat.i(125500)
            mTrimmerListener?.also {
                it.onClickFinish()
                logNextAction("page_close")
            }
            AppMethodBeat.o(125500)
        }
        lrcView.setTrimListener(true, object : LrcTrimmerView.OnTrimListener {
            // Takes the initial times from the lyric selection, then sizes the trimmer view with
            // the model duration, or 0 without a model.
            override fun onLyricsLoaded() {
                AppMethodBeat.i(125501)
                changeTimes()
                atvAudioTrimmer.onAudioPrepared(captureAudioModel?.duration ?: 0)
                AppMethodBeat.o(125501)
            }

            // Switches permanently to trimmer-only mode and swaps the lyric view for the default
            // view; the prepared branch of onStateChanged can then set the selection if it has not
            // run yet.
            override fun onLoadError(error: Throwable?) {
                AppMethodBeat.i(125509)
                error?.let { Logger.log(it.message) }
                hashLrc = false
                lrcDefault.isVisible = true
                lrcView.isGone = true
                AppMethodBeat.o(125509)
            }

            // Every state, including ones other than 0 and 1, refreshes times from the lyric view;
            // starting a drag also pauses playback.
            override fun onStateChanged(state: Int): Boolean {
                AppMethodBeat.i(125511)
                when (state) {
                    // drag finished
                    1 -> {
                        isDragLrcView = false
                    }

                    // drag started
                    0 -> {
                        isDragLrcView = true
                        pausePlay()
                    }
                }
                changeTimes()
                AppMethodBeat.o(125511)
                return true
            }

            // Restarts playback at the new start before moving the trimmer view's handles to match
            // the lyric selection.
            override fun onTrimChanged() {
                AppMethodBeat.i(125504)
                adjustPlay()
                atvAudioTrimmer.setSelectedSection(startTime, endTime, isFirstSetSection)
                isFirstSetSection = false
                AppMethodBeat.o(125504)
            }

            // Shows the too-long tip only the first time, then records it in preferences.
            override fun onPlayRequested() {
                AppMethodBeat.i(125505)
                if (!hasTipIllegalTime) {
                    AppPreferences.setTrimIllegalTimeTipShown(true)
                    hasTipIllegalTime = true
                    ToastUtils.showShort(ResourceUtils.getString(R.string.trim_duration_too_long))
                }
                AppMethodBeat.o(125505)
            }
        })
        // Trimmer handles report file-relative times; in lyric mode they are shifted by
        // trimStartTime before reaching the lyric view, for example 2000 becomes 12000 with
        // trimStartTime 10000. The last argument is -1 when the left handle moved and 1 otherwise.
        atvAudioTrimmer.listener = object : AudioTrimmerView.OnTimeChangeListener {
            override fun onTimeChanged(
                timeStart: Long,
                timeStop: Long,
                isModifyLeft: Boolean
            ) {
                AppMethodBeat.i(125503)
                pausePlay()
                if (hashLrc) {
                    if (isDragLrcView) {
                        AppMethodBeat.o(125503)
                        return
                    }
                    lrcView.updateTrimTime(
                        timeStart + (captureAudioModel?.trimStartTime ?: 0),
                        timeStop + (captureAudioModel?.trimStartTime ?: 0),
                        if (isModifyLeft) -1 else 1
                    )
                } else {
                    // Without lyrics changeTimes skips its lyric branch, so these assignments are
                    // the source of truth and it only redraws the labels.
                    startTime = timeStart
                    endTime = timeStop
                    duration = endTime - startTime
                    changeTimes()
                }
                AppMethodBeat.o(125503)
            }

            override fun onTimeStopChanged(
                timeStart: Long,
                timeStop: Long,
                isModifyLeft: Boolean,
                handleType: Int
            ) {
                AppMethodBeat.i(125506)
                // Fields are updated before the lyric checks, so they hold the handle values even
                // when the lyric view is being dragged.
                startTime = timeStart
                endTime = timeStop
                duration = endTime - startTime
                if (hashLrc) {
                    if (isDragLrcView) {
                        AppMethodBeat.o(125506)
                        return
                    }
                    // handle types are mirrored in right-to-left layouts
                    val gesture = if (if (ResourceUtils.isRtl()) handleType == 1 else handleType == 0) 1 else 2

                    lrcView.adjustStartAndEnd(timeStart, timeStop, gesture, if (isModifyLeft) -1 else 1)
                } else {
                    // Without lyrics a released handle refreshes labels and restarts playback at
                    // the new start.
                    changeTimes()
                    adjustPlay()
                }
                AppMethodBeat.o(125506)
            }
        }
        tvButtonNext?.setOnClickListener {
            AppMethodBeat.i(125507)
            logNextAction("next")
            // Next accepts 5000 <= duration <= 30000. Shorter or longer selections only show a
            // dialog.
            if (duration < 5000) {
                showMinTimeLimitDialog(R.string.trim_duration_too_short)
            } else if (duration > 30000) {
                //超过最大时长
                showMinTimeLimitDialog(R.string.trim_duration_too_long)
            } else {
                captureAudioModel?.startTime = startTime
                // A selection of exactly 5000 ms gets one extra millisecond on the end, for
                // example 0 to 5000 is saved as 0 to 5001.
                captureAudioModel?.endTime = if (duration == 5000L) endTime + 1 else endTime
                mTrimmerListener?.onClickNext(captureAudioModel)
            }
            AppMethodBeat.o(125507)
        }
        AppMethodBeat.o(125572)
    }

    /**
     * Stateless, so one shared instance can dismiss any dialog it is attached to.
     */
    private object DismissDialogListener : SMAlertDialog.OnButtonClickListener {
        override fun onClick(dialog: SMAlertDialog, type: ButtonType) {
            AppMethodBeat.i(125508)
            dialog.dismiss()
            AppMethodBeat.o(125508)
        }
    }

    /**
     * Used for both the too-short and too-long messages; the dialog is built but shown only when
     * the activity is still alive.
     */
    private fun showMinTimeLimitDialog(strRes: Int) {
        AppMethodBeat.i(125582)
        val builder = SMAlertDialog.Builder(context ?: activity as Context)
        builder.setMessage(getString(strRes))
        builder.setPositiveButton(getString(R.string.confirm))
        builder.setPositiveListener(DismissDialogListener)
        if (activity.isContextAlive) {
            builder.show()
        }
        AppMethodBeat.o(125582)
    }

    /**
     * Implemented by the host to receive the trimmed model on Next and to handle close.
     */
    interface TrimmerListener {
        fun onClickNext(captureAudioModel: CaptureAudioModel?)

        fun onClickFinish()
    }

    fun setTrimmerListener(trimmerListener: TrimmerListener) {
        AppMethodBeat.i(125617)
        mTrimmerListener = trimmerListener
        AppMethodBeat.o(125617)
    }

    companion object {

        /**
         * Milliseconds between wrap checks in the handler loop.
         */
        const val INTERVAL_PROGRESS = 200L

        /**
         * Bundle key shared by newInstance and onActivityCreated for the model.
         */
        const val AUDIO_INFO = "audio_info"

        const val MSG_MEDIA_PROGRESS = 1
        const val MSG_CONTROL_ERROR = 6

        /**
         * The only place that fills the arguments Bundle; a fragment built another way has a null
         * model and skips the model-dependent setup.
         */
        @JvmStatic
        fun newInstance(captureAudioModel: CaptureAudioModel): TrimmerRecordingFragment {
            AppMethodBeat.i(125476)
            val fragment = TrimmerRecordingFragment()
            val arguments = Bundle()
            arguments.putParcelable(AUDIO_INFO, captureAudioModel)
            fragment.arguments = arguments
            AppMethodBeat.o(125476)
            return fragment
        }
    }

    /**
     * Holds the cursor interval subscriptions between startProgressCallback and
     * stopProgressCallback; null when none are active.
     */
    private var progressDisposable: CompositeDisposable? = null
}
