package com.lorrenia.quasato.common

import com.lorrenia.framework.App
import com.lorrenia.quasato.api.ApiService
import com.lorrenia.quasato.api.QuasatoApiClient

/**
 * App-wide access to the main REST interface ([ApiService]) without going through the Dagger
 * component: one [QuasatoApiClient] built on first use from the application context.
 */
object CommonHttpClient {

    private val client: QuasatoApiClient by lazy { QuasatoApiClient(App.INSTANCE) }

    @JvmStatic
    fun apiClient(): QuasatoApiClient = client

    @JvmStatic
    fun api(): ApiService = client.apiService
}

/** Shorthand used by callers: `httpClient.api().someCall()`. */
val httpClient: CommonHttpClient
    get() = CommonHttpClient
