package com.lorrenia.webpage.session

import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.lorrenia.webpage.WebPageEngine
import com.lorrenia.webpage.common.log.WebPageLogger
import java.io.BufferedInputStream
import java.io.InputStream
import l.a0
import l.c0

/**
 * Holds at most one response at a time; the input stream is opened from it on first request and
 * cached.
 */
class SessionConnection(private val session: WebSession) {

    private var response: c0? = null

    private var inputStream: BufferedInputStream? = null

    /**
     * Returns null when no response is held or opening fails; any throwable here is logged, not
     * propagated.
     */
    private fun openResponseStream(): BufferedInputStream? {
        if (response == null) {
            return null
        }
        return try {
            val stream: InputStream? = response?.a()?.a()
            // a response without a body is logged as an error below
            stream!!.buffered()
        } catch (e: Throwable) {
            WebPageLogger.warn(TAG, "internalGetResponseStream error", e)
            return null
        }
    }

    private fun executeRequest(): c0 {
        val requestUri = Uri.parse(session.getUrl())

        val requestBuilder = a0.a()
        // A URL without a host throws here; connect() catches it and returns -1.
        requestBuilder.e("Host", requestUri.host ?: throw NullPointerException())
        requestBuilder.n(requestUri.toString())
        requestBuilder.d()

        // The Cookie header is sent only when cookies are enabled and the runtime returns a
        // non-empty value.
        if (WebPageEngine.config.isCookieEnabled()) {
            val cookie = WebPageEngine.runTime.getCookie(session.getUrl())
            if (!cookie.isNullOrEmpty()) {
                requestBuilder.e("Cookie", cookie)
            }
        }
        return FirebasePerfOkHttpClient.execute(WebPageEngine.httpClient.a(requestBuilder.b()))
    }

    /**
     * Returns 0 on success and -1 otherwise. A rejected response stays held, so its code and
     * headers remain readable.
     */
    fun connect(): Int {
        try {
            response = executeRequest()
            if (response?.i() == true) {
                return 0
            }
            WebPageLogger.error(TAG, "makeRequest error code: ${response?.d()}")
            return -1
        } catch (e: Throwable) {
            WebPageLogger.exception(TAG, "makeRequest error", e)
            // Drops any earlier response so later getters return -1 or null instead of stale data.
            response?.let {
                response = null
            }
            return -1
        }
    }

    fun disconnect() {
        try {
            response?.close()
        } catch (e: Exception) {
            WebPageLogger.exception(TAG, "disconnect error", e)
        }
    }

    fun getResponseCode(): Int {
        if (response != null) {
            try {
                return response!!.d()
            } catch (th: Throwable) {
                WebPageLogger.exception(TAG, "error", th)
            }
        }
        // Same -1 as a failed connect, for both no response and a failed read.
        return -1;
    }

    fun getHeaderFields(): Map<String, List<String>>? {
        response?.let {
            return it.h().k()
        }
        return null
    }

    fun getInputStream(): BufferedInputStream? {
        // A null result is not cached, so the next call tries again.
        if (inputStream == null) {
            inputStream = openResponseStream()
        }
        return inputStream
    }

    companion object {
        private const val TAG = "WebPage_SessionConnection"
    }
}
