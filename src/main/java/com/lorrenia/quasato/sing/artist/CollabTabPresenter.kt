/*
 * Fetches the collaboration tab list from the API and reports the result to the attached view. The
 * API client comes from the application component when the presenter is built. loadInitialData
 * starts one request, which shows loading when subscribed. It then sends a server error, a network
 * error, an empty tab list or the full bean to separate view callbacks. The request's disposable
 * is handed to addDisposable.
 */
package com.lorrenia.quasato.sing.artist

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.sing.bean.CollabTabBean
import com.lorrenia.quasato.sing.contract.CollabPresenter

class CollabTabPresenter : CollabPresenter() {

    private val mHttpClient: QuasatoApiClient
    init {
        val component = QuasaToApplication.getApplicationComponent()
        mHttpClient = component.getApiClient()
    }

    private fun loadCollabTabs() {
        val subscriber = mHttpClient.singCollabTab.compose(CacheTransformers.defaultTransformer())
                .doOnSubscribe {
                    view?.onShowLoading()
                }.subscribeWith(object : ApiSubscriber<CollabTabBean>() {
                    override fun onFinished() {
                    }

                    override fun onServerError(code: Int, message: String?) {
                        // When the server sends no message, a generic error string from resources
                        // is shown instead.
                        val msg = message ?: ResourceUtils.getString(R.string.common_error_tips)
                        view?.onShowError(msg)
                    }

                    override fun onNetworkError(e: Throwable) {
                        view?.onShowNetError(ResourceUtils.getString(R.string.network_error_tips))
                    }

                    override fun onData(t: CollabTabBean) {
                        handleTabs(t)
                    }

                    private fun handleTabs(bean: CollabTabBean) {
                        val tabs = bean.tabs
                        // A null tabs list and an empty one both lead to the empty state;
                        // otherwise the whole bean, not just its tabs, goes to onDataChanged.
                        if (tabs.isNullOrEmpty()) {
                            view?.onShowEmpty()
                        } else {
                            view?.onDataChanged(bean)
                        }
                    }
                })
        addDisposable(subscriber.getDisposable())
    }

    override fun loadInitialData() {
        loadCollabTabs()
    }
}
