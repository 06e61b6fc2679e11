/*
 * Fetches a session's URL with one GET through the engine's shared OkHttp client and exposes the
 * response's status, headers and body. connect() must run first, because it stores the Response
 * that getResponseCode, getHeaderFields and getInputStream read. Before that, or after a call that
 * threw, those methods return -1 or null. The body stream is opened once and cached. disconnect()
 * closes the response but keeps the reference.
 */
package com.lorrenia.webpage.session

import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.lorrenia.webpage.WebPageEngine
import com.lorrenia.webpage.common.log.WebPageLogger
import java.io.BufferedInputStream
import java.io.InputStream
import okhttp3.Request
import okhttp3.Response

class SessionConnection(private val session: WebSession) {

    private var response: Response? = null

    private var inputStream: BufferedInputStream? = null

    /**
     * Gives null when there is no stored response or its body cannot be opened as a stream;
     * failures are logged as warnings.
     */
    private fun openResponseStream(): BufferedInputStream? {
        if (response == null) {
            return null
        }
        return try {
            val stream: InputStream? = response?.body?.byteStream()
            // a response without a body is logged as an error below
            stream!!.buffered()
        } catch (e: Throwable) {
            WebPageLogger.warn(TAG, "internalGetResponseStream error", e)
            return null
        }
    }

    private fun executeRequest(): Response {
        val requestUri = Uri.parse(session.getUrl())

        val requestBuilder = Request.Builder()
        // A URL without a host throws here, which connect() catches and reports as -1.
        requestBuilder.header("Host", requestUri.host ?: throw NullPointerException())
        requestBuilder.url(requestUri.toString())
        requestBuilder.get()

        // Cookies are sent only when enabled in the config and the runtime has a non-empty value
        // for this URL.
        if (WebPageEngine.config.isCookieEnabled()) {
            val cookie = WebPageEngine.runTime.getCookie(session.getUrl())
            if (!cookie.isNullOrEmpty()) {
                requestBuilder.header("Cookie", cookie)
            }
        }
        return FirebasePerfOkHttpClient.execute(WebPageEngine.httpClient.newCall(requestBuilder.build()))
    }

    fun connect(): Int {
        try {
            response = executeRequest()
            // A non-2xx response stays stored, so its code and headers can still be read after
            // connect() returns -1.
            if (response?.isSuccessful == true) {
                return 0
            }
            WebPageLogger.error(TAG, "makeRequest error code: ${response?.code}")
            return -1
        } catch (e: Throwable) {
            WebPageLogger.exception(TAG, "makeRequest error", e)
            // Clears any response so later getters report -1 or null.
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
                return response!!.code
            } catch (th: Throwable) {
                WebPageLogger.exception(TAG, "error", th)
            }
        }
        // -1 means no response is stored or its code could not be read.
        return -1;
    }

    fun getHeaderFields(): Map<String, List<String>>? {
        response?.let {
            return it.headers.toMultimap()
        }
        return null
    }

    fun getInputStream(): BufferedInputStream? {
        // Opened lazily and cached, so every caller gets the same stream and its read position.
        if (inputStream == null) {
            inputStream = openResponseStream()
        }
        return inputStream
    }

    companion object {
        private const val TAG = "WebPage_SessionConnection"
    }
}
