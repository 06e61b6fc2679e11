package com.lorrenia.webpage.config

import com.lorrenia.webpage.WebEngineConfig

/**
 * Builds the engine's [WebEngineConfig]. Cookies are sent and sessions start on creation unless
 * told otherwise.
 */
class WebEngineConfigBuilder {
    private var cacheDir: String? = null
    private var maxCacheSize: Long = 0L
    private var userAgent: String? = null
    private var debug = false
    private var cookieEnabled = true
    private var autoStart = true
    private var connectTimeoutMs = 10_000L
    private var readTimeoutMs = 15_000L

    fun setCacheDir(cacheDir: String?): WebEngineConfigBuilder = apply { this.cacheDir = cacheDir }

    fun setMaxCacheSize(maxCacheSize: Long): WebEngineConfigBuilder = apply { this.maxCacheSize = maxCacheSize }

    fun setUserAgent(userAgent: String?): WebEngineConfigBuilder = apply { this.userAgent = userAgent }

    fun setDebug(debug: Boolean): WebEngineConfigBuilder = apply { this.debug = debug }

    fun setCookieEnabled(enabled: Boolean): WebEngineConfigBuilder = apply { this.cookieEnabled = enabled }

    fun setAutoStart(autoStart: Boolean): WebEngineConfigBuilder = apply { this.autoStart = autoStart }

    fun setTimeouts(connectMs: Long, readMs: Long): WebEngineConfigBuilder = apply {
        this.connectTimeoutMs = connectMs
        this.readTimeoutMs = readMs
    }

    fun build(): WebEngineConfig = WebEngineConfig(
        cacheDir, maxCacheSize, userAgent, debug, cookieEnabled, autoStart, connectTimeoutMs, readTimeoutMs
    )
}
