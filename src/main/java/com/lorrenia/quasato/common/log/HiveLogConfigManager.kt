/*
 * Keeps a list of HiveLogConfigBean rules both in memory and as JSON in AppPreferences. On first
 * use the object loads the stored JSON into a CopyOnWriteArrayList. matches asks whether any rule
 * equals a given type, page and obj. updateConfig replaces the whole list and persists it. Both
 * public methods are synchronized on the object.
 */
package com.lorrenia.quasato.common.log

import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.bean.HiveLogConfigBean
import java.util.concurrent.CopyOnWriteArrayList

object HiveLogConfigManager {

    private val cache: MutableList<HiveLogConfigBean>

    init {
        cache = CopyOnWriteArrayList()
        readConfig()?.also {
            cache.addAll(it)
        }
    }

    /**
     * A missing or empty preference, or JSON that Gson cannot parse, yields null, so the cache
     * then starts empty.
     */
    private fun readConfig(): List<HiveLogConfigBean>? {
        val configJson = AppPreferences.getHiveLogConfig()
        return if (configJson.isNullOrEmpty()) {
            null
        } else {
            try {
                Gsons.getGson().fromJson<List<HiveLogConfigBean>>(configJson, object : TypeToken<List<HiveLogConfigBean>>() {}.type)
            } catch (e: Exception) {
                Logger.debugTagged("LogRemoteConfig", "readConfig fail ${e.message}")
                null
            }
        }
    }

    private fun writeConfig(configs: List<HiveLogConfigBean>?) {
        // A null or empty list is stored as "", which readConfig reads back as "no config".
        if (configs == null || configs.isEmpty()) {
            AppPreferences.setHiveLogConfig("")
        } else {
            try {
                AppPreferences.setHiveLogConfig(Gsons.getGson().toJson(configs))
            } catch (e: Exception) {
                Logger.debugTagged("LogRemoteConfig", "writeConfig fail ${e.message}")
            }
        }
    }

    @Synchronized
    fun matches(type: String?, page: String?, obj: String?): Boolean {
        // All three fields must be equal, and null matches only null. For example,
        // matches("click", "home", null) hits only a rule whose obj is null.
        return cache.any { it.type == type && it.page == page && it.obj == obj }
    }

    @Synchronized
    fun updateConfig(config: List<HiveLogConfigBean>?) {
        // Both branches clear the cache first. A null or empty config leaves it empty and also
        // wipes the stored JSON.
        if (config == null || config.isEmpty()) {
            cache.clear()
        } else {
            cache.clear()
            cache.addAll(config)
        }
        writeConfig(config)
    }
}
