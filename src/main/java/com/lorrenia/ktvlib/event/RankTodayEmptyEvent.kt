/*
 * Data class with one String type, exposed to Java as a public field.
 */
package com.lorrenia.ktvlib.event

data class RankTodayEmptyEvent(@JvmField val type: String)
