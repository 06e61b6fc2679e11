package com.lorrenia.webpage.intercept.handler

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

/**
 * One step of the WebView's request interception: a response to serve, or null to pass the
 * request on.
 */
interface RequestHandler {
    fun shouldInterceptRequest(request: WebResourceRequest): WebResourceResponse?
}
