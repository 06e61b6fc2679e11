/*
 * Sums the stored Long values whose put timestamps fall inside a sliding window of windowMillis,
 * discarding the older entries during the same pass.
 */
package com.lorrenia.framework.prefs

/**
 * 时间范围内的缓存 Long
 * */
class TimedLongCache(private val windowMillis: Long) : TimestampedCache<Long>() {
    fun sumWithinWindow(): Long {
        var result = 0L
        val now = System.currentTimeMillis()
        synchronized(getEntries()) {
            val it = getEntries().iterator()
            while (it.hasNext()) {
                val next = it.next()
                // Window 60000: an entry put 59999 ms ago is added, while one put 60000 ms ago
                // fails the strict check and is removed.
                if (now - next.key < windowMillis) result += next.value else it.remove()
            }
        }
        return result
    }

}
