/*
 * Keeps the listener slots and change-guarded properties that concrete players share. Subclasses
 * call the protected notify helpers to pass each event to whichever single listener is set.
 * Assigning state, isPaused or isMuted fires the state listener or the
 * onPausedChanged/onMutedChanged hook only when the new value differs from the current one.
 */
package com.lorrenia.quasato.player

import android.net.Uri
import androidx.annotation.CallSuper

abstract class BasePlayer : ListenablePlayer {
    protected open val isReleased: Boolean = false

    /**
     * Starts at Idle and only subclasses may assign it; assigning the current value again sends no
     * callback.
     */
    override var state = Player.PlayerState.Idle
        protected set(value) {
            if (field != value) {
                field = value
                stateListener?.onStateChanged(this, value)
            }
        }

    override var stateListener: Player.StateChangeListener? = null

    override var errorListener: Player.ErrorListener? = null
    override var eventListener: Player.PlayerEventListener? = null

    override var completionListener: Player.CompletionListener? = null
    override var preparedListener: Player.PreparedListener? = null
    override var videoSizeListener: Player.VideoSizeListener? = null

    protected fun notifyError(ex: Throwable) {
        errorListener?.onError(this, ex)
    }

    protected fun notifyBuffering(playedProgressPercent: Int) {
        eventListener?.onProgress(this, playedProgressPercent)
    }

    protected fun notifyOpen(uri: Uri, preload: Boolean, logParams: Map<String, Any?>) {
        eventListener?.onOpen(this, uri, preload, logParams)
    }

    protected fun notifyEnded() {
        eventListener?.onEnded(this)
    }

    protected fun notifyCompleted() {
        completionListener?.onCompleted(this)
    }

    protected fun notifyPrepared() {
        preparedListener?.onPrepared(this)
    }

    protected fun notifyVideoSizeChanged(videoWidth: Int, videoHeight: Int, rotation: Int, widthHeightRatio: Float) {
        videoSizeListener?.onVideoSizeChanged(this, videoWidth, videoHeight, rotation, widthHeightRatio)
    }

    /**
     * Setting the same value twice calls onPausedChanged once, so subclasses see only real
     * transitions.
     */
    override var isPaused = false
        set(value) {
            if (field != value) {
                field = value
                onPausedChanged(value)
            }
        }

    protected abstract fun onPausedChanged(paused: Boolean)

    /**
     * An override of this setter must call super, or the field is never stored and onMutedChanged
     * never runs.
     */
    @set:CallSuper
    open var isMuted = false
        set(value) {
            if (field != value) {
                field = value
                onMutedChanged(value)
            }
        }

    protected abstract fun onMutedChanged(muted: Boolean)
}
