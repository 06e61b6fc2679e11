package com.lorrenia.quasato.general.network

/**
 * Entry point of the general module's API: the shared [ApiService] from [ApiManager].
 */
object HttpClient {
    val api: ApiService
        get() = ApiManager.apiService
}
