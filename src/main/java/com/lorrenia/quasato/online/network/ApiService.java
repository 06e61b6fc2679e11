/*
 * Retrofit interface whose methods each return an RxJava Observable for one HTTP call. Every path
 * starts with the same templated /api/v17/android/{flavor}/{language}/phone/{density} prefix.
 * @Query arguments become URL parameters, @Path arguments fill the matching path segments, and
 * @Body objects are serialized by the converter the Retrofit instance is built with. Two methods
 * add fixed request headers.
 */
package com.lorrenia.quasato.online.network;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.quasato.online.bean.AppUpgradeInfoBean;
import com.lorrenia.quasato.online.bean.BaseResponseBean;
import com.lorrenia.quasato.online.bean.FirstRechargeStatus;
import com.lorrenia.quasato.online.bean.GatewayResponseBean;
import com.lorrenia.quasato.online.bean.LiveResourceBean;
import com.lorrenia.quasato.online.bean.LiveUserRoleResponse;
import com.lorrenia.quasato.online.bean.PartyRankingList;
import com.lorrenia.quasato.online.bean.RechargeParticularCheckRequest;
import com.lorrenia.quasato.online.bean.RechargeParticularCheckResponse;
import com.lorrenia.quasato.online.bean.RechargeParticularRequest;
import com.lorrenia.quasato.online.bean.RechargeParticularResponse;
import com.lorrenia.quasato.online.bean.RpEnvelopConfigResponse;
import com.lorrenia.quasato.online.bean.RpGrabRequest;
import com.lorrenia.quasato.online.bean.RpGrabResponseBean;
import com.lorrenia.quasato.online.bean.RpResponseBean;
import com.lorrenia.quasato.online.bean.RpSendRequest;
import com.lorrenia.quasato.online.bean.SensitiveWordsRequest;
import com.lorrenia.quasato.online.bean.SpeedConfigBean;
import com.lorrenia.quasato.online.bean.UserAnnouncementEntry;
import com.lorrenia.quasato.online.bean.UserAnnouncementRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Here language, density and song_id fill their path segments; the other four arguments become
     * query parameters named as in their annotations. A fixed OpApiName header is added.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/songs/{song_id}/addition")
    @Headers("OpApiName:songs_addition")
    io.reactivex.Observable<GetUserSongResponse> getSongs(@Path("language") String language,
                                           @Path("density") String density,
                                           @Path("song_id") String song_id,
                                           @Query("business_type") int business_type,
                                           @Query("media_type") String media_type,
                                           @Query("start_recording_id") String start_recording_id,
                                           @Query("exclude_song_map") int exclude_song_map);

    /**
     * Takes no arguments and sends no query or body.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/gift/dynamic-resource")
    io.reactivex.Observable<LiveResourceBean> getKtvFeedSvga();

    /**
     * Sends scene and work_id as query parameters; work_id is a long here.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/room/app-upgrade-info")
    io.reactivex.Observable<AppUpgradeInfoBean> getAppUpgradeInfo(@Query("scene") String scene, @Query("work_id") long work_id);

    /**
     * The Java parameter names differ from the wire names: room_id is sent as live_id and
     * target_uid as uid.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-live-user-role")
    io.reactivex.Observable<BaseResponseBean<LiveUserRoleResponse>> getLiveUserRole(@Query("live_id") long room_id, @Query("uid") long target_uid);

    /**
     * A POST with no request body.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/money/recharge/is-first-charge")
    io.reactivex.Observable<FirstRechargeStatus> checkIsFirstRecharge();

    /**
     * The request object is serialized as the POST body.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/money/recharge/first-charge")
    io.reactivex.Observable<RechargeParticularResponse> getParticularRechargeInfo(@Body RechargeParticularRequest request);

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/money/recharge/charge-activity-status")
    io.reactivex.Observable<RechargeParticularCheckResponse> checkParticularRechargeStatus(@Body RechargeParticularCheckRequest request);

    /**
     * The int type is the only query parameter.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/getuserranking")
    io.reactivex.Observable<PartyRankingList> getPartyRank(@Query("type") int type);

    /**
     * Sends the RpSendRequest as the POST body; the reply is an RpResponseBean.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/money/sendredenvelope")
    io.reactivex.Observable<RpResponseBean> sendRedPacket(@Body RpSendRequest bean);

    /**
     * Sends the RpGrabRequest as the POST body; the reply is an RpGrabResponseBean.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/money/grabredenvelope")
    io.reactivex.Observable<RpGrabResponseBean> grabRedPacket(@Body RpGrabRequest bean);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/geterrorinfo")
    io.reactivex.Observable<GatewayResponseBean> getGatewayInfo();

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/speed/config")
    io.reactivex.Observable<SpeedConfigBean> ktvGetUploadSpeedConfig();

    /**
     * The entry comes wrapped in BaseResponseBean, typed for UserAnnouncementEntry.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/get-announcement-entry")
    io.reactivex.Observable<BaseResponseBean<UserAnnouncementEntry>> getUserAnnouncementEntry();

    /**
     * The only method with the OpAutoRetry_maxRetries header, set to 0.
     */
    @Headers("OpAutoRetry_maxRetries:0")
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/send-announcement")
    io.reactivex.Observable<BaseResponseBean<UserAnnouncementEntry>> sendUserAnnouncement(@Body UserAnnouncementRequest bean);

    /**
     * Returns a raw BaseResponseBean with no type argument, so any payload is untyped.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/check-sensitive-words")
    io.reactivex.Observable<BaseResponseBean> checkSensitiveWords(@Body SensitiveWordsRequest bean);

    /**
     * work_id is a String here, while getAppUpgradeInfo sends its work_id as a long.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/money/getredenvelopconfig")
    io.reactivex.Observable<RpEnvelopConfigResponse> getRedEnvelopconfig(@Query("work_type") int work_type, @Query("work_id") String work_id);
}
