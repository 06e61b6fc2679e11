/*
 * A single callback through which a new comment count is pushed.
 */
package com.lorrenia.quasato.playlist.comment.listener

interface CommentCountListener {
    fun refreshCommentNums(commentNums: Int)
}
