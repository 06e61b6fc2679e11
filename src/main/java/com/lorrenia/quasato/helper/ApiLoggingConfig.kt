package com.lorrenia.quasato.helper

import com.lorrenia.config.AppConfig
import com.lorrenia.framework.prefs.AppPreferences

/**
 * Whether every API call is logged to the tracking server (not only those the server asks for):
 * in debug builds and while developer mode is on.
 */
object ApiLoggingConfig {

    @JvmStatic
    fun enableApiLogging(): Boolean = AppConfig.isDebug() || AppPreferences.isDevModeEnabled()
}
