/*
 * Data class of roomId and waiting flag, both public Java fields, compared together.
 */
package com.lorrenia.ktvlib.event

data class StreamConnectStatusEvent(@JvmField val roomId: Long, @JvmField val waiting: Boolean) {
}
