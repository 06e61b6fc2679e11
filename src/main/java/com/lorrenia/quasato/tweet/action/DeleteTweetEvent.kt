/*
 * Posted by deleteTweet once the delete request emits a response.
 */
package com.lorrenia.quasato.tweet.action

class DeleteTweetEvent(val tweetId: String)
