/*
 * Keeps a separate search history for each user. The entries are stored as JSON strings in an MMKV
 * store named after the user id, and a sorted in-memory list mirrors them. Every public call first
 * checks that the loaded user is still the current one. If it is not, the call reopens the store
 * and reloads the list, so switching accounts swaps histories on the next access. Adding writes
 * the entry through to the store, re-sorts the list and trims it back to twenty, with all public
 * methods synchronized on the instance.
 */
package com.lorrenia.quasato.general.db2

import android.content.Context
import android.text.TextUtils
import com.tencent.mmkv.MMKV
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.MMKVHelper
import com.lorrenia.quasato.general.bean.SearchHistoryBean
import com.lorrenia.quasato.user.UserManager2

class SearchHistoryStore {

    private var cache: KeyValueStore? = null
    /**
     * Id whose store is loaded. It stays null until the first public call, where the user check
     * fails and forces openStore.
     */
    private var currentUserId: String? = null
    private val defaultLimit = 20
    private val baseStoreName = "ktv_search_history"
    private val defaultUserId = "default_user"
    private val maxSize = 20
    private val keyPrefix = baseStoreName
    private var historyList: MutableList<SearchHistoryBean>? = null


    @Synchronized
    private fun openStore() {
        currentUserId = UserManager2.getCurrentUserId()
        // An empty id falls back to a shared bucket. For example, id "42" opens
        // "ktv_search_history_42", and no id opens "ktv_search_history_default_user".
        if (TextUtils.isEmpty(currentUserId)) currentUserId = defaultUserId
        cache = KeyValueStore(App.INSTANCE, "${keyPrefix}_$currentUserId")
        loadFromStore()
    }

    private fun loadFromStore() {
        val entries = ArrayList<SearchHistoryBean>()
        val all = this.cache!!.getAll()
        // Keys are ignored here. Values that fail to parse are left out of the list but are not
        // deleted from the store.
        for ((_, value) in all) {
            try {
                entries.add(Gsons.defaultGson().fromJson(value, SearchHistoryBean::class.java))
            } catch (e: Exception) {
                // entries that fail to parse are skipped
            }
        }
        historyList = ArrayList(entries)
        // The order comes from SearchHistoryBean's own comparison, and the trim in add2 relies on
        // it to drop the last entry.
        historyList?.sort()
    }

    @Synchronized
    fun getHistory(): List<SearchHistoryBean> {
        if (!UserManager2.isCurrentUser(currentUserId)) {
            openStore()
        }
        // Returns a copy, so callers cannot change the cached list.
        return ArrayList(historyList!!)
    }

    @Synchronized
    fun add2(bean: SearchHistoryBean?) {
        if (!UserManager2.isCurrentUser(currentUserId)) {
            openStore()
        }

        if (historyList == null) return
        bean?.apply {
            // A bean without a key is neither listed nor stored.
            val key = bean.sharedPreferenceKey ?: return
            historyList?.also {
                // A match is found by equals. An existing match keeps its object and only takes
                // the new time, while the store value under the key is overwritten with the passed
                // bean either way.
                val index = it.indexOf(bean)
                if (index != -1) {
                    it[index].time = this.time
                } else {
                    it.add(bean)
                }

            }
            cache!!.putValue(key, Gsons.defaultGson().toJson(bean))
            historyList?.sort()
            // Each call adds at most one entry, so removing index 20 after sorting keeps the cap.
            // For example, 21 entries lose the last one in sort order from both the list and the
            // store.
            if (historyList!!.size > maxSize) {
                removeAt(maxSize)
            }
        }
    }

    @Synchronized
    fun clear() {
        if (!UserManager2.isCurrentUser(currentUserId)) {
            openStore()
        }
        historyList!!.clear()
        cache!!.clearAll()
    }

    private fun removeAt(index: Int) {
        if (!UserManager2.isCurrentUser(currentUserId)) {
            openStore()
        }
        // Indexes out of range are ignored. The stored value is removed by its key before the list
        // entry is removed.
        if (index > -1) {
            historyList!!.apply {
                if (index < this.size) {
                    this[index]?.apply {
                        sharedPreferenceKey?.also { cache!!.removeValue(it) }
                    }
                    this.removeAt(index)
                }
            }
        }
    }


    private class KeyValueStore(context: Context, name: String) {
        private val store: MMKV = MMKVHelper.openWithMigration(name)

        fun putValue(key: String, jsonValue: String) {
            store.putString(key, jsonValue)
        }

        fun removeValue(key: String) {
            store.remove(key)
        }

        fun clearAll() {
            store.clear()
        }

        fun getAll(): MutableMap<String, String> {
            val allData = mutableMapOf<String, String>()
            store.allKeys()?.forEach {
                try {
                    val value = store.decodeString(it) + ""
                    allData[it] = value
                } catch (e: Exception) {
                    // keys that cannot be read are skipped
                }
            }
            return allData
        }
    }


    companion object {
        fun create(): SearchHistoryStore {
            return SearchHistoryStore()
        }
    }
}
