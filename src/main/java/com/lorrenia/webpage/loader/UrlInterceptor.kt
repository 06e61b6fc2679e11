package com.lorrenia.webpage.loader

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.lorrenia.webpage.WebPageEngine
import com.lorrenia.webpage.common.log.WebPageLogger
import com.lorrenia.webpage.intercept.handler.RequestHandler
import okhttp3.Request

/**
 * Loads the static files (scripts, styles, images, fonts) of the page's own host through the
 * engine's HTTP client, so they come from its disk cache on the next visit. Other requests are
 * left to the WebView.
 */
class UrlInterceptor(srcUrl: String) : RequestHandler {
    private val host: String? = try {
        Uri.parse(srcUrl).host
    } catch (e: Exception) {
        null
    }

    override fun shouldInterceptRequest(request: WebResourceRequest): WebResourceResponse? {
        if (host == null || !WebPageEngine.isInitialized) return null
        if (!request.method.equals("GET", ignoreCase = true) || request.isForMainFrame) return null
        val uri = request.url ?: return null
        if (uri.scheme?.startsWith("http") != true || uri.host != host) return null
        val extension = uri.lastPathSegment?.substringAfterLast('.', "")?.lowercase() ?: return null
        val mimeType = MIME_TYPES[extension] ?: return null
        return try {
            val url = uri.toString()
            val builder = Request.Builder().url(url).get()
            request.requestHeaders?.forEach { (name, value) -> builder.header(name, value) }
            if (WebPageEngine.config.isCookieEnabled()) {
                WebPageEngine.runTime.getCookie(url)?.takeIf { it.isNotEmpty() }?.let { builder.header("Cookie", it) }
            }
            val response = WebPageEngine.httpClient.newCall(builder.build()).execute()
            val body = response.body
            if (!response.isSuccessful || body == null) {
                response.close()
                return null
            }
            WebResourceResponse(mimeType, if (mimeType.startsWith("text") || extension == "js") "utf-8" else null, body.byteStream())
        } catch (e: Exception) {
            WebPageLogger.warn(TAG, "load ${uri} failed", e)
            null
        }
    }

    companion object {
        private const val TAG = "WebPage_UrlInterceptor"
        private val MIME_TYPES = mapOf(
            "js" to "application/javascript",
            "css" to "text/css",
            "png" to "image/png",
            "jpg" to "image/jpeg",
            "jpeg" to "image/jpeg",
            "gif" to "image/gif",
            "webp" to "image/webp",
            "svg" to "image/svg+xml",
            "woff" to "font/woff",
            "woff2" to "font/woff2",
            "ttf" to "font/ttf"
        )
    }
}
