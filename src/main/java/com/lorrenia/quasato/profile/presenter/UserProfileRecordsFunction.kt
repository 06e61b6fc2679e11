/*
 * Wraps QuasatoApiClient as a (String) -> Observable<ProductsBean> function, so invoking it with a
 * user ID returns that user's getUserProfileRecords stream.
 */
package com.lorrenia.quasato.profile.presenter

import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.profile.bean.ProductsBean
import io.reactivex.Observable

private class UserProfileRecordsFunction(private val apiClient: QuasatoApiClient) : (String) -> Observable<ProductsBean> {
    override fun invoke(userID: String): Observable<ProductsBean> {
        return fetchRecords(userID)
    }

    private fun fetchRecords(userID: String): Observable<ProductsBean> {
        return apiClient.getUserProfileRecords(userID)
    }
}
