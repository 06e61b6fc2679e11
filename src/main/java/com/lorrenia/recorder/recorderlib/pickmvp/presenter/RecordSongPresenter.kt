/*
 * Drives one shared player for the song list and turns its state changes into view callbacks.
 * playSong decides on each tap whether to open a new URL, pause the current one or resume it, and
 * it records a pending request so that only the next playing state is reported. markResumed
 * registers the state listener, and markPaused pauses playback and removes the listener, so
 * callbacks arrive only between those two calls. bindView attaches the view and pauses the player
 * on every SongRefreshEvent.
 */
package com.lorrenia.recorder.recorderlib.pickmvp.presenter

import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.picksong.contract.PickSongPresenter
import com.lorrenia.recorder.recorderlib.picksong.contract.PickSongView
import com.lorrenia.recorder.recorderlib.pickmvp.event.SongRefreshEvent
import com.lorrenia.recorder.recorderlib.picksong.component.RecordSongComponent
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.player.PlayerHolder
import io.reactivex.functions.Consumer

/**
 * mvp - Presenter, 单首歌曲的播放逻辑控制
 */
open class RecordSongPresenter(dataSource: DataSource<Any>)
    : PickSongPresenter(dataSource), Player.StateChangeListener {

    private val player = PlayerHolder.getPlayerInstance()

    /**
     * Passed to every view callback and replaced on each playSong call, even with null.
     */
    private var currentSong: RecordSongComponent.SongItem? = null
    /**
     * Makes the IndexEvent(10) post happen only on the first playSong call.
     */
    private var hasStartedPlayback = false
    /**
     * Set when a finished track is rewound to 0 and cleared by the next resume.
     */
    private var isSeekedToStart = false
    /**
     * Only compared with zero: a nonzero value marks a play request that is still waiting for its
     * playing state.
     */
    private var playRequestTime = 0L

    /**
     * Runs from markPaused. It pauses first and then unregisters, so later player states no longer
     * reach the view.
     */
    private fun attachPlayer() {
        pausePlayback()
        player.removeStateListener(this)
    }

    private fun detachPlayer() {
        player.addStateListener(this)
    }

    override fun attachView(view: PickSongView) {
        bindView(view)
    }

    override fun markPaused() {
        super.markPaused()
        attachPlayer()
    }

    override fun markResumed() {
        super.markResumed()
        detachPlayer()
    }

    override fun onStateChanged(mp: Player, state: Int) {

        // player states: -1 error, 11 preparing, 21 playing, 23 paused, 31 completed
        when (state) {
            -1 -> {
                ToastUtils.showShort(ResourceUtils.getString(R.string.song_play_error))
                view?.onSongPause(currentSong)
            }
            11 -> {
                view?.onSongPreparing(currentSong)
            }
            // Only the first playing state after a play request, either opening a new URL or
            // resuming the same song, notifies the view.
            21 -> {
                if (playRequestTime > 0L) {
                    view?.onSongPlaying(currentSong)
                    playRequestTime = 0L
                }
            }
            23 -> view?.onSongPause(currentSong)
            // Rewinds and pauses instead of leaving the track ended, so a later playSong for the
            // same URL takes the resume branch and starts again from 0.
            31 -> {
                isSeekedToStart = true
                player.seekTo(0)
                player.pause()
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun playSong(song: RecordSongComponent.SongItem?) {
        currentSong = song
        if (!hasStartedPlayback) {
            RxEventBus.getInstance().post(IndexEvent(10))
            hasStartedPlayback = true
        }
        currentSong?.let {
            // Example: tapping song A while B is loaded opens A; tapping A again while it plays
            // pauses it; tapping it once more resumes it.
            if (player.getUri().toString() != it.bgmUrl) {
                playRequestTime = System.currentTimeMillis()
                player.open(it.bgmUrl ?: "", true, true)
                player.resume()
            } else if (player.isPlaying()) {
                player.pause()
            } else {
                playRequestTime = System.currentTimeMillis()
                player.resume()
                if (isSeekedToStart) {
                    isSeekedToStart = false
                }
            }
        }
    }

    override fun pausePlayback() {
        player.pause()
    }

    fun bindView(view: PickSongView) {
        super.attachView(view)
        player.isPaused = true
        // Any SongRefreshEvent pauses the player, and the subscription is kept in the presenter's
        // disposables.
        addDisposable(RxEventBus.getInstance().observe(SongRefreshEvent::class.java)
                .compose(CacheTransformers.defaultTransformer<SongRefreshEvent>())
                .subscribe(object: Consumer<SongRefreshEvent> {
                    override fun accept(it: SongRefreshEvent) {
                        pausePlayback()
                    }
                }))
    }
}
