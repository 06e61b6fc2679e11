/*
 * Pairs a nullable comment with an integer position; the extra id arguments default to null.
 */
package com.lorrenia.quasato.detail.event

import com.lorrenia.quasato.detail.bean.CommentBean

class CommentItem(val comment: CommentBean?, val position: Int, userId: String? = null, commentId: String? = null, tweetId: String? = null)
