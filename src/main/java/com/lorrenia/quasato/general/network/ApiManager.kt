/*
 * Builds one ApiService lazily on first read via ApiClientFactory.ServiceCreator, then returns
 * that same instance on every later read.
 */
package com.lorrenia.quasato.general.network

import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.ApiClientFactory

/**
*  用于接口控制
*
*/
object ApiManager {
    private val apiLazy: ApiService by lazy {
        ApiClientFactory.ServiceCreator(App.INSTANCE).create(ApiService::class.java)
    }
    val apiService: ApiService
        get() = apiLazy
}
