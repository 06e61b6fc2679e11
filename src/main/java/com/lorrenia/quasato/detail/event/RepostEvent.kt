package com.lorrenia.quasato.detail.event

/**
 * The tweet with this id was reposted; the detail page adds one to its repost count.
 */
class RepostEvent(val tweetId: String?)
