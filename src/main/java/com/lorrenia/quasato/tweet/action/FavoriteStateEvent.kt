/*
 * Carries the favorite state that setFavoriteState sent, posted after its request emits.
 */
package com.lorrenia.quasato.tweet.action

class FavoriteStateEvent(val tweetId: String, val favorited: Boolean)
