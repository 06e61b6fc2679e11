package com.lorrenia.webpage

/**
 * The web page engine's settings, made by [com.lorrenia.webpage.config.WebEngineConfigBuilder]:
 * where and how much the engine caches, the user agent of its requests, whether it sends the
 * runtime's cookies and whether a new session starts loading at once.
 */
class WebEngineConfig internal constructor(
    val cacheDir: String?,
    val maxCacheSize: Long,
    val userAgent: String?,
    private val debug: Boolean,
    private val cookieEnabled: Boolean,
    private val autoStart: Boolean,
    val connectTimeoutMs: Long,
    val readTimeoutMs: Long
) {
    fun isDebug(): Boolean = debug

    fun isCookieEnabled(): Boolean = cookieEnabled

    fun autoStart(): Boolean = autoStart
}
