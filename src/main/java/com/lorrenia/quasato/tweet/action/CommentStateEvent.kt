/*
 * Carries a tweet id and a comment flag: 1 means enabled, 0 disabled.
 */
package com.lorrenia.quasato.tweet.action

class CommentStateEvent(val tweetId: String, val enabled: Int)
