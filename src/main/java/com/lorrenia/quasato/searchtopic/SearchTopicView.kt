package com.lorrenia.quasato.searchtopic

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent.TopicModel

interface SearchTopicView : MvpView {
    /**
     * The list may be null; network and server errors use separate callbacks.
     */
    fun showTopics(list: List<TopicModel>?)
    fun onNetError()
    fun onApiError(code: Int, message: String?)
}
