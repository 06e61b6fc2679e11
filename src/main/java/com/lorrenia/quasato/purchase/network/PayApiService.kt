/*
 * Retrofit interface for the payment server, reached through ApiClients.payApiService. It lists
 * goods, opens a purchase entry for a goods id on a channel, submits a store result for checking,
 * and reports a payment status by order id. Every call also sends the AppsFlyer and advertising
 * ids as query parameters.
 */
package com.lorrenia.quasato.purchase.network

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.quasato.purchase.network.model.request.GoogleOrderCheckBody
import com.lorrenia.quasato.purchase.network.model.request.TrackPaymentBody
import com.lorrenia.quasato.purchase.network.model.response.GoogleOrderCheckResponse
import com.lorrenia.quasato.purchase.network.model.response.ProductResponse
import com.lorrenia.quasato.purchase.network.model.response.RecordPaymentResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PayApiService {

    /**
     * 获取支持的ChargeList
     */
    @GET("/api/v2/goods-list")
    fun getChargeProduct(
        @Query("appsflyer_id") appsflyer_id: String,
        @Query("advertising_id") advertising_id: String,
    ): Observable<ProductResponse>


    /**
     * Channel is used twice. The channel argument fills the path segment, and the separate
     * platform argument is sent as a query parameter that is also named channel. Goods, module,
     * work and activity ids go along as further query parameters.
     */
    @GET("/api/v3/payment/{channel}/purchase-entry")
    fun getPurchaseRecord(
        @Path("channel") channel: String, @Query("channel") platform: String,
        @Query("goods_id") goodsId: String,
        @Query("module") module: String,
        @Query("work_id") workId: String,
        @Query("activity_id") activityId: String,
        @Query("appsflyer_id") appsflyer_id: String,
        @Query("advertising_id") advertising_id: String ,
    ): Observable<RecordPaymentResponse>

    /**
     * Posts the order-check body to the path of the given channel and returns the server's
     * verdict.
     */
    @POST("/api/v3/payment/{channel}/purchase-result")
    fun googleOrderCheck(
        @Path("channel") channel: String,
        @Query("appsflyer_id") appsflyer_id: String,
        @Query("advertising_id") advertising_id: String,
        @Body requestBody: GoogleOrderCheckBody
    ): Observable<GoogleOrderCheckResponse>

    /**
     * The response is EmptyResponse, so callers can only observe success or error.
     */
    @POST("/api/v2/track-payment")
    fun trackPayment(
        @Query("appsflyer_id") appsflyer_id: String,
        @Query("advertising_id") advertising_id: String,
        @Body requestBody: TrackPaymentBody
    ): Observable<EmptyResponse>

}
