package com.lorrenia.webpage.loader

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.lorrenia.webpage.common.log.WebPageLogger
import com.lorrenia.webpage.intercept.handler.RequestHandler
import java.io.IOException

/**
 * Serves well-known script libraries from the app's assets: a GET whose url ends with one of the
 * keys (a CDN path such as "vue/2.6.14/vue.min.js") gets the asset named by its value. A missing
 * asset leaves the request to the network.
 */
class LocalScriptHandler(
    context: Context,
    private val srcUrl: String,
    private val scripts: Map<String, String>
) : RequestHandler {
    private val assets = context.applicationContext.assets

    override fun shouldInterceptRequest(request: WebResourceRequest): WebResourceResponse? {
        if (!request.method.equals("GET", ignoreCase = true)) return null
        val url = request.url?.toString() ?: return null
        val path = url.substringBefore('?').substringBefore('#')
        val asset = scripts.entries.firstOrNull { path.endsWith(it.key) }?.value ?: return null
        return try {
            val response = WebResourceResponse("application/javascript", "utf-8", assets.open(asset))
            response.responseHeaders = mapOf("Access-Control-Allow-Origin" to "*")
            WebPageLogger.debug(TAG, "serve $url from $asset for $srcUrl")
            response
        } catch (e: IOException) {
            WebPageLogger.debug(TAG, "no asset $asset: ${e.message}")
            null
        }
    }

    companion object {
        private const val TAG = "WebPage_LocalScript"
    }
}
