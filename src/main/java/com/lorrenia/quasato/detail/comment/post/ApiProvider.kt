/*
 * Returns the API client held by the application component, for this package's presenters.
 */
package com.lorrenia.quasato.detail.comment.post

import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient

internal object ApiProvider {
    fun createApi(): QuasatoApiClient {
        return QuasaToApplication.getApplicationComponent().apiClient
    }
}
