/*
 * Declares the six callbacks a comment row reports to its host; each one receives the
 * PlayListComment whose element was tapped.
 */
package com.lorrenia.quasato.playlist.comment.component

import com.lorrenia.quasato.playlist.comment.model.PlayListComment

interface CommentActionListener {
    fun onAvatarClick(comment: PlayListComment)
    fun onReplyClick(comment: PlayListComment)
    fun onLikeClick(comment: PlayListComment)
    fun onResendClick(comment: PlayListComment)
    fun onContentClick(comment: PlayListComment)
    fun onDeleteClick(comment: PlayListComment)
}
