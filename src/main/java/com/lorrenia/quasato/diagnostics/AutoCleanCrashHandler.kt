/*
 * Records uncaught crashes in a private preferences file and clears cached data when crashes
 * cluster. A cleanup happens on a second crash within 10 seconds of startup while an earlier one
 * is still recorded, or on a crash within 20 seconds of any stored crash. Cleanup clears the
 * RxCache, sets the cleared flag and resets the content config before the exception is passed on.
 * install() must run first: it puts this object in front of the existing default handler (wrapped
 * in a CrashHandler) and reloads the stored crash list. That lets uncaughtException() compare each
 * new crash with crashes from earlier runs.
 */
package com.lorrenia.quasato.diagnostics

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import androidx.collection.ArrayMap
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.quasato.invite.ContentConfigLoader
import kotlin.math.abs

/**
 * Description: 当crash频繁或者启动时频繁出现，清空rxCache数据
 */
object AutoCleanCrashHandler : Thread.UncaughtExceptionHandler {

    /**
     * Wraps the handler that was the default before install(); each crash is forwarded to it after
     * this object's bookkeeping.
     */
    private var previousHandler: CrashHandler? = null

    private val prefs: SharedPreferences = App.INSTANCE.getSharedPreferences("latest_crash", Context.MODE_PRIVATE)

    /**
     * Set when this object is first initialised, so isFastCrash() measures from that moment.
     */
    private val startTime: Long = System.currentTimeMillis()

    /**
     * Holds crashes loaded from earlier runs plus each non-repeating crash of this run, persisted
     * as JSON under sequence_crash.
     */
    private val crashList: ArrayList<CrashEntity> = ArrayList()

    private fun writePref(key: String, value: String) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        prefs.edit().putString(key, value).apply()
    }

    private fun readPref(key: String): String? {
        return prefs.getString(key, "")
    }

    fun reportUserInfo() {
        previousHandler?.let {
            it.setVersionName(DeviceInfoUtils.getChannel())
        }
    }

    fun install() {
        try {
            val origin = Thread.getDefaultUncaughtExceptionHandler()
            // Skipping when the default is already this object keeps a second install() from
            // wrapping itself and forwarding each crash back into itself.
            if (origin != this) {
                previousHandler = CrashHandler(origin)
                Thread.setDefaultUncaughtExceptionHandler(this)
            }
        } catch (e: Throwable) {
            Log.e("AutoCleanCrashHandler", "Error while setting the default uncaught exception handler", e)
        }

        try {
            // Runs even if swapping the handler failed, so the stored crash history is still
            // loaded.
            loadCrashList()
        } catch (e: Throwable) {
            Log.e("AutoCleanCrashHandler", "Error while setting the default uncaught exception handler", e)
        }
    }

    private fun clearCaches() {
        CacheManager.getInstance().clear()
        AppPreferences.setCacheCleared(true)
        ContentConfigLoader.resetConfig()
    }

    /**
     * Sends one tracking event whose single parameter maps key to value, then blocks the crashing
     * thread for one second before the previous handler is called.
     */
    private fun logCrashEvent(event: String, key: String?, value: String?) {
        val params: MutableMap<String?, Any?> = ArrayMap(2)
        params[key] = value
        AppEventLogger.getInstance().trackShow(event, null, null, params)
        try {
            Thread.sleep(1000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            val crash = CrashEntity.create(e)
            // Read before the check so the earlier fast crash can still be reported after its
            // stored value is erased.
            val fastInfo = readPref("fast_crash")
            if (crash.isFastCrash()) {
                // Example: a crash 3 s after start with nothing stored is only saved; a crash 5 s
                // after a later start finds that record, clears the caches and empties the marker.
                if (TextUtils.isEmpty(fastInfo)) {
                    writePref("fast_crash", JsonUtils.toJson(crash))
                } else {
                    Logger.debug("isFastCrash free RxCache!!!")
                    clearCaches()
                    writePref("fast_crash", "")
                    logCrashEvent("fastCrashInfo", fastInfo, "fastCrashInfo")
                }
            }
            // Example: with a stored crash at 100000 ms, a new one at 115000 ms differs by 15000 <
            // 20000 and triggers a clean, while one at 125000 ms is appended instead.
            if (crash.isRepeating(crashList)) {
                Logger.debug("isFrequentlyCrash free RxCache!!!")
                clearCaches()
                val sequenceInfo = readPref("sequence_crash")
                // Only the stored copy is emptied, not the in-memory list, so the next run starts
                // with no history.
                writePref("sequence_crash", "")
                logCrashEvent("frequentlyCrashInfo", sequenceInfo, "faequentlyCrashInfo")
            } else {
                crashList.add(crash)
                saveCrashList()
            }
        } catch (ignore: Throwable) {
        }

        // Still reached when the bookkeeping above threw, because every Throwable is caught.
        previousHandler?.uncaughtException(t, e)
    }

    private fun loadCrashList() {
        val json = readPref("sequence_crash")
        val list = JsonUtils.fromJsonList(json, CrashEntity::class.java)
        // When parsing gives null or an empty list, the current list is left untouched.
        if (list?.isNotEmpty() == true) {
            crashList.clear()
            crashList.addAll(list)
        }
    }

    private fun saveCrashList() {
        if (crashList.size > 0) {
            val json = JsonUtils.toJson(crashList)
            writePref("sequence_crash", json)
        }

    }


    /**
     * Because cause is left out of the JSON, entries restored by loadCrashList() carry only a
     * timestamp.
     */
    class CrashEntity {

        @Transient // not serialized to JSON
        private var cause: Throwable? = null
        private var timestamp: Long

        private constructor(cause: Throwable?) {
            this.cause = cause
            this.timestamp = System.currentTimeMillis()
        }

        /**
         * check if crash in 10 second after app start
         */
        fun isFastCrash(): Boolean {
            // Example: start at 1000000 ms and crash at 1008000 ms gives 8000 < 10000, a fast
            // crash.
            return abs(timestamp - startTime) < (10 * 1000).toLong()
        }


        /**
         * Close means timestamps differ by less than 20000 ms in either direction; null is never
         * close.
         */
        fun isCloseTo(entity: CrashEntity?): Boolean {
            if (entity != null) {
                return abs(entity.timestamp - this.timestamp) < (20 * 1000).toLong()
            }
            return false
        }


        /**
         * True as soon as any entry is close to this crash; a null or empty list gives false.
         */
        fun isRepeating(entities: ArrayList<CrashEntity>?): Boolean {
            if (entities != null) {
                if (entities.size > 0) {
                    for (crashEntity in entities) {
                        if (crashEntity.isCloseTo(this)) {
                            return true
                        }
                    }
                } else {
                    return false
                }
            }
            return false
        }


        override fun toString(): String {
            return "crash:" + cause?.message + ", time:" + timestamp
        }

        companion object {
            fun create(ex: Throwable): CrashEntity {
                return CrashEntity(ex)
            }
        }
    }
}
