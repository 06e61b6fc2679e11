/*
 * Builds the ApiService on the first getService call and returns that same instance on every later
 * call.
 */
package com.lorrenia.quasato.network

import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.ApiClientFactory

/**
 * 网络请求接口
 */
object ApiServiceHolder {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create a single
     * service.
     */
    private val serviceLazy = lazy { ApiClientFactory.ServiceCreator(App.INSTANCE).create(ApiService::class.java) }
    fun getService(): ApiService {
        return serviceLazy.value
    }
}
