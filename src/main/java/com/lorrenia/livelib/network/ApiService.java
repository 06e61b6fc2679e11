/*
 * Declares the Retrofit interface through which the live-streaming module reaches its backend.
 * Each method maps one HTTP call to an RxJava Observable of a response bean, covering the verb,
 * path, static headers and parameter bindings. Retrofit builds the implementation, and a request
 * is sent when the returned Observable is subscribed, so each subscription repeats it. Every fixed
 * path starts with the same versioned prefix holding flavor, language and density placeholders.
 * Only getSongs and getUserProfile bind language and density with @Path, and no method binds
 * flavor. Several calls have a bare @GET sibling that takes a ready @Url instead of query
 * parameters.
 */
package com.lorrenia.livelib.network;

import com.jalbetec.config.PushResponse;
import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.live.model.response.BaseResponse;
import com.lorrenia.livelib.bean.CoverImage;
import com.lorrenia.livelib.bean.CoverListBean;
import com.lorrenia.livelib.bean.CoverSuccessBean;
import com.lorrenia.livelib.bean.CreateStreamInfoResponse;
import com.lorrenia.livelib.bean.KeepAliveRequest;
import com.lorrenia.livelib.bean.KeepAliveResponse;
import com.lorrenia.livelib.bean.KickUserRecoverRequest;
import com.lorrenia.livelib.bean.LiveAdminListResponse;
import com.lorrenia.livelib.bean.LiveAdminRequest;
import com.lorrenia.livelib.bean.LiveAnchorInfoBean;
import com.lorrenia.livelib.bean.LiveAnchorTaskResponse;
import com.lorrenia.livelib.bean.LiveAnchorTaskRewardResponse;
import com.lorrenia.livelib.bean.LiveBlockListResponse;
import com.lorrenia.livelib.bean.LiveBoxRewardRequest;
import com.lorrenia.livelib.bean.LiveConnectUserBean;
import com.lorrenia.livelib.bean.LiveConnectUserResponse;
import com.lorrenia.livelib.bean.LiveDataBean;
import com.lorrenia.livelib.bean.LiveDrawerListResponse;
import com.lorrenia.livelib.bean.LiveEventContainerRes;
import com.lorrenia.livelib.bean.LiveFinishInfoRoot;
import com.lorrenia.livelib.bean.LiveIndexConfigResponse;
import com.lorrenia.livelib.bean.LiveLevelBean;
import com.lorrenia.livelib.bean.LiveLevelTaskBean;
import com.lorrenia.livelib.bean.LiveLyricInfoResponse;
import com.lorrenia.livelib.bean.LiveLyricNotifyBean;
import com.lorrenia.livelib.bean.LiveModelResponse;
import com.lorrenia.livelib.bean.LiveParticipantBean;
import com.lorrenia.livelib.bean.LiveParticipantPreResponse;
import com.lorrenia.livelib.bean.LiveParticipantsResponse;
import com.lorrenia.livelib.bean.LivePkFriendsResponse;
import com.lorrenia.livelib.bean.LivePkGiftTopRankBean;
import com.lorrenia.livelib.bean.LivePkGuideTextBean;
import com.lorrenia.livelib.bean.LivePkPunishPropsChooseRequest;
import com.lorrenia.livelib.bean.LivePkPunishPropsResponse;
import com.lorrenia.livelib.bean.LivePkSegmentBean;
import com.lorrenia.livelib.bean.LivePkSegmentRequest;
import com.lorrenia.livelib.bean.LivePkTopGiftResponse;
import com.lorrenia.livelib.bean.LiveRandomPkInfoBean;
import com.lorrenia.livelib.bean.LiveRoomBean;
import com.lorrenia.livelib.bean.LiveRoomConfigResponse;
import com.lorrenia.livelib.bean.LiveRoomRankBean;
import com.lorrenia.livelib.bean.LiveRoomResourceEntry;
import com.lorrenia.livelib.bean.LiveStartRequest;
import com.lorrenia.livelib.bean.LiveStatusResponse;
import com.lorrenia.livelib.bean.LiveStickerRequest;
import com.lorrenia.livelib.bean.LiveStickersDataResponse;
import com.lorrenia.livelib.bean.LiveStopRequest;
import com.lorrenia.livelib.bean.LiveStreamInfoRequest;
import com.lorrenia.livelib.bean.LiveStreamInfoResponse;
import com.lorrenia.livelib.bean.LiveSuggestResponse;
import com.lorrenia.livelib.bean.LiveSummonRequest;
import com.lorrenia.livelib.bean.LiveSummonTimes;
import com.lorrenia.livelib.bean.LiveSummonTipsResponse;
import com.lorrenia.livelib.bean.LiveVerifiedBean;
import com.lorrenia.livelib.bean.LiveVerifiedConfigBean;
import com.lorrenia.livelib.bean.LiveVideoCallDeleteListBean;
import com.lorrenia.livelib.bean.LiveVideoQualityBean;
import com.lorrenia.livelib.bean.MultiLiveIdRep;
import com.lorrenia.livelib.bean.MultiLiveIdReq;
import com.lorrenia.livelib.bean.PkConfigBean;
import com.lorrenia.livelib.bean.RoomUserProfileBean;
import com.lorrenia.quasato.general.bean.UploadFileBean;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.online.bean.BaseResponseBean;
import com.lorrenia.quasato.online.bean.BiddingBean;
import com.lorrenia.quasato.online.bean.BiddingResponseBean;
import com.lorrenia.quasato.online.bean.GuardianBean;
import com.lorrenia.quasato.online.bean.PartyRankingList;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 获取直播间主播信息
     *
     * @param anchor_id 主播 user id
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/user/broadcaster-info")
    Observable<LiveAnchorInfoBean> getLiveBrocadcasterInfo(
            @Query("user_id") String anchor_id);

    /**
     * 获取直播间主播等级
     *
     * @param anchor_id 主播 user id
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/user/broadcaster-level")
    Observable<LiveLevelBean> getLiveBrocadcasterLevel(@Query("user_id") String anchor_id);

    /**
     * 获取主播等级任务
     *
     * @param anchor_id 主播 user id
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/user/starter-task")
    Observable<LiveLevelTaskBean> getLiveBrocadcasterLevelTask(@Query("user_id") String anchor_id);

    /**
     * 获取直播间用户信息
     *
     * @param type     获取用户资料场景
     * @param live_uid 直播间 Live Id
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/user-profile")
    Observable<RoomUserProfileBean> getRoomUserProfile(@Query("user_id") String user_id, @Query("room_type") String type, @Query("room_id") long live_uid);

    /**
     * 获取直播间房间信息
     *
     * @param user_id 房间用户 ID
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/live/{user_id}")
    Observable<LiveRoomBean> getLiveRoomInfo(@Path("user_id") long user_id);

    /**
     * 获取多个直播间房间信息
     *
     * @param live_uids 房间用户 ID集合
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/multi-live-status")
    Observable<MultiLiveIdRep> checkMultiLiveStatus(@Body MultiLiveIdReq live_uids);

    /***
     * 获取直播间上次排行榜
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/pk/get-pk-top")
    Observable<LivePkGiftTopRankBean> getPkGiftTopRank(
            @Query("live_id") long live_uid, @Query("target_live_id") long target_id, @Query("pk_id") String pkId);


    /**
     * Submits the chosen PK punishment sticker. Here the PK is identified inside the request
     * object, whereas getStickerPanelInfo below takes it as a pk_id query string. Only the generic
     * BaseResponse envelope comes back, with no panel data.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/choose-pk-sticker")
    Observable<BaseResponse> choosePkSticker(@Body LivePkPunishPropsChooseRequest livePkPunishPropsChooseRequest);

    /***
     * 获取直播间当前PK信息以及惩罚道具
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-sticker-panel-info")
    Observable<LivePkPunishPropsResponse> getStickerPanelInfo(@Query("pk_id") String pkId);

    /***
     * 获取直播间顶部排行榜
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/pk/get-pk-ranking")
    Observable<LivePkTopGiftResponse> getLivePkRankList(
            @Query("live_id") long live_uid, @Query("pk_id") String pkId, @Query("page") int page);

    /**
     * 主播直播历史队列特殊接口
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/live/stream-info")
    Observable<LiveStreamInfoResponse> getLiveStreamInfoByUser(
            @Query("user_id") String user_id
    );

    /**
     * 向服务器提交此直播的状态信息
     *
     * @param requestBody postBody
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live/stream/info")
    Observable<BaseResponse> submitStreamInfo(@Body LiveStreamInfoRequest requestBody);

    /**
     * 首页获取performer和直播数据
     *
     * @param v2      服务端对应接口请求
     * @param page    当前加载的第几页
     * @param is_full 是否获取完整数据
     * @return 只包含live部分的LiveData
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/online")
    Observable<LiveDataBean> getLiveDataBean(@Query("v2") int v2, @Query("page") int page, @Query("is_full") int is_full);

    /**
     * Same result type as the paged overload above, but Retrofit takes the whole address from url.
     * A relative value is resolved against the base URL, and an absolute one replaces it. None of
     * v2, page or is_full is added unless the caller already put it in the string, and a null url
     * fails the request.
     */
    @GET
    Observable<LiveDataBean> getLiveDataBean(@Url String url);

    /**
     * Nearby variant of the home feed. lat and lon go out as decimal query values, while v2, page
     * and is_full are sent under the same keys as in getLiveDataBean(int, int, int). The
     * boxed-free primitive types mean all five keys are always present in the URL.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/nearby")
    Observable<LiveDataBean> getLiveNearByDataBean(@Query("v2") int v2, @Query("page") int page, @Query("lat") double lat, @Query("lon") double lon, @Query("is_full") int is_full);

    /**
     * 检查用户Go Live状态
     *
     * @param live_name     直播名称
     * @param device        直播设备信息
     * @param manufacturer  直播设备生产商
     * @param cpu_name      CPU 名称
     * @param cpu_cores     CPU 核数
     * @param cpu_freq      CPU频率
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/live/pre")
    Observable<LiveModelResponse> livePrepare(
            @Query("live_name") String live_name,
            @Query("device") String device,
            @Query("manufacor") String manufacturer,
            @Query("cpu_name") String cpu_name,
            @Query("cpu_cores") int cpu_cores,
            @Query("cpu_freq") int cpu_freq,
            @Query("support_protocal") String supportProtocal,
            @Query("os_info") String osInfo,
            @Query("os_version") String osVersion,
            @Query(("channel")) String platform,
            @Query(("streamCreatePara")) String streamCreatePara
    );

    /**
     * 开播接口
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live/live/start")
    Observable<BaseResponse> liveStart(@Body LiveStartRequest liveStartRequest);

    /**
     * 查询开播状态接口
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/live/status")
    Observable<LiveStatusResponse> getLiveStatus(@Query("live_id") long live_uid);

    /**
     * 获取封面
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/user/{user_id}/photo")
    Observable<CoverImage> getCoverImage(@Path("user_id") String user_id);

    /**
     * 上传封面
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live/photo/success")
    Observable<CoverSuccessBean> postLiveRoomCoverSuccess(@Query("user_id") long user_id);

    /**
     * 查询推流地址
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/live/get-new-live-stream-info")
    Observable<CreateStreamInfoResponse> createNewLiveStreamInfo(@Query("live_id") long liveId, @Query("live_type") String liveType);

    /**
     * 获取封面上传地址列表
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/photo/get-upload-url")
    Observable<CoverListBean> getLiveRoomCoverUploadUrls();

    /**
     * 获取日志上传地址
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/logs/get-upload-log")
    Observable<UploadFileBean> getUploadLogUrl(@Query("name") String name);


    /**
     * 发送开播/下播状态
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live/live/alive")
    Observable<KeepAliveResponse> keepAlive(@Body KeepAliveRequest keepAliveRequest);

    /**
     * 下播
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live/live/stop")
    Observable<BaseResponse> stopLive(@Body LiveStopRequest liveStopRequest);

    /**
     * 检查可直播
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-drawer-infos-v2")
    Observable<LiveDrawerListResponse> getDrawerInfos(@Query("live_id") Long live_id);

    /**
     * 获取直播间排行信息
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/ranking/my-rank")
    Observable<LiveRoomRankBean> getAnchorRank(@Query("user_id") String user_id);

    /**
     * 创建直播间信息
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/live-conf")
    Observable<LiveRoomConfigResponse> getLiveRoomConfig(@Query("live_id") long live_uid);

    /**
     * 获取房间资源入口
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/show-live-entrances")
    Observable<BaseResponseBean<List<LiveRoomResourceEntry>>> getLiveRoomResourceEntry();

    /**
     * 获取分类房间信息
     * <p>
     * 下拉刷新、加载更多使用cursor
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/live/get-category-hot-live")
    Observable<LiveDataBean> getLiveCategoryDataBean(@Query("category") String category);

    /**
     * 分类瀑布流接口
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/feed/live")
    Observable<LiveDataBean.LiveData> getLiveCategoryData(@Query("type") String type, @Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * Hits the same feed/live path as getLiveCategoryData above, with the same type, page and
     * pageSize keys, and adds only a source query parameter. With a null source that key is
     * dropped, so the request becomes identical to getLiveCategoryData with the same three
     * arguments.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/feed/live")
    Observable<LiveDataBean.LiveData> getLiveFollowCategoryData(@Query("type") String type, @Query("page") int page, @Query("pageSize") int pageSize, @Query("source") String source);

    /**
     * History feed of one user. Paging uses page and pageSize like the other feed calls, and
     * otherUserId is sent under the user_id key. If it is null, the key is omitted and only page
     * and pageSize go out.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/feed/get-live-history")
    Observable<LiveDataBean.LiveData> getLiveHistoryCategoryData(@Query("page") int page, @Query("pageSize") int pageSize, @Query("user_id") String otherUserId);

    /**
     * Global feed paged by page and pageSize alone. Unlike the feed/live calls, it sends no type,
     * so the same two numbers always give the same request.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/feed/global-live")
    Observable<LiveDataBean.LiveData> getLiveGlobalCategoryData(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Country feed: countryCode is sent as country_code next to page and pageSize. Because it is a
     * String, null omits the key rather than sending an empty value. For example, (2, 20, null)
     * requests page 2 of 20 with no country_code at all.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/feed/get-country-live")
    Observable<LiveDataBean.LiveData> getLiveCountryFeed(@Query("page") int page, @Query("pageSize") int pageSize, @Query("country_code") String countryCode);

    /**
     * 获取Live音乐和排名
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/live/live-index-config")
    Observable<LiveIndexConfigResponse> getLiveIndexConfig();

    /**
     * 分页获取房间排名
     */
    @GET
    Observable<PartyRankingList> getLiveRankMore(@Url String url);

    /**
     * Removes an admin role. It posts the same LiveAdminRequest type that addLiveAdmin posts, so
     * the two calls differ only in the role/del versus role/add path.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live/role/del")
    Observable<BaseResponse> delLiveAdmin(@Body LiveAdminRequest liveAdminRequest);

    /**
     * Grants the admin role by posting the LiveAdminRequest to role/add. The reply is only
     * BaseResponse; the updated admin list is not in it and has to be read through
     * getLiveAdminList.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live/role/add")
    Observable<BaseResponse> addLiveAdmin(@Body LiveAdminRequest liveAdminRequest);

    /**
     * Lists the room's admins. The liveId argument goes out under the room_id key, as in
     * getRoomUserProfile, not under the live_id key that most room calls use.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/role/list")
    Observable<LiveAdminListResponse> getLiveAdminList(@Query("room_id") long liveId);


    /**
     * Posts a KickUserRecoverRequest to the rec-kick-room-user path. Which room and which users it
     * applies to is carried entirely in that body, since nothing is bound into the URL.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/rec-kick-room-user")
    Observable<BaseResponse> removeUserFromBlackList(@Body KickUserRecoverRequest requestBody);

    /**
     * 获取禁言列表
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/live-ban-message-list")
    Observable<BaseResponseBean<LiveBlockListResponse>> getLiveMuteList(@Query("live_id") long live_uid);

    /**
     * 获取踢人列表
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/live-kick-list")
    Observable<BaseResponseBean<LiveBlockListResponse>> getLiveBlackList(@Query("live_id") long live_uid);


    /**
     * Returns the anchor task entry data for user_id. It shares the LiveAnchorTaskResponse type
     * with getAnchorTaskDetail, so one handler can parse both replies even though they come from
     * different paths.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-live-task-entrance")
    Observable<LiveAnchorTaskResponse> getAnchorTask(@Query("user_id") String user_id);

    /**
     * Full task info for the same user_id. The response type is the same as getAnchorTask; only
     * the get-live-task-info path differs.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-live-task-info")
    Observable<LiveAnchorTaskResponse> getAnchorTaskDetail(@Query("user_id") String user_id);

    /**
     * 获取任务宝箱奖励
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-live-task-box-reward")
    Observable<LiveAnchorTaskRewardResponse> getAnchorTaskBoxReward(@Body LiveBoxRewardRequest liveBoxRewardRequest);

    /**
     * Claims a level reward with a GET carrying user_id and level. The argument named task_id is
     * the value sent as level. Box rewards use getAnchorTaskBoxReward instead, which POSTs a
     * request body.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-live-task-reward")
    Observable<LiveAnchorTaskRewardResponse> getAnchorTaskReward(@Query("user_id") String user_id, @Query("level") int task_id);

    /**
     * Reads a room's song and lyric state. live_uid is a boxed Long, so a null value drops live_id
     * from the query instead of failing. The paired write path, set-live-song-info, is used by
     * setLiveSongInfo at the end of this interface.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-live-song-info")
    Observable<LiveLyricInfoResponse> getLiveSongInfo(@Query("live_id") Long live_uid);

    /**
     * 获取歌词接口
     */
    @Headers({ "OpApiName:songs_addition" })
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/songs/{song_id}/addition")
    Observable<GetUserSongResponse> getSongs(@Path("language") String language,
                                             @Path("density") String density,
                                             @Path("song_id") String songId,
                                             @Query("business_type") int business_type,
                                             @Query("media_type") String media_type,
                                             @Query("start_recording_id") String start_recording_id,
                                             @Query("exclude_song_map") int exclude_song_map);

    /**
     * 获取用户资料
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/profile/{user_id}")
    Observable<UserProfileBean> getUserProfile(@Path("language") String language,
                                               @Path("density") String density,
                                               @Path("user_id") String userId);

    /**
     * 获取动态贴纸列表
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-live-sticker")
    Observable<LiveStickersDataResponse> getLiveStickerData();

    /**
     * 删除动态贴纸
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/del-live-sticker")
    Observable<BaseResponse> removeLiveSticker(@Query("sticker_id") int sticker_id);

    /**
     * 获取召唤状态
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/live-connect-pre")
    Observable<LiveParticipantPreResponse> getLiveParticipantPre(@Query("live_id") long live_uid, @Query("type") String type, @Query("stream_type") String stream_type, @Query("channel") String channel);

    /**
     * 获取召唤开播等待列表
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/connect/list/wait/{live_id}")
    Observable<LiveConnectUserBean> getLiveConnectList(@Path("live_id") long live_uid);

    /**
     * 删除召唤开播等待列表
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/connect/delete/{live_id}")
    Observable<EmptyResponse> getLiveConnectDelete(@Path("live_id") long live_uid, @Query("user_id") long user_id);

    /**
     * 获取召唤开播观众列表
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/connect/list/audience/{live_id}")
    Observable<LiveConnectUserBean> getLiveConnectAudience(@Path("live_id") long live_uid, @Query("page") int page);

    /**
     * Full-address form of the audience list. The overload above puts live_id in the path and page
     * in the query, while this one sends url as given, resolved against the base URL when
     * relative. A null url fails the request.
     */
    @GET
    Observable<LiveConnectUserBean> getLiveConnectAudience(@Url String url);

    /**
     * 添加召唤开播等待列表
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live/connect/add/{live_id}")
    Observable<EmptyResponse> postLiveConnectAdd(@Path("live_id") long live_uid, @Query("type") String type);

    /**
     * 删除召唤开播等待列表
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live/connect/batch-delete/{live_id}")
    Observable<EmptyResponse> postLiveConnectDeleteList(@Path("live_id") long live_uid, @Body LiveVideoCallDeleteListBean liveVideoCallDeleteList);

    /**
     * 关播时 获取下播赠送时间
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/end/info")
    Observable<LiveFinishInfoRoot> getLiveEndInfo(@Query("live_id") long live_uid);

    /**
     * 关播时弹窗引导操作的信息
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/live-end-suggestion")
    Observable<LiveSuggestResponse> getLiveSuggestInfo();

    /**
     * 获取召唤提示
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/send-call-to-audience-tips")
    Observable<LiveSummonTipsResponse> getLiveSummonTips();

    /**
     * 获取召唤信息
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/broadcaster/call/times")
    Observable<LiveSummonTimes> getLiveSummonTimes(@Query("broadcaster_id") String broadcaster_id);

    /**
     * 发送召唤
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/send-call-to-audience")
    Observable<BaseResponse> sendLiveSummon(@Body LiveSummonRequest liveSummonRequest);

    /**
     * 获取连麦列表
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-connect-list")
    Observable<LiveParticipantsResponse> getParticipants(@Query("live_id") long live_uid, @Query("support_protocal") String supportProtocal);

    /**
     * 添加分屏直播发起人
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live/connect/accept-connection/{live_id}")
    Observable<Response<Void>> addParticipant(@Path("live_id") long live_uid, @Body LiveParticipantBean liveParticipant);

    /**
     * 删除分屏直播发起人
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live/connect/drop-connection/{live_id}")
    Observable<Response<Void>> removeParticipant(@Path("live_id") long live_uid, @Body LiveParticipantBean liveParticipant);

    /**
     * 获取分屏直播等待列表
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-split-screen-wait-list")
    Observable<LiveConnectUserResponse> getLiveSplitConnectList(@Query("live_id") long live_uid);

    /**
     * 添加分屏直播观众
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/split-screen-add-wait")
    Observable<BaseResponse> postLiveSplitConnectAdd(@Query("live_id") long live_uid);

    /**
     * 批量删除分屏直播等待列表
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/split-screen-batch-delete-wait")
    Observable<BaseResponse> postLiveSplitConnectDeleteList(@Body LiveVideoCallDeleteListBean videoCallDeleteList);

    /**
     * Split-screen audience page. It has the same shape as getLiveConnectAudience(long, int), but
     * runs on the go-service path, passes live_id as a query key instead of a path segment, and is
     * typed as LiveConnectUserResponse.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-split-screen-audience-list")
    Observable<LiveConnectUserResponse> getLiveSplitConnectAudience(@Query("live_id") long live_uid, @Query("page") int page);

    @GET
    Observable<LiveConnectUserResponse> getLiveSplitConnectAudience(@Url String url);

    /**
     * 删除分屏直播观众
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/split-screen-delete-wait")
    Observable<BaseResponse> getLiveSplitConnectDelete(@Query("live_id") long live_uid, @Query("user_id") long user_id);

    /**
     * 创建任务 分屏直播发起人
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/split-screen-connect-accept")
    Observable<BaseResponse> addSplitParticipant(@Query("live_id") long live_uid, @Query("user_id") String user_id);

    /**
     * 断开 删除分屏直播发起人
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-split-screen-connect-drop")
    Observable<BaseResponse> removeSplitParticipant(@Query("live_id") long live_uid, @Query("user_id") String user_id);


    /**
     * 获取用户等级信息
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/get-user-segment")
    Observable<LivePkSegmentBean> getUserPkSegment(@Body LivePkSegmentRequest livePkSegmentRequest);

    /***
     * 获取秀场好友
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/pk/get-pk-list")
    Observable<LivePkFriendsResponse> getLivePkUserList();

    /***
     * 获取秀场邀请
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-pk-requests")
    Observable<LivePkFriendsResponse> getPkInviteListByType(@Query("type") String type, @Query("live_id") String liveId);

    /***
     * 获取秀场列表
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-pk-list")
    Observable<LivePkFriendsResponse> getPkListByType(@Query("type") String type);

    /**
     * Fetches the PK guide copy as a LivePkGuideTextBean. No room, user or PK id is sent, so the
     * request is identical from any room.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/guide-copywriter")
    Observable<LivePkGuideTextBean> getPkGuideText();

    /***
     * 获取下次空闲随机PK时间
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-random-pk-open-time")
    Observable<LiveRandomPkInfoBean> getNextRandomPkInfo();

    /***
     * 获取当前随机匹配pk信息
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/pk/get-random-info")
    Observable<LiveRandomPkInfoBean> getRandomPkInfo(@Query("live_id") Long live_id);

    /***
     * 开始请求随机PK
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/match-random-pk")
    Observable<EmptyResponse> startRandomPk();

    /***
     * 取消随机PK
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/cancel-match-random-pk")
    Observable<EmptyResponse> cancelRandomPk();

    /***
     * 修改PK配置
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/change-pk-config")
    Observable<EmptyResponse> changePkConfig(@Body PkConfigBean pkConfigBean);

    /***
     * 主播请求泡池匹配
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/pk/join")
    Observable<LiveRandomPkInfoBean> joinRandomPkQueue(@Query("live_id") Long live_id);

    /***
     * 主播请求泡池匹配取消
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/pk/leave")
    Observable<LiveRandomPkInfoBean> leaveRandomPkQueue(@Query("live_id") Long live_id);

    /***
     * 用户请求pk匹配
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/pk/invite")
    Observable<LiveRandomPkInfoBean> joinRandomPkSearchQueue(@Query("live_id") Long live_id);

    /**
     * 用户取消请求pk
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/pk/cancel")
    Observable<LiveRandomPkInfoBean> leaveRandomPkSearchQueue(@Query("live_id") Long live_id);

    /**
     * Paged top ranking: type, time and page select the list, and the argument named room_id is
     * sent under the user_id key. getLiveRankMore returns the same PartyRankingList from a full
     * URL instead of these keys.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/ranking/top-rank")
    Observable<PartyRankingList> getLiveRank(@Query("type") String type,
                                             @Query("time") String time, @Query("page") int page, @Query("user_id") String room_id);

    /**
     * Posts a LiveStickerRequest to update-live-sticker. Stickers are read by getLiveStickerData
     * and deleted one at a time by removeLiveSticker with an int id. This call only returns
     * BaseResponse, not the updated sticker list.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/update-live-sticker")
    Observable<BaseResponse> updateLiveSticker(@Body LiveStickerRequest liveStickerRequest);

    /**
     * Reads a room's guardian data. The live uid fills the {liveUid} path segment, and as a
     * primitive long it can never be null: an unset id of 0 produces a path ending in
     * live/0/guardian rather than an error.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/{liveUid}/guardian")
    Observable<GuardianBean> getLiveRoomGuardian(@Path("liveUid") long live_uid);

    /**
     * Posts a BiddingBean under the same live/{liveUid} path as getLiveRoomGuardian, ending in
     * /bidding. The parameter named liveStickerRequest is the BiddingBean that becomes the request
     * body.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live/{liveUid}/bidding")
    Observable<BiddingResponseBean> postLiveRoomBidding(@Path("liveUid") long live_uid, @Body BiddingBean liveStickerRequest);

    /**
     * Star ranking of a room owner. user_id fills the path, and the value passed as nationCode is
     * sent under the type key together with time and page. For example, (42, "A", "B", 2) requests
     * ranking/star/42?type=A&time=B&page=2.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/ranking/star/{user_id}")
    Observable<PartyRankingList> rankLiveRoom(@Path("user_id") long user_id, @Query("type") String nationCode,
                                              @Query("time") String time, @Query("page") int nextPage);

    /**
     * Same path and keys as rankLiveRoom, plus live_id. Retrofit appends query parameters in
     * argument order, so live_id comes before type, time and page in the query string.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/ranking/star/{user_id}")
    Observable<PartyRankingList> rankLiveRoomFinishTopGift(@Path("user_id") long user_id, @Query("live_id") long live_id,
                                                           @Query("type") String nationCode, @Query("time") String time, @Query("page") int nextPage);

    /**
     * Follow-up pages of a ranking by full address. PartyRankingList is also returned by
     * rankLiveRoom, rankLiveRoomFinishTopGift, getLiveRank and getLiveRankMore, so all five can
     * fill the same list model.
     */
    @GET
    Observable<PartyRankingList> rankLiveRoomMore(@Url String url);

    /**
     * Posts the LiveVideoQualityBean as the body, with hasBackgroundMusic as the background query
     * flag. With Response<Void>, an HTTP error status arrives as a normal emission whose code is
     * unsuccessful, not as onError, which only network failures reach. The body is discarded,
     * never converted.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live/quality/update")
    Observable<Response<Void>> updateLiveQuality(@Query("background") int hasBackgroundMusic , @Body LiveVideoQualityBean quality);

    /**
     * Reads the recruitment-order data inside the generic BaseResponseBean envelope. It takes no
     * parameters, so the reply depends only on the shared path prefix and whatever identifies the
     * user outside these arguments.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/recruitment-order")
    Observable<BaseResponseBean<LiveVerifiedBean>> getLiveVerifiedInfo();

    /**
     * Reads the show-recruitment-order-entrance path, typed as LiveVerifiedConfigBean inside the
     * same BaseResponseBean envelope used by getLiveVerifiedInfo, getLiveRoomResourceEntry and the
     * mute and kick lists.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/show-recruitment-order-entrance")
    Observable<BaseResponseBean<LiveVerifiedConfigBean>> getLiveVerifiedConfig();

    /**
     * Loads the event container of the room given by live_id. The payload sits inside
     * BaseResponseBean like the other enveloped calls, so callers take it out of the wrapper
     * before use.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-live-container")
    Observable<BaseResponseBean<LiveEventContainerRes>> getLiveEventContainerRes(@Query("live_id") long live_id);

    /**
     * Stream-info request on the ms- path. It sends live_id and live_type, the keys
     * createNewLiveStreamInfo sends, plus channel and streamCreatePara, which livePrepare also
     * sends. The reply is typed as PushResponse from a separate package rather than
     * CreateStreamInfoResponse.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live/live/ms-get-new-live-stream-info")
    Observable<PushResponse> getNewLiveStreamInfo( @Query("live_id") long live_id,@Query("live_type")String liveType,@Query("channel") String platform,
                                                   @Query("streamCreatePara") String streamCreatePara);

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/app/user-info")
    Observable<List<UserModel>> getBatchUserInfo(@Body List<Long> user_ids);

    /**
     * Multipart report upload. Each map entry becomes one form-data part named by its key, with
     * the RequestBody supplying the content and its media type. A null key or value fails the
     * request. The static supportQUIC:false header is attached only to this call.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/newreport")
    @Multipart
    @Headers({"supportQUIC:false"})
    Observable<EmptyResponse> postLiveRoomReport(@PartMap Map<String, RequestBody> map);

    /***
     * 设置歌词
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/set-live-song-info")
    Observable<EmptyResponse> setLiveSongInfo(@Body LiveLyricNotifyBean liveLyricNotifyBean);


}
