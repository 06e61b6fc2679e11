/*
 * Persists A/B test data in an MMKV store that is opened only on first access, not when the object
 * loads. Each delegated property reads and writes one key, and MmkvPreference passes that shared
 * store to MmkvDelegate.
 */
package com.lorrenia.abtest.internal

import com.tencent.mmkv.MMKV
import com.lorrenia.framework.prefs.MmkvDelegate
import com.lorrenia.framework.utils.MMKVHelper

object AbTestStorage {

    private val mmkvHolder = lazy {
        MMKVHelper.openMMKVSafely("abtest_new")
    }

    /**
     * Delegating to the Lazy means the store opens the first time a preference needs it.
     */
    private val lazyMmkv by mmkvHolder

    class MmkvPreference<T : Any>(key: String, default: T) : MmkvDelegate<T>(key, default) {
        override fun getMmkv(): MMKV = lazyMmkv
    }

    private var lastFetchTimeMs by MmkvPreference("last_fetch_time_ms", 0L)

    var remoteConfigs by MmkvPreference("configs", "")

    var experimentInfos by MmkvPreference("experiments", "")

}
