/*
 * Declares the Retrofit endpoints used by the general module. Each method becomes an HTTP request
 * whose response is converted into the named bean and delivered through an RxJava Observable, so
 * nothing is sent until a caller subscribes. Most paths share one versioned prefix with flavor,
 * language and density placeholders, and each method fills only the placeholders it names with
 * @Path. Methods that take @Url skip the shared path and call the address the caller passes, which
 * is how paged or downloaded resources are fetched by a full link.
 */
package com.lorrenia.quasato.general.network;

import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.quasato.general.abtest.ABTestConfigResponse;
import com.lorrenia.quasato.general.bean.CollabGuideRecommendRes;
import com.lorrenia.quasato.general.bean.HorseInfosBean;
import com.lorrenia.quasato.general.bean.LatencyResponse;
import com.lorrenia.quasato.general.bean.PhotoUploadResponse;
import com.lorrenia.quasato.general.bean.RecordConfigBean;
import com.lorrenia.quasato.general.bean.RequestBean.LatencyRequest;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.bean.UserHorseBean;
import com.lorrenia.quasato.general.bean.VideoFiltersResp;
import com.lorrenia.quasato.general.contentlanguage.ContentLanguageConfig;
import com.lorrenia.quasato.general.network.multicdn.model.CdnConfig;
import com.lorrenia.quasato.general.props.model.PropsList;
import com.lorrenia.quasato.sing.bean.LibraryBean;
import com.lorrenia.quasato.user.model.UpdateContentLanguageReq;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * download
     */
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String downloadUrl);


    /**
     * 用户上传相册
     */
    @Multipart
    @Headers("supportQUIC:false")
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/photo/upload")
    Observable<PhotoUploadResponse> photoUpload(@Part MultipartBody.Part body);

    /**
     * 获取某条录音相关的照片
     * @param recordingId 录音Id 必填
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/recordings/{recording_id}/photos")
    Observable<UserAlbum> photoRecordingAlbum(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId);

    /**
     * 获取用户相册照片
     * @param userId 用户Id，必填
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/{user_id}/photos")
    Observable<UserAlbum> photoUserAlbum(@Path("language") String language, @Path("density") String density, @Path("user_id") String userId);

    /**
     * Takes a complete URL, so the request ignores the shared prefix and its placeholders, and the
     * reply is parsed into the same UserAlbum type that photoUserAlbum returns.
     */
    @GET
    Observable<UserAlbum> photoUserAlbumMore(@Url String url);

    /**
     * Uses HTTP DELETE and wraps the reply in Response<Void>, so the caller sees the status code
     * and headers with no parsed body. The string passed as videoId fills the photo_id_list
     * segment unchanged.
     */
    @DELETE("/api/v17/android/{flavor}/{language}/phone/{density}/photos/{photo_id_list}")
    Observable<Response<Void>> photoDelete(@Path("language") String language, @Path("density") String density, @Path("photo_id_list") String videoId);

    /**
     * Takes no parameters, and the reply is a JSON array converted into a List of LibraryBean
     * rather than a single bean.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/library/index")
    Observable<List<LibraryBean>> getLibraryIndex();

    /**
     * The page query is written into the fixed path, so this call always asks for page 1. Retrofit
     * keeps such a literal query string as written.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/library/recommend/collab?page=1")
    Observable<LibraryBean> getSingCollab();

    /**
     * user_id is the only path value this method supplies.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/{user_id}/songs")
    Observable<LibraryBean> getSingMySongs(@Path("user_id") String userId);

    /**
     * Retrofit resolves nextPage against the base URL, so it may be absolute or relative. The
     * result is parsed as a single LibraryBean, like getSingCollab.
     */
    @GET
    Observable<LibraryBean> getSingSubpage(@Url String nextPage);

    /**
     * The argument is sent as the type query parameter, and passing null drops that parameter from
     * the URL.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/video/video-filters")
    Observable<VideoFiltersResp> getVideoFilters(@Query("type") String video);

    /**
     * The primitive ids are always sent, so a room id of 0 appears as room_id=0 instead of being
     * left out, while null String arguments drop their parameters. The body is converted to a
     * plain Object, which leaves its shape to the converter.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/promotions/{promotion_id}/pendant")
    Observable<Object> getPendantActivityInfo(
            @Path("promotion_id") int promotionId,
            @Query("category") String category,
            @Query("rank") String rank,
            @Query("time") String time,
            @Query("recording_id") long recordingId,
            @Query("room_id") long roomId,
            @Query("user_id") long userId
    );

    /**
     * uid goes out as the user_id query parameter.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/audio/config")
    Observable<RecordConfigBean> getRecordConfig(@Query("user_id") String uid);

    /**
     * propHistory is a boxed Long, so null removes the type parameter, while a value such as 3
     * becomes type=3. channel is sent as scene.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/app/config/props")
    Observable<PropsList> getProps(@Query("type") Long propHistory, @Query("scene") String channel);

    // 多cdn拉取
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/cdn-config")
    Observable<List<CdnConfig>> cdnConfig();

    /**
     * 更新用户个人设置
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/users/language/update")
    Observable<EmptyResponse> updateContentLanguage(@Body UpdateContentLanguageReq resp);

    /**
     * 更新用户个人设置
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/app/set")
    Observable<EmptyResponse> updateDisplayLanguage();

    /**
     * 获取所有内容语言
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/multi-languages")
    Observable<ContentLanguageConfig> getContentLanguage(@Query("type") String isFromSetting);

    /**
     * 获取所有内容语言
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/language")
    Observable<ContentLanguageConfig> getKTVContentLanguage(@Query("type") String isFromSetting);

    /**
     * 判断设备延时相关情况
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/android/latency")
    Observable<LatencyResponse> getDeviceLatency(@Body LatencyRequest req);

    /**
     * The two horse calls take no arguments and differ only in their last path segment and
     * response bean.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/money/horse/horse-infos")
    Observable<HorseInfosBean> getHorseInfos();

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/money/horse/user-horse")
    Observable<UserHorseBean> getUserHorse();

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/sm/publish/guide/collab")
    Observable<CollabGuideRecommendRes> getCollabRecommendList();

    /** One A/B test's configuration for the user (SyncABTestIntentService). */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/abtest/config")
    Observable<ABTestConfigResponse> getABTestConfig(@Query("user_id") String userId, @Query("test_id") String testId);
}
