/*
 * Declares the Retrofit endpoints the capture module uses: the follow list, background-music
 * recordings, main data and tabs, play history, search, topics and group video templates. Each
 * method returns an RxJava Observable that runs the request when subscribed and emits the parsed
 * body. Fixed-path methods share one path prefix with {flavor}, {language} and {density} segments,
 * and take their varying inputs as @Query, @Path or @Body parameters. The @Url variants reuse the
 * same response types against an address the caller supplies whole.
 */
package com.quasato.lorrenia.capturelib.network;

import com.quasato.lorrenia.capturelib.ditto.DittoBean;
import com.quasato.lorrenia.capturelib.group.bean.GroupDownloadBean;
import com.quasato.lorrenia.capturelib.group.bean.GroupTplRes;
import com.quasato.lorrenia.capturelib.pickbgm.model.BgmHistoryReq;
import com.quasato.lorrenia.capturelib.pickbgm.model.BgmMainRes;
import com.quasato.lorrenia.capturelib.pickbgm.model.BgmRecordingRes;
import com.quasato.lorrenia.capturelib.pickbgm.model.BgmSongRes;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.quasato.general.base.CursorResponse;
import com.lorrenia.quasato.general.bean.ChaosBean;
import com.lorrenia.quasato.general.bean.TopicModel;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/sm/shoot/follow")
    io.reactivex.Observable<List<DittoBean>> ditto();

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/bgm/recordings")
    io.reactivex.Observable<BgmRecordingRes> getBgmRecording();

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/bgm/main")
    io.reactivex.Observable<BgmMainRes> getBgmMainData();

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/bgm/main")
    io.reactivex.Observable<BgmMainRes> getBgmMainData(@Query("cur_recording_id") String bgmId,
            @Query("cur_topic_id") String topicId,
            @Query("cur_sm_id") String categoryId);

    /**
     * songId replaces the {songId} segment, so each song's tabs come from their own path, unlike
     * the overload below, which uses a fixed path and identifies its context by query parameters.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/songs/{songId}/tabs")
    io.reactivex.Observable<BgmMainRes> getBgmMainTabs(@Path("songId") String songId);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/sm/bgm/tabs")
    io.reactivex.Observable<BgmMainRes> getBgmMainTabs(@Query("cur_sm_id") String categoryId, @Query("cur_topic_id") String topicId);

    /**
     * A POST whose JSON body is the serialized BgmHistoryReq; the caller gets back only
     * EmptyResponse, so the Observable signals success or failure without data.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/sm/bgm/history/add")
    io.reactivex.Observable<EmptyResponse> addBgmHistory(@Body BgmHistoryReq req);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/bgm/search-recordings")
    io.reactivex.Observable<BgmRecordingRes> searchBgm(@Query("keyword") String keyword);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/bgm/topics")
    io.reactivex.Observable<CursorResponse<TopicModel>> getBgmTopics();

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/sm/video/tpl/config")
    io.reactivex.Observable<GroupTplRes> getGroupTemplates(@Query("category") String category);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/sm/video/tpl/detail")
    io.reactivex.Observable<GroupDownloadBean> getGroupTemplateDetail(@Query("tpl_id") String tpl_id);

    @GET
    io.reactivex.Observable<CursorResponse<TopicModel>> getBgmTopics(@Url String url);

    @GET
    io.reactivex.Observable<BgmRecordingRes> getBgmRecording(@Url String url);

    @GET
    io.reactivex.Observable<BgmSongRes> getCategoryBgm(@Url String url);

    @GET
    io.reactivex.Observable<List<ChaosBean>> getBgmSongs(@Url String url);
}
