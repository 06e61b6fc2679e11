/*
 * Wraps one ListenablePlayer and forwards every playback command and query straight to it, while
 * registering itself as each of that player's callback listeners. Every callback from the wrapped
 * player goes first to a PlaybackTracker and then to each listener in the matching set, with this
 * dispatcher passed in place of the original player. The listener sets are CopyOnWriteArraySets,
 * so listeners may be added or removed while a dispatch loop runs. Most methods open and close
 * with AppMethodBeat.i and AppMethodBeat.o using the same id, and release forwards to the player
 * before emptying every set.
 */
package com.lorrenia.quasato.player

import android.content.Context
import android.net.Uri
import android.view.Surface
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.player.exo.ExoActualPlayer
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Implements Player itself, so it can be used wherever a Player is expected while also receiving
 * every callback type of the wrapped player.
 */
class PlayerDispatcher(actual: ListenablePlayer) :
    Player,
    Player.ErrorListener,
    Player.PlayerEventListener,
    Player.StateChangeListener,
    Player.VideoSizeListener,
    Player.PreparedListener,
    Player.CompletionListener {
    /**
     * Wraps a new ExoActualPlayer. Kotlin runs the init block before this body, so listener
     * registration is already finished and the 84288 trace pair has closed before 84289 opens.
     */
    constructor(context: Context) : this(ExoActualPlayer(context)) {
        AppMethodBeat.i(84289)
        AppMethodBeat.o(84289)
    }

    /**
     * Assigned in init; every command, query and property below reads from or forwards to it.
     */
    private val player: ListenablePlayer
    /**
     * Sees each callback before any listener set does, because every handler calls it first.
     */
    private val tracker: PlaybackTracker = PlaybackTracker()

    /**
     * Shared by onOpen, onProgress and onEnded.
     */
    private val infoListeners: CopyOnWriteArraySet<Player.PlayerEventListener> = CopyOnWriteArraySet()
    private val stateListeners: CopyOnWriteArraySet<Player.StateChangeListener> = CopyOnWriteArraySet()
    private val videoSizeListeners: CopyOnWriteArraySet<Player.VideoSizeListener> = CopyOnWriteArraySet()
    /**
     * Holds PreparedListener instances; onPrepared iterates it.
     */
    private val completionListeners: CopyOnWriteArraySet<Player.PreparedListener> = CopyOnWriteArraySet()
    /**
     * Holds CompletionListener instances; onCompleted iterates it.
     */
    private val seekListeners: CopyOnWriteArraySet<Player.CompletionListener> = CopyOnWriteArraySet()
    private val errorListeners: CopyOnWriteArraySet<Player.ErrorListener> = CopyOnWriteArraySet()

    /**
     * The listener sets are declared above this block, so they already exist when this is
     * registered, even if the wrapped player calls back during registration.
     */
    init {
        player = actual
        AppMethodBeat.i(84288)
        // Receive every callback of the wrapped player and fan it out to our own listeners.
        player.eventListener = this
        player.stateListener = this
        player.videoSizeListener = this
        player.preparedListener = this
        player.completionListener = this
        player.errorListener = this
        AppMethodBeat.o(84288)
    }

    fun clearSurface(surface: Surface?): Boolean {
        AppMethodBeat.i(84251)
        // Kotlin's == uses equals. Passing null while no surface is attached matches, sets null
        // again and returns true. Any other mismatch returns false and leaves the player
        // untouched.
        if (surface == player.surface) {
            player.setSurface(null)
            // Closes the trace pair on the early-return path as well.
            AppMethodBeat.o(84251)
            return true
        }
        AppMethodBeat.o(84251)
        return false
    }

    /**
     * Does not unregister this dispatcher from the wrapped player, so later callbacks still reach
     * the tracker but go to no listener.
     */
    fun clearListeners() {
        AppMethodBeat.i(84279)
        errorListeners.clear()
        infoListeners.clear()
        stateListeners.clear()
        videoSizeListeners.clear()
        completionListeners.clear()
        seekListeners.clear()
        AppMethodBeat.o(84279)
    }

    fun removeStateListener(listener: Player.StateChangeListener) {
        AppMethodBeat.i(84266)
        stateListeners.remove(listener)
        AppMethodBeat.o(84266)
    }

    fun removeVideoSizeListener(listener: Player.VideoSizeListener) {
        AppMethodBeat.i(84270)
        videoSizeListeners.remove(listener)
        AppMethodBeat.o(84270)
    }

    /**
     * Only the tracker is affected; the wrapped player and all listener sets stay as they are.
     */
    fun resetStats() {
        AppMethodBeat.i(84248)
        tracker.logPlayerPageFinished()
        AppMethodBeat.o(84248)
    }

    override fun onEnded(mp: Player) {
        AppMethodBeat.i(84282)
        tracker.onEnded(mp)
        // A CopyOnWriteArraySet iterator walks a snapshot, so a listener that removes itself
        // during this loop does not disturb it.
        val it = infoListeners.iterator()
        while (it.hasNext()) {
            // Listeners receive this dispatcher rather than mp, the wrapped player that raised the
            // event.
            it.next().onEnded(this)
        }
        AppMethodBeat.o(84282)
    }

    override fun onOpen(mp: Player, uri: Uri, isAudio: Boolean, logParams: Map<String, Any?>) {
        AppMethodBeat.i(84281)
        tracker.onOpen(mp, uri, isAudio, logParams)
        val it = infoListeners.iterator()
        while (it.hasNext()) {
            it.next().onOpen(this, uri, isAudio, logParams)
        }
        AppMethodBeat.o(84281)
    }

    override fun onVideoSizeChanged(
        mp: Player,
        width: Int,
        height: Int,
        rotation: Int,
        pixelRatio: Float
    ) {
        AppMethodBeat.i(84285)
        tracker.onVideoSizeChanged(mp, width, height, rotation, pixelRatio)
        // Iterates a snapshot, as in onEnded, so removal during dispatch is allowed.
        val it = videoSizeListeners.iterator()
        while (it.hasNext()) {
            it.next().onVideoSizeChanged(
                this,
                width,
                height,
                rotation,
                pixelRatio
            )
        }
        AppMethodBeat.o(84285)
    }

    override fun onProgress(mp: Player, progress: Int) {
        AppMethodBeat.i(84283)
        tracker.onProgress(mp, progress)
        val it = infoListeners.iterator()
        while (it.hasNext()) {
            it.next().onProgress(this, progress)
        }
        AppMethodBeat.o(84283)
    }

    override fun onStateChanged(mp: Player, state: Int) {
        AppMethodBeat.i(84284)
        // The tracker records the change before any listener reacts to it.
        tracker.onStateChanged(mp, state)
        val it = stateListeners.iterator()
        while (it.hasNext()) {
            it.next().onStateChanged(this, state)
        }
        AppMethodBeat.o(84284)
    }

    override fun onCompleted(mp: Player) {
        AppMethodBeat.i(84287)
        tracker.onCompleted(mp)
        val it = seekListeners.iterator()
        while (it.hasNext()) {
            it.next().onCompleted(this)
        }
        AppMethodBeat.o(84287)
    }

    override fun onError(mp: Player, ex: Throwable) {
        AppMethodBeat.i(84280)
        tracker.onError(mp, ex)
        // Listeners receive the same Throwable the wrapped player reported, unchanged.
        val it = errorListeners.iterator()
        while (it.hasNext()) {
            it.next().onError(this, ex)
        }
        AppMethodBeat.o(84280)
    }

    override fun release() {
        AppMethodBeat.i(84246)
        // The player is released before the sets are cleared, so any callback it raises
        // synchronously while releasing still reaches the registered listeners.
        player.release()
        clearListeners()
        AppMethodBeat.o(84246)
    }

    override fun onPrepared(mp: Player) {
        AppMethodBeat.i(84286)
        tracker.onPrepared(mp)
        val it = completionListeners.iterator()
        while (it.hasNext()) {
            it.next().onPrepared(this)
        }
        AppMethodBeat.o(84286)
    }

    fun addErrorListener(listener: Player.ErrorListener) {
        AppMethodBeat.i(84253)
        // The set ignores a listener that is already present, so each one is called once per
        // error.
        errorListeners.add(listener)
        AppMethodBeat.o(84253)
    }

    fun addStateListener(listener: Player.StateChangeListener) {
        AppMethodBeat.i(84263)
        // A new listener first gets the current state.
        listener.onStateChanged(this, state)
        // Registered only after the initial call, so if that call throws, the listener is not
        // added. Adding a listener that is already present calls it again but keeps a single
        // entry.
        stateListeners.add(listener)
        AppMethodBeat.o(84263)
    }

    fun addVideoSizeListener(listener: Player.VideoSizeListener) {
        AppMethodBeat.i(84268)
        videoSizeListeners.add(listener)
        AppMethodBeat.o(84268)
    }

    /**
     * Read from the wrapped player on each access; nothing is cached here.
     */
    override val currentPosition: Long
        get() = player.currentPosition

    override fun setPlaylist(uris: List<Uri>, startIndex: Long) {
        AppMethodBeat.i(84311)
        player.setPlaylist(uris, startIndex)
        AppMethodBeat.o(84311)
    }

    /**
     * Both get and set go straight to the wrapped player, with no tracker or listener involvement.
     */
    override var isPaused: Boolean
        get() = player.isPaused
        set(value) {
            player.isPaused = value
        }

    override val duration: Long
        get() = player.duration

    override val state: Int
        get() = player.state

    override fun getUri(): Uri? {
        AppMethodBeat.i(84297)
        val uri = player.getUri()
        AppMethodBeat.o(84297)
        return uri
    }

    override fun isEnded(): Boolean {
        AppMethodBeat.i(84304)
        val ended = player.isEnded()
        AppMethodBeat.o(84304)
        return ended
    }

    override fun isPlaying(): Boolean {
        AppMethodBeat.i(84306)
        val playing = player.isPlaying()
        AppMethodBeat.o(84306)
        return playing
    }

    override fun isReady(): Boolean {
        AppMethodBeat.i(84307)
        val ready = player.isReady()
        AppMethodBeat.o(84307)
        return ready
    }

    override val bufferedPosition: Long
        get() = player.bufferedPosition

    /**
     * Takes the URI as a String, while openUri takes a Uri. Both pass useCache, isAudio and
     * logParams through unchanged.
     */
    override fun open(uri: String, useCache: Boolean?, isAudio: Boolean, logParams: Map<String, Any?>) {
        AppMethodBeat.i(84309)
        player.open(uri, useCache, isAudio, logParams)
        AppMethodBeat.o(84309)
    }

    override fun pause() {
        AppMethodBeat.i(84310)
        player.pause()
        AppMethodBeat.o(84310)
    }

    override fun setSurface(surface: Surface?) {
        AppMethodBeat.i(84317)
        player.setSurface(surface)
        AppMethodBeat.o(84317)
    }

    override fun openUri(
        uri: Uri,
        useCache: Boolean?,
        isAudio: Boolean,
        logParams: Map<String, Any?>
    ) {
        AppMethodBeat.i(84308)
        player.openUri(uri, useCache, isAudio, logParams)
        AppMethodBeat.o(84308)
    }

    override fun resume() {
        AppMethodBeat.i(84313)
        player.resume()
        AppMethodBeat.o(84313)
    }

    override fun seekTo(msec: Int) {
        AppMethodBeat.i(84314)
        player.seekTo(msec)
        AppMethodBeat.o(84314)
    }

    /**
     * The Long overload forwards separately from the Int overload, so each reaches the matching
     * overload on the wrapped player.
     */
    override fun seekTo(msec: Long) {
        AppMethodBeat.i(84315)
        player.seekTo(msec)
        AppMethodBeat.o(84315)
    }

    override fun start() {
        AppMethodBeat.i(84320)
        player.start()
        AppMethodBeat.o(84320)
    }

    override fun stop() {
        AppMethodBeat.i(84321)
        player.stop()
        AppMethodBeat.o(84321)
    }

    /**
     * Only the wrapped player is reset. The listener sets and the tracker are not touched here.
     */
    override fun reset() {
        AppMethodBeat.i(84312)
        player.reset()
        AppMethodBeat.o(84312)
    }

    override val cacheFile: File?
        get() = player.cacheFile

    override val surface: Surface?
        get() = player.surface

    /**
     * Forwards directly, without the AppMethodBeat pair that the other commands use.
     */
    override fun setLooping(looping: Boolean) {
        player.setLooping(looping)
    }
}
