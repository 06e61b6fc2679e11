/*
 * Callbacks for the trend detail screen: delivering or failing the loaded container, closing, and
 * updating comment, repost and like counts and the like icon.
 */
package com.lorrenia.quasato.detail.content

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.tweet.model.TweetContainerBean

interface TrendDetailView : MvpView {
    fun onDataChanged(it: TweetContainerBean)
    fun onDataError(s: String?)
    fun finish()
    fun changeCommentNum(isSend: Boolean, num:Int=0)
    fun changeRepostNum(isSend:Boolean)
    fun changeLikeNum(b: Boolean)
    fun changeLikeDrawable(isLiked: Boolean)
}
