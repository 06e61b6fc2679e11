/*
 * Runs one-off preference migrations, each registered in a SparseArray under an integer key.
 * runMigrations runs every action whose "key_migrate_<key>" flag is still false, then sets that
 * flag. An action that throws leaves its flag unset, so it is retried on the next call.
 */
package com.lorrenia.quasato.invite

import android.util.SparseArray
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceIDUtils
import java.util.ConcurrentModificationException

/**
 * 偏好设置 key 迁移的工具类，每个迁移只成功执行一次
 */

class KeyMigrator {

    private val keyPrefix = "key_migrate_"
    private val actions: SparseArray<() -> Unit> = SparseArray()
    private val prefs = AppPreferences.getPreferences()
    private val version = 1
    init {
        actions.apply {
            put(1, ::ensureDeviceId)
        }
    }

    fun runMigrations() {
        val size = actions.size()
        for(i in 0 until size) {
            // Stops if the table changes size mid-loop, because keyAt and valueAt indexes would
            // then point at the wrong entries.
            if (size != actions.size()) {
                throw ConcurrentModificationException()
            }
            val key = actions.keyAt(i)
            val action = actions.valueAt(i)
            val id = keyPrefix + key
            val run = prefs.getBoolean(id, false)
            if(!run) {
                try {
                    action()
                    prefs.putBoolean(id, true)
                } catch (e: Throwable) {
                    // ignore.
                }
            }

        }
    }

    // 将之前不存在本地的 deviceId 正式生成
    private fun ensureDeviceId() {
        // Generates an id only when none is stored, so a retried run keeps an existing id.
        if(AppPreferences.deviceId.isEmpty()) {
            val deviceId = DeviceIDUtils.getDeviceId()
            AppPreferences.deviceId = deviceId
        }
    }

}
