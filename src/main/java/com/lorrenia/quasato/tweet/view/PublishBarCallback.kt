/*
 * Receives delete and resend clicks from TweetPublishBar, along with whatever draft view model is
 * bound, possibly null.
 */
package com.lorrenia.quasato.tweet.view

import com.lorrenia.quasato.trend.bean.TrendTweetPublishBarViewModel

interface PublishBarCallback {

  fun onDelete(viewModel: TrendTweetPublishBarViewModel?)

  fun onResend(viewModel: TrendTweetPublishBarViewModel?)
}
