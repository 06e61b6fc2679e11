package com.lorrenia.quasato.trend.subpage.billboard

import com.lorrenia.quasato.general.bean.tweet.TweetBean

/**
 * Callback that receives a tweet together with its index.
 */
interface TweetActionListener {

    /**
     * 需要执行操作
     * @param tweet TweetBean
     * @param index Int
     */
    fun onTweetAction(tweet: TweetBean, index: Int)
}
