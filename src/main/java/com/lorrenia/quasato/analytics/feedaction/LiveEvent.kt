package com.lorrenia.quasato.analytics.feedaction

/**
 * A live entrance was used on a page; the moment tab (unless page is "trending") opens its live
 * channel.
 */
class LiveEvent(val page: String?)
