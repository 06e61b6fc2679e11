package com.lorrenia.imsdk.internal

import android.content.Context

/**
 * The last server list fetched, as JSON, and when it was fetched.
 */
internal object ServerCachePrefs {
    private val prefs by lazy { ImSdkGlobals.application.getSharedPreferences("imsdk_server_cache", Context.MODE_PRIVATE) }

    var serverList: String
        get() = prefs.getString("server_list", "") ?: ""
        set(value) = prefs.edit().putString("server_list", value).apply()

    var serverListTime: Long
        get() = prefs.getLong("server_list_time", 0L)
        set(value) = prefs.edit().putLong("server_list_time", value).apply()
}
