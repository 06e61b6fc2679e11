/*
 * Keeps the recently searched topics for each user in an MMKV file named from the prefix plus the
 * current user id, and holds a sorted copy in memory. Each topic is stored as two MMKV entries:
 * its name mapped to a time, and its name plus a fixed suffix mapped to its official flag. Public
 * calls first check that the cached user still matches the current one; if not, ensureStore
 * reopens the store and reloads the cache. Public methods are synchronized on the object, so the
 * cache and the store change together.
 */
package com.lorrenia.quasato.searchtopic

import android.content.Context
import android.text.TextUtils
import com.tencent.mmkv.MMKV
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.MMKVHelper
import com.lorrenia.quasato.general.bean.SearchHistoryBean
import com.lorrenia.quasato.user.UserManager

/**
 * 搜索历史本地存储管理器
 */
object SearchHistoryManager {
    private const val HISTORY_KEY_PREFIX = "search_history_topic"
    private const val MAX_SIZE = 5
    private const val DEFAULT_SIZE = 5
    private const val DEFAULT_USER = "default_user"
    private var userKey: String? = null
    private var historyCache: MutableList<SearchHistoryBean>? = null
    private var store: SearchHistoryManager.HistoryStore? = null

    /**
     * Rebuilds the cache from every Long-valued entry and looks up each flag under the suffixed
     * key. Flag entries decode as Boolean, so they are skipped here.
     */
    private fun loadHistory() {
        this.historyCache = mutableListOf<SearchHistoryBean>()
        val map = this.store!!.all
        val keys = map.keys.iterator()

        while(keys.hasNext()) {
            val k = keys.next()
            if (map[k] is Long) {
                val isOfficial = map[k + "_@#^&**&^^##@%^"] as? Boolean
                this.historyCache!!.add(SearchHistoryBean(k, map[k] as Long, isOfficial))
            }
        }

        this.historyCache!!.sort()
    }

    @Synchronized
    fun saveHistory(item: SearchHistoryBean) {
        if (!UserManager.isCurrentUser(this.userKey)) {
            this.ensureStore()
        }

        if (this.historyCache != null) {
            val historyCache = this.historyCache!!
            // An existing entry, matched by the bean's equals, only has its time updated.
            val index = historyCache.indexOf(item)
            if (index != -1) {
                historyCache[index].time = item.time
            } else {
                historyCache.add(item)
            }

            // Writing a name that is already stored overwrites both its time and its flag in MMKV.
            this.store!!.putEntry(item.name, item.time, item.official)
            historyCache.sort()
            // With five topics stored, adding a sixth makes the size 6, and the entry at index 5
            // after sorting is removed from both the cache and the store.
            if (historyCache.size > MAX_SIZE) {
                this.removeHistoryAt(MAX_SIZE)
            }

        }
    }

    @Synchronized
    fun getHistory(): List<SearchHistoryBean> {
        if (!UserManager.isCurrentUser(this.userKey)) {
            this.ensureStore()
        }

        // Returns a copy so callers cannot change the cache.
        return ArrayList(this.historyCache!!)
    }

    @Synchronized
    private fun ensureStore() {
        // An empty id falls back to default_user, so user id 42 opens search_history_topic_42 and
        // a user with no id opens search_history_topic_default_user.
        this.userKey = UserManager.currentUserId
        if (TextUtils.isEmpty(this.userKey)) {
            this.userKey = "default_user"
        }

        this.store = SearchHistoryManager.HistoryStore(App.INSTANCE, "search_history_topic" + "_" + this.userKey)
        this.loadHistory()
    }

    private fun removeHistoryAt(index: Int) {
        if (!UserManager.isCurrentUser(this.userKey)) {
            this.ensureStore()
        }

        if (index > -1 && index < this.historyCache!!.size) {
            val bean = this.historyCache!![index]
            this.store!!.removeEntry(bean.name)
            this.historyCache!!.removeAt(index)
        }

    }

    private class HistoryStore(context: Context, name: String) {
        private val mmkv: MMKV

        val all: Map<String, Any>
            get() {
                val result: MutableMap<String, Any> = LinkedHashMap()
                val allKeys = this.mmkv.allKeys()
                if (allKeys != null && allKeys.isNotEmpty()) {
                    val keyArray: Array<String> = allKeys
                    val count: Int = allKeys.size

                    for (index in 0 until count) {
                        val key = keyArray[index]

                        try {
                            // Keys that carry the flag suffix decode as Boolean, and all other
                            // keys decode as Long.
                            if (key.contains("_@#^&**&^^##@%^")) {
                                result[key] = this.mmkv.decodeBool(key)
                            } else {
                                result[key] = this.mmkv.decodeLong(key)
                            }
                        } catch (e: Exception) {
                            // entries that can't be read are skipped
                        }
                    }
                }

                return result
            }

        init {
            this.mmkv = MMKVHelper.openMMKVSafely(name)
        }

        fun putEntry(key: String, time: Long?, official: Boolean?) {
            this.mmkv.putLong(key, time!!)
            this.mmkv.putBoolean(key + "_@#^&**&^^##@%^", official ?: false)
        }

        fun removeEntry(key: String) {
            this.mmkv.remove(key)
            this.mmkv.remove(key + "_@#^&**&^^##@%^")
        }
    }
}
