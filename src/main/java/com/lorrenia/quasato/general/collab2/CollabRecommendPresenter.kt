/*
 * Loads the collab recommendation for the view and reports either the data or a failure. The API
 * observable goes through the default cache transformer. Server errors, network errors and results
 * without join avatars all end in loadDataFailed.
 */
package com.lorrenia.quasato.general.collab2

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.general.bean.CollabGuideRecommendRes
import com.lorrenia.quasato.general.collab.CollabGuidePresenter
import com.lorrenia.quasato.general.network.ApiManager

class CollabRecommendPresenter : CollabGuidePresenter() {

    override fun loadCollabRecommend() {
        val observable = ApiManager.apiService.getCollabRecommendList()
                .compose(CacheTransformers.defaultTransformer())
        val subscriber = object : ApiSubscriber<CollabGuideRecommendRes>() {
            override fun onServerError(code: Int, message: String?) {
                view?.loadDataFailed()
            }

            override fun onNetworkError(tr: Throwable) {
                view?.loadDataFailed()
            }

            override fun onFinished() {
            }

            override fun onData(res: CollabGuideRecommendRes?) {
                // Only show the recommendation when it carries join avatars
                if (res?.joinAvatars.isNullOrEmpty()) {
                    view?.loadDataFailed()
                } else {
                    view?.showCollabRecommendData(res)
                }
            }

        }
        observable.subscribe(subscriber)
        // The subscription is already running from the line above; its disposable is then handed
        // to addDisposable.
        addDisposable(subscriber.disposable)
    }
}
