/*
 * Data class of two Ints; instances are equal only when status and time match.
 */
package com.lorrenia.ktvlib.event

data class SingerUpdateEvent(val status: Int, val time: Int)
