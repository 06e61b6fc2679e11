/*
 * Receives named calls from page JavaScript, checks that the page host is trusted (or that the
 * build is debug), looks up a JsonRequestHandler from the provider and runs it on the UI thread.
 * The handler's success or failure, or any exception it throws, is sent back by loading a
 * javascript: URL. That URL calls window.stBridge.callback with the caller's id, a true/false flag
 * and the escaped result text.
 */
package com.lorrenia.quasato.general.web

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.lorrenia.config.AppConfig

import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.view.parseUri

class JsBridge(val webView: WebView?, private val jsHandlerManager: JsHandlerProvider?, val url: String?) {

    /**
     * Example: escapeJs("it's 5%") gives it\'s 5\x25, and a null input becomes an empty string.
     * Backslashes are doubled first so that the escapes added afterwards are not escaped a second
     * time.
     */
    companion object {
        /** Escapes text for a single-quoted JS string literal inside a javascript: URL. */
        @JvmStatic
        fun escapeJs(s: String?): String = (s ?: "")
            .replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
            .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029").replace("%", "\\x25")
    }

    @JavascriptInterface
    fun execute(name: String, params: String, callbackId: String) {
        // 注意，该方法是在子线程调用的，所以需要到移动UI线程执行
        webView?.post {
            // The WebView's current URL is preferred, and the constructor url is used only when
            // the WebView has none yet. A null result counts as untrusted.
            val uri = webView.url?.parseUri() ?: url?.parseUri()
            val trusted = if (uri == null) false else AppConfig.getTrustedHosts().contains(uri.host)
            // Outside debug builds an untrusted host drops the call silently, so the page never
            // gets a callback.
            if (!AppConfig.isDebug && !trusted) {
                return@post
            }

            if (jsHandlerManager != null) {
                val handler = jsHandlerManager?.getHandler(name)
                // An unknown handler name, like a null provider, also ends without any callback.
                if (handler != null) {
                    try {
                        handler.parseJson(params, object : JsonRequestHandler.ResultCallback() {
                            override fun onFailure(error: String) {
                                webView.post {
                                    try {
                                        // The %s format writes the Boolean as the bare JS literal
                                        // false, so the page receives a real boolean rather than a
                                        // string.
                                        webView.loadUrl(String.format(
                                                "javascript:window.stBridge.callback('%s', %s, '%s')",
                                                callbackId, false, escapeJs(error)))
                                    } catch (ignore: Exception) {
                                        Logger.log("webview exception");
                                    }
                                }
                            }

                            override fun onSuccess(res: String) {
                                webView.post {
                                    try {
                                        webView.loadUrl(String.format("javascript:window.stBridge.callback('%s', %s, '%s')",
                                                callbackId, true, escapeJs(res)))
                                    } catch (ignore: Exception) {
                                        Logger.log("webview exception");
                                    }
                                }
                            }
                        })
                    } catch (e: Exception) {
                        // This catch already runs inside the posted block on the UI thread, so
                        // loadUrl is called directly instead of posting again.
                        try {
                            webView.loadUrl(
                                String.format(
                                    "javascript:window.stBridge.callback('%s', %s, '%s')",
                                    callbackId, false, escapeJs(e.message ?: e.toString())
                                )
                            )
                        } catch (ignore: Exception) {
                            Logger.log("webview exception");
                        }
                    }
                }
            }
        }
    }
}
