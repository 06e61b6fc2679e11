/*
 * Builds the ApiService through ApiClientFactory on the first read of service, then returns that
 * same instance on every later read.
 */
package com.quasato.lorrenia.capturelib.network

import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.ApiClientFactory

object ApiClient {
    private val lazyService = lazy { createService() }
    private fun createService(): ApiService {
        return ApiClientFactory.ServiceCreator(App.INSTANCE).create(ApiService::class.java)
    }

    val service: ApiService
        get() = lazyService.value
}
