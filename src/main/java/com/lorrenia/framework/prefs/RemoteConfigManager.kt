/*
 * Holds one FirebaseRemoteConfig, configured on first use with a minimum fetch interval and
 * defaults taken from the config_default XML resource. The typed getters read the currently active
 * values. fetchRemoteConfig first activates any values fetched earlier, then starts
 * fetch-and-activate, whose result goes to FetchCompleteListener.
 */
package com.lorrenia.framework.prefs

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.lorrenia.quasato.framework.R

object RemoteConfigManager {
    /**
     * Synchronized lazy, so the first access from any thread builds and configures the instance
     * exactly once.
     */
    private val configLazy: FirebaseRemoteConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        buildConfig()
    }

    private fun buildConfig(): FirebaseRemoteConfig {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configBuilder = FirebaseRemoteConfigSettings.Builder()
        // 3600 × 2 = 7200 seconds, so fetches closer together than two hours are served from the
        // cached fetch.
        configBuilder.setMinimumFetchIntervalInSeconds(3600L * 2)
        val configSettings = configBuilder.build()
        // Both setters run asynchronously and are not awaited, so reads made right after the first
        // access may not yet reflect these settings or defaults.
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.config_default)
        return remoteConfig
    }

    fun getBoolean(key: String) = configLazy.getBoolean(key)

    fun getDouble(key: String) = configLazy.getDouble(key)

    fun getLong(key: String) = configLazy.getLong(key)

    fun getString(key: String): String = configLazy.getString(key)

    fun fetchRemoteConfig() {
        // Applies values from an earlier fetch at once, before the new fetch completes.
        configLazy.activate()
        configLazy.fetchAndActivate().addOnCompleteListener(FetchCompleteListener)
    }

    fun getConfig() = configLazy
}
