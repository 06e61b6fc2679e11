/*
 * A bar that inflates its layout into itself and keeps the wave animation of its MusicWaveBar in
 * step with the player. While attached to a window, it listens on the event bus for playlist,
 * recording, effect and play-end events. Each event is handled on the main thread by re-reading
 * the player's state. Detaching clears those subscriptions, and the next attach subscribes again.
 */
package com.lorrenia.quasato.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.MusicWaveBar
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.event.PlayEndEvent
import com.lorrenia.quasato.player.event.PlayerEffectEvent
import com.lorrenia.quasato.player.event.PlaylistChangeEvent
import com.lorrenia.quasato.player.event.RecordingEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 播放状态条
 */
open class PlayStatusBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up in the layout inflated in init.
     */
    protected val mMusicWaveBar: MusicWaveBar by bindView(R.id.c36)

    /**
     * Holds every subscription made in subscribeEvents so that detaching can drop them together.
     */
    protected var mCompositeDisposable = CompositeDisposable()

    init {
        LayoutInflater.from(context).inflate(R.layout.az2, this, true)
    }

    /**
     * The wave runs only while the player is playing and the bar is visible; a hidden bar is
     * stopped even during playback.
     */
    private fun updateWaveAnimation() {
        PlayerController.get().apply {
            if (isPlaying && mMusicWaveBar.visibility == View.VISIBLE) {
                mMusicWaveBar.start()
            } else {
                mMusicWaveBar.stop()
            }
        }
    }

    private fun disposeSubscriptions() {
        // clear() keeps the container usable when the view is attached again
        mCompositeDisposable.clear()
    }

    /**
     * Overrides should add their subscriptions to mCompositeDisposable so that detaching clears
     * them too; calling super keeps the four base subscriptions.
     */
    open fun subscribeEvents() {
        mCompositeDisposable.add(
                RxEventBus.getInstance().observe(PlaylistChangeEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { updateWaveAnimation() }
        )
        mCompositeDisposable.add(
                RxEventBus.getInstance().observe(RecordingEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { updateWaveAnimation() }
        )
        mCompositeDisposable.add(
                RxEventBus.getInstance().observe(PlayerEffectEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { updateWaveAnimation() }
        )
        mCompositeDisposable.add(
                RxEventBus.getInstance().observe(PlayEndEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { updateWaveAnimation() }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeEvents()
        // Events fired while detached were missed, so the player state is read once right away.
        updateWaveAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeSubscriptions()
    }

    /**
     * Colors the bar's background, not its wave.
     */
    fun setWaveBgColor(color: Int) {
        mMusicWaveBar.setBackgroundColor(color)
    }

    fun setWaveColor(color: Int) {
        mMusicWaveBar.setBarColor(color)
    }
}
