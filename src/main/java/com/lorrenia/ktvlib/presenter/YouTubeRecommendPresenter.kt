package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.contract.RecommendView
import com.lorrenia.ktvlib.contract.SeatSyncView
import com.lorrenia.quasato.ktv.bean.PartyYouTubeResponse
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads the trending videos shown on the player's recommend panel when nothing is playing.
 * Each [syncSeats] call starts a new request; a failed or empty answer leaves the panel as it is.
 */
class YouTubeRecommendPresenter(private val view: RecommendView) : SeatSyncView {

    private val disposables = CompositeDisposable()

    override fun syncSeats() {
        val subscriber = object : ApiSubscriber<PartyYouTubeResponse>() {
            override fun onData(model: PartyYouTubeResponse) {
                if (!model.isSuccess()) return
                val list = model.data
                if (!list.isNullOrEmpty()) {
                    // Tagged like the search dialog's trending list, for the play logs.
                    list.forEach { it.source = "popular" }
                    view.showRecommendData(list)
                }
            }

            override fun onFinished() {
            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onServerError(code: Int, message: String?) {
            }
        }
        ApiServiceProvider.getService().getMultiWatchVideoTrend()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        subscriber.disposable?.let { disposables.add(it) }
    }

    override fun start() {
    }

    /** Cancels the requests still running. */
    override fun stop() {
        disposables.clear()
    }
}
