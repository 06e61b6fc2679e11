/*
 * View contract for TweetDetailPresenter; it adds only dismiss to MvpView.
 */
package com.lorrenia.quasato.detail.tweetlog

import com.lorrenia.framework.base.mvp.MvpView

interface TweetDetailView : MvpView {
    fun dismiss()
}
