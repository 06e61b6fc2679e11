/*
 * Pairs a non-null tweet id with a TweetBean that may be null.
 */
package com.lorrenia.quasato.detail.event

import com.lorrenia.quasato.general.bean.tweet.TweetBean

class TweetSelection(val tweetId: String, val tweetBean: TweetBean?)
