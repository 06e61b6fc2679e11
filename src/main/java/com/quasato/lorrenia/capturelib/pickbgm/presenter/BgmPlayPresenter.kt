/*
 * Plays background music previews through the player from PlayerHolder and maps the player's state
 * callbacks to BgmListView calls for the current item. The presenter listens to player state only
 * after a resume or a BgmPickTools event. Pausing the page or a BgmPickHelper event pauses
 * playback and removes the listener. playBgm either opens a new URL or toggles pause and resume on
 * the one already loaded.
 */
package com.quasato.lorrenia.capturelib.pickbgm.presenter

import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent
import com.quasato.lorrenia.capturelib.pickbgm.contract.BgmListPresenter
import com.quasato.lorrenia.capturelib.pickbgm.contract.BgmListView
import com.quasato.lorrenia.capturelib.pickbgm.tools.BgmPickHelper
import com.quasato.lorrenia.capturelib.pickbgm.tools.BgmPickTools
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.player.PlayerDispatcher
import com.lorrenia.quasato.player.PlayerHolder
import io.reactivex.android.schedulers.AndroidSchedulers

open class BgmPlayPresenter(dataSource: DataSource<Any>) : BgmListPresenter(dataSource), Player.StateChangeListener {
    private var currentBgm: BgmComponent.BgmItem? = null
    /**
     * Set when state 31 seeks to 0 and pauses, so the next resume of the same item seeks back to
     * its start offset.
     */
    private var seekPending = false

    /**
     * Ensures IndexEvent(10) is posted only on the first playBgm call of this presenter.
     */
    private var eventSent = false

    /**
     * Time a new URL was opened; it stays non-zero only until the first state 21 after that.
     */
    private var playStartTime = 0L
    private val player: PlayerDispatcher = PlayerHolder.getPlayerInstance()

    private fun attachPlayer() {
        stopBgm()
        player.removeStateListener(this)
    }

    private fun detachPlayer() {
        player.addStateListener(this)
    }

    /**
     * Routes through the open bindView so subclasses can extend setup; bindView then calls the
     * base attachView.
     */
    override fun attachView(capturePagerView: BgmListView) {
        bindView(capturePagerView)
    }

    override fun markPaused() {
        super.markPaused()
        attachPlayer()
    }

    override fun markResumed() {
        super.markResumed()
        detachPlayer()
    }

    override fun onStateChanged(mediaPlayer: Player, state: Int) {
        when (state) {
            -1 -> {
                ToastUtils.showShort(ResourceUtils.getString(R.string.capture_l))
                (view as BgmListView?)?.onBgmPause(currentBgm)
            }
            11 -> {
                (view as BgmListView?)?.onBgmPreparing(currentBgm)
            }
            21 -> {
                // Only the first state 21 after opening a new URL reports playing and logs the
                // load time in milliseconds; later 21 states, e.g. after a resume, do nothing
                // here.
                if (playStartTime > 0) {
                    (view as BgmListView?)?.onBgmPlaying(currentBgm)
                    (view as BgmListView?)?.logBgmLoad(currentBgm, System.currentTimeMillis() - playStartTime)
                    playStartTime = 0L
                }

            }
            23 -> {
                (view as BgmListView?)?.onBgmPause(currentBgm)
            }
            31 -> {
                // Rewinds to 0 and pauses, marking that the next resume must seek to the item's
                // start offset.
                seekPending  = true
                player.seekTo(0)
                player.pause()
            }
        }
    }

    override fun playBgm(bgm: BgmComponent.BgmItem?) {
        currentBgm = bgm
        if (!eventSent) {
            RxEventBus.getInstance().post(IndexEvent(10))
            eventSent = true
        }
        bgm?.let {
            // Compares as text, so a null URI becomes the string null and counts as different,
            // which opens the item.
            if ("${player.getUri()}" != bgm.bgmUrl) {
                playStartTime = System.currentTimeMillis()
                player.open(it.bgmUrl ?: "", true, true)
                player.resume()
                // Seeks to the item's start offset after opening and resuming.
                player.seekTo(it.soundStartMs)
            } else {
                if (player.isPlaying()) {
                    player.pause()
                } else {
                    player.resume()
                    if (seekPending) {
                        player.seekTo(it.soundStartMs)
                        seekPending = false
                    }
                }
            }
        }

    }

    override fun stopBgm() {
        player.pause()
    }

    open fun bindView(view: BgmListView) {
        super.attachView(view)
        // Both events are handled on the main thread: BgmPickHelper events stop playback and drop
        // the state listener, and BgmPickTools events add it back.
        addDisposable(RxEventBus.getInstance().observe(BgmPickHelper::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            onPickHelperEvent()
        })
        addDisposable(RxEventBus.getInstance().observe(BgmPickTools::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            onPickToolsEvent()
        })
        player.isPaused = true
    }

    private fun onPickToolsEvent() {
        detachPlayer()
    }

    private fun onPickHelperEvent() {
        attachPlayer()
    }

}
