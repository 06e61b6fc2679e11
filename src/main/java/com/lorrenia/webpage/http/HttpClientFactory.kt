package com.lorrenia.webpage.http

import com.lorrenia.webpage.WebEngineConfig
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * The engine's HTTP client: the configured user agent on every request and, when a cache folder
 * and size are set, a disk cache of that size there.
 */
object HttpClientFactory {

    @JvmStatic
    fun create(config: WebEngineConfig): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(config.connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(config.readTimeoutMs, TimeUnit.MILLISECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
        val cacheDir = config.cacheDir
        if (!cacheDir.isNullOrEmpty() && config.maxCacheSize > 0) {
            builder.cache(Cache(File(cacheDir), config.maxCacheSize))
        }
        val userAgent = config.userAgent
        if (!userAgent.isNullOrEmpty()) {
            builder.addNetworkInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
            }
        }
        return builder.build()
    }
}
