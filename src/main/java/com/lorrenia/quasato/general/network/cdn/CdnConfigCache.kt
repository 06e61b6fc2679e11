/*
 * Keeps CDN configs and CDN test results as JSON strings, plus two timestamps, in one MMKV store
 * named "multi_cdn" that is opened only when a property is first used. Each save method turns a
 * list into JSON and stores it in its property, and each get method parses that JSON back into a
 * list. The methods are synchronized on the object, so reads and writes of the JSON do not
 * interleave. Every property goes through MmkvProperty, which points MmkvDelegate at the shared
 * store.
 */
package com.lorrenia.quasato.general.network.cdn

import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.lorrenia.framework.prefs.MmkvDelegate
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MMKVHelper
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.general.network.multicdn.model.CdnConfig
import com.lorrenia.quasato.general.network.multicdn.model.CdnTestResult

/**
 * 缓存CDN配置和CDN检测结果
 */
object CdnConfigCache {

    private val TAG = CdnConfigCache::class.java.simpleName

    /**
     * Handing the factory to lazy means the store is not opened until a property is first read or
     * written, and Kotlin's default lazy mode synchronizes that first opening.
     */
    private val mmkvLazy = lazy(MmkvFactory)

    /**
     * Reads -1 until a value has been stored under this key.
     */
    var updateCdnConfigTime by MmkvProperty<Long>("update_cdn_config_time", -1)

    var testCdnTime by MmkvProperty<Long>("cdn_test_time", -1)

    private var cdnConfigData by MmkvProperty<String>("cdn_config", "")

    private var cdnProviderData by MmkvProperty<String>("cdn_provider", "")

    @Synchronized
    fun getCdnProviders(): List<CdnTestResult>? {
        return try {
            // Any parse exception is caught and turned into null, so callers must handle null as
            // well as a list.
            Gsons.defaultGson().fromJson<List<CdnTestResult>>(cdnProviderData, object : TypeToken<List<CdnTestResult>>(){}.type)
        } catch (e: Exception) {
            Logger.debugTagged(TAG, "get cdn providers error: ${e.message}")
            null
        }
    }

    @Synchronized
    fun getCdnConfigs(): List<CdnConfig>? {
        return try {
            Gsons.defaultGson().fromJson<List<CdnConfig>>(cdnConfigData, object : TypeToken<List<CdnConfig>>(){}.type)
        } catch (e: Exception) {
            Logger.debugTagged(TAG, "get cdn configs error: ${e.message}")
            null
        }
    }

    @Synchronized
    fun saveCdnProviders(list: List<CdnTestResult>?) {
        // A null list and an empty list both clear the stored JSON to an empty string.
        if (ListUtils.isEmpty(list)) {
            cdnProviderData = ""
            Logger.verboseTagged(TAG, "clear cdn providers")
        } else {
            try {
                cdnProviderData = Gsons.defaultGson().toJson(list)
            } catch (e: Exception) {
                Logger.debugTagged(TAG, "save cdn providers error: ${e.message}")
            }
        }
    }

    @Synchronized
    fun saveCdnConfigs(list: List<CdnConfig>?) {
        if (ListUtils.isEmpty(list)) {
            cdnConfigData = ""
            Logger.verboseTagged(TAG, "clear cdn configs")
        } else {
            try {
                cdnConfigData = Gsons.defaultGson().toJson(list)
            } catch (e: Exception) {
                Logger.debugTagged(TAG, "save cdn configs error: ${e.message}")
            }
        }
    }

    /**
     * This function object is the initializer passed to lazy, so the store is opened at most once.
     */
    private object MmkvFactory : () -> MMKV {

        override fun invoke(): MMKV {
            return MMKVHelper.openMMKVSafely("multi_cdn")
        }
    }

    private fun getMmkvInstance(): MMKV {
        return mmkvLazy.value
    }

    /**
     * Binds MmkvDelegate's key and default value to the shared, lazily opened store.
     */
    class MmkvProperty<T>(key: String, defaultValue: T): MmkvDelegate<T>(key, defaultValue) {

        override fun getMmkv(): MMKV {
            return getMmkvInstance()
        }
    }
}
