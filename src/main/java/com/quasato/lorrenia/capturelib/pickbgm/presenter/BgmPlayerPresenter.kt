/*
 * Previews bgm items on a player taken from PlayerHolder. playBgm opens, pauses or resumes the
 * item depending on its url and the current play state, and onStateChanged tells the view when to
 * show currentBgm as paused. attachView goes through bindPlayer, which registers this presenter as
 * a state listener, and detachView removes it again. currentBgm and needsSeek carry state between
 * the two paths.
 */
package com.quasato.lorrenia.capturelib.pickbgm.presenter

import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent
import com.quasato.lorrenia.capturelib.pickbgm.contract.BgmPlayerView
import com.quasato.lorrenia.capturelib.pickbgm.tools.BgmPickHelper
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.player.PlayerDispatcher
import com.lorrenia.quasato.player.PlayerHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class BgmPlayerPresenter : com.quasato.lorrenia.capturelib.pickbgm.contract.BgmPlayerPresenter(), Player.StateChangeListener {
    private val player: PlayerDispatcher
    private var currentBgm: BgmComponent.BgmItem? = null
    // Set once playback has completed, so the next resume starts again from the bgm's start position
    private var needsSeek = false
    /**
     * Limits the IndexEvent post in playBgm to once per presenter instance.
     */
    private var hasReportedStart = false
    init {
        player = PlayerHolder.getPlayerInstance()
    }

    override fun attachView(view: BgmPlayerView) {
        bindPlayer(view as BgmPlayerView?)
    }

    override fun detachView(retainInstance: Boolean) {
        super.detachView(retainInstance)
        player.removeStateListener(this)
    }

    override fun playBgm(bgm: BgmComponent.BgmItem?) {
        if (!hasReportedStart) {
            RxEventBus.getInstance().post(IndexEvent(10))
            hasReportedStart = true
        }
        if (bgm != null) {
            // A url that differs from the loaded one opens the new item, starts it and jumps to
            // its soundStartMs. A null bgmUrl is opened as an empty string.
            if (player.getUri().toString() != bgm.bgmUrl) {
                currentBgm = bgm
                player.open(bgm.bgmUrl ?: "", true, true)
                player.resume()
                player.seekTo(bgm.soundStartMs.toLong())
            } else if (player.isPlaying()) {
                player.pause()
            } else {
                player.resume()
                // Only the first resume after needsSeek is set jumps back to soundStartMs. Later
                // resumes continue from where playback paused.
                if (needsSeek) {
                    player.seekTo(bgm.soundStartMs.toLong())
                    needsSeek = false
                }
            }
        }
    }

    override fun stopBgm() {
        player.pause()
    }

    fun bindPlayer(view: BgmPlayerView?) {
        super.attachView(view)
        // Any BgmPickHelper event posted on the bus pauses playback on the main thread.
        addDisposable(RxEventBus.getInstance().observe(BgmPickHelper::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<BgmPickHelper> {
                    override fun accept(event: BgmPickHelper) {
                        player.pause()
                    }
                }))
        player.isPaused = true
        player.addStateListener(this)
    }

    override fun onStateChanged(mp: Player, state: Int) {
        when (state) {
            -1 -> {
                ToastUtils.showShort(ResourceUtils.getString(R.string.capture_l))
                view?.onBgmPause(currentBgm)
            }
            // Reports a pause only when currentBgm has a url and the player's uri no longer
            // matches it, meaning the player now holds another source.
            1 -> if (!currentBgm?.bgmUrl.isNullOrEmpty() && player.getUri().toString() != currentBgm?.bgmUrl) {
                view?.onBgmPause(currentBgm)
            }
            23 -> view?.onBgmPause(currentBgm)
            // The player is rewound and paused here, and the jump to the item's own start is left
            // to the resume branch of playBgm.
            31 -> {
                needsSeek = true
                player.seekTo(0)
                player.pause()
            }
            else -> {
            }
        }
    }
}
