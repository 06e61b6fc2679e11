package com.lorrenia.quasato.lofter.detail.event

/**
 * The comment count of the open picture post changed to count.
 */
class CommentCountChangedEvent(val count: Int)
