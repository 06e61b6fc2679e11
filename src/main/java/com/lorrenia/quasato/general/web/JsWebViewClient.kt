/*
 * Forwards WebView page events to an optional WebPageListener. Page start, page finish and load
 * errors are reported, while URL overriding and request interception are delegated to the
 * listener. Every callback catches exceptions thrown by the listener and logs them, so a failing
 * listener cannot break the WebView callback. When there is no listener, or the listener throws,
 * the WebView's normal loading is used.
 */
package com.lorrenia.quasato.general.web

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lorrenia.framework.utils.Logger

class JsWebViewClient(private val listener: WebPageListener?) : WebViewClient() {

    private val tag = "JsWebViewClient"

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        try {
            listener?.onClientPageStarted(url)
        } catch (e: Exception) {
            Logger.d(tag, tag + " onPageStarted exception:" + e.message)
        }
    }


    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        try {
            Logger.d(tag, tag + " onPageFinished url:" + url)
            // An error code of 0 with a null description marks a page that finished without a
            // reported error.
            listener?.logPage(url, 0, null)
        } catch (e: Exception) {
            Logger.d(tag, tag + " onPageFinished exception:" + e.message)
        }

    }


    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        try {
            super.onReceivedError(view, request, error)
            // WebResourceError's errorCode and description need API 23, so on older versions this
            // overload only calls super and reports nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Logger.d(tag, tag + " onReceivedError url:" + request.url.toString())
                listener?.logPage(request.url.toString(), error.errorCode, error.description.toString())
            }
        } catch (e: Exception) {
            Logger.d(tag, tag + " onReceivedError exception:" + e.message)
        }

    }


    /**
     * This older callback carries the failing URL as a string and reports to logPage on any
     * version.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        try {
            super.onReceivedError(view, errorCode, description, failingUrl)

            Logger.d(tag, tag + " onReceivedError url:" + failingUrl)
            listener?.logPage(failingUrl, errorCode, description)
        } catch (e: Exception) {
            Logger.d(tag, tag + " onReceivedError exception:" + e.message)
        }

    }

    @TargetApi(21)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return try {
            val url = request.url.toString()
            Logger.d(tag, tag + " shouldOverrideUrlLoading url:" + url)
            // false lets the WebView load the URL itself, and true means the listener took over. A
            // missing listener gives false.
            listener?.shouldOverrideUrlLoading(url) ?: false
        } catch (e: Exception) {
            Logger.d(tag, tag + " shouldOverrideUrlLoading exception:" + e.message)
            false
        }

    }

    /**
     * This older string-URL variant is handled the same way as the request-based one.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return try {
            Logger.d(tag, tag + " shouldOverrideUrlLoading url:" + url)
            listener?.shouldOverrideUrlLoading(url) ?: false
        } catch (e: Exception) {
            Logger.d(tag, tag + " shouldOverrideUrlLoading exception:" + e.message)
            false
        }

    }


    @TargetApi(21)
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        return try {
            // A null response, whether from the listener, a missing listener or a caught
            // exception, lets the WebView fetch the resource normally.
            listener?.shouldInterceptRequest(request)
        } catch (e: Exception) {
            Logger.d(tag, tag + " shouldInterceptRequest exception:" + e.message)
            null
        }

    }

    /**
     * Receives the forwarded events; logPage carries both successful finishes and load errors.
     */
    interface WebPageListener {
        fun logPage(url: String, errorCode: Int, description: String?)
        fun shouldOverrideUrlLoading(url: String): Boolean
        fun shouldInterceptRequest(request: WebResourceRequest): WebResourceResponse?
        fun onClientPageStarted(url: String)
    }
}
