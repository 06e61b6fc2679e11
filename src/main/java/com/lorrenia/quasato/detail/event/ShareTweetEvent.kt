package com.lorrenia.quasato.detail.event

/**
 * The tweet with this id was shared; the detail page adds one to its share count.
 */
class ShareTweetEvent(val tweetId: String?)
