/*
 * Sends each request on and rethrows socket timeouts with the URL in the message. It records the
 * encoded path in a shared bounded history and peeks at successful bodies. If such a body parses
 * to an ErrorMessageBean with a non-null error code, the response is rebuilt with code 400. The
 * body is read from a clone of the buffered source, so downstream readers still get the full body.
 */
package com.lorrenia.framework.interceptor

import android.util.Log
import com.lorrenia.framework.network.model.ErrorMessageBean
import com.lorrenia.framework.utils.Gsons
import okhttp3.Interceptor
import okhttp3.Response
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.ArrayDeque

/**
 * 兼容服务器两种异常实体格式：
 * 成功响应的响应体带有 {"error":{"code":...}} 时，响应码改为 400。
 * 同时记录最近请求的 url path。
 */
class ErrorCompatInterceptor : Interceptor {

    companion object PathHistory {
        /**
         * Shared by all instances and holds at most ten paths; 12 is only the initial capacity.
         */
        private val urlPathHistory: ArrayDeque<String> = ArrayDeque(12)

        fun addPath(path: String) {
            synchronized(urlPathHistory) {
                urlPathHistory.add(path)
                // Adding an eleventh path polls the oldest, leaving ten.
                if (urlPathHistory.size > 10) {
                    urlPathHistory.poll()
                }
            }
        }

        fun dumpHistory(): String {
            synchronized(urlPathHistory) {
                return urlPathHistory.toString()
            }
        }
    }

    private var logEnabled = false
    private val charset = Charset.forName("UTF-8")
    override fun intercept(chain: Interceptor.Chain): Response {
        val resp: Response
        try {
            resp = chain.proceed(chain.request())
        } catch (e: SocketTimeoutException) {
            val url = chain.request().url.toString()
            if (logEnabled) {
                Log.i("ErrorCompatInterceptor", "timeout: $url")
            }
            throw SocketTimeoutException("timeout: $url")
        }
        // Paths are recorded only when proceed returns, so calls that threw are missing from the
        // history.
        PathHistory.addPath(chain.request().url.encodedPath)

        if (!resp.isSuccessful) return resp

        val data = resp.body ?: return resp
        val source = data.source()
        // Loads the whole body into the source buffer so it can be inspected.
        source.request(Long.MAX_VALUE)
        val buffer = source.buffer()
        // Uses the content type's charset, falling back to UTF-8, also when there is no content
        // type; an unsupported charset returns the response uninspected.
        val charset = data.contentType()?.run {
            try {
                charset(this@ErrorCompatInterceptor.charset)
            } catch (e: UnsupportedCharsetException) {
                return resp
            }
        } ?: this.charset

        if (buffer.size != 0L) {
            // Reading the clone leaves the source buffer intact for later consumers.
            val s = buffer.clone().readString(charset)
            // A body that does not parse into this shape throws and is returned unchanged.
            try {
                val respBean = Gsons.getGson().fromJson(s, ErrorMessageBean::class.java)

                // 带 error 字段的服务器响应解析
                val oldErrorMessage = respBean?.error?.code
                if (oldErrorMessage != null) {
                    // Only the code changes, since headers and body carry over, so isSuccessful
                    // becomes false for callers.
                    return resp.newBuilder().code(400).build()
                }
            } catch (e: Exception) {
                if (logEnabled) {
                    Log.i("ErrorCompatInterceptor", "兼容服务器两种ErrorResponseBean ${resp.request?.url}")
                }
            }
        }
        return resp
    }
}
