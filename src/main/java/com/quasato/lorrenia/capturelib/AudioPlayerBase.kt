/*
 * Abstract player base that holds a MultiEditAudioServer, a PlayerListener and a PlaybackCallback,
 * each supplied through a setter. start, pause, resume and stop post a job to the server through
 * dispatchState, and that job reports the matching event to the callback when it runs. seekTo
 * posts a range task that reports the offset through onSeek. Errors and play end arriving through
 * IimListener go straight to the callback. With no player set, every control call does nothing.
 */
package com.quasato.lorrenia.capturelib

import com.lorrenia.quasato.audio.parms.IimListener
import com.lorrenia.quasato.audio.parms.LongCallback
import com.lorrenia.quasato.audio.parms.ServerResultCallback
import com.lorrenia.quasato.audio.parms.task.LongRangeTask
import com.lorrenia.quasato.audio.parms.task.ServerTask
import com.lorrenia.quasato.audio.server.AudioAction
import com.lorrenia.quasato.audio.server.MultiEditAudioServer

abstract class AudioPlayerBase : IimListener {

    private var player: MultiEditAudioServer? = null

    private var listener: PlayerListener? = null

    private var callback: PlaybackCallback? = null

    /**
     * Posts a ServerTask that carries the action and the listener. When apply runs it calls the
     * callback method matching the action it receives and ignores any other or null action. The
     * callback is read when apply runs, not when the job is posted.
     */
    private fun dispatchState(source: AudioAction) {
        player?.let {
            it.postJob(object : ServerTask(source, listener) {
                override fun apply(source: AudioAction?) {
                    when (source) {
                        AudioAction.START -> callback?.onStart()
                        AudioAction.PAUSE -> callback?.onPause()
                        AudioAction.RESUME -> callback?.onResume()
                        AudioAction.STOP -> callback?.onStop()
                        else -> {}
                    }
                }
            })
        }
    }

    /**
     * After this, start, pause, resume, stop and seekTo do nothing until setPlayer supplies a new
     * server.
     */
    open fun release() {
        player?.release()
        player = null
    }

    fun getPlayer(): MultiEditAudioServer? {
        return player
    }

    fun getCallback(): PlaybackCallback? {
        return callback
    }

    open fun start() {
        dispatchState(AudioAction.START)
    }

    open fun pause() {
        dispatchState(AudioAction.PAUSE)
    }

    open fun resume() {
        dispatchState(AudioAction.RESUME)
    }

    open fun stop() {
        dispatchState(AudioAction.STOP)
    }

    /**
     * The offset is the task's start value and 0 its end value, and process reports startValue, so
     * seekTo(1500) ends in onSeek(1500).
     */
    fun seekTo(offset: Long) {
        val seekTag = "seek_Async:$offset"
        player?.let {
            it.postAction(object : LongRangeTask(offset, 0, listener) {
                override fun process(startValue: Long, endValue: Long) {
                    callback?.onSeek(startValue)
                }
            })
        }
    }

    fun setPlayer(player: MultiEditAudioServer?) {
        this.player = player
    }

    fun setListener(listener: PlayerListener?) {
        this.listener = listener
    }

    fun setCallback(callback: PlaybackCallback?) {
        this.callback = callback
    }

    override fun onError(code: Int) {
        callback?.onError(code)
    }

    override fun onPlayEnd() {
        callback?.onPlayEnd()
    }
    /**
     * Passed into every posted task; it combines the two server callback interfaces.
     */
    interface PlayerListener: ServerResultCallback, LongCallback
    interface PlaybackCallback {
        fun onStart()
        fun onPause()
        fun onResume()
        fun onStop()
        fun onSeek(offset: Long)
        fun onError(code: Int)
        fun onPlayEnd()
    }
}
