package com.lorrenia.webpage.session

import android.webkit.WebResourceResponse
import android.webkit.WebView
import java.lang.ref.WeakReference

/**
 * Joins a [WebSession] to the WebView that shows its page: [load] opens the session's url in the
 * WebView, and [requestResource] hands that url's request the document the session fetched.
 */
class SessionClient {
    private var session: WebSession? = null
    private var webViewRef: WeakReference<WebView>? = null

    fun bindSession(session: WebSession) {
        this.session = session
    }

    fun unbind() {
        session = null
        webViewRef = null
    }

    fun bindWebView(webView: WebView) {
        webViewRef = WeakReference(webView)
    }

    fun load() {
        val currentSession = session ?: return
        webViewRef?.get()?.loadUrl(currentSession.url)
    }

    fun requestResource(url: String): WebResourceResponse? {
        val currentSession = session ?: return null
        if (currentSession.url != url) return null
        return currentSession.takeResponse(WAIT_FOR_DOCUMENT_MS)
    }

    companion object {
        private const val WAIT_FOR_DOCUMENT_MS = 5_000L
    }
}
