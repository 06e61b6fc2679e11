/*
 * Holds a single tweet id as an event payload.
 */
package com.lorrenia.quasato.tweet.action

class TweetIdEvent(val tweetId: String)
