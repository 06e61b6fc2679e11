/*
 * Defines the control surface of a player: opening a URI, playback commands, seeking, surface
 * binding, position and status queries, and the callback interfaces. The String and Int overloads
 * only convert their argument and forward to openUri and seekTo(Long), so implementers supply just
 * those. State is a plain Int taken from the PlayerState constants.
 */
package com.lorrenia.quasato.player

import android.net.Uri
import android.view.Surface
import java.io.File

interface Player {

    /**
     * Uri.parse does not validate, so a malformed string still reaches openUri as a Uri.
     */
    fun open(uri: String, cacheable: Boolean? = null, preload: Boolean = false, logParams: Map<String, Any?> = emptyMap()) {
        openUri(Uri.parse(uri), cacheable, preload, logParams)
    }

    fun openUri(
        uri: Uri,
        cacheable: Boolean? = null,
        preload: Boolean = false,
        logParams: Map<String, Any?> = emptyMap()
    )

    fun start()
    fun resume()
    fun pause()
    fun stop()
    fun reset()

    fun seekTo(position: Int) {
        seekTo(position.toLong())
    }

    fun seekTo(position: Long)

    fun release()

    fun setPlaylist(
        uris: List<Uri>, position: Long
    )

    val state: Int
    fun getUri(): Uri?
    val currentPosition: Long
    val duration: Long
    val cacheFile: File?
    val bufferedPosition: Long
    fun isPlaying(): Boolean
    fun isReady(): Boolean
    var isPaused: Boolean
    fun isEnded(): Boolean

    fun setSurface(surface: Surface?)
    val surface: Surface?

    fun setLooping(looping: Boolean)

    /**
     * As the companion these read as Player.PlayerState.Idle; related states share a tens digit,
     * such as Preparing 11 and Prepared 12, or Playing 21 and Paused 23.
     */
    companion object PlayerState {
        const val Error = -1
        const val Idle = 0
        const val Open = 1
        const val Preparing = 11
        const val Prepared = 12
        const val Playing = 21
        const val Paused = 23
        const val Ended = 31

        // Any value outside the eight constants, such as 5, falls to the else branch.
        fun describe(state: Int) = when (state) {
            Open -> "Open"
            Ended -> "Ended"
            Error -> "Error"
            Idle -> "Idle"
            Playing -> "Playing"
            Paused -> "Paused"
            Prepared -> "Prepared"
            Preparing -> "Preparing"
            else -> "Unkown"
        }
    }

    /**
     * Only onProgress is abstract, so a lambda supplies it while onEnded and onOpen do nothing by
     * default.
     */
    fun interface PlayerEventListener {
        fun onProgress(player: Player, playedProgressPercent: Int)

        fun onEnded(player: Player) {}

        fun onOpen(player: Player, uri: Uri, preload: Boolean, logParams: Map<String, Any?>) {}
    }

    fun interface ErrorListener {
        fun onError(player: Player, ex: Throwable)
    }

    fun interface CompletionListener {
        fun onCompleted(player: Player)
    }

    fun interface PreparedListener {
        fun onPrepared(player: Player)
    }

    fun interface VideoSizeListener {
        fun onVideoSizeChanged(player: Player, videoWidth: Int, videoHeight: Int, rotation: Int, widthHeightRatio: Float)
    }

    fun interface StateChangeListener {
        fun onStateChanged(player: Player, newState: Int)
    }


}
