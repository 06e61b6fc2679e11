/*
 * Declares an empty class with no members, state or behavior.
 */
package com.lorrenia.quasato.tweet.action

class TweetActionHelper
