/*
 * Posted by dislikeTweet after its toast, once the request emits.
 */
package com.lorrenia.quasato.tweet.action

class DislikeTweetEvent(val tweetId: String)
