/*
 * restart is false when omitted, and equality compares both scene and restart.
 */
package com.lorrenia.livelib.event

data class StreamChangeParams(val scene: String, val restart: Boolean = false)
