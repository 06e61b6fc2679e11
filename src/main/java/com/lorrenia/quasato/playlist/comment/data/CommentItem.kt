/*
 * Wraps a comment with its list position and an optional parent comment. All three are set once in
 * the constructor and read back through getters.
 */
package com.lorrenia.quasato.playlist.comment.data

import com.lorrenia.quasato.playlist.comment.model.PlayListComment

class CommentItem(commentBean: PlayListComment, position: Int, parentComment: PlayListComment?) {

    private val commentBean: PlayListComment
    private val position: Int
    /**
     * Null when no parent comment was passed in.
     */
    private val parentComment: PlayListComment?

    init {
        this.commentBean = commentBean
        this.position = position
        this.parentComment = parentComment
    }

    fun getCommentBean(): PlayListComment {
        return commentBean
    }

    fun getParentComment(): PlayListComment? {
        return parentComment
    }

    fun getPosition(): Int {
        return position
    }

}
