/*
 * Stores up to five recently shared friends per user as JSON in an MMKV store named after the
 * current user id, using the slot keys stored_prefix_0 to stored_prefix_4. Both saving and loading
 * go through getStore, which reopens the store whenever the current user id differs from the
 * cached one. Saving merges the new friends with the loaded ones, removes duplicate ids and
 * rewrites the slots in order.
 */
package com.lorrenia.quasato.share

import com.tencent.mmkv.MMKV
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.MMKVHelper
import com.lorrenia.quasato.share.model.FriendModel
import com.lorrenia.quasato.user.UserPrefs

object ShareFriendCache {

    private var store: MMKV? = null
    /**
     * This is read once when the object is first used; a null user id is stored as "".
     */
    private var cachedUserId: String = UserPrefs.getCurrentUserId() ?: ""
    private val gson = Gsons.getDefault()

    // One store per user; reopened when the current user changes.
    private fun getStore(): MMKV? {
        // The outer check skips the lock in the common case. The inner check repeats it because
        // another thread may have reopened the store while this one waited.
        if (cachedUserId != UserPrefs.getCurrentUserId() || store == null) {
            synchronized(ShareFriendCache::class.java) {
                if (cachedUserId != UserPrefs.getCurrentUserId() || store == null) {
                    cachedUserId = UserPrefs.getCurrentUserId() ?: ""
                    // For user id "42", the store name is "share_cache_42".
                    store = MMKVHelper.openWithMigration("share_cache_$cachedUserId")
                }
            }
        }
        return store
    }

    // Keeps at most 5 friends, the given ones first, one entry per id.
    fun saveRecentFriends(users: List<FriendModel>) {
        // New users go first, so distinctBy keeps their entry over an older one with the same id.
        // Example: stored [A,B,C,D,E] plus new [C,F] gives [C,F,A,B,D]; E is dropped.
        val friends = ArrayList<FriendModel>()
        friends.addAll(users)
        friends.addAll(loadRecentFriends())
        friends.distinctBy {
            it.id
        }.take(5).forEachIndexed { index, friendModel ->
            getStore()?.putString("stored_prefix_${index}", gson.toJson(friendModel))
        }
    }

    fun loadRecentFriends(): List<FriendModel> {
        val friends = ArrayList<FriendModel>()
        for (i in 0 until 5) {
            // If the store is null or the slot is empty, json is null. Gson returns null for it,
            // and the null check skips that slot.
            val json = getStore()?.getString("stored_prefix_${i}", null)
            try {
                val friend = gson.fromJson(json, FriendModel::class.java)
                if (friend != null) {
                    friends.add(friend)
                }
            } catch (e: Exception) {
            }
        }
        val list = friends
        // Duplicate ids across slots are removed again here, keeping the first occurrence.
        return list.distinctBy {
            it.id
        }
    }

}
