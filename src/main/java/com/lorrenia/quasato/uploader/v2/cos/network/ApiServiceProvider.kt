/*
 * Holds one ApiService, built on the first read of service with App.INSTANCE and reused on every
 * later read.
 */
package com.lorrenia.quasato.uploader.v2.cos.network

import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.ApiClientFactory.ServiceCreator

object ApiServiceProvider {
    private val serviceLazy: Lazy<ApiService> = lazy {
        ServiceCreator(App.INSTANCE).create(ApiService::class.java)
    }

    val service: ApiService get() = serviceLazy.value
}
