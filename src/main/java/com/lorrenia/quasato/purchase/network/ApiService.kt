/*
 * Retrofit interface for the main API's purchase endpoints, with results as RxJava Observables.
 */
package com.lorrenia.quasato.purchase.network

import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.purchase.pay.base.PayUserInfo
import com.lorrenia.quasato.purchase.pay.base.PurchaseReceipt
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiService {

    /**
     * The language and density arguments fill their path segments. The receipt is serialized as
     * the request body, and the server answers with updated user info.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/purchases")
    fun purchase(
            @Path("language") language: String,
            @Path("density") density: String,
            @Body purchaseBeanRequestz: PurchaseReceipt): Observable<PayUserInfo>

    /**
     * Returns the list of banners for the recharge screen.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/banner/recharge")
    fun getRechargeBanner(): Observable<List<BannerBean>>

}
