/*
 * Loads the background-image catalogue for a scene and hands it to the attached view. The request
 * response is first rewritten by fillImageInfo and then scheduled through the shared cache
 * transformer. Only after that does the subscriber choose between the error, empty and loaded
 * states. The subscription is registered with the base presenter's disposables so it can be torn
 * down with the presenter.
 */
package com.lorrenia.ktvlib.presenter

import android.os.SystemClock
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.KtvBgImgPresenter
import com.lorrenia.quasato.ktv.bean.KtvBgImgResponse
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean

class BgImagePresenter : KtvBgImgPresenter() {

    /**
     * showLoading is called before the request starts, but onFinished does nothing, so hiding the
     * loading state is left to whichever view method ends up being called.
     */
    override fun loadBgImages(scene: Long) {
        view?.showLoading()
        val requestCallback = object : ApiSubscriber<BaseResponseBean<KtvBgImgResponse>>() {
            override fun onFinished() {}

            override fun onData(model: BaseResponseBean<KtvBgImgResponse>) {
                val dataExist = model.data
                // The branch order matters: a failed response or null data is reported as an API
                // error before the tab list is inspected, so showEmpty is reached only for a
                // successful response whose bgTabList is null or has no tabs.
                when {
                    !model.isSuccess || dataExist == null -> view?.showApiError(ResourceUtils.getString(R.string.party_feed_api_error))
                    dataExist.bgTabList.isNullOrEmpty() -> view?.showEmpty()
                    else -> {
                        view?.onDataLoaded(dataExist)
                    }
                }
            }

            override fun onServerError(code: Int, message: String?) {
                view?.showApiError(ResourceUtils.getString(R.string.party_feed_api_error))
            }

            override fun onNetworkError(ex: Throwable) {
                view?.showNetworkError(ResourceUtils.getString(R.string.party_feed_network_error))
            }
        }
        ApiServiceProvider.getService().getKtvBgImgList(scene)
                .map(::fillImageInfo)
                .compose(CacheTransformers.defaultTransformer())
                .subscribeWith(requestCallback)
        addDisposable(requestCallback.disposable)
    }

    /**
     * Runs inside the stream before the subscriber sees the data, and mutates each image bean in
     * place before returning the same response object.
     */
    private fun fillImageInfo(data: BaseResponseBean<KtvBgImgResponse>): BaseResponseBean<KtvBgImgResponse> {
        data.run {
            val baseUrl = this.data?.baseUrl
            this.data?.bgTabList?.forEach { tab ->
                tab.bgList?.forEach { bgImg ->
                    bgImg.icon = baseUrl + bgImg.icon
                    // The deadline is stored on the monotonic elapsed-realtime clock, with
                    // remainingTime treated as seconds; for example, remainingTime 60 gives a
                    // deadline 60000 ms after the moment the response is mapped.
                    bgImg.expiredElapsedTime = SystemClock.elapsedRealtime() + bgImg.remainingTime * 1000L
                    // Each image inherits its tab's bgType, so later code can read the type from
                    // the image alone.
                    bgImg.bgType = tab.bgType
                }
            }
            return this
        }
    }

}
