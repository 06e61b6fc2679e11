package com.lorrenia.quasato.tweet.action

/**
 * visibility is 0 for public and 1 for private; see setTweetVisibility.
 */
class TweetVisibilityEvent(val tweetId: String, val visibility: Int)
