/*
 * Adapts QuasatoApiClient to a (String) -> Observable<ProductsBean> function; calling it with a
 * user ID returns the getUserProfileSongs stream.
 */
package com.lorrenia.quasato.profile.presenter

import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.profile.bean.ProductsBean
import io.reactivex.Observable

private class UserProfileSongsFunction(private val apiClient: QuasatoApiClient) : (String) -> Observable<ProductsBean> {

    override fun invoke(userID: String): Observable<ProductsBean> {
        return fetchSongs(userID)
    }

    private fun fetchSongs(userID: String): Observable<ProductsBean> {
        return apiClient.getUserProfileSongs(userID)
    }
}
