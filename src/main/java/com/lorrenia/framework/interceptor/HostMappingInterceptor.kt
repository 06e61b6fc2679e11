package com.lorrenia.framework.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.ConcurrentHashMap

/**
 * 把url的host换成另外一个
 */
class HostMappingInterceptor : Interceptor {
    private val hostMappings: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        val host = chain.request().url.host
        val url = chain.request().url.toString()
        Log.d("HostMappingInterceptor", "NetQ host[$host]='${hostMappings[host]}")
        val replaceHost = hostMappings[host]
        if (replaceHost != null) {
            // replaceFirst swaps only the first occurrence of the host text, which is the host
            // part of the URL, leaving path and query untouched.
            request.url(url.replaceFirst(host, replaceHost))
            Log.d("HostMappingInterceptor", "change host to ${url.replaceFirst(host, replaceHost)}")
            // Keeps the original name in Host so the server sees the requested host.
            request.header("Host", host)
        }
        return chain.proceed(request.build())
    }
}
