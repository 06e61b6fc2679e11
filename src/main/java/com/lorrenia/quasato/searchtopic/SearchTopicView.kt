/*
 * Receives the topic models found by a search, or a failure reported either as a network error or
 * as an API error with a code and an optional message.
 */
package com.lorrenia.quasato.searchtopic

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent

interface SearchTopicView : MvpView {
    /**
     * Network and server errors use separate callbacks.
     */
    fun showTopics(list: List<SearchTopicComponent.Model>)
    fun onNetError()
    fun onApiError(code: Int, message: String?)
}
