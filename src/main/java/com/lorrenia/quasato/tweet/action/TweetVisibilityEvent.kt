package com.lorrenia.quasato.tweet.action

/**
 * visibility is 0 for private and 1 for public; see setTweetVisibility.
 */
class TweetVisibilityEvent(val tweetId: String, val visibility: Int)
