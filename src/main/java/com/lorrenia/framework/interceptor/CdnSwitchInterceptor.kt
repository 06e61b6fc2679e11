/*
 * Reroutes GET requests to a host chosen by DomainOverrides.resolveDomain and retries with the
 * unchanged request when the rerouted call fails. rewriteRequest builds the rerouted request, or
 * hands back the original object as is. intercept proceeds with a rerouted request, and on a
 * non-success code or an exception it makes a second call with the original.
 */
package com.lorrenia.framework.interceptor

import android.os.Build
import android.util.Log
import com.lorrenia.framework.throttle.DomainOverrides
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Sends GET requests to a replacement host and falls back to the original request if that fails.
 */
class CdnSwitchInterceptor : Interceptor {
    companion object {
        /**
         * Constant false, so every Log.d guarded by it is skipped.
         */
        private val DEBUG: Boolean = false
    }

    private fun rewriteRequest(originRequest: Request): Request {
        val originUrl = originRequest.url
        val originHost = originUrl.host
        // Below Lollipop no rerouting happens at all.
        if (!isAndroidLollipopOrLater()) {
            return originRequest
        }
        // Only GET requests are rerouted.
        if (originHost != null && originRequest.method == "GET") {
            val replaceDomain = DomainOverrides.resolveDomain(originHost)
            // A null, empty or identical replacement leaves the request unchanged.
            if (replaceDomain != null && replaceDomain.isNotEmpty() && replaceDomain != originHost) {
                if (DEBUG) Log.d("CdnSwitchInterceptor", "CdnSwitchInterceptor: replace host: $originHost to: $replaceDomain")
                val newUrl = originUrl.newBuilder()
                    .host(replaceDomain)
                    .build()
                val newRequest = originRequest
                    .newBuilder()
                    .url(newUrl)
                    .build()
                return newRequest
            }
        }
        return originRequest
    }

    private fun isAndroidLollipopOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val newRequest = rewriteRequest(originRequest)

        newRequest?.let {
            // rewriteRequest returns the original object when it does not reroute, so those
            // requests fall through to the single call at the end.
            if (newRequest != originRequest) {
                try {
                    val response = chain.proceed(it)
                    if (DEBUG) Log.d("CdnSwitchInterceptor", "CdnSwitchInterceptor: response : ${response.code}")
                    //如果响应失败 就走原来的原始url再请求一次
                    return if (!response.isSuccessful) {
                        // The failed body is closed before the second proceed so its connection is
                        // released.
                        response.body?.close()
                        chain.proceed(originRequest)
                    } else {
                        response
                    }
                } catch (e: Exception) {
                    if (DEBUG) Log.d("CdnSwitchInterceptor", "CdnSwitchInterceptor: newRequest error: ${e}")
                    // Any exception from the rerouted call leads to one retry on the original
                    // host; an exception from that retry propagates to the caller.
                    return chain.proceed(originRequest)
                }
            }
        }
        return chain.proceed(originRequest)
    }
}
