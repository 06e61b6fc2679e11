package com.lorrenia.quasato.feed.tweet

/**
 * The tweet with this id was removed from the lists (for example after "not interested").
 */
class TweetRemovedEvent(val tweetId: String?)
