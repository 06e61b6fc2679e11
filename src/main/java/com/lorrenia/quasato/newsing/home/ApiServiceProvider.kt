/*
 * Exposes the application component's API client through a single factory call.
 */
package com.lorrenia.quasato.newsing.home

import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient

object ApiServiceProvider {

    fun create(): QuasatoApiClient {
        return QuasaToApplication.getApplicationComponent().apiClient
    }
}
