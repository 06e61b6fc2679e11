/*
 * Declares the gift, effect, emoji, recharge and drawer HTTP endpoints as a Retrofit interface.
 * Each annotated method becomes a GET or POST to its path. @Query values are appended to the URL,
 * @Path fills a named segment and @Body objects are serialized as the request body. Every method
 * returns an RxJava Observable, and with Retrofit's RxJava adapter each subscription sends its own
 * request.
 */
package com.lorrenia.live.network

import com.lorrenia.live.model.GiftBoxListResponse
import com.lorrenia.live.model.request.MergeGiftDebrisRequest
import com.lorrenia.live.model.request.MergeGiftDebrisResponse
import com.lorrenia.live.model.request.SendBackPackRequest
import com.lorrenia.live.model.request.SendGiftBoxRequest
import com.lorrenia.live.model.request.SendGiftBoxResponse
import com.lorrenia.live.model.request.SendGiftRequest
import com.lorrenia.live.model.response.BaseResponse
import com.lorrenia.live.model.response.DrawerGroupResponse
import com.lorrenia.live.model.response.EffectInfoResponse
import com.lorrenia.live.model.response.EmojiInfoResponse
import com.lorrenia.live.model.response.GetRechargeConfigResponse
import com.lorrenia.live.model.response.GiftBackpackResponse
import com.lorrenia.live.model.response.GiftBannerResponse
import com.lorrenia.live.model.response.GiftHistoryResponse
import com.lorrenia.live.model.response.GiftInfoResponse
import com.lorrenia.live.model.response.GiftPropsInfoResponse
import com.lorrenia.live.model.response.GiftShopInfoResponse
import com.lorrenia.live.model.response.PendantListResponse
import com.lorrenia.live.model.response.PreLoadGiftResourceRes
import com.lorrenia.live.model.response.RecordingGiftRankResponse
import com.lorrenia.live.model.response.SendGiftResponse
import com.lorrenia.live.model.response.SendPropsResponse
import com.lorrenia.live.model.response.ShowRechargeDialogResponse
import com.lorrenia.live.model.response.StatisticsAssetsResponse
import com.lorrenia.live.model.response.UserEffectInfoResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    /**
     * The argument is named urlType but is sent as the user_id query value; getUserEffectInfo
     * below does the same.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/effect/get-all-effect")
    fun getAllEffectInfo(@Query("user_id") urlType: String): Observable<EffectInfoResponse>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/effect/get-user-effect")
    fun getUserEffectInfo(@Query("user_id") urlType: String): Observable<UserEffectInfoResponse>

    //ver 版本号
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/money/gift/info")
    fun getGiftInfo(@Query("url_type") urlType: String,
                    @Query("support_barrage") supportBarrage: String, @Query("ver") ver: String): Observable<GiftInfoResponse>

    fun ping(): Observable<BaseResponse>

    /**
     * getGiftBoxInfo, getGiftPreLoadResources, getEmojiInfo and getPropsInfo take no arguments, so
     * their requests carry only the path.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/money/gift/box-infos")
    fun getGiftBoxInfo(): Observable<GiftBoxListResponse>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/gift/gift-load-order")
    fun getGiftPreLoadResources(): Observable<PreLoadGiftResourceRes>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/money/emoji/info")
    fun getEmojiInfo(): Observable<EmojiInfoResponse>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/money/statistics/assets")
    fun getStatisticsAssets(@Query("field") field: String): Observable<StatisticsAssetsResponse>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/money/gift/get-props-infos")
    fun getPropsInfo(): Observable<GiftPropsInfoResponse>

    /**
     * Returns GiftBackpackResponse, the type that GiftPanelView's backpack callback and
     * refreshGiftRemaining overload take.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/money/gift/user-backpack")
    fun getGiftRemaining(): Observable<GiftBackpackResponse>

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/money/gift/send-props")
    fun sendProps(@Body requestBody: SendBackPackRequest): Observable<SendPropsResponse>

    /**
     * sendGiftBox has its own request and response types rather than the shared send-gift ones.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/money/gift/send-gift-box")
    fun sendGiftBox(@Body requestBody: SendGiftBoxRequest): Observable<SendGiftBoxResponse>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/money/gift/get-shop-info")
    fun getGiftShopInfo(): Observable<GiftShopInfoResponse>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/money/gift/recording/history")
    fun getRecordingGiftsHistory(@Query("recording_id") recording_id: String, @Query("url_type") url_type: String): Observable<GiftHistoryResponse>

    /**
     * sendChatGift, sendGift and sendBatchGift share SendGiftRequest and SendGiftResponse and
     * differ only in path, so the method a caller picks selects the server route.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/gift/send-gift")
    fun sendChatGift(@Body requestBody: SendGiftRequest): Observable<SendGiftResponse>

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/money/gift/sendgift")
    fun sendGift(@Body requestBody: SendGiftRequest): Observable<SendGiftResponse>

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/money/gift/batch-sendgift")
    fun sendBatchGift(@Body requestBody: SendGiftRequest): Observable<SendGiftResponse>

    /**
     * recordingId replaces the {recordingId} segment, so it goes in the path rather than the query
     * string.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/money/gift/rank/recording/{recordingId}")
    fun getRecordingGiftRank(@Path("recordingId") recordingId: String): Observable<RecordingGiftRankResponse>

    /**
     * MergeGiftDebrisResponse is imported from the request package, unlike the other response
     * types.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/gift/debris-exchange")
    fun mergeGiftDebris(@Body requestBody: MergeGiftDebrisRequest): Observable<MergeGiftDebrisResponse>

    /**
     * All four values go in the query string, and roomId and promotionId are Long values written
     * as decimal numbers.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/getAdPendant")
    fun getPendantList(@Query("room_id") roomId: Long, @Query("room_uid") uid: String, @Query("promotion_id") promotionId: Long, @Query("category") category: String): Observable<PendantListResponse>

    /**
     * getDrawerInfo and getPlayCenterDrawer both return DrawerGroupResponse for a room_id, so
     * callers can handle both drawers alike.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/money/room-drawer/info")
    fun getDrawerInfo(@Query("room_id") room_id: Long): Observable<DrawerGroupResponse>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/play-center")
    fun getPlayCenterDrawer(@Query("room_id") room_id: Long): Observable<DrawerGroupResponse>

    /**
     * This POST sends no body, only the two integer query values.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/show-recharge-dialog")
    fun showRechargeDialog(@Query("scene") scene: Int, @Query("dialog_style") dialogStyle: Int): Observable<ShowRechargeDialogResponse>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/gift/getbanner")
    fun getGiftPanelBanner(@Query("work_type") workType: String,
                           @Query("work_id") workId: String): Observable<GiftBannerResponse>

    /**
     * Same scene parameter as showRechargeDialog, but the second value is a string trigger and the
     * response is GetRechargeConfigResponse.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/get-recharge-dialog")
    fun getRechargeDialog(@Query("scene") scene: Int,
                          @Query("trigger") trigger: String): Observable<GetRechargeConfigResponse>
}
