/*
 * Declares Retrofit endpoints for the recorder: feedback and distortion reports, latency reports,
 * microphone config, song details, search and recommendations, rewards and task reporting. Most
 * methods return RxJava Observables. activityActivePost returns a Retrofit Call, and the
 * Response<Void> methods give only the HTTP status and headers. Every fixed path carries {flavor},
 * {language} and {density} placeholders. Of these, only songDetail binds any, with @Path for
 * language and density. getRecordSongBean and getHeadInfo take a full url instead.
 */
package com.lorrenia.recorder.recorderlib.network;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.baserecord.bean.BaseRecordPostRewardRes;
import com.lorrenia.common.view.dialog.ReportReason;
import com.lorrenia.framework.model.ApiResult;
import com.lorrenia.framework.network.model.PostBodyEntity;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.recorder.recorderlib.bean.ActivityCSReport;
import com.lorrenia.recorder.recorderlib.bean.DistortionRequestBean;
import com.lorrenia.recorder.recorderlib.bean.DistortionUploadMediaResponse;
import com.lorrenia.recorder.recorderlib.bean.MicrophoneAdaptiveModel;
import com.lorrenia.recorder.recorderlib.bean.RecordFeedbackRequest;
import com.lorrenia.recorder.recorderlib.bean.ReportLatencyRequest;
import com.lorrenia.recorder.recorderlib.bean.SongRecordFeedbackRequest;
import com.lorrenia.recorder.recorderlib.picksong.bean.PickSongMainRes;
import com.lorrenia.recorder.recorderlib.picksong.bean.PickSongRes;
import com.lorrenia.quasato.general.bean.SongBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Recorder相关API
 */
public interface ApiService {
    /**
     * 录音反馈详情
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/record-questions")
    Observable<List<ReportReason>> getRecordFeedbackReason();

    /**
     * 反馈问题提交
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/record-question")
    Observable<PostBodyEntity> recordFeedback(@Body RecordFeedbackRequest recordFeedbackBody);

    /**
     * 歌曲反馈
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/songs/feedback")
    Observable<Response<Void>> songRecordFeedback(@Body SongRecordFeedbackRequest songRecordFeedBack);

    /**
     * 手机Debug数据上报
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/android/report/latency")
    Observable<Response<Void>> reportLatency(@Body ReportLatencyRequest reportLatencyBody);

    /**
     * Returns a parsed DistortionUploadMediaResponse and sends no request body. reportDistortion
     * below sends a body and returns only the HTTP response.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/songs/upload-distortion-media")
    Observable<DistortionUploadMediaResponse> getDistortionUploadMedia();

    /**
     * 失真问题上报
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/songs/report-distortion")
    Observable<Response<Void>> reportDistortion(@Body DistortionRequestBean requestBean);

    /**
     * 获取推荐歌曲
     */
    @Headers("OpApiName:songs_addition")
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/songs/{song_id}/addition")
    Observable<GetUserSongResponse> getSongs(@Path("song_id") String songId, @Query("business_type") int businessType,
        @Query("media_type") String mediaType, @Query("start_recording_id") String recordingId,
        @Query("exclude_song_map") int excludeSongMap);

    /**
     * 获取微调数据
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/app/config/microphone")
    Observable<MicrophoneAdaptiveModel> getMicrophoneConfig();

    /**
     * load推荐歌曲的配置文件
     */
    @GET
    Observable<PickSongRes> getRecordSongBean(@Url String url);

    /**
     * Returns Response<Void>, so no response body is parsed. It uses g_2 where the other reads
     * use f_2, and like getRecordSongBean its only argument is the url string.
     */
    @HEAD
    Observable<Response<Void>> getHeadInfo(@Url String url);

    /**
     * 选歌界面tab
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/sm/select-music/tab-config")
    Observable<PickSongMainRes> pickSongMainData();

    /**
     * Unlike the other endpoints, language and density come from the caller here, while {flavor}
     * is not bound by this method. The OpApiName header tags the request as song_basic_info.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/songs/{song_id}")
    @Headers("OpApiName:song_basic_info")
    Observable<SongBean> songDetail(@Path("language") String language, @Path("density") String density,
        @Path("song_id") String songId);

    /**
     * The search text goes out as the keyword query parameter, and the result has the same
     * PickSongRes type as getRecordSongBean.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/sm/select-music/search-songs")
    Observable<PickSongRes> searchSong(@Query("keyword") String searchText);

    /**
     * 获取打点奖励福利
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/mission/award/post")
    Observable<BaseRecordPostRewardRes> getPostReward();

    /**
     * Returns a Retrofit Call rather than an Observable, so the caller runs it with execute or
     * enqueue. The map is converted into the request body, and the result comes wrapped in
     * ApiResult.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/app/activity/cs/report")
    Call<ApiResult<ActivityCSReport>> activityActivePost(@Body Map<String, Object> paramsMap);

    /**
     * 完成唱歌任务上报
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/finish-sing-task")
    Observable<EmptyResponse> finishSingRecordReport(@Query("songId") String songId, @Query("score") int score);
}
