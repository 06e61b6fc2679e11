/*
 * Keeps the suggestion cache times, the next suggestion kind and per-kind sets of seen signatures
 * in one MMKV store that is opened lazily on first use. The properties go through CacheItem, while
 * each signature set is read as a copy and written back whole.
 */
package com.lorrenia.quasato.locker.impl

import androidx.collection.ArraySet
import com.tencent.mmkv.MMKV
import com.lorrenia.framework.prefs.MmkvDelegate
import com.lorrenia.framework.utils.MMKVHelper
import java.util.Collections

/**
 * 基于 MMKV 的推荐缓存：各类缓存时间及按类型记录的签名
 */
object SuggestCache {
    private val store: MMKV by lazy { MMKVHelper.openWithMigration("suggest_store") }

    var songCacheTime by CacheItem("key_song_cache_time", 0L)
    var recordingCacheTime by CacheItem("key_recording_cache_time", 0L)
    var ktvCacheTime by CacheItem("key_ktv_cache_time", 0L)
    var liveCacheTime by CacheItem("key_live_cache_time", 0L)
    var nextShowSuggestKind by CacheItem("key_next_show_suggest_kind", "")

    private fun readStringSet(key: String, default: Set<String>): MutableSet<String> {
        // toMutableSet returns a fresh copy, so callers may change it without touching the set
        // that MMKV returned.
        return Collections.synchronizedSet(store.getStringSet(key, default)).toMutableSet()
    }

    fun clearSignatures(kind: String) {
        store.putStringSet(kind, null)
    }

    fun hasSignature(kind: String, signature: String): Boolean {
        return readStringSet(kind, ArraySet<String>()).contains(signature)
    }

    fun addSignature(kind: String, signature: String) {
        // The lock covers the read, add and write, so two concurrent adds to one kind both
        // survive; hasSignature reads without the lock.
        synchronized(this@SuggestCache) {
            readStringSet(kind, ArraySet()).run {
                add(signature)
                store.putStringSet(kind, this)
            }
        }
    }

    /**
     * Points each delegated property at the shared store.
     */
    class CacheItem<T>(key: String, default: T) : MmkvDelegate<T>(key, default) {
        override fun getMmkv(): MMKV {
            return store
        }
    }
}
