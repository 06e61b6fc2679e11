/*
 * Wraps the WebView CookieManager, fetched lazily on first use, to read and write cookies by URL,
 * switch third-party cookies per WebView and persist cookies. setCookies writes name/value pairs
 * and then flushes, while setCookie2 writes one raw string and does not flush, so callers rely on
 * flushCookies for persistence. Below API 21 persistence goes through CookieSyncManager, which the
 * init block creates when the object is first touched.
 */
package com.lorrenia.quasato.general.web

import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App

object WebCookieManager {
    /**
     * The same CookieManager instance is resolved once and then reused by every method through
     * getCookieManager.
     */
    private val cookieManagerLazy = lazy {
        AppMethodBeat.i(83596)
        AppMethodBeat.i(83597)
        CookieManager.getInstance().apply {
            AppMethodBeat.o(83597)
            AppMethodBeat.o(83596)
        }
    }

    init {
        // CookieSyncManager.getInstance in flushCookies needs this instance to exist, and object
        // init runs before any method call.
        CookieSyncManager.createInstance(App.INSTANCE)
    }

    fun getCookie2(url: String): String? {
        AppMethodBeat.i(83610)
        var cookie = getCookieManager().getCookie(url);
        AppMethodBeat.o(83610)
        return cookie;
    }

    fun setAcceptThirdPartyCookies2(webView: WebView, accept: Boolean) {
        AppMethodBeat.i(83602)
        //推荐：api 21 以前的版本代码是，第三方cookie默认值就是true，在21后默认false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getCookieManager().setAcceptThirdPartyCookies(
                    webView, accept
            )
        }
        AppMethodBeat.o(83602)
    }

    private fun getCookieManager(): CookieManager {
        AppMethodBeat.i(83601)
        var cookieManager = cookieManagerLazy.value
        AppMethodBeat.o(83601)
        return cookieManager
    }

    fun setCookies(url: String, vararg params: Any?) {
        AppMethodBeat.i(83606)
        // params are name/value pairs
        (0..params.size - 1).step(2).forEach {
            getCookieManager().setCookie(url, "${params[it]}=${params[it+1]};")
        }
        flushCookies()
        AppMethodBeat.o(83606)
    }

    fun setCookie2(url: String, value: String) {
        AppMethodBeat.i(83609)
        getCookieManager().setCookie(url, value)
        AppMethodBeat.o(83609)
    }


    fun flushCookies() {
        AppMethodBeat.i(83613)
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            CookieSyncManager.getInstance().sync()
        }else{
            getCookieManager().flush()
        }
        AppMethodBeat.o(83613)
    }

}
