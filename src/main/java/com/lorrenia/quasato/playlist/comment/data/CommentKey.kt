/*
 * Pairs a comment id with a position; equality stays reference-based.
 */
package com.lorrenia.quasato.playlist.comment.data

class CommentKey(val commentId: Long, val position: Int)
