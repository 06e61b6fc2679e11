/*
 * Supplies the app-wide API client from the application component and serves as a lazy
 * initializer.
 */
package com.lorrenia.quasato.trend.main

import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient

internal object ApiServiceProvider : () -> QuasatoApiClient {
    override fun invoke(): QuasatoApiClient {
        return QuasaToApplication.getApplicationComponent().apiClient;
    }
}
