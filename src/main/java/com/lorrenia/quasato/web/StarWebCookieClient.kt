/*
 * Connects a web page cookie client to WebCookieManager: each cookie is set for the URL one by
 * one, and the manager is flushed once per non-empty batch. Reads return the manager's cookie
 * string as is.
 */
package com.lorrenia.quasato.web

import android.content.Context
import com.lorrenia.quasato.general.web.WebCookieManager
import com.lorrenia.webpage.cookie.BaseCookieClient

class StarWebCookieClient(context: Context) : BaseCookieClient(context) {

    override fun setCookies(url: String, cookies: List<String>) {
        // An empty list skips the flush as well.
        if (cookies.isNotEmpty()) {
            for (cookie: String in cookies) {
                WebCookieManager.setCookie2(url, cookie)
            }
            WebCookieManager.flushCookies()
        }
    }

    override fun getCookie(url: String): String? {
        val cookie = WebCookieManager.getCookie2(url)
        return cookie;
    }

}
