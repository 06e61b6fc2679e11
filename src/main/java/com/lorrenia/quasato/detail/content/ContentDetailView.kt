/*
 * Callbacks a content detail screen must offer: its tweet, recommendation updates and follow
 * outcomes.
 */
package com.lorrenia.quasato.detail.content

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.general.bean.tweet.TweetBean

interface ContentDetailView : MvpView {
    val tweet: TweetBean?
    fun onRecommendDataChanged(data: List<Any>)

    fun followUserFinish(result: String)

    fun followUserSuccess()
}
