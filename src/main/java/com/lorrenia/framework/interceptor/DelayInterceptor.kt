/*
 * Optionally stalls the calling thread for ten seconds before each request proceeds, depending on
 * the enabled flag.
 */
package com.lorrenia.framework.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class DelayInterceptor : Interceptor {
    var enabled = false
    private var delayMillis = 10000L
    override fun intercept(chain: Interceptor.Chain): Response {
        if (enabled) {
            Thread.sleep(delayMillis)
        }
        return chain.proceed(chain.request())
    }
}
