/*
 * Opens MMKV stores by ID and initialises MMKV on demand when an open fails with MMKV's
 * not-initialised error. openWithMigration also copies a legacy SharedPreferences file into the
 * new store once, then records the app version code under key_mmkv_migrate_version so that later
 * opens skip the copy. Every first-attempt failure is reported to CrashReport, even when the retry
 * succeeds.
 */
package com.lorrenia.framework.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.lorrenia.framework.App
import java.io.File

/**
 * MMKV 相关的辅助方法
 */
object MMKVHelper {

    /**
     * MMKV 数据迁移异常信息
     */
    class MMKVMigrateException(message: String, cause: Throwable) : Exception(message, cause)

    /**
     * 初始化 MMKV
     */
    fun initMMKV() {
        /**
         * Exceptions from initialize are swallowed, so a failed init only shows up on the next
         * open.
         */
        runCatching { MMKV.initialize(App.INSTANCE); }
    }

    /**
     * 打开 MMKV，并且对数据进行迁移
     */
    fun openWithMigration(oldName: String, newName: String = oldName, migrate: ((SharedPreferences, MMKV) -> Int?)? = null): MMKV {
        val mmkv = runCatching {
            migrateAndOpen(oldName, newName, migrate)
        }.getOrElse {
            // Only the exact not-initialised message triggers a lazy init and one retry. Any other
            // failure yields null.
            val reopened = if (it is IllegalStateException && it.message == "You should Call MMKV.initialize() first.") {
                // 延迟初始化
                initMMKV()
                migrateAndOpen(oldName, newName, migrate)
            } else null
            // 上报迁移失败
            CrashReport.postCatchedException(
                    MMKVMigrateException(
                            "Migrate $oldName to $newName failed",
                            it
                    )
            )
            reopened
        }
        // A null here, from an unrecognised failure or from mmkvWithID returning null, throws
        // NullPointerException.
        return mmkv!!
    }

    /**
     * 打开数据，处理迁移
     */
    private fun migrateAndOpen(oldName: String, newName: String, migrate: ((SharedPreferences, MMKV) -> Int?)?): MMKV? {
        // 打开数据
        return MMKV.mmkvWithID(newName)?.apply {
            // 迁移数据
            if (decodeInt("key_mmkv_migrate_version", 0) == 0) {
                // 如果存在旧数据，那么迁移数据
                if (hasLegacyPrefs(oldName)) {
                    val prefs = App.INSTANCE.getSharedPreferences(oldName, Context.MODE_PRIVATE)
                    // A callback that returns null falls back to the default full import, and any
                    // other value it returns is used as the migrated count.
                    val migrateResult = migrate?.let {
                        // 如果实现了 migrate 回调函数，则执行 migrate 回调函数进行迁移
                        it.invoke(prefs, this) ?: importFromSharedPreferences(prefs)
                    } ?: run {
                        // 未实现 migrate 回调函数则执行默认迁移（迁移所有数据）
                        importFromSharedPreferences(prefs)
                    }
                    // 全部迁移成功，记录迁移成功
                    if (migrateResult > 0) {
                        // Only a positive count marks the migration as done. An import of zero
                        // keys leaves the version at 0, so the copy is tried again on the next
                        // open.
                        encode("key_mmkv_migrate_version", DeviceInfoUtils.getAppVersionCode())
                    }
                } else {
                    // 不存在旧数据，直接跳过迁移
                    encode("key_mmkv_migrate_version", DeviceInfoUtils.getAppVersionCode())
                }
            }
        }
    }

    /**
     * 打开 MMKV，若 MMKV 尚未初始化则先初始化再打开
     */
    fun openMMKVSafely(name: String): MMKV {
        return runCatching {
            openMMKV(name)
        }.getOrElse {
            // Same retry rule as openWithMigration: one lazy init for the exact message, null
            // otherwise, and the !! then throws.
            if (it is IllegalStateException && it.message == "You should Call MMKV.initialize() first.") {
                // 延迟初始化
                initMMKV()
                openMMKV(name)
            } else null
        }!!
    }

    /**
     * 打开 MMKV 对象
     */
    private fun openMMKV(name: String): MMKV? {
        return MMKV.mmkvWithID(name)
    }

    /**
     * 判断是否存在旧的 SharedPreferences 数据
     */
    private fun hasLegacyPrefs(name: String): Boolean {
        // The legacy file counts if it exists in the normal data directory or, from API 24, in
        // device-protected storage.
        var result = File(sharedPrefsDir, "$name.xml").exists()
        if (!result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = File(deviceProtectedPrefsDir, "$name.xml").exists()
        }
        return result
    }

    /**
     * Both paths are computed once on first use from App.INSTANCE, so App must be set before
     * hasLegacyPrefs runs.
     */
    private val sharedPrefsDir by lazy {
        App.INSTANCE.applicationInfo.dataDir + "/shared_prefs"
    }
    private val deviceProtectedPrefsDir by lazy {
        // deviceProtectedDataDir needs API 24 and is only read behind the SDK check in
        // hasLegacyPrefs.
        App.INSTANCE.applicationInfo.deviceProtectedDataDir + "/shared_prefs"
    }
}
