/*
 * Loads a topic's detail from the API service and reports the outcome to the attached
 * TopicDetailView. loadTopicDetail checks the id and shows loading before fetchTopicDetail
 * subscribes through the default cache transformer. Data goes to showModel, and server and network
 * failures go to showError with a retry flag. The topic type given at construction is sent with
 * every request.
 */
package com.lorrenia.quasato.contentclassify.topic.detail

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication

class TopicDetailPresenter(private val topicType: String?) : TopicDetailBasePresenter() {

    override fun loadTopicDetail(topicId: String?) {
        // A null or empty id never reaches the network; the error is shown with retry allowed.
        if (topicId.isNullOrEmpty()) {
            view?.showError(ResourceUtils.getString(R.string.tip_unknown_error), true)
        } else {
            view?.showLoading()
            fetchTopicDetail(topicId, topicType)
        }
    }

    private fun fetchTopicDetail(topicId: String?, topicType: String?) {
        QuasaToApplication.getApplicationComponent().httpClient.getApiService().getTopicDetail(topicId, topicType)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(object : ApiSubscriber<TopicDetailResponseModel>() {
                    override fun onData(result: TopicDetailResponseModel) {
                        view?.showModel(result)
                    }

                    override fun onServerError(code: Int, message: String?) {
                        // A server error without a message falls back to the no-content text.
                        if (message == null) {
                            view?.showError(ResourceUtils.getString(R.string.common_no_content), true)
                        } else {
                            view?.showError(message, true)
                        }
                    }

                    override fun onNetworkError(tr: Throwable) {
                        // Network failures pass false as the retry flag, unlike server errors.
                        view?.showError(ResourceUtils.getString(R.string.network_error), false)
                    }

                    override fun onFinished() {
                    }
                })
    }

    override fun getViewClass(): Class<out TopicDetailView> = TopicDetailView::class.java
}
