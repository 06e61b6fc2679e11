/*
 * Drives the shared PlayerHolder player for the guide screen and reports its state and progress to
 * NewUserGuideView. playRecording opens a recording, starts a 100 ms progress loop on
 * progressHandler and pushes the current state through onStateChanged. onStateChanged maps player
 * states to onShowStatus calls. The lifecycle overrides keep two flags: playbackPaused lets
 * markResumed resume what markPaused paused, and progressHalted lets markStarted restart a loop
 * that markStopped cut off. The state listener is attached in markResumed and removed in
 * markPaused.
 */
package com.lorrenia.quasato.guide.newuser

import android.os.Handler
import android.os.Message
import android.view.Surface
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.player.PlayerHolder

class NewUserPlayerPresenterImpl : NewUserPlayerPresenter(), Player.StateChangeListener {
    companion object {
        private const val MSG_UPDATE_PROGRESS = 0
    }

    /**
     * Each MSG_UPDATE_PROGRESS reports the playing flag, duration and position, then reposts
     * itself 100 ms later. The loop therefore runs until removeCallbacksAndMessages clears it.
     * Duration and position are narrowed with toInt.
     */
    private val progressHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_UPDATE_PROGRESS) {
                val player = PlayerHolder.getPlayerInstance()
                view?.onProgressChanged(player.isPlaying(),
                        player.duration.toInt(),
                        player.currentPosition.toInt())
                sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 100)
            }
        }
    }
    /**
     * Set by markPaused only when the player was playing, so markResumed never resumes a player
     * that was not playing when it was paused.
     */
    private var playbackPaused: Boolean = false

    /**
     * This is true only when markStopped halted a running progress loop, so markStarted restarts it.
     */
    private var progressHalted: Boolean = false

    /**
     * With immediately true, the player is opened and, only if its state is then 23, rewound to 0
     * and started. Otherwise the recording is only opened, with false.
     */
    private fun loadRecording(recording: RecordingBean, immediately: Boolean) {

        if (immediately) {
            PlayerHolder.getPlayerInstance().open(recording.media_url, true)
            if (PlayerHolder.getPlayerInstance().state == 23) {
                PlayerHolder.getPlayerInstance().seekTo(0)
                PlayerHolder.getPlayerInstance().start()
            }
        } else {
            PlayerHolder.getPlayerInstance().open(recording.media_url, false)
        }
    }

    private fun stopProgressUpdates() {
        progressHandler.removeCallbacksAndMessages(null)
    }

    private fun startProgressUpdates() {
        // Clearing first means repeated calls leave a single pending message instead of parallel
        // loops.
        stopProgressUpdates()
        progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 100)
    }

    private fun notifyShowStatus(status: Int, canSeek: Boolean = false) {
        view?.onShowStatus(status, canSeek)
    }

    override fun markStopped() {
        // hasMessages tells whether the loop was running. When markPaused has already paused a
        // playing player, pausePlayback has removed the messages, so the flag stays false and
        // markResumed's resumePlayback restarts the loop instead.
        if (progressHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
            progressHalted = true
        }
        stopProgressUpdates()
        super.markStopped()
    }

    override fun markPaused() {
        // With the listener removed, state changes from this pause or later ones do not reach
        // onStateChanged until markResumed adds it back.
        PlayerHolder.getPlayerInstance().removeStateListener(this)
        if (PlayerHolder.getPlayerInstance().isPlaying()) {
            playbackPaused = true
            pausePlayback()
        }
        super.markPaused()
    }

    override fun markStarted() {
        super.markStarted()
        if (progressHalted) {
            progressHalted = false
            startProgressUpdates()
        }
    }

    override fun markResumed() {
        super.markResumed()
        PlayerHolder.getPlayerInstance().addStateListener(this)
        if (playbackPaused) {
            playbackPaused = false
            resumePlayback()
        }
    }

    override fun setPlayerListener(listener: Player.VideoSizeListener) {
        PlayerHolder.getPlayerInstance().addVideoSizeListener(listener)
    }

    override fun setSurface(surface: Surface) {
        PlayerHolder.getPlayerInstance().setSurface(surface)
    }

    override fun clearSurface(surface: Surface) {
        PlayerHolder.getPlayerInstance().clearSurface(surface)
    }

    /**
     * A non-null surface is attached before stop, while a null one leaves the player only stopped;
     * progress updates are cleared either way.
     */
    override fun stopWithSurface(surface: Surface?) {
        if (surface != null) {
            setSurface(surface)
        }
        PlayerHolder.getPlayerInstance().stop()
        stopProgressUpdates()
    }

    override fun playRecording(recordings: Recordings?, willPlayImmediately: Boolean) {
        val recording = recordings?.recording
        if (recording != null) {
            loadRecording(recording, willPlayImmediately)
            startProgressUpdates()
            // isPaused is set to true after loading, whatever immediately was. onStateChanged is
            // then called directly with the current state, so the view gets a status without
            // waiting for a listener callback.
            PlayerHolder.getPlayerInstance().isPaused = true
            onStateChanged(PlayerHolder.getPlayerInstance(), PlayerHolder.getPlayerInstance().state) // 立即触发一次
        }
    }

    override fun pausePlayback() {
        PlayerHolder.getPlayerInstance().pause()
        stopProgressUpdates()
    }

    override fun resumePlayback() {
        PlayerHolder.getPlayerInstance().resume()
        startProgressUpdates()
    }

    /**
     * States map to (status, canSeek) as follows: -1 gives (0, false), 11 gives (1, false), 21
     * gives (2, true), and 12, 23 and 31 give (2, false). Any other state leaves the view
     * unchanged; for example, state 21 calls onShowStatus(2, true).
     */
    override fun onStateChanged(mp: Player, what: Int) {
        when (what) {
            -1 -> {
                notifyShowStatus(0)
            }
            31 -> {
                notifyShowStatus(2, false)
            }
            11 -> {
                notifyShowStatus(1, false)
            }
            21 -> {
                notifyShowStatus(2, true)
            }
            12, 23 -> {
                notifyShowStatus(2, false)
            }
        }
    }

    /**
     * These compare the raw state with -1, 0 and 23, the same values that onStateChanged and
     * loadRecording test.
     */
    override fun isPlaybackError() = PlayerHolder.getPlayerInstance().state == -1

    override fun isPlaybackIdle() = PlayerHolder.getPlayerInstance().state == 0

    override fun isPlaybackStarted() = PlayerHolder.getPlayerInstance().state == 23

}
