/*
 * Bundles a UniComment with its position and a replyComment that may be null.
 */
package com.lorrenia.quasato.detail.event

import com.lorrenia.quasato.newdetail.model.UniComment

class UniCommentPair(val commentBean: UniComment, val position: Int, val replyComment: UniComment?)
