/*
 * Persists beauty and filter choices as JSON strings in LivePrefs. Each save stores the bean under
 * a prefix plus its filterType and then records that type under a separate current key. Each
 * getCurrent call reads the current key first and then loads the bean stored under that type.
 * Beauty and filter follow identical logic with separate key sets. Unreadable JSON yields null
 * instead of an exception.
 */
package com.lorrenia.livelib.beautify

import com.google.gson.JsonSyntaxException
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.Logger
import com.lorrenia.livelib.bean.LiveFilterBean
import com.lorrenia.livelib.config.LivePrefs

object LiveFilterSettings {

    private fun readPreference(key: String, defaultValue: String): String {
        return LivePrefs.getStringValue(key, defaultValue)
    }

    private fun writePreference(key: String, value: String) {
        LivePrefs.putStringValue(key, value)
    }


    fun getCurrentBeauty(): LiveFilterBean? {
        val type = readPreference(KEY_BEAUTY_TYPE_CURRENT, "")
        return getBeautyByType(type)
    }


    /**
     * Only JsonSyntaxException is caught, so malformed stored JSON is logged and returned as null.
     */
    fun getBeautyByType(type: String): LiveFilterBean? {
        val savedFilter: LiveFilterBean?
        try {
            val json = readPreference(KEY_BEAUTY_TYPE_PREFIX + type, "")
            savedFilter = Gsons.defaultGson().fromJson(json, LiveFilterBean::class.java)
        } catch (e: JsonSyntaxException) {
            Logger.debugTagged("getLiveBeauty failed!!!", e.message)
            return null
        }
        return savedFilter
    }


    fun getCurrentFilter(): LiveFilterBean? {
        val type = readPreference(KEY_FILTER_TYPE_CURRENT, "")
        return getFilterByType(type)
    }


    fun getFilterByType(type: String): LiveFilterBean? {
        val savedFilter: LiveFilterBean?
        try {
            val json = readPreference(KEY_FILTER_TYPE_PREFIX + type, "")
            savedFilter = Gsons.defaultGson().fromJson(json, LiveFilterBean::class.java)
        } catch (e: JsonSyntaxException) {
            Logger.debugTagged("getLiveFilter failed!!!", e.message)
            return null
        }
        return savedFilter
    }


    /**
     * For example, a bean whose filterType is 3 goes under key_live_beauty_type_3, and the current
     * key becomes 3, which getCurrentBeauty then reads back. The bean is written before the
     * current key, so if serialization throws, the current key keeps its previous type.
     */
    fun saveBeauty(filterBean: LiveFilterBean?) {
        try {
            // A null bean leaves type null, so the JSON is keyed with the text null appended and
            // the current key is set to an empty string.
            val type = filterBean?.filterType
            writePreference(KEY_BEAUTY_TYPE_PREFIX + type, Gsons.defaultGson().toJson(filterBean))
            writePreference(KEY_BEAUTY_TYPE_CURRENT, type?.toString() ?: "")
        } catch (e: Exception) {
            Logger.debugTagged("setLiveBeauty failed!!!", e.message)
        }

    }


    /**
     * Same keying as saveBeauty but under the filter keys, so a beauty and a filter sharing a type
     * never overwrite each other.
     */
    fun saveFilter(filterBean: LiveFilterBean?) {
        try {
            val type = filterBean?.filterType
            writePreference(KEY_FILTER_TYPE_PREFIX + type, Gsons.defaultGson().toJson(filterBean))
            writePreference(KEY_FILTER_TYPE_CURRENT, type?.toString() ?: "")
        } catch (e: Exception) {
            Logger.debugTagged("setLiveFilter failed!!!", e.message)
        }

    }

    /**
     * Prefix keys get a type appended and hold one bean per type, while each current key holds a
     * single type string.
     */
    private val KEY_BEAUTY_TYPE_CURRENT = "key_cur_beauty_type"
    private val KEY_BEAUTY_TYPE_PREFIX = "key_live_beauty_type_"
    private val KEY_FILTER_TYPE_CURRENT = "key_cur_filter_type"
    private val KEY_FILTER_TYPE_PREFIX = "key_live_filter_type_"
}
