/*
 * Carries the pin flag that setPinState sent, posted after its request emits.
 */
package com.lorrenia.quasato.tweet.action

class PinStateEvent(val tweetId: String, val pinned: Boolean)
