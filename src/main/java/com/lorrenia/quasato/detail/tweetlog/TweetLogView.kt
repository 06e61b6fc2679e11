/*
 * View contract for TweetLogPresenter; it adds clearCache and dismissAllowingStateLoss to MvpView.
 */
package com.lorrenia.quasato.detail.tweetlog

import com.lorrenia.framework.base.mvp.MvpView

interface TweetLogView : MvpView {
    fun clearCache()
    fun dismissAllowingStateLoss()
}
