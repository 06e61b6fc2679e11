/*
 * Map from put time in milliseconds to value, with no limit on size or age.
 */
package com.lorrenia.framework.prefs

import java.util.concurrent.ConcurrentHashMap

/**
 * 无容量限制的时间缓存
 * */
open class TimestampedCache<E> {
    private val entries: ConcurrentHashMap<Long, E> = ConcurrentHashMap()

    fun put(value: E) {
        // Two puts in the same millisecond share one key, so only the later value is kept.
        entries[System.currentTimeMillis()] = value
    }

    /**
     * Hands subclasses the live map, so their removals change this cache.
     */
    protected fun getEntries(): ConcurrentHashMap<Long, E> {
        return entries
    }

    fun size(): Int {
        return entries.size
    }
}
