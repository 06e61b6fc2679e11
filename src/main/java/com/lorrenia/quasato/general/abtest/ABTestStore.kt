package com.lorrenia.quasato.general.abtest

import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.MMKVHelper
import com.tencent.mmkv.MMKV

/**
 * Persisted A/B test state: the ids of the tests started for this user (a JSON list of strings),
 * each test's last synced configuration, and when the configurations were last synced.
 */
object ABTestStore {
    private const val KEY_STARTED_TEST_IDS = "started_test_ids"
    private const val KEY_LAST_SYNC_TIME = "last_sync_time"
    private const val KEY_CONFIG_PREFIX = "config_"

    private val store: MMKV by lazy { MMKVHelper.openMMKVSafely("abtest_store") }

    /** The started tests' ids as a JSON list; "[]" when none were started. */
    fun getStartedTestIdsJson(): String = store.decodeString(KEY_STARTED_TEST_IDS, "[]") ?: "[]"

    fun setLastSyncTime(time: Long) {
        store.encode(KEY_LAST_SYNC_TIME, time)
    }

    /** Keeps the test's configuration as JSON under the test id. */
    fun saveConfig(testId: String, config: ABTestConfigResponse) {
        store.encode(KEY_CONFIG_PREFIX + testId, JsonUtils.toJson(config))
    }
}
