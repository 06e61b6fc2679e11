/*
 * Fetches recordings for a url, turns them into bgm items with RecordingsToBgmMapper and hands the
 * list to the view. Server and network failures both end in onNetError, and the subscription is
 * kept through addDisposable.
 */
package com.quasato.lorrenia.capturelib.pickbgm.presenter

import com.quasato.lorrenia.capturelib.network.ApiClient
import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent
import com.quasato.lorrenia.capturelib.pickbgm.contract.BgmSearchPresenter
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers

class BgmRecordingPresenter : BgmSearchPresenter() {
    override fun searchBgm(url: String) {
        val listener = object : ApiSubscriber<List<BgmComponent.BgmItem>>() {
            override fun onData(model: List<BgmComponent.BgmItem>) {
                onRecordingsLoaded(model)
            }

            fun onRecordingsLoaded(model: List<BgmComponent.BgmItem>) {
                view?.onDataChanged(model)
            }

            override fun onFinished() {}
            override fun onServerError(code: Int, message: String?) {
                view?.let { it.onNetError() }
            }

            override fun onNetworkError(tr: Throwable) {
                view?.let { it.onNetError() }
            }
        }
        // The map step runs before compose, so the transformer and the subscriber work on
        // List<BgmItem> rather than the raw response. A response whose items are null maps to an
        // empty list.
        ApiClient.service.getBgmRecording(url)
                .map(RecordingsToBgmMapper)
                .compose(CacheTransformers.defaultTransformer<List<BgmComponent.BgmItem>>())
                .subscribe(listener)
        addDisposable(listener.getDisposable())
    }
}
