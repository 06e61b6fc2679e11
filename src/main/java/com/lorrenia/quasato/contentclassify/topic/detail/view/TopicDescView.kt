/*
 * Callbacks TopicDescPresenter invokes to show loading, content, errors and the outcome of a
 * manager application.
 */
package com.lorrenia.quasato.contentclassify.topic.detail.view

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.contentclassify.topic.detail.model.TopicDesc

interface TopicDescView : MvpView {
    fun applyFinished(success: Boolean)

    fun showApplying()

    fun showError(message: String, isApiError: Boolean?)

    fun showLoading()

    fun showModel(topicDesc: TopicDesc)
}
