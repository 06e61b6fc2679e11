/*
 * Rewrites each outgoing request's host with DdnsManager's domain mapping and proceeds with the
 * rewritten request. The original request is sent unchanged when no mapping applies, when the
 * lookup throws, or when building or proceeding with the rewritten request throws.
 */
package com.lorrenia.framework.ddns

import okhttp3.Interceptor
import okhttp3.Response

class DdnsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val rawUrl = request.url
        var hasReplaced = false
        // Null means no rewrite: the list is empty, no prefix matches the host, or the lookup
        // threw.
        val replaceDomain = try {
            if (DdnsManager.hasItems()) {
                val oldDomain = rawUrl.host
                val replaced = DdnsManager.replaceDomain(oldDomain)
                if (oldDomain != replaced) replaced else null
            } else {
                null
            }
        } catch (th: Throwable) {
            null
        }
        if (replaceDomain != null) {
            try {
                val b = rawUrl.newBuilder()
                b.host(replaceDomain)
                val newUrl = b.build()
                val rb = request.newBuilder()
                rb.url(newUrl)
                val newRequest = rb.build()
                val response = chain.proceed(newRequest)
                if (DEBUG) {
                    val replaceMessage = "DdnsInterceptor, replace $rawUrl to $newUrl"
                    val responseMessage = "DdnsInterceptor, response: ${response.code} ${response.message}"
                }
                return response
            } catch (th: Throwable) {
                hasReplaced = true
            }
        }
        if (DEBUG && hasReplaced) {
            val failMessage = "DdnsInterceptor, $rawUrl replace failed"
        }
        return chain.proceed(request)
    }

    companion object {
        private val DEBUG = false
    }
}
