/*
 * Screen callbacks for loading, an error with a retry flag, and loaded topic detail.
 */
package com.lorrenia.quasato.contentclassify.topic.detail

import com.lorrenia.framework.base.mvp.MvpView

interface TopicDetailView : MvpView {

    fun showLoading()

    fun showError(text: String?, canRetry: Boolean?)

    fun showModel(model: TopicDetailResponseModel)
}
