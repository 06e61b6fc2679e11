/*
 * Loads the main bgm listing from ApiClient and forwards it to the attached view. Server and
 * network errors both end in onNetError, and the subscription is added to the presenter's
 * disposables.
 */
package com.quasato.lorrenia.capturelib.pickbgm.presenter

import com.quasato.lorrenia.capturelib.network.ApiClient
import com.quasato.lorrenia.capturelib.pickbgm.model.BgmMainRes
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers

class BgmMainPresenter : com.quasato.lorrenia.capturelib.pickbgm.contract.BgmMainPresenter() {
    override fun loadBgmMain(bgmTabId: String?, style: String?, loadMore: Int) {
        val listener = object : ApiSubscriber<BgmMainRes>() {
            override fun onData(model: BgmMainRes) {
                onMainDataLoaded(model)
            }

            // This is a helper inside the anonymous subscriber, and onData is its only caller.
            fun onMainDataLoaded(model: BgmMainRes) {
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
        // The tab id goes into one of two slots depending on loadMore. With loadMore 1 the call is
        // getBgmMainData(bgmTabId, style, null). With any other value, such as 0, it is
        // getBgmMainData(null, style, bgmTabId).
        ApiClient.service.getBgmMainData(if (loadMore == 1) bgmTabId else null, style, if (loadMore == 1) null else bgmTabId)
            .compose(CacheTransformers.defaultTransformer<BgmMainRes>())
            .subscribe(listener)
        addDisposable(listener.disposable)
    }
}
