/*
 * Builds the ApiService client from the application instance on the first getService call and
 * returns that same instance afterwards.
 */
package com.lorrenia.quasato.ktv.network

import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.ApiClientFactory

object ApiServiceProvider {
    private val serviceLazy = lazy { ApiClientFactory.ServiceCreator(App.INSTANCE).create(ApiService::class.java) }

    fun getService() = serviceLazy.value
}
