/*
 * Callbacks for a tap outside the comments and for a new comment count.
 */
package com.lorrenia.quasato.playlist.comment.listener

interface CommentListener {
    fun clickCommentOutSide()
    fun refreshCommentNum(commentNum: Int)
}
