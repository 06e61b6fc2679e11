/*
 * Callbacks through which a trend subpage receives popular topics, network failures, API errors
 * with code and message, and a finish signal.
 */
package com.lorrenia.quasato.trend.subpage

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.trend.subpage.component.TrendTopicPopularComponent

interface TrendSubpageView : MvpView {

    fun setTopicPopularList(result: MutableList<TrendTopicPopularComponent.TopicItem?>)

    fun onNetError()

    fun onApiError(code: Int, message: String?)

    fun onFinish()
}
