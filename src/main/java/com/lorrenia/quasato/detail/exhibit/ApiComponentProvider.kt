/*
 * Supplies the application's API client as a function value, reading it from the application
 * component again on every invocation.
 */
package com.lorrenia.quasato.detail.exhibit

import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient

class ApiComponentProvider : () -> QuasatoApiClient? {

    override fun invoke(): QuasatoApiClient? {
        return apiComponent
    }

    private val apiComponent: QuasatoApiClient
        get() = QuasaToApplication.getApplicationComponent().apiClient
}
