/*
 * Contract for the recording detail content view. One call supplies the tweet, vote, follow type
 * and trend data, and a separate call supplies the PlayContentCallback that receives its events.
 */
package com.lorrenia.quasato.newdetail.callback

import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.playdetail.bean.RecordingVoteBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

interface PlayContentView {
    fun setTweetBean(tweet: TweetBean, recVote: RecordingVoteBean, followType: String, tweetTrend: TweetTrendLogBean)
    fun setPlayContentOperatCallback(callback: PlayContentCallback)
    fun refreshLike(tweet: TweetBean)
    fun recordPlayerPageFinish()
}
