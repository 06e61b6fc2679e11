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

import retrofit2.b;
import retrofit2.x.f_2;
import retrofit2.x.g_2;
import retrofit2.x.k_2;
import retrofit2.x.o;
import retrofit2.x.s;
import retrofit2.x.t;
import retrofit2.x.y;

/**
 * Recorder相关API
 */
public interface ApiService {
    /**
     * 录音反馈详情
     */
    @f_2("/api/v17/android/{flavor}/{language}/phone/{density}/record-questions")
    i.b.o<List<ReportReason>> getRecordFeedbackReason();

    /**
     * 反馈问题提交
     */
    @o("/api/v17/android/{flavor}/{language}/phone/{density}/record-question")
    i.b.o<PostBodyEntity> recordFeedback(@retrofit2.x.a RecordFeedbackRequest recordFeedbackBody);

    /**
     * 歌曲反馈
     */
    @o("/api/v17/android/{flavor}/{language}/phone/{density}/songs/feedback")
    i.b.o<retrofit2.q<Void>> songRecordFeedback(@retrofit2.x.a SongRecordFeedbackRequest songRecordFeedBack);

    /**
     * 手机Debug数据上报
     */
    @o("/api/v17/android/{flavor}/{language}/phone/{density}/android/report/latency")
    i.b.o<retrofit2.q<Void>> reportLatency(@retrofit2.x.a ReportLatencyRequest reportLatencyBody);

    /**
     * Takes no arguments, so flavor, language and density in the path are not bound by any
     * parameter here, as in most endpoints of this interface.
     */
    @f_2("/api/v17/android/{flavor}/{language}/phone/{density}/songs/upload-distortion-media")
    i.b.o<DistortionUploadMediaResponse> getDistortionUploadMedia();

    /**
     * 失真问题上报
     */
    @o("/api/v17/android/{flavor}/{language}/phone/{density}/songs/report-distortion")
    i.b.o<retrofit2.q<Void>> reportDistortion(@retrofit2.x.a DistortionRequestBean requestBean);

    /**
     * 获取推荐歌曲
     */
    @k_2("OpApiName:songs_addition")
    @f_2("/api/v17/android/{flavor}/{language}/phone/{density}/songs/{song_id}/addition")
    i.b.o<GetUserSongResponse> getSongs(@s("song_id") String songId, @t("business_type") int businessType,
        @t("media_type") String mediaType, @t("start_recording_id") String recordingId,
        @t("exclude_song_map") int excludeSongMap);

    /**
     * 获取微调数据
     */
    @f_2("/api/v17/android/{flavor}/{language}/phone/{density}/app/config/microphone")
    i.b.o<MicrophoneAdaptiveModel> getMicrophoneConfig();

    /**
     * load推荐歌曲的配置文件
     */
    @f_2()
    i.b.o<PickSongRes> getRecordSongBean(@y String url);

    /**
     * Returns retrofit2.q<Void>, so no response body is parsed. It uses g_2 where the other reads
     * use f_2, and like getRecordSongBean its only argument is the url string.
     */
    @g_2
    i.b.o<retrofit2.q<Void>> getHeadInfo(@y String url);

    /**
     * 选歌界面tab
     */
    @f_2("/api/v17/android/{flavor}/{language}/phone/{density}/sm/select-music/tab-config")
    i.b.o<PickSongMainRes> pickSongMainData();

    /**
     * This is the only endpoint that fills language and density from its own arguments; flavor
     * stays unbound as elsewhere. The k_2 value names the operation, like the one on getSongs.
     */
    @f_2("/api/v17/android/{flavor}/{language}/phone/{density}/songs/{song_id}")
    @k_2("OpApiName:song_basic_info")
    i.b.o<SongBean> songDetail(@s("language") String language, @s("density") String density,
        @s("song_id") String songId);

    /**
     * The query name sent is keyword, not the parameter name searchText.
     */
    @f_2("/api/v17/android/{flavor}/{language}/phone/{density}/sm/select-music/search-songs")
    i.b.o<PickSongRes> searchSong(@t("keyword") String searchText);

    /**
     * 获取打点奖励福利
     */
    @o("/api/v17/android/{flavor}/{language}/phone/{density}/mission/award/post")
    i.b.o<BaseRecordPostRewardRes> getPostReward();

    /**
     * Returns b wrapping ApiResult instead of an i.b.o stream, and sends the whole map as the
     * request body.
     */
    @o("/api/v17/android/{flavor}/{language}/phone/{density}/app/activity/cs/report")
    b<ApiResult<ActivityCSReport>> activityActivePost(@retrofit2.x.a Map<String, Object> paramsMap);

    /**
     * 完成唱歌任务上报
     */
    @f_2("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/finish-sing-task")
    i.b.o<EmptyResponse> finishSingRecordReport(@t("songId") String songId, @t("score") int score);
}
