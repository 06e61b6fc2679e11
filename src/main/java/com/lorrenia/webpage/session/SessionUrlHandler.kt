/*
 * Lets the session answer a WebView resource request. Only a GET over http or https whose full URL
 * equals the URL this handler was built for is served, from the session's client. Every other
 * request returns null, leaving it to other handling.
 */
package com.lorrenia.webpage.session

import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.annotation.RequiresApi
import com.lorrenia.webpage.common.log.WebPageLogger
import com.lorrenia.webpage.intercept.handler.RequestHandler

class SessionUrlHandler(private val srcUrl: String, private val session: WebSession?) : RequestHandler {

    /**
     * WebResourceRequest only exists from Lollipop onward.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(request: WebResourceRequest): WebResourceResponse? {
        WebPageLogger.debug(TAG, "handle request url: ${request.url}")
        // The prefix check accepts both http and https; a missing URL or scheme is also rejected.
        if (request.url?.scheme?.startsWith("http") != true) {
            WebPageLogger.debug("WebPage_OkHttpPathHandler", "only handle http(s) request")
            return null
        }
        if (!request.method.equals("GET", ignoreCase = true)) {
            WebPageLogger.debug(TAG, "only handle request method get")
            return null
        }
        val currentUrl = request.url.toString()
        // Exact string match, so a URL differing only in query or fragment is not served by the
        // session.
        if (session != null && currentUrl == srcUrl) {
            WebPageLogger.debug(TAG, "handle request with session: ${session.getId()}")
            // Still null if the session has no client or the client yields no response.
            return session.getSessionClient()?.requestResource(currentUrl)
        }
        return null
    }

    companion object {
        private const val TAG = "WebPage_SessionUrlHandler"
    }
}
