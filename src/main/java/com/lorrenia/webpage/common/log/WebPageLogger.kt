package com.lorrenia.webpage.common.log

import android.util.Log
import com.lorrenia.webpage.WebPageEngine

/**
 * Log output of the web page engine. Debug and info lines are written only in debug mode.
 */
object WebPageLogger {

    @JvmStatic
    fun debug(tag: String, msg: String) {
        if (WebPageEngine.isDebugMode) {
            Log.d(tag, msg)
        }
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        if (WebPageEngine.isDebugMode) {
            Log.i(tag, msg)
        }
    }

    @JvmStatic
    fun warn(tag: String, msg: String, tr: Throwable? = null) {
        Log.w(tag, msg, tr)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun exception(tag: String, msg: String, tr: Throwable?) {
        Log.e(tag, msg, tr)
    }
}
