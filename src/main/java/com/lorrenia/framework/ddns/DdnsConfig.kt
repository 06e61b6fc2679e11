/*
 * Stores the DDNS config host and the last fetched config body as two properties in an MMKV store
 * that is opened lazily, through an MmkvDelegate subclass bound to that store.
 */
package com.lorrenia.framework.ddns

import com.tencent.mmkv.MMKV
import com.lorrenia.framework.prefs.MmkvDelegate
import com.lorrenia.framework.utils.MMKVHelper

object DdnsConfig {
    private val storeLazy by lazy { MMKVHelper.openMMKVSafely("ddns.cfg") }
    private fun getStore() = storeLazy

    var configDomain by PrefProperty("key_config_domain", "ddns.example")
    var configContent by PrefProperty("key_config_content", "")

    class PrefProperty<T>(key: String, default: T) : MmkvDelegate<T>(key, default) {
        override fun getMmkv(): MMKV? = DdnsConfig.getStore()
    }
}
