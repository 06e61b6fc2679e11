/*
 * Callback for sending comment text with two push flags, or for a gift click.
 */
package com.lorrenia.ktvlib.fragment

interface GiftCommentListener {
    fun onSendComment(content: String, isPushToRoom: Boolean, isPushToChatRoom: Boolean)
    fun onClickGift()
}
