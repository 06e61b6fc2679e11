/*
 * Carries a single tweet id, which may be null.
 */
package com.lorrenia.quasato.detail.event

class TweetIdEvent(val tweetId: String?)
