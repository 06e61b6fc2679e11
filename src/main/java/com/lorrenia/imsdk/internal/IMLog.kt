package com.lorrenia.imsdk.internal

import android.util.Log
import java.io.File

/**
 * The SDK's log, and the runtime settings that IMConfig.apply hands to the SDK (the log is the one
 * object every part of the SDK reaches).
 */
object IMLog {
    @Volatile
    var debug = false

    var encrypted = false
        @JvmName("setEncryptedField") private set
    var compressible = false
        @JvmName("setCompressibleField") private set
    var autoRetry = false
        private set
    var threadCount = 2
        @JvmName("setThreadCountField") private set
    var maxRetries = 2
        @JvmName("setMaxRetriesField") private set

    /**
     * Seconds.
     */
    var timeout = 20
        @JvmName("setTimeoutField") private set

    /**
     * Base name of the local store; the signed-in user's id is appended.
     */
    var database = "imsdk"
        @JvmName("setDatabaseField") private set
    var baseDir: File? = null
        @JvmName("setBaseDirField") private set

    fun setEncrypted(value: Boolean) {
        encrypted = value
    }

    fun setCompressible(value: Boolean) {
        compressible = value
    }

    fun setAutoretry(value: Boolean) {
        autoRetry = value
    }

    fun setThreadCount(value: Int) {
        threadCount = value
    }

    fun setMaxRetries(value: Int) {
        maxRetries = value
    }

    fun setTimeout(value: Int) {
        timeout = value
    }

    fun setDatabase(value: String) {
        database = value
    }

    fun setBaseDir(value: File) {
        baseDir = value
    }

    fun debug(tag: String, message: String?) {
        if (debug) Log.d(tag, message ?: "null")
    }

    fun info(tag: String, message: String?) {
        if (debug) Log.i(tag, message ?: "null")
    }

    fun warn(tag: String, message: String?) {
        Log.w(tag, message ?: "null")
    }

    fun error(tag: String, message: String?, error: Throwable? = null) {
        Log.e(tag, message ?: "null", error)
    }
}
