/*
 * Data class, so two instances are equal when topic and nullable official match.
 */
package com.lorrenia.quasato.nativead.model

data class PostTweetWithTopicEvent(val topic: String, val official: Boolean?)
