/*
 * OkHttp cookie jar kept only in memory and keyed by URL host; the map lives in the companion
 * object, so every instance shares it, and it is synchronized for calls from several threads.
 */
package com.lorrenia.framework.network.kit

import com.tencent.matrix.trace.core.AppMethodBeat

import java.util.Collections

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class MemoryCookieJar : CookieJar {

    companion object {
        private var cookieStore: MutableMap<String, List<Cookie>> =
            Collections.synchronizedMap(HashMap<String, List<Cookie>>())
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        AppMethodBeat.i(63618)
        // An unknown host yields an empty list, not null.
        val cookies = cookieStore[url?.host.toString()] ?: Collections.emptyList()
        AppMethodBeat.o(63618)
        return cookies
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        AppMethodBeat.i(63621)
        // Replaces the host's whole list rather than merging.
        cookieStore[url?.host.toString()] = cookies
        AppMethodBeat.o(63621)
    }
}
