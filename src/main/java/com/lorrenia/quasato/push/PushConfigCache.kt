/*
 * Keeps the push configs and per-key daily show counts in memory. Both are filled from preferences
 * when the object is first touched and written back as JSON on each save. recordShow and
 * getShowTimes in PushLimitHelper work on the same showTimesCache map, keyed by buildShowKey.
 */
package com.lorrenia.quasato.push

import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.quasato.push.database.NotificationRecord
import com.lorrenia.quasato.push.database.PushConfigBean
import com.lorrenia.quasato.user.UserPrefs

object PushConfigCache {
    var pushConfigs: List<PushConfigBean> = ArrayList()
        private set

    var showTimesCache: HashMap<String, ShowTimesBean> = HashMap()
        private set

    init {
        loadPushConfigs()
        loadShowTimes()
    }

    private fun loadPushConfigs() {
        try {
            // A missing or empty stored value parses to null and falls back to an empty list. A
            // parse error keeps the current list.
            pushConfigs = Gsons.defaultGson().fromJson(AppPreferences.pushConfigJson, object :
                TypeToken<List<PushConfigBean?>?>() {}.type) as List<PushConfigBean>? ?: ArrayList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null argument still writes "null" to preferences, which loads back as an empty list, but
     * the in-memory list is left as it was.
     */
    fun savePushConfigs(bean: List<PushConfigBean>?) {
        AppPreferences.pushConfigJson = Gsons.defaultGson().toJson(bean)
        if (bean != null) {
            pushConfigs = bean
        }
    }

    fun loadShowTimes() {
        try {
            // If parsing yields null, the non-null cast throws and the catch keeps the current
            // map. This method can be called again later to reload the map.
            showTimesCache = Gsons.defaultGson().fromJson(UserPrefs.pushShowTimes, object : TypeToken<HashMap<String?, ShowTimesBean?>?>() {}.type) as HashMap<String, ShowTimesBean>
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveShowTimes() {
        UserPrefs.pushShowTimes = Gsons.defaultGson().toJson(showTimesCache)
    }

    /**
     * Each call saves the whole map. For an existing key, a count of 3 from earlier today becomes
     * 4, while one from a previous day restarts at 1. An unknown key starts at 1.
     */
    fun recordShow(bean: NotificationRecord) {
        val key = buildShowKey(bean)
        showTimesCache.forEach { (k, v) ->
            if (k == key) {
                // compare with the previous show time before it is overwritten
                val sameDay = isSameDay(v.timestamp, System.currentTimeMillis())
                v.timestamp = System.currentTimeMillis()
                if (sameDay) v.count += 1 else v.count = 1
                saveShowTimes()
                // This returns from recordShow itself, so the new-entry step below is skipped.
                return
            }
        }
        showTimesCache[key] = ShowTimesBean(System.currentTimeMillis(), 1)
        saveShowTimes()
    }
}
