package com.lorrenia.quasato.feed.tweet

/**
 * The tweet with this id was deleted by its author.
 */
class TweetDeletedEvent(val tweetId: String?)
