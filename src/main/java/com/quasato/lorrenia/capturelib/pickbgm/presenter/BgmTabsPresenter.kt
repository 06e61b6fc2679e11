/*
 * Loads bgm tab content and passes it to the view, choosing between two getBgmMainTabs overloads
 * by subTabId. A non-empty subTabId is queried on its own; otherwise style and bgmTabId are sent.
 * Errors of either kind go to onNetError, and the subscription joins the presenter's disposables.
 */
package com.quasato.lorrenia.capturelib.pickbgm.presenter

import com.quasato.lorrenia.capturelib.network.ApiClient
import com.quasato.lorrenia.capturelib.pickbgm.contract.BgmDetailPresenter
import com.quasato.lorrenia.capturelib.pickbgm.model.BgmMainRes
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import io.reactivex.Observable

class BgmTabsPresenter : BgmDetailPresenter() {
    override fun loadBgmDetail(style: String?, bgmTabId: String?, subTabId: String?) {
        val listener = object : ApiSubscriber<BgmMainRes>() {
            override fun onData(model: BgmMainRes) {
                onTabsLoaded(model)
            }

            fun onTabsLoaded(model: BgmMainRes) {
                view?.let { it.onDataChanged(model) }
            }

            override fun onFinished() {}
            override fun onServerError(code: Int, message: String?) {
                view?.let { it.onNetError() }
            }

            override fun onNetworkError(tr: Throwable) {
                view?.let { it.onNetError() }
            }
        }
        // Null and empty subTabId both take the style and bgmTabId query. Any other value ignores
        // style and bgmTabId entirely.
        val observable: Observable<BgmMainRes> = if (subTabId.isNullOrEmpty()) {
            ApiClient.service.getBgmMainTabs(style, bgmTabId)
        } else {
            ApiClient.service.getBgmMainTabs(subTabId)
        }
        observable
            .compose(CacheTransformers.defaultTransformer<BgmMainRes>())
            .subscribe(listener)
        addDisposable(listener.disposable)
    }
}
