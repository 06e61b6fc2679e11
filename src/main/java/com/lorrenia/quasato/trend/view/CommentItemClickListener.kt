/*
 * Callback contract for taps on a comment's body or on its author name.
 */
package com.lorrenia.quasato.trend.view

import com.lorrenia.quasato.trend.bean.TrendTweetComment

interface CommentItemClickListener {

    fun onCommentClick(comment: TrendTweetComment)
    fun onUserClick(trendTweetComment: TrendTweetComment)
}
