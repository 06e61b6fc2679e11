/*
 * Holds one Long timestamp as a public Java field; identity-based equality.
 */
package com.lorrenia.ktvlib.event

class TimestampEvent(@JvmField val timestamp: Long)
