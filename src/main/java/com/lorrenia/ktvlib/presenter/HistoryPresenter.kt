/*
 * Fetches the frequent-visits tab list each time a view is attached and hands the tabs to that
 * view. The request passes through the default cache transformer. Any unsuccessful or data-less
 * response is turned into an error, which onErrorReturn replaces with two fixed tabs (ids 0 and
 * 1), so the view still receives tabs when the call fails.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.EmptyPresenter
import com.lorrenia.ktvlib.contract.FrequentVisitsView
import com.lorrenia.quasato.ktv.bean.FrequentVisitsBean
import com.lorrenia.quasato.ktv.bean.FrequentVisitsTab
import com.lorrenia.quasato.ktv.network.ApiServiceProvider

class HistoryPresenter : EmptyPresenter() {

    private fun loadFrequentVisits() {
        ApiServiceProvider.getService().frequentVisitsTab
            .compose(CacheTransformers.defaultTransformer())
            .filter { response ->
                if (!response.isSuccess || response.data == null) {
                    // Throwing here, rather than returning false, sends the failure to
                    // onErrorReturn below instead of silently dropping the item; so the filter
                    // only ever passes successful responses.
                    throw Exception()
                }
                response.isSuccess
            }
            .map { response ->
                response.data!!
            }
            // Fall back to the two default tabs when the request fails
            .onErrorReturn {
                val tabs = mutableListOf<FrequentVisitsTab>()
                tabs.add(FrequentVisitsTab(0, ResourceUtils.getString(R.string.G5)))
                tabs.add(FrequentVisitsTab(1, ResourceUtils.getString(R.string.L7)))
                FrequentVisitsBean(tabs)
            }
            .subscribe(object : ApiSubscriber<FrequentVisitsBean>() {
                // Null tabs are ignored, and nothing is delivered while no view is attached.
                override fun onData(bean: FrequentVisitsBean) {
                    bean.tabs?.let { view?.onDataChange(it) }
                }

                override fun onFinished() {
                }

                override fun onServerError(code: Int, message: String) {
                    Logger.criticalTagged("HistoryPresenterImpl", "onApiError $code, $message")
                }

                override fun onNetworkError(tr: Throwable) {
                    Logger.criticalTagged("HistoryPresenterImpl", "onNetError")
                }
            })
    }


    /**
     * A new request is started on every attach, after super.attachView has run.
     */
    override fun attachView(view: FrequentVisitsView) {
        super.attachView(view)
        loadFrequentVisits()
    }
}
