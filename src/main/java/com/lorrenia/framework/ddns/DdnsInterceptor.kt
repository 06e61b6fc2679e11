package com.lorrenia.framework.ddns

import l.c0
import l.u

/**
 * The original request is sent whenever no replacement applies or the rewrite throws, so a DDNS
 * problem never blocks a call.
 */
class DdnsInterceptor : u {
    override fun intercept(chain: u.a): c0 {
        val request = chain.request()
        val rawUrl = request.k()
        var hasReplaced = false
        // Any exception during the lookup yields null, and the request goes out unchanged.
        val replaceDomain = try {
            if (DdnsManager.hasItems()) {
                val oldDomain = rawUrl.n()
                val replaced = DdnsManager.replaceDomain(oldDomain)
                // Null when the mapping returns the same value, so the rewrite path runs only on a
                // real change.
                if (oldDomain != replaced) replaced else null
            } else {
                null
            }
        } catch (th: Throwable) {
            null
        }
        if (replaceDomain != null) {
            try {
                val b = rawUrl.q()
                b.j(replaceDomain)
                val newUrl = b.e()
                val rb = request.h()
                rb.p(newUrl)
                val newRequest = rb.b()
                val response = chain.a(newRequest)
                if (DEBUG) {
                    val replaceMessage = "DdnsInterceptor, replace $rawUrl to $newUrl"
                    val responseMessage = "DdnsInterceptor, response: ${response.d()} ${response.j()}"
                }
                return response
            } catch (th: Throwable) {
                // Falls through to the final call with the unmodified request.
                hasReplaced = true
            }
        }
        if (DEBUG && hasReplaced) {
            val failMessage = "DdnsInterceptor, $rawUrl replace failed"
        }
        return chain.a(request)
    }

    companion object {
        private val DEBUG = false
    }
}
