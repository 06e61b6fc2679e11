package com.lorrenia.quasato.detail.event

import com.lorrenia.quasato.detail.bean.CommentBean

/**
 * A comment was posted; the detail page adds one to the comment count of comment.tweetId.
 */
class CommentAddEvent(val comment: CommentBean?)
