/*
 * Pairs a non-null tweet id with an integer position.
 */
package com.lorrenia.quasato.detail.event

class TweetPosition(val tweetId: String, val position: Int)
