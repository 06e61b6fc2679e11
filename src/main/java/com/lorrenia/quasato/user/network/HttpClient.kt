package com.lorrenia.quasato.user.network

/**
 * Entry point of the user module's API: the shared [ApiService] from [ApiServiceHolder].
 */
object HttpClient {
    val API: ApiService
        get() = ApiServiceHolder.service
}
