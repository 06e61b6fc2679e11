/*
 * Wraps the player returned by PlayerHolder for voice playback, shared through getInstance. play
 * and resume start a progress poll on MainHandler that repeats every 200 ms. pause, release,
 * player errors and the states -1 and 31 end the poll through stopProgressTracking, which sends
 * one last progress report. State and progress callbacks are posted through handler to listeners
 * held in WeakLists. Errors are reported through AppRouter and then release the player.
 */
package com.lorrenia.chatlib.voice

import android.net.Uri
import android.os.Handler
import com.lorrenia.chatlib.exception.IMVoicePlayException
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.WeakList
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.player.Player.ErrorListener
import com.lorrenia.quasato.player.Player.StateChangeListener
import com.lorrenia.quasato.player.PlayerHolder

class VoicePlayer {

    private var listenerRegistered = false
    /**
     * Bound to the looper of the thread that builds the instance, so every listener callback runs
     * on that thread.
     */
    private val handler = Handler()

    private val stateListeners: WeakList<StateChangeListener> = WeakList()
    private val progressListeners: WeakList<ProgressListener> = WeakList()

    private val stateListener = object : StateChangeListener {
        override fun onStateChanged(player: com.lorrenia.quasato.player.Player, state: Int) {
            // Polling stops before the state is forwarded, and any older posts still queued on
            // handler are dropped.
            if (state == -1 || state == 31) stopProgressTracking()
            handler.post {
                val iterator = stateListeners.iterator()
                while (true) {
                    // The loop ends at the first null that the WeakList iterator returns.
                    val listener = iterator.next() ?: break
                    listener.onStateChanged(player, state)
                }
            }
        }
    }

    private val progressRunnable = object : Runnable {
        override fun run() {
            // Reschedules itself before notifying, so the chain repeats every 200 ms until
            // removeCallbacks cancels it.
            MainHandler.postDelayed(this, 200)
            notifyProgressListeners()
        }
    }

    private val delayedStopRunnable = Runnable { stopProgressTracking() }

    private fun stopProgressTracking() {
        MainHandler.removeCallbacks(progressRunnable)
        // Clears every pending post on handler before queuing the final report, including a
        // delayed stop left by pause.
        handler.removeCallbacksAndMessages(null)
        handler.post {
            notifyProgressListeners()
        }
    }

    private fun notifyProgressListeners() {
        val duration = PlayerHolder.getPlayerInstance().duration
        // A positive position is moved 200 ms ahead and capped at duration. For example, 1000
        // becomes 1200, and 4900 with a duration of 5000 becomes 5000. Zero or a negative position
        // becomes 0.
        val position = PlayerHolder.getPlayerInstance().currentPosition.let {
            if (it > 0)
                (it + 200).coerceAtMost(duration)
            else
                0L
        }
        val buffered = PlayerHolder.getPlayerInstance().bufferedPosition
        handler.post {
            val iterator = progressListeners.iterator()
            while (true) {
                val listener = iterator.next() ?: break
                listener.onProgressChanged(position, duration, buffered.toFloat())
            }
        }
    }

    fun addProgressListener(progressUpdateListener: ProgressListener) {
        progressListeners.add(progressUpdateListener)
    }

    fun addStateListener(stateChangeListener: StateChangeListener) {
        stateListeners.add(stateChangeListener)
    }

    fun getUriString() = PlayerHolder.getPlayerInstance().getUri().toString()
    fun getState() = PlayerHolder.getPlayerInstance().state

    fun release() {
        stopProgressTracking()
        PlayerHolder.getPlayerInstance().release()
        listenerRegistered = false
    }

    // One instance, so re-adding it on each play leaves one entry in the player's listener set.
    private val errorListener = object : ErrorListener {
        override fun onError(player: com.lorrenia.quasato.player.Player, throwable: Throwable) {
            val uri = player.getUri()
            if (uri != null) {
                AppRouter.reportException(IMVoicePlayException("uri = $uri", throwable))
            } else {
                AppRouter.reportException(IMVoicePlayException("uri = null", throwable))
            }
            this@VoicePlayer.release()
        }
    }

    fun registerListeners() {
        PlayerHolder.getPlayerInstance().addStateListener(stateListener)
        PlayerHolder.getPlayerInstance().addErrorListener(errorListener)
    }

    fun play(uri: Uri?) {
        uri ?: return

        if (!listenerRegistered) {
            registerListeners()
        }

        // Removing the callback first keeps only one polling chain, and run() reports progress at
        // once.
        MainHandler.removeCallbacks(progressRunnable)
        progressRunnable.run()

        PlayerHolder.getPlayerInstance().openUri(uri, true, true)
        PlayerHolder.getPlayerInstance().isPaused = false
    }

    fun isPlaying() = PlayerHolder.getPlayerInstance().isPlaying()

    fun seekTo(targetMs: Long) {
        // Only a target of 0 reaches the player; any other value is ignored.
        if (targetMs == 0L) {
            PlayerHolder.getPlayerInstance().seekTo(targetMs)
        }
    }

    fun resume() {
        // Cancels a stop queued by a pause made less than 200 ms earlier.
        handler.removeCallbacks(delayedStopRunnable)
        MainHandler.removeCallbacks(progressRunnable)
        progressRunnable.run()
        PlayerHolder.getPlayerInstance().resume()
    }

    fun pause() {
        PlayerHolder.getPlayerInstance().pause()
        // Polling goes on for 200 ms after pausing and then stops with a final report, unless
        // resume cancels it first.
        handler.postDelayed(delayedStopRunnable, 200)
    }

    interface ProgressListener {
        /**
         * Receives position as text, duration as second and buffered position as fraction.
         */
        fun onProgressChanged(text: Long, second: Long, fraction: Float)
    }

    companion object {
        private var instance: VoicePlayer? = null

        @JvmStatic
        fun getInstance(): VoicePlayer {
            // The instance is created on the first call and reused after that. That first call
            // needs a thread with a looper, because the constructor builds a Handler.
            if (instance == null) {
                instance = VoicePlayer()
            }
            return instance!!
        }
    }
}
