/*
 * Takes a tweet id, a commentId and a userId, all as required non-null strings.
 */
package com.lorrenia.quasato.detail.event

class CommentKey(val tweetId: String, commentId: String, userId: String)
