package com.lorrenia.quasato.atsource

import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.quasato.user.UserPrefs

/**
 * The users last picked for an @-mention, newest first, kept in the user's prefs as JSON.
 */
object AtUserSource {
    private const val MAX_ITEMS = 10

    private class ItemListTypeToken : TypeToken<List<AtUserSourceItem>>()

    /** The stored users, or null when none are stored. */
    @JvmStatic
    fun getItems(): List<AtUserSourceItem>? {
        val json = UserPrefs.latestAtUserList
        if (json.isEmpty()) return null
        val items = try {
            Gsons.defaultGson().fromJson<List<AtUserSourceItem>>(json, ItemListTypeToken().type)
        } catch (e: Exception) {
            null
        }
        return if (items.isNullOrEmpty()) null else items
    }

    /** Puts the user in front; an earlier entry of the same user is dropped. */
    @JvmStatic
    fun save(item: AtUserSourceItem) {
        synchronized(this) {
            val items = getItems().orEmpty().filter { it.userId != item.userId }.toMutableList()
            items.add(0, item)
            UserPrefs.latestAtUserList = Gsons.defaultGson().toJson(items.take(MAX_ITEMS))
        }
    }
}
