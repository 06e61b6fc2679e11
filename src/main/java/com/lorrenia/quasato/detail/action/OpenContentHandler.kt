/*
 * Opens the content page for a tweet container, passing the whole container along with the tweet
 * id to ContentActivity.
 */
package com.lorrenia.quasato.detail.action

import android.content.Context
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.quasato.detail.ContentActivity
import com.lorrenia.quasato.detail.contract.FourthPresenter
import com.lorrenia.quasato.detail.contract.FourthView
import com.lorrenia.quasato.tweet.model.TweetContainerBean

class OpenContentHandler(private val logParams: PageSourceProvider)  : FourthPresenter<FourthView>() {
    /**
     * 有动态 id 时打开内容页
     */
    fun openTweetDetail(ctx: Context, tweetContainerBean: TweetContainerBean) {
        // Does nothing when the container has no tweet or the tweet has no id.
        tweetContainerBean.tweetBean?.tweetId?.let {
            ContentActivity.startWithContainer(
                ctx,
                it,
                tweetContainerBean
            )
        }
    }
}
