/*
 * Declares the HTTP endpoints that the KTV and party-room code calls through Retrofit. They cover
 * song lookup and room song lists; room creation, editing and entry; search and rankings; room
 * albums; room PK; feeds; seat, stage, background and turntable settings; and room staff roles.
 * Every annotated path begins with the same /api/v17/android/{flavor}/{language}/phone/{density}
 * prefix. Many paged lists pair a first-page method with an @Url twin that takes the full URL for
 * further results. Replies come back as a bare bean, a BaseResponseBean wrapper, or a retrofit2
 * Response when the caller needs the status code.
 */
package com.lorrenia.quasato.ktv.network;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.bean.RoomEditSongBean;
import com.lorrenia.quasato.general.bean.SearchAllBean;
import com.lorrenia.quasato.general.bean.SearchArtistsBean;
import com.lorrenia.quasato.general.bean.SearchSongsBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.bean.UploadFileBean;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.general.bean.tweet.CoverPlayReportBean;
import com.lorrenia.quasato.general.bean.tweet.CoverPlayResponseBean;
import com.lorrenia.quasato.ktv.bean.AdminUpdateBean;
import com.lorrenia.quasato.ktv.bean.ApplySeatListResponse;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.bean.CoOwnerUpdateBean;
import com.lorrenia.quasato.ktv.bean.ContractSingerUpdateBean;
import com.lorrenia.quasato.ktv.bean.FamilyActivityBean;
import com.lorrenia.quasato.ktv.bean.FrequentVisitsBean;
import com.lorrenia.quasato.ktv.bean.GiftChallengeConfigBean;
import com.lorrenia.quasato.ktv.bean.GuardianBean;
import com.lorrenia.quasato.ktv.bean.KTVBlockerList;
import com.lorrenia.quasato.ktv.bean.KTVGatewayBean;
import com.lorrenia.quasato.ktv.bean.KtvBgImgResponse;
import com.lorrenia.quasato.ktv.bean.KtvResourceBean;
import com.lorrenia.quasato.ktv.bean.KtvRoomPkConfig;
import com.lorrenia.quasato.ktv.bean.KtvRoomPkHistoryBean;
import com.lorrenia.quasato.ktv.bean.KtvRoomPkInvitingBean;
import com.lorrenia.quasato.ktv.bean.KtvRoomPkRewardBean;
import com.lorrenia.quasato.ktv.bean.KtvRoomStageConfig;
import com.lorrenia.quasato.ktv.bean.LobbyBean;
import com.lorrenia.quasato.ktv.bean.MissionBean;
import com.lorrenia.quasato.ktv.bean.MultiAutoInviteSeatBean;
import com.lorrenia.quasato.ktv.bean.MultiIntimacyConfig;
import com.lorrenia.quasato.ktv.bean.MyRoomsBean;
import com.lorrenia.quasato.ktv.bean.PartyControlCenterConfigBean;
import com.lorrenia.quasato.ktv.bean.PartyExclusiveBenefitsResponse;
import com.lorrenia.quasato.ktv.bean.PartyExclusiveBenefitsRewardReq;
import com.lorrenia.quasato.ktv.bean.PartyExclusiveBenefitsRewardResponse;
import com.lorrenia.quasato.ktv.bean.PartyStarRankRoomBean;
import com.lorrenia.quasato.ktv.bean.PartyUsersResponse;
import com.lorrenia.quasato.ktv.bean.PartyYouTubeCheckResponse;
import com.lorrenia.quasato.ktv.bean.PartyYouTubeResponse;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.RoomConfigOption;
import com.lorrenia.quasato.ktv.bean.RoomDeleteBlockerBean;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.ktv.bean.RoomLevelBean;
import com.lorrenia.quasato.ktv.bean.RoomListBean;
import com.lorrenia.quasato.ktv.bean.RoomModeBean;
import com.lorrenia.quasato.ktv.bean.RoomPkRewardRequest;
import com.lorrenia.quasato.ktv.bean.RoomRelationBean;
import com.lorrenia.quasato.ktv.bean.RoomTopicExtra;
import com.lorrenia.quasato.ktv.bean.SetKtvBgImgRequest;
import com.lorrenia.quasato.ktv.bean.SetKtvRoomStageModeReq;
import com.lorrenia.quasato.ktv.bean.SetMultiIntimacyOperationRequest;
import com.lorrenia.quasato.ktv.bean.TaskInfoBean;
import com.lorrenia.quasato.ktv.bean.feed.PartyHomeResponse;
import com.lorrenia.quasato.ktv.bean.feed.PartyHonorLiveListBean;
import com.lorrenia.quasato.ktv.bean.feed.PartyHonorRoomListBean;
import com.lorrenia.quasato.ktv.bean.feed.PartyQuickRoomEntity;
import com.lorrenia.quasato.ktv.bean.feed.PartyRankTopRoomBean;
import com.lorrenia.quasato.online.bean.BaseResponseBean;
import com.lorrenia.quasato.online.bean.BiddingBean;
import com.lorrenia.quasato.online.bean.BiddingResponseBean;
import com.lorrenia.quasato.online.bean.FamilyUserProfileBean;
import com.lorrenia.quasato.online.bean.FollowRelationBean;
import com.lorrenia.quasato.online.bean.GiftChallengeConfigReqBean;
import com.lorrenia.quasato.online.bean.KtvFamilyRoomPrivilege;
import com.lorrenia.quasato.online.bean.KtvOpenFamilyPrivilegeRequest;
import com.lorrenia.quasato.online.bean.KtvOpenFamilyPrivilegeResponse;
import com.lorrenia.quasato.online.bean.OnlineUserListResponse;
import com.lorrenia.quasato.online.bean.PartyFeedRoomEntity;
import com.lorrenia.quasato.online.bean.PartyHonorResponse;
import com.lorrenia.quasato.online.bean.PartyQuickSoloEntity;
import com.lorrenia.quasato.online.bean.PartyRankingList;
import com.lorrenia.quasato.online.bean.PhotoListBean;
import com.lorrenia.quasato.online.bean.PhotoSuccessBean;
import com.lorrenia.quasato.online.bean.RoomTaskBoxRequestBean;
import com.lorrenia.quasato.online.bean.RoomTaskBoxResultBean;
import com.lorrenia.quasato.online.bean.TurntableConfig;
import com.lorrenia.quasato.online.bean.TurntableSwitch;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * V17
     */
    @Headers("OpApiName:songs_addition")
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/songs/{song_id}/addition")
    Observable<GetUserSongResponse> getSongs(@Path("language") String language, @Path("density") String density, @Path("song_id") String songId, @Query("business_type") int businessType,
                                    @Query("media_type") String mediaType, @Query("start_recording_id") String startRecordingId, @Query("exclude_song_map") int exclude_song_map);
    /**
     * Same endpoint and OpApiName header as the overload above, but this overload binds neither
     * {language} nor {density}. Retrofit leaves out a null start_recording_id or media_type,
     * because it skips null query values. The int business_type and exclude_song_map are always
     * sent, even when 0.
     */
    @Headers("OpApiName:songs_addition")
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/songs/{song_id}/addition")
    Observable<GetUserSongResponse> getSongs(@Path("song_id") String songId, @Query("business_type") int businessType,
                                    @Query("media_type") String mediaType, @Query("start_recording_id") String startRecordingId, @Query("exclude_song_map") int exclude_song_map);
    /**
     * V17
     */
    @PATCH("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/songs/add")
    Observable<Response<Void>> addRoomSongs(@Body RoomEditSongBean songs);

    /**
     * V17
     */
    @PATCH("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/songs/delete")
    Observable<Response<Void>> deleteRoomSongs(@Body RoomEditSongBean songs);

    /**
     * V17
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/songs/{song_id}")
    @Headers("OpApiName:song_basic_info")
    Observable<SongBean> songDetail(@Path("language") String language, @Path("density") String density, @Path("song_id") String songId);


    /**
     * V17
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/profile/{user_id}")
    Observable<UserProfileBean> getUserProfile(@Path("language") String language, @Path("density") String density, @Path("user_id") String uid);

    /**
     * V17
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/{user_id}/songs")
    Observable<SongList> mySongs2(@Path("user_id") String userId);
    /**
     * V17
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/users/{user_id}/songs")
    Observable<SongList> myKtvSongs(@Path("user_id") String userId);

    @GET
    Observable<SongList> SongMore(@Url String url);


    /**
     * V17
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/recommend/feed")
    Observable<List<LobbyBean>> getKtvLobby(@Query("page") int page, @Query("type") int motifFeed);

    /**
     * V17
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/recommend/room/hot")
    Observable<LobbyBean> getKtvHotRoom();

    /**
     * Overload of the hot-room call that reads the same LobbyBean from whatever URL the caller
     * supplies, instead of the fixed recommend/room/hot path.
     */
    @GET
    Observable<LobbyBean> getKtvHotRoom(@Url String url);

    /**
     * V17
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/rooms/{rid}")
    Observable<RoomExtraBean> getKtvRoom(@Path("rid") long rid);

    /**
     * 获取KTV子房间信息
     * @param sourceType 创建房间时房间来源
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/rooms/{rid}")
    Observable<RoomExtraBean> getKtvRoom(@Path("rid") long rid, @Query("sourceType") int sourceType);

    /**
     * V17
     * 进入房间
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/room/{roomId}/access")
    Observable<RoomRelationBean> accessRoom(@Path("roomId") long rid);

    /**
     * V17
     * 房间信息修改
     */
    @PATCH("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/rooms/{rid}")
    Observable<BaseResponseBean<RoomExtraBean>> patchKtvRoom(@Path("rid") long rid, @Body BaseRoomBean room);

    /**
     * V17
     * 房间创建
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/rooms")
    Observable<RoomExtraBean> postKtvRoom(@Body BaseRoomBean room);

    /**
     * V17
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/recommend/room/leave")
    Observable<RoomExtraBean> getKtvRoomLeaveRecommend();

    /**
     * V17
     * 点歌台
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/songs/main/{roomid}")
    Observable<SongList> ktvJukeboxSongLibrary(@Path("roomid") long rid, @Query("recommend") int recomm, @Query("user_api") int user_api);

    /**
     * Although the parameter is named cursor, it is used as the whole request URL. A bare token
     * would be resolved as a relative path against the base URL. The first page comes from
     * ktvJukeboxSongLibrary above, where recommend and user_api are sent as int query flags.
     */
    @GET
    Observable<SongList> ktvJukeboxSongLibraryMore(@Url String cursor);

    /**
     * V17
     * 我的房间
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/user/myroom")
    Observable<MyRoomsBean> getKtvMyRoom();

    /**
     * Overload of getKtvMyRoom() that appends a type segment and parses a RoomListBean rather than
     * MyRoomsBean. The type string is percent-encoded into one segment, so a '/' inside it is sent
     * as %2F and does not add a path level.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/user/myroom/{type}")
    Observable<RoomListBean> getKtvMyRoom(@Path("type") String type);

    /**
     * Further results for the type-specific list above. The URL passed in alone decides which list
     * and position are read, and the reply is parsed as the same RoomListBean.
     */
    @GET
    Observable<RoomListBean> getKtvMyRoomAffiliated(@Url String cursor);

    /**
     * V17
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/user/{uid}/access-history")
    Observable<RoomListBean> getKtvRoomHistory(@Path("uid") long uid);

    /**
     * Overloaded by parameter type: a long goes to the uid path above, and a String is taken as a
     * full URL. A user id passed as a String would therefore be requested as a URL, not as a uid.
     */
    @GET
    Observable<RoomListBean> getKtvRoomHistory(@Url String cursor);

    /**
     * V17
     * 获取房间管理员
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/room/{rid}/guardian")
    Observable<GuardianBean> getKtvRoomGuardian(@Path("rid") long roomId);

    /**
     * The long room id is written into {rid} as decimal text, for example 42 gives
     * .../ktv/room/42/mission.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/room/{rid}/mission")
    Observable<MissionBean> getKtvRoomMission(@Path("rid") long roomId);

    /**
     * Returns a bare list with no wrapper and so no continuation link; the caller moves on by
     * raising page. A null keyword is dropped from the query string.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/search/room")
    Observable<List<RoomBean>> getKtvSearchRoom(@Query("keyword") String keyword, @Query("page") int page);

    /**
     * The three keyword searches (artists, songs, all) share keyword, page and user_api and differ
     * only in path and result bean. The int parameters are always present in the query.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/search/artists")
    Observable<SearchArtistsBean> searchKtvArtists(@Query("keyword") String keyword, @Query("page") int page, @Query("user_api") int user_api);

    /**
     * Song search with the same query shape as the artist search above, parsed into
     * SearchSongsBean.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/search/songs")
    Observable<SearchSongsBean> ktvSearchSongs(@Query("keyword") String keyword, @Query("page") int page, @Query("user_api") int user_api);

    /**
     * Combined search over the same three query values, parsed into SearchAllBean.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/search/all")
    Observable<SearchAllBean> searchKtvAll(@Query("keyword") String keyword, @Query("page") int page, @Query("user_api") int user_api);


    /**
     * The String artist_id is percent-encoded as a single path segment. Further songs for the
     * artist come from ktvArtlistSongsMore with a complete URL.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/artists/{artist_id}/songs")
    Observable<ArtistSongs> ktvArtlistSongs(@Path("artist_id") String artist_id, @Query("user_api") int user_api);

    @GET
    Observable<ArtistSongs> ktvArtlistSongsMore(@Url String url);


    /**
     * Read side for one room's tasks, keyed by the id in the path. postPartyTaskComplete below
     * sends a RoomTaskBoxRequestBean body to the lottery path of the same room.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/room/{room_id}/task-info")
    Observable<TaskInfoBean> getKtvTaskInfo(@Path("room_id") long roomId);

    /** 房间任务 */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/room/{room_id}/lottery")
    Observable<RoomTaskBoxResultBean> postPartyTaskComplete(@Path("room_id") long roomId, @Body RoomTaskBoxRequestBean body);

    /** KTV Resource Api*/
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/resources-location")
    Observable<KtvResourceBean> getKtvResource();

    /** 排行榜 */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/ranking/room/{roomId}")
    Observable<PartyRankingList> rankRoom(@Path("roomId") long roomId, @Query("type") String type,
                             @Query("time") String time, @Query("page") int page);

    /**
     * Further ranking results. type, time and page are not parameters here, so any such filters
     * have to be inside the URL passed in.
     */
    @GET
    Observable<PartyRankingList> rankRoomMore(@Url String cursor);
    /** KTV房间举报 */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/room/{roomId}/report")
    Observable<Response<Void>> reportRoom(@Path("roomId") long roomId,
                                  @Query("object_type") int object_type);

    /**
     * A long rid builds the photos path. The String overload below is taken as a complete URL for
     * more photos.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/room/{rid}/photos")
    Observable<UserAlbum> getKtvRoomAlbum(@Path("rid") long rid);

    @GET
    Observable<UserAlbum> getKtvRoomAlbum(@Url String cursor);

    /**
     * pids is inserted as one segment after the room id. Retrofit percent-encodes it, so a '/'
     * inside would be sent as %2F rather than starting a new segment. Response<Void> gives the
     * status code without reading a body.
     */
    @DELETE("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/photos/room/{rid}/{photos}")
    Observable<Response<Void>> delKtvRoomAlbum(@Path("rid") long rid, @Path("photos") String pids);


    /**
     * Sends only room_id; the overload below adds size to the same request.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/photos/get-upload-urls")
    Observable<PhotoListBean> getKtvRoomPhotoUploadUrls(@Query("room_id") long rid);

    /**
     * size is an int, so it is always sent, even as 0.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/photos/get-upload-urls")
    Observable<PhotoListBean> getKtvRoomPhotoUploadUrls(@Query("room_id") long rid, @Query("size") int size);

    /**
     * Same path as getUserProfile, but the reply is parsed into FamilyUserProfileBean. The fields
     * available depend only on which of the two methods is called.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/profile/{user_id}")
    Observable<FamilyUserProfileBean> getFamilyUserProfile(@Path("language") String language, @Path("density") String density, @Path("user_id") String uid);

    /**
     * userId is a String path value, encoded as a single segment.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/user/check_follow/{userId}")
    Observable<FollowRelationBean> checkFollow(@Path("userId") String id);

    /**
     * The PhotoSuccessBean is written as the request body by the registered converter, and the
     * reply is read as EmptyResponse.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/photos/success/room")
    Observable<EmptyResponse> postKtvRoomPhotoSuccess(@Body PhotoSuccessBean photoIdList);

    /**
     * Room id goes into {roomid} as a long.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/gateway/{roomid}")
    Observable<KTVGatewayBean> getKTVGateway(@Path("roomid") long roomId);

    /**
     * Posts the wanted RoomModeBean and wraps the reply in Response, so the caller gets both the
     * status code and the parsed body. On a non-2xx status, body() is null and errorBody() holds
     * the reply.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/room/{roomId}/mode-change")
    Observable<Response<RoomModeBean>> changeRoomMode(@Path("roomId") long rid, @Body RoomModeBean modeBean);

    /**
     * First page of a room's block list, selected by page. getRoomBlockerMore below reads further
     * pages from a full URL.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/room/{roomId}/blocklist")
    Observable<KTVBlockerList> getRoomBlocker(@Path("roomId") long rid, @Query("page") int page);

    @GET
    Observable<KTVBlockerList> getRoomBlockerMore(@Url String url);

    /**
     * No room id appears in this path; the request carries only the RoomDeleteBlockerBean body.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/room/block-remove")
    Observable<Response<Void>> removeRoomBlocker(@Body RoomDeleteBlockerBean blockerIds);

    /**
     * Unlike most methods, this one binds {language} and {density} itself, together with the long
     * room_id segment.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/room/{room_id}/level")
    Observable<RoomLevelBean> getRoomLevelInfo(@Path("language") String language, @Path("density") String density, @Path("room_id") long roomId);

    /**
     * The reply is wrapped in BaseResponseBean, so the RoomConfigOption is read from inside that
     * wrapper rather than from the top level.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/rooms/config-options")
    Observable<BaseResponseBean<RoomConfigOption>> getRoomConfigOption();

    /** Family Activity */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/activity-info")
    Observable<BaseResponseBean<FamilyActivityBean>> pullFamilyActivityInfo(@Query("room_id") long rid);

    /**
     * The mode argument is sent as the type query value. pushChallengeConfig below sends a
     * GiftChallengeConfigReqBean and gets back only an empty wrapper, so the stored config is not
     * echoed back.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/getchallengeconfig")
    Observable<BaseResponseBean<GiftChallengeConfigBean>> pullChallengeConfig(@Query("room_id") long rid, @Query("type") int mode);

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/updatechallengeconfig")
    Observable<BaseResponseBean<EmptyResponse>> pushChallengeConfig(@Body GiftChallengeConfigReqBean configReqBean);

    /**
     * Sent as POST because the reward query travels in the RoomPkRewardRequest body, not in the
     * URL.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/room-pk-reward-box")
    Observable<BaseResponseBean<KtvRoomPkRewardBean>> queryRoomPkReward(@Body RoomPkRewardRequest rewardRequest);

    /**
     * Room id in the path and BiddingBean as the body. The reply is a bare BiddingResponseBean
     * without the BaseResponseBean wrapper.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/room/{rid}/bidding")
    Observable<BiddingResponseBean> postKtvRoomBidding(@Path("rid") long rid, @Body BiddingBean bidding);

    /**
     * The KtvOpenFamilyPrivilegeRequest body alone identifies what to open; the path has no room
     * id.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/open-family-room-privilege")
    Observable<BaseResponseBean<KtvOpenFamilyPrivilegeResponse>> openFamilyRoomPrivilege(
            @Body KtvOpenFamilyPrivilegeRequest body
    );

    /**
     * Sends a KtvRoomPkConfig and reads the same type back, unlike the challenge and stage
     * updates, which return EmptyResponse. fetchRoomPkConfig below reads it by room_id.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/set-room-pk-config")
    Observable<BaseResponseBean<KtvRoomPkConfig>> updateRoomPKConfig(@Body KtvRoomPkConfig body);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-room-pk-config")
    Observable<BaseResponseBean<KtvRoomPkConfig>> fetchRoomPkConfig(@Query("room_id") long roomId);

    /**
     * Friend and recommended PK candidates use the same KtvRoomPkInvitingBean and differ only in
     * path.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-room-pk-friend-list")
    Observable<BaseResponseBean<KtvRoomPkInvitingBean>> fetchRoomPkFriendRooms(@Query("room_id") long roomId);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-room-pk-recommend-list")
    Observable<BaseResponseBean<KtvRoomPkInvitingBean>> fetchRoomPkRecommendRooms(@Query("room_id") long roomId);

    /**
     * First page of PK history for a room. loadMoreRoomPkHistory reads later pages from a URL.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-pk-record")
    Observable<BaseResponseBean<KtvRoomPkHistoryBean>> fetchRoomPkHistory(@Query("room_id") long roomId);

    @GET
    Observable<BaseResponseBean<KtvRoomPkHistoryBean>> loadMoreRoomPkHistory(@Url String cursor);

    @GET
    Observable<BaseResponseBean<KtvRoomPkInvitingBean>> loadMoreRoomPkFriendRooms(@Url String cursor);

    @GET
    Observable<BaseResponseBean<KtvRoomPkInvitingBean>> loadMoreRoomPkRecommendRooms(@Url String cursor);

    /**
     * Binds {language} and {density} itself and sends the log name as a query value. The reply is
     * an UploadFileBean.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/logs/get-upload-log")
    Observable<UploadFileBean> getUploadLogUrl(@Path("language") String language,
                                      @Path("density") String density,
                                      @Query("name") String name);

    /**
     * The video link is sent as the url query value. Retrofit percent-encodes it, so '&' or '='
     * inside the link does not split the query string.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/watch-video-info")
    Observable<PartyYouTubeCheckResponse> checkVideo(@Query("url") String url);

    /**
     * Takes no arguments; the trending list is fetched from the fixed path and parsed into
     * PartyYouTubeResponse, the same type as the search below.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/watch-video-trending")
    Observable<PartyYouTubeResponse> getMultiWatchVideoTrend();

    /**
     * The search text goes out as q; a null value drops the parameter.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/watch-video-search")
    Observable<PartyYouTubeResponse> searchMultiWatchVideo(@Query("q") String queryKey);

    /**
     * room_id is a String here, while most other calls send it as a long. A null value drops the
     * parameter from the query.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-family-room-privilege")
    Observable<BaseResponseBean<KtvFamilyRoomPrivilege>> getFamilyRoomPrivilege(@Query("room_id") String roomId);

    /**
     * Intimacy settings for one room, read from inside the BaseResponseBean wrapper.
     * updateMultiIntimacyStatus changes the status through a request body.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-ktv-intimacy-config")
    Observable<BaseResponseBean<MultiIntimacyConfig>> getMultiIntimacyConfig(
            @Query("room_id") long roomId
    );

    /**
     * Reads the benefit state with GET. The reward below is claimed with POST and a body, and both
     * replies are bare beans.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-exclusive-benefit")
    Observable<PartyExclusiveBenefitsResponse> getExclusiveBenefit(@Query("room_id") long roomId);

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-exclusive-benefit-reward")
    Observable<PartyExclusiveBenefitsRewardResponse> getExclusiveBenefitReward(@Body PartyExclusiveBenefitsRewardReq body);

    /**
     * page comes first, and the second argument, named uid, is sent as room_id.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-gifter-list")
    Observable<PartyUsersResponse> getRichUserList(@Query("page") int page, @Query("room_id") long uid);

    /**
     * Same argument order and reply type as getRichUserList, only the path differs.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-new-user-list")
    Observable<PartyUsersResponse> getNewUserList(@Query("page") int page, @Query("room_id") long uid);

    /**
     * Has no fixed path at all; the whole URL, including any room or paging values, comes from the
     * caller.
     */
    @GET
    Observable<BaseResponseBean<OnlineUserListResponse>> getOnlineUserList(@Url String url);

    /**
     * Takes no arguments; the reply is wrapped in BaseResponseBean.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-ktv-follow-tab")
    Observable<BaseResponseBean<FrequentVisitsBean>> getFrequentVisitsTab();

    /**
     * Solo and multi feeds share PartyFeedRoomEntity and the page query, and differ only in path.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/feed/solo")
    Observable<PartyFeedRoomEntity> getPartyFeedSoloEntity(@Query("page") int page);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/feed/multi")
    Observable<PartyFeedRoomEntity> getPartyFeedMultiEntity(@Query("page") int page);

    /**
     * The int tab is always sent and selects the quick-room set.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/feed/quick")
    Observable<BaseResponseBean<PartyQuickRoomEntity>> getPartyQuickRoom(@Query("tab") int tab);

    /**
     * Single call with no arguments for the party home data.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/feed/ktv-menu")
    Observable<PartyHomeResponse> getPartyHomeData();

    /**
     * The int room_mode is always sent; the reply is a bare PartyQuickSoloEntity.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/quicksolo")
    Observable<PartyQuickSoloEntity> getQuickSoloEnity(@Query("room_mode") int roomMode);

    /**
     * Takes both tab and page. Both are ints, so both always appear in the query.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/feed/ktv-feed")
    Observable<PartyFeedRoomEntity> getPartyFeed(@Query("tab") int tab, @Query("page") int page);

    /**
     * Room and live fame walls share the generic PartyHonorResponse and differ in the item bean
     * (room list vs live list).
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/get-ktv-fame-wall")
    Observable<PartyHonorResponse<PartyHonorRoomListBean>> getPartyHonorRoom(@Query("page") int page);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/get-live-fame-wall")
    Observable<PartyHonorResponse<PartyHonorLiveListBean>> getPartyHonorLive(@Query("page") int page);

    /**
     * No arguments; top-room ranking from a fixed path.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/getroomranking")
    Observable<PartyRankTopRoomBean> getPartyRankingTopRoom();

    /**
     * Topic data for a room is keyed by the room_id query value rather than a path segment.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/topic-ext")
    Observable<RoomTopicExtra> getKtvRoomTopicInfo(@Query("room_id") long roomId);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-ktv-family-room")
    Observable<BaseResponseBean<RoomListBean>> getFamilyKtvRoom();

    @GET
    Observable<BaseResponseBean<RoomListBean>> getFamilyKtvRoom(@Url String url);

    /**
     * A GET that reports a drawer icon tap. Because the Observable is cold, nothing is sent unless
     * the caller subscribes.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/click-drawer-icon")
    Observable<BaseResponseBean<EmptyResponse>> clickDrawerIcon(@Query("room_type") String roomType,
                                                       @Query("icon_id") int iconId);

    /**
     * Argument order is type, page, roomId, region. getStarRankingRoom below uses type, time,
     * roomId, region, page, so positional mix-ups between the two compile without error.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-star-room-ranking")
    Observable<PartyHonorResponse<PartyHonorRoomListBean>> getStarRoom(@Query("type") String type,
                                                              @Query("page") int page,
                                                              @Query("room_id") long roomId,
                                                              @Query("region") String region);

    /**
     * page is the last argument here and time is added. A null type, time or region is left out of
     * the query.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-star-ranking")
    Observable<PartyStarRankRoomBean> getStarRankingRoom(@Query("type") String type,
                                                @Query("time") String time,
                                                @Query("room_id") long roomId,
                                                @Query("region") String region,
                                                @Query("page") int page);


    /**
     * Seat-invite config is read per room and comes inside BaseResponseBean.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/invite-user-join-seat")
    Observable<BaseResponseBean<MultiAutoInviteSeatBean>> getAutoInviteSeatConfig(@Query("room_id") long roomId);

    /**
     * The wrapper holds a List of PartyControlCenterConfigBean, one element per config entry
     * returned.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/control-center-config")
    Observable<BaseResponseBean<List<PartyControlCenterConfigBean>>> getControlCenterConfig(@Query("room_id") long roomId);

    /**
     * A GET that carries both room_id and the target uid as query values. The reply is only an
     * empty wrapper, so the caller learns success from the wrapper and status alone.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/kick-from-stream-room")
    Observable<BaseResponseBean<EmptyResponse>> kickFromStreamRoom(@Query("room_id") long roomId,
                                                     @Query("uid") long userId);

    /**
     * Pending seat applications for one room, read from inside the wrapper.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-apply-seat_list")
    Observable<BaseResponseBean<ApplySeatListResponse>> getApplySeatList(@Query("room_id") long roomId);

    /**
     * The reply is parsed as a plain String-to-String map, so keys are read by name with no typed
     * bean.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-ktv-room-text")
    Observable<BaseResponseBean<Map<String, String>>> getKtvRoomText(@Query("room_id") long roomId);

    /**
     * Read and write pair for stage mode. The update below sends SetKtvRoomStageModeReq and
     * returns an empty wrapper.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-ktv-stage-config")
    Observable<BaseResponseBean<KtvRoomStageConfig>> getKtvRoomStageModeData(@Query("room_id") long roomId);

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/update-ktv-stage-config")
    Observable<BaseResponseBean<EmptyResponse>> updateKtvRoomStageMode(@Body SetKtvRoomStageModeReq ktvRoomStageMode);

    /**
     * Background image list per room. setKtvBgImgList below posts the chosen image in a
     * SetKtvBgImgRequest and gets an empty wrapper back.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-bgimg-list")
    Observable<BaseResponseBean<KtvBgImgResponse>> getKtvBgImgList(@Query("room_id") long roomId);

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/update-room-bgimg")
    Observable<BaseResponseBean<EmptyResponse>> setKtvBgImgList(@Body SetKtvBgImgRequest request);

    /**
     * Intimacy status change goes in the request body; the reply carries no data.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/update-ktv-room-intimacy-status")
    Observable<BaseResponseBean<EmptyResponse>> updateMultiIntimacyStatus(@Body SetMultiIntimacyOperationRequest operationRequest);

    /**
     * Turntable settings and the display switch come from two separate paths with different beans,
     * both keyed by room_id.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-turntable-config")
    Observable<BaseResponseBean<TurntableConfig>> getTurntableConfig(@Query("room_id") long roomId);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/ktv/get-turntable-display")
    Observable<BaseResponseBean<TurntableSwitch>> getTurntableSwitch(@Query("room_id") long roomId);

    /**
     * Sends a CoverPlayReportBean and reads a bare CoverPlayResponseBean rather than the
     * BaseResponseBean wrapper.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/collab-task-report")
    Observable<CoverPlayResponseBean> reportCoverPlayDuration(@Body CoverPlayReportBean report);

    /** 行会管理： 添加管理员 */
    @PATCH("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/rooms/admin/{roomid}")
    Observable<Response<Void>> updateAdmin(@Path("roomid") long rid, @Body AdminUpdateBean body);


    /** 行会管理： 添加联合行会长 */
    @PATCH("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/rooms/co-owner/{roomid}")
    Observable<Response<Void>> updateCoOwner(@Path("roomid") long rid, @Body CoOwnerUpdateBean body);

    /** 行会管理： 添加点歌歌手 */
    @PATCH("/api/v17/android/{flavor}/{language}/phone/{density}/ktv/rooms/lead-singer/{roomid}")
    Observable<Response<Void>> updateContractSinger(@Path("roomid") long rid, @Body ContractSingerUpdateBean body);
}
