/*
 * Fetches topic suggestions from the API for the text being typed and turns them into rows for the
 * view. searchTopics maps the server list through mapTopicsToSuggestions before results switch to
 * the main thread. It then sends data, network failures and server error codes to separate view
 * callbacks.
 */
package com.lorrenia.quasato.topic.search.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent.Model as TopicModel2
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.searchtopic.SearchTopicPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * SuggestTopicPresenter 为输入话题时提供补全联系词
 */
class SuggestTopicPresenter : SearchTopicPresenter() {

    private val httpClient: QuasatoApiClient = QuasaToApplication.getApplicationComponent().httpClient

    override fun searchTopics(content: String) {
        // The map lambda captures the typed text, so every row built for this response carries the
        // query that produced it.
        val observable: Observable<List<TopicModel2>> = httpClient.apiService.getSuggestTopic(content).map { topics -> mapTopicsToSuggestions(topics, content) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val result = object : ApiSubscriber<List<TopicModel2>>() {
            override fun onData(data: List<TopicModel2>) {
                view?.showTopics(data)
            }

            override fun onNetworkError(error: Throwable) {
                view?.onNetError()
            }

            override fun onServerError(code: Int, message: String?) {
                view?.onApiError(code, message)
            }

            override fun onFinished() {}
        }
        observable
            .subscribeWith(result)
        // Each call starts an independent request. Earlier requests are not disposed here; each is
        // only registered with the presenter.
        addDisposable(result.disposable)
    }

    private fun mapTopicsToSuggestions(topics: List<TopicModel>, content: String): List<TopicModel2> {
        val viewData: MutableList<TopicModel2> = ArrayList()
        for (topic in topics) {
            // Topics with null or blank names are dropped, so the result can be shorter than the
            // server list, or empty.
            if (topic.name.isNullOrBlank()) {
                continue
            }
            // The row id comes from the topic object's hashCode. The name is non-null here because
            // of the check above.
            viewData.add(TopicModel2(topic.hashCode().toLong(), topic.name!!, content, false, official = topic.isOfficial))
        }
        return viewData
    }

}
