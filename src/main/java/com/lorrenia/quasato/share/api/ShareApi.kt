package com.lorrenia.quasato.share.api

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.lorrenia.quasato.QuasaToApplication
import io.reactivex.Observable

/**
 * The share screens' requests, answered as raw JSON for RequestHelper.convert.
 */
object ShareApi {
    private val gson = Gson()

    /** The user's friends (FriendModel list), the first page of friends/page. */
    @JvmStatic
    fun getFriends(): Observable<JsonElement> {
        return QuasaToApplication.getApplicationComponent().apiClient.apiService.getFriendList()
            .map { page -> page.items?.let { gson.toJsonTree(it) } ?: JsonArray() }
    }
}
