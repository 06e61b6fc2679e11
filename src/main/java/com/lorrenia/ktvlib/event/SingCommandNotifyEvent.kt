/*
 * Data class holding one private Int status; equals compares that value.
 */
package com.lorrenia.ktvlib.event

data class SingCommandNotifyEvent(private val status: Int)
