/*
 * Loads the data for the sing home tab into an attached HomeTabsView. loadHomeTabs starts two
 * requests, one for hot search keywords and one for the tab config. The tab config passes through
 * CacheTransformers.cacheFirst under cacheKey. The loaded flag records whether a non-null config
 * has been shown and decides whether the loading state and error screens appear. Both disposables
 * are registered with the base presenter's addDisposable.
 */
package com.lorrenia.quasato.newsing.home

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.newsing.bean.BaseHomeTabConfig
import com.lorrenia.quasato.newsing.mvp.HomeTabsPresenter
import com.lorrenia.quasato.newsing.mvp.HomeTabsView
import com.lorrenia.quasato.search.bean.SearchHotKeywords

/**
 * 唱 tab 的 TabPresenter
 */
class SingHomePresenter(

) : HomeTabsPresenter() {
    private val httpClient: QuasatoApiClient = QuasaToApplication.getApplicationComponent().getApiClient()

    private val cacheKey: String = "key_sing_home"

    /**
     * True once a non-null tab config reached onData. It suppresses the blocking loading state and
     * error screens on later loads.
     */
    private var loaded: Boolean = false

    override fun getViewClass(): Class<*> = HomeTabsView::class.java

    private fun createSearchHotCallback(): DisposableCacheObserver<SearchHotKeywords> {
        return object : DisposableCacheObserver<SearchHotKeywords>() {
            /**
             * The view may be detached, in which case the keywords are dropped.
             */
            override fun onNext(t: SearchHotKeywords) {
                view?.setSearchHotWords(t)
            }

            /**
             * Errors are ignored, so the view simply keeps whatever hot words it had.
             */
            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }

        }
    }

    private fun loadSearchHotWords() {
        val searchCallback = createSearchHotCallback()
        httpClient.searchKeywords(searchCallback)
        addDisposable(searchCallback.disposable)
    }

    override fun loadHomeTabs() {
        loadSearchHotWords()
        loadHomeTabConfig()
    }

    private fun loadHomeTabConfig() {
        // showLoading(true) only before any config has loaded; on a reload it passes false.
        view?.showLoading(!loaded)
        val subscriber = object : ApiSubscriber<BaseHomeTabConfig>() {

            override fun onNetworkError(e: Throwable) {
                // After a config has been shown, a failed reload leaves it on screen instead of
                // showing an error.
                if (!loaded)
                    view?.showNetError()
            }

            override fun onServerError(code: Int, msg: String?) {
                if (!loaded)
                    view?.showApiError(msg)
            }

            override fun onFinished() {
                view?.showLoading(false)
            }

            override fun onData(t: BaseHomeTabConfig?) {
                // A null config sets loaded back to false, so the next failure shows an error
                // screen again.
                loaded = t != null
                view?.setTabs(t)
            }
        }
        // The cache transformer is applied first, keyed by cacheKey with BaseHomeTabConfig as the
        // type, then defaultTransformer.
        httpClient.api().getNewSingHomeTabConfig()
            .compose(CacheTransformers.cacheFirst(cacheKey, BaseHomeTabConfig::class.java))
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(subscriber)
        addDisposable(subscriber.disposable)
    }
}
