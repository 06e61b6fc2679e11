/*
 * Receives each user action and first exposure that CommentAdapter reports for a comment row,
 * together with that row's UniComment.
 */
package com.lorrenia.quasato.newdetail.comments

import com.lorrenia.quasato.newdetail.model.UniComment

interface CommentActionListener {
    fun onItemClick(comment: UniComment)

    fun onItemLongClick(comment: UniComment)

    fun onLikeToggled(comment: UniComment)

    fun onExposed(comment: UniComment)

    fun onAvatarClick(comment: UniComment)

    fun onNameClick(comment: UniComment)
}
