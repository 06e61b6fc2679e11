package com.lorrenia.webpage.loader

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.lorrenia.webpage.common.log.WebPageLogger
import com.lorrenia.webpage.intercept.handler.RequestHandler

/**
 * Asks its handlers in the order they were added; the first response wins, and null lets the
 * WebView load the request itself.
 */
class WebViewUrlLoader private constructor(private val handlers: List<RequestHandler>) {

    fun handleRequest(request: WebResourceRequest): WebResourceResponse? {
        for (handler in handlers) {
            try {
                val response = handler.shouldInterceptRequest(request)
                if (response != null) {
                    return response
                }
            } catch (e: Exception) {
                WebPageLogger.exception(TAG, "handler ${handler.javaClass.simpleName} failed", e)
            }
        }
        return null
    }

    class Builder {
        private val handlers = ArrayList<RequestHandler>()

        fun addHandler(handler: RequestHandler): Builder = apply { handlers.add(handler) }

        fun build(): WebViewUrlLoader = WebViewUrlLoader(ArrayList(handlers))
    }

    companion object {
        private const val TAG = "WebPage_UrlLoader"
    }
}
