/*
 * Loads video data for a YouTubePresenter view: it checks a pasted URL, fetches a trend list and
 * searches by keyword, each through ApiServiceProvider with the default cache transformer. Each
 * request reports through ApiSubscriber callbacks: onData for results, onServerError and
 * onNetworkError for failures, and onFinished to end the loading state. Each one also registers
 * its disposable with the inherited addDisposable. In the two list loads, an unsuccessful model is
 * routed into the subscriber's own onServerError, so server-side and model-level failures reach
 * the view the same way.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.YouTubePresenter
import com.lorrenia.quasato.ktv.bean.PartyYouTubeCheckResponse
import com.lorrenia.quasato.ktv.bean.PartyYouTubeResponse
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import io.reactivex.disposables.Disposable

class MultiWatchVideoPresenter: YouTubePresenter() {

    /**
     * 校验视频地址
     *
     * @param videoUrl 视频地址
     */
    override fun searchVideo(videoUrl: String) {
        // Uses the global loading indicator, unlike the two list loads; onFinished hides it.
        view?.showGlobalLoading()
        // Here the disposable is registered in onSubscribe, after the base call, while the list
        // loads read subscriber.disposable once subscribe returns.
        ApiServiceProvider.getService().checkVideo(videoUrl).compose(CacheTransformers.defaultTransformer()).subscribe(object : ApiSubscriber<PartyYouTubeCheckResponse>() {
            override fun onFinished() {
                view?.hideGlobalLoading()
            }

            override fun onNetworkError(tr: Throwable) {
                view?.checkVideoUrlError(videoUrl, ResourceUtils.getString(R.string.network_error))
            }

            override fun onServerError(code: Int, message: String?) {
                // A null or empty server message falls back to the generic network-error string;
                // for example, message "" shows the network_error text.
                view?.checkVideoUrlError(videoUrl, if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.network_error) else message)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }

            override fun onData(model: PartyYouTubeCheckResponse?) {
                // Success needs both isSuccess and non-null data; the non-null assertion below
                // relies on this check.
                if (model?.isSuccess() == true && model.data != null) {
                    view?.playVideo(videoUrl, model.data!!)
                } else {
                    // A null model or a missing error_msg falls back to the network-error string.
                    view?.checkVideoUrlError(videoUrl, model?.error_msg ?:ResourceUtils.getString(R.string.network_error))
                }
            }
        })
    }

    /**
     * 推荐列表
     */
    override fun loadRecommend() {
        view?.showLoading()
        val subscriber = object : ApiSubscriber<PartyYouTubeResponse>() {
            override fun onData(model: PartyYouTubeResponse) {
                if (model.isSuccess()) {
                    // On success with null data, no list is shown, but the help link below is
                    // still passed to the view.
                    model.data?.let { list ->
                        list.map { it.source = "popular" }
                        view?.showList(list, true)
                    }
                    view?.showHelpLink(model.link)
                } else {
                    // Forwards the failure to this subscriber's onServerError, which shows
                    // error_msg and does not use the dm_error code.
                    onServerError(model.dm_error, model.error_msg)
                }
            }

            // Here message is a non-null String, unlike the String? in searchVideo's subscriber.
            override fun onServerError(code: Int, message: String) {
                view?.showApiError(message)
            }

            override fun onNetworkError(tr: Throwable) {
                view?.showNetError()
            }

            override fun onFinished() {
                view?.loadFinish()
            }
        }
        ApiServiceProvider.getService().getMultiWatchVideoTrend()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        // Reads the subscriber's disposable after subscribe has been called, so stopping the
        // presenter can cancel the request.
        addDisposable(subscriber.disposable)
    }

    /**
     * 搜索视频
     * @param keyword 搜索关键词
     */
    override fun playVideoUrl(keyword: String) {
        view?.showLoading()
        val subscriber = object : ApiSubscriber<PartyYouTubeResponse>() {
            override fun onData(model: PartyYouTubeResponse) {
                if (model.isSuccess()) {
                    val list = model.data
                    // A null or empty list on success shows the no-content state instead of an
                    // empty list.
                    if (list != null && list.isNotEmpty()) {
                        list.map { it.source = "search" }
                        view?.showList(list, false)
                    } else {
                        view?.showNoContent()
                    }
                } else {
                    // Model-level failures are shown through the same onServerError path as server
                    // errors.
                    onServerError(model.dm_error, model.error_msg)
                }
            }

            override fun onServerError(code: Int, message: String) {
                view?.showApiError(message)
            }

            override fun onNetworkError(tr: Throwable) {
                view?.showNetError()
            }

            override fun onFinished() {
                view?.loadFinish()
            }
        }
        ApiServiceProvider.getService().searchMultiWatchVideo(keyword)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        // Registered the same way as in loadRecommend, so the presenter's disposal covers the
        // search request.
        addDisposable(subscriber.disposable)
    }
}
