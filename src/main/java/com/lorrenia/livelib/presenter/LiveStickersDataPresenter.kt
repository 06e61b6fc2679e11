/*
 * Loads sticker data and reports loading, the sticker data or an error message to the view; every
 * view call is skipped while view is null.
 */
package com.lorrenia.livelib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveStickersDataResponse
import com.lorrenia.livelib.contract.LiveStickersPresenter
import com.lorrenia.livelib.network.LiveApiRepository

class LiveStickersDataPresenter : LiveStickersPresenter() {
    /**
     * Fixed key handed to cacheFirst together with the response class.
     */
    private val cacheKey = "live_stickers_data"

    override fun loadStickers() {
        view?.showLoading()

        val observer = object : ApiSubscriber<LiveStickersDataResponse>() {
            override fun onFinished() {
            }

            override fun onData(t: LiveStickersDataResponse?) {
                handleResponse(t)
            }

            override fun onServerError(code: Int, msg: String?) {
                // A null server message becomes an empty string.
                view?.showError(msg ?: "")
            }

            override fun onNetworkError(tr: Throwable) {
                view?.showError(ResourceUtils.getString(R.string.theme_network_error_message))
            }

            fun handleResponse(data: LiveStickersDataResponse?) {
                data?.let {
                    // A non-zero dm_error shows the generic wrong message, while a success with
                    // null stickersData makes no further view call.
                    if (it.dm_error == 0) {
                        it.stickersData?.let { d -> view?.showStickers(d) }
                    } else {
                        view?.showError(ResourceUtils.getString(R.string.theme_wrong_message))
                    }
                }
            }

        }
        LiveApiRepository.getApiService()
                .getLiveStickerData()
                .compose(CacheTransformers.cacheFirst(cacheKey, LiveStickersDataResponse::class.java))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer)
        addDisposable(observer.disposable)
    }

}
