/*
 * Builds one ApiService through ApiClientFactory on the first read of service, then returns that
 * same instance on every later read.
 */
package com.lorrenia.quasato.user.network

import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.ApiClientFactory

/**
 * api接口持有类
 */
object ApiServiceHolder {
    private val serviceLazy = lazy {
        ApiClientFactory
                .ServiceCreator(App.INSTANCE)
                .create(ApiService::class.java)
    }
    val service: ApiService
        get() = serviceLazy.value
}
