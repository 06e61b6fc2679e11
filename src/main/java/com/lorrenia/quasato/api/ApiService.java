/*
 * Declares the backend's HTTP endpoints as a Retrofit interface: each abstract method describes
 * one request, and its annotations give the verb, the path template, the query, header, body and
 * multipart pieces. Retrofit builds the implementation at runtime from these annotations. Each
 * method picks how its result reaches the caller: RxJava Observable or Single, which need an
 * RxJava call adapter on the Retrofit instance and start a fresh request per subscription, or a
 * plain Call, which runs once through execute or enqueue. Paths share the /api/v17/android/
 * prefix, then either a literal sm_in segment or a {flavor} placeholder, then language and
 * screen-density segments. The interface itself holds no state.
 */
package com.lorrenia.quasato.api;

import androidx.annotation.Nullable;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.network2.TypedBytes;
import com.lorrenia.framework.model.ApiResult;
import com.lorrenia.framework.network.kit.ProgressRequestBody;
import com.lorrenia.framework.network.model.MedalResponseBean;
import com.lorrenia.quasato.activity.duet.JustDuetListResponse;
import com.lorrenia.quasato.adsplash.SplashAdModel;
import com.lorrenia.quasato.atuser.search.AtUserListModel;
import com.lorrenia.quasato.pendant.PendantConfig;
import com.lorrenia.quasato.bean.ActivateAccountBean;
import com.lorrenia.quasato.bean.ActivityActiveBean;
import com.lorrenia.quasato.bean.AddProfileInfoBean;
import com.lorrenia.quasato.bean.ApplyTopicManagerRequest;
import com.lorrenia.quasato.bean.ArtistList;
import com.lorrenia.quasato.bean.BaseRecommendLivePartyBean;
import com.lorrenia.quasato.bean.CategorySongListResponse;
import com.lorrenia.quasato.bean.ConetntLanguageConfigResponse;
import com.lorrenia.quasato.bean.ConfigBean;
import com.lorrenia.quasato.bean.ContentConfigBean;
import com.lorrenia.quasato.bean.CosCredentialBean;
import com.lorrenia.quasato.bean.CreateARecordingBean;
import com.lorrenia.quasato.bean.FamilyRecommendBean;
import com.lorrenia.quasato.bean.FavoriteBean;
import com.lorrenia.quasato.bean.H5ShareContent;
import com.lorrenia.quasato.bean.ImageGuideResponseBean;
import com.lorrenia.quasato.bean.IncomeConfigBean;
import com.lorrenia.quasato.bean.InviteCodeAnonymousResponse;
import com.lorrenia.quasato.bean.InviteCodeRequest;
import com.lorrenia.quasato.bean.InviteCodeResponse;
import com.lorrenia.quasato.bean.InviteCodeView;
import com.lorrenia.quasato.bean.LakhInvitedResponse;
import com.lorrenia.quasato.bean.LocalPushResp;
import com.lorrenia.quasato.bean.LocationBean;
import com.lorrenia.quasato.bean.Media;
import com.lorrenia.quasato.bean.MediaRequest;
import com.lorrenia.quasato.bean.ModifyPasswordBean;
import com.lorrenia.quasato.bean.MuiltiPartFileUploadRequest;
import com.lorrenia.quasato.bean.MusicPlayListBean;
import com.lorrenia.quasato.bean.NotificationSetBean;
import com.lorrenia.quasato.bean.PinResult;
import com.lorrenia.quasato.bean.PlayListSongs;
import com.lorrenia.quasato.bean.ProfileGiftRankBean;
import com.lorrenia.quasato.bean.PurchaseSongResponse;
import com.lorrenia.quasato.bean.RechargeInfoBean;
import com.lorrenia.quasato.bean.RecordingActivityBean;
import com.lorrenia.quasato.bean.RecordingAvailable;
import com.lorrenia.quasato.bean.RecordingIsPublic;
import com.lorrenia.quasato.bean.RecordingJoined;
import com.lorrenia.quasato.bean.RecordingRelated;
import com.lorrenia.quasato.bean.RecordingUserStatus;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.bean.RequestBean.ContentLanguageRequest;
import com.lorrenia.quasato.bean.RequestBean.ContestCanvassRequest;
import com.lorrenia.quasato.bean.RequestBean.CreateRecordingRequest;
import com.lorrenia.quasato.bean.RequestBean.DeleteVocalRequest;
import com.lorrenia.quasato.bean.RequestBean.DislikeRequest;
import com.lorrenia.quasato.bean.RequestBean.FreeVipBean;
import com.lorrenia.livelib.bean.LiveReportBean;
import com.lorrenia.quasato.bean.RequestBean.NotificationReadRequest;
import com.lorrenia.quasato.bean.RequestBean.NotificationSetRequest;
import com.lorrenia.quasato.bean.RequestBean.OpenPromotionDialogBean;
import com.lorrenia.quasato.bean.RequestBean.OpenPromotionResponse;
import com.lorrenia.quasato.bean.RequestBean.PictureDetailRequest;
import com.lorrenia.quasato.bean.RequestBean.PlaylistShareRequest;
import com.lorrenia.quasato.bean.RequestBean.PostCommentRequest;
import com.lorrenia.quasato.bean.RequestBean.PostReplyCommentRequest;
import com.lorrenia.quasato.bean.RequestBean.PurchaseSongModeRequest;
import com.lorrenia.quasato.bean.RequestBean.RecordingInviteBean;
import com.lorrenia.quasato.bean.RequestBean.RecordingThumbnailRequest;
import com.lorrenia.quasato.bean.RequestBean.ReportBean;
import com.lorrenia.quasato.bean.RequestBean.SMViewRequest;
import com.lorrenia.quasato.bean.RequestBean.ShareBean;
import com.lorrenia.quasato.bean.RequestBean.TipsBean;
import com.lorrenia.quasato.bean.RequestBean.TrackRequest;
import com.lorrenia.quasato.bean.RequestBean.TweetDetailRequest;
import com.lorrenia.quasato.bean.RequestBean.UpdateRecordingDescRequest;
import com.lorrenia.quasato.bean.RequestBean.ViewRequest;
import com.lorrenia.quasato.bean.RoomCardBean;
import com.lorrenia.quasato.bean.SayHelloRequest;
import com.lorrenia.quasato.bean.SearchRequest;
import com.lorrenia.quasato.bean.SearchSuppose;
import com.lorrenia.quasato.bean.ServerTimeBean;
import com.lorrenia.quasato.bean.SingArtistBean;
import com.lorrenia.quasato.bean.SongCategoriesResponse;
import com.lorrenia.quasato.bean.SongChart;
import com.lorrenia.quasato.bean.SongDetailArtistBean;
import com.lorrenia.quasato.bean.SongLiveRecommendResponse;
import com.lorrenia.quasato.bean.SongPartyRecommendBean;
import com.lorrenia.quasato.bean.SongRecommendBean;
import com.lorrenia.quasato.bean.SongsRecommendBannerBean;
import com.lorrenia.quasato.bean.UpLoadImage;
import com.lorrenia.quasato.bean.UploadBlacksRequest;
import com.lorrenia.quasato.bean.UploadMedia4CosBean;
import com.lorrenia.quasato.bean.UserNotifications;
import com.lorrenia.quasato.bean.VoteAlertResponse;
import com.lorrenia.quasato.bean.WebActivityBean;
import com.lorrenia.quasato.comment.bean.CommentBean;
import com.lorrenia.quasato.comment.bean.CommentItemBean;
import com.lorrenia.quasato.contentclassify.bgm.bean.RecordingVideoDetailResponseModel;
import com.lorrenia.quasato.contentclassify.bgm.bean.VideoGroupDetailResponseModel;
import com.lorrenia.quasato.contentclassify.category.model.CreateEntranceModel;
import com.lorrenia.quasato.contentclassify.category.model.TagDetailModel;
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailResponseModel;
import com.lorrenia.quasato.contentclassify.topic.detail.model.TopicDesc;
import com.lorrenia.quasato.contentclassify.topic.rank.TopicRankResponseModel;
import com.lorrenia.quasato.country.CountryCodeRequest;
import com.lorrenia.quasato.country.CountryCodeResponse;
import com.lorrenia.quasato.detail.bean.CommentDetailBean;
import com.lorrenia.quasato.detail.bean.ContentDetailRecommendList;
import com.lorrenia.quasato.detail.bean.FamilyMomentUpdateBean;
import com.lorrenia.quasato.detail.bean.RepostDetailBean;
import com.lorrenia.quasato.detail.bean.StickyBean;
import com.lorrenia.quasato.detail.bean.UserIsBannedBean;
import com.lorrenia.quasato.discover.bean.ContestBean;
import com.lorrenia.quasato.discover.bean.CountriesBean;
import com.lorrenia.quasato.discover.bean.DiscoverBean;
import com.lorrenia.quasato.familyinterface.bean.FamilyBoardBean;
import com.lorrenia.quasato.familyinterface.bean.FamilyDailyBean;
import com.lorrenia.quasato.general.base.CursorResponse;
import com.lorrenia.quasato.general.bean.ArtistSingerBannerBean;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.bean.Category;
import com.lorrenia.quasato.general.bean.FamilyCreateBean;
import com.lorrenia.quasato.general.bean.MedalEditRequest;
import com.lorrenia.quasato.general.bean.PhotoCreateBean;
import com.lorrenia.quasato.general.bean.PhotoCreateRequest;
import com.lorrenia.quasato.general.bean.PictureModel;
import com.lorrenia.quasato.general.bean.ProfileMedalBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.RoomEditSongBean;
import com.lorrenia.quasato.general.bean.SearTopicResponse;
import com.lorrenia.quasato.general.bean.SearchAllBean;
import com.lorrenia.quasato.general.bean.SearchArtistsBean;
import com.lorrenia.quasato.general.bean.SearchOptions;
import com.lorrenia.quasato.general.bean.SearchPeopleBean;
import com.lorrenia.quasato.general.bean.SearchSongsBean;
import com.lorrenia.quasato.general.bean.SearchTagBean;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.bean.StoreListBean;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.bean.UsherBean;
import com.lorrenia.quasato.general.bean.tweet.TweetBean;
import com.lorrenia.quasato.growth.purse.PurseGuideConfig;
import com.lorrenia.quasato.growth.purse.SafetyCheckRequest;
import com.lorrenia.quasato.growth.purse.TaskMsgHolder;
import com.lorrenia.quasato.guide.family.bean.JoinFamilyGuideModel;
import com.lorrenia.quasato.guide.friendship.bean.IntimacyGuideModel;
import com.lorrenia.quasato.guide.ktv.bean.KtvFriendStatusResponse;
import com.lorrenia.quasato.guide.ktv.bean.KtvGuideData;
import com.lorrenia.quasato.guide.newuser.bean.GuideFloatWindowBean;
import com.lorrenia.quasato.guide.newuser.bean.GuideVideoBean;
import com.lorrenia.quasato.live.bean.RankResp;
import com.lorrenia.quasato.live.bean.UserRankInfo;
import com.lorrenia.quasato.locker.domain.model.LockSuggest;
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel;
import com.lorrenia.quasato.lofter.post.model.GuideTopicModel;
import com.lorrenia.quasato.lofter.post.model.ImageTemplateModel;
import com.lorrenia.quasato.lofter.post.model.ImageTemplateResp;
import com.lorrenia.quasato.lofter.post.model.PublishImagePostModel;
import com.lorrenia.quasato.message.bean.AcceptFamilyRequestBean;
import com.lorrenia.quasato.message.bean.MessageAggregationResponseBean;
import com.lorrenia.quasato.message.bean.MessageNotificationBean;
import com.lorrenia.quasato.message.bean.MessageResponseBean;
import com.lorrenia.quasato.message.bean.UnReadNumModel;
import com.lorrenia.quasato.message.model.system.FamilyApplyMessageRespone;
import com.lorrenia.quasato.message.model.system.SystemFamilyModel;
import com.lorrenia.quasato.newdetail.model.AddCommentRequest;
import com.lorrenia.quasato.newdetail.model.ContentCommentListResp;
import com.lorrenia.quasato.newdetail.model.LikeCommentRequest;
import com.lorrenia.quasato.newdetail.model.UniComment;
import com.lorrenia.quasato.newsing.bean.BaseHomeTabConfig;
import com.lorrenia.quasato.newsing.bean.CelebrityReview;
import com.lorrenia.quasato.newsing.bean.HomeCelebrityRes;
import com.lorrenia.quasato.online.bean.BaseResponseBean;
import com.lorrenia.quasato.online.bean.PhotoListBean;
import com.lorrenia.quasato.online.bean.PhotoSuccessBean;
import com.lorrenia.quasato.party.model.PartyHonorEventListResp;
import com.lorrenia.quasato.pay.bean.KtvAndVipGuideModel;
import com.lorrenia.quasato.pay.bean.VipLevelInfoBean;
import com.lorrenia.quasato.playdetail.bean.RecordingVoteBean;
import com.lorrenia.quasato.playdetail.bean.VoteResultBean;
import com.lorrenia.quasato.playlist.comment.model.PlayListAddCommentRequest;
import com.lorrenia.quasato.playlist.comment.model.PlayListComment;
import com.lorrenia.quasato.playlist.comment.model.PlayListContentCommentListResp;
import com.lorrenia.quasato.playlist.comment.model.PlayListLikeCommentRequest;
import com.lorrenia.quasato.playlist.model.CreatePlayListBody;
import com.lorrenia.quasato.playlist.model.PlayListAddRecordingBody;
import com.lorrenia.quasato.playlist.model.PlayListAllResponse;
import com.lorrenia.quasato.playlist.model.PlayListCategoryRes;
import com.lorrenia.quasato.playlist.model.PlayListDeleteRecordingOpBody;
import com.lorrenia.quasato.playlist.model.PlayListDetailModel;
import com.lorrenia.quasato.playlist.model.PlayListDetailResponse;
import com.lorrenia.quasato.playlist.model.PlayListEditBody;
import com.lorrenia.quasato.playlist.model.PlayListFriendFeedResp;
import com.lorrenia.quasato.playlist.model.PlayListIdsReqBody;
import com.lorrenia.quasato.playlist.model.PlayListListIdBody;
import com.lorrenia.quasato.playlist.model.PlayListListLikeBody;
import com.lorrenia.quasato.playlist.model.PlayListOpBody;
import com.lorrenia.quasato.playlist.model.PlayListRecordingSortBody;
import com.lorrenia.quasato.playlist.model.PlayListSongPlayNumBody;
import com.lorrenia.quasato.playlist.model.PlayListSquareRes;
import com.lorrenia.quasato.profile.bean.BlockedUserResponseBean;
import com.lorrenia.quasato.profile.bean.FamilyInviteReq;
import com.lorrenia.quasato.profile.bean.FamilyInviteResp;
import com.lorrenia.quasato.profile.bean.GiftInfoBean;
import com.lorrenia.quasato.profile.bean.ProductsBean;
import com.lorrenia.quasato.profile.bean.ProfileAnimShowBeans;
import com.lorrenia.quasato.profile.bean.ProfileAnimationBeans;
import com.lorrenia.quasato.profile.bean.ProfileSubPlayListResponse;
import com.lorrenia.quasato.profile.bean.ProfileVideoShowBeans;
import com.lorrenia.quasato.profile.bean.RecordingRankDetailRspBean;
import com.lorrenia.quasato.profile.bean.ReqBindMedia;
import com.lorrenia.quasato.profile.bean.UserProfileFamilyBean;
import com.lorrenia.quasato.profile.bean.UserRankRspBean;
import com.lorrenia.quasato.publish.edit.cover.CollabCoverBean;
import com.lorrenia.quasato.purchase.pay.base.PayUserInfo;
import com.lorrenia.quasato.purchase.pay.base.PurchaseReceipt;
import com.lorrenia.quasato.push.ReportPushReceiveBean;
import com.lorrenia.quasato.recommendnotification.entity.RecommendNotificationBean;
import com.lorrenia.quasato.reported.ReportReasons;
import com.lorrenia.quasato.search.bean.SearchAllBeanM;
import com.lorrenia.quasato.search.bean.SearchHotDataBean;
import com.lorrenia.quasato.search.bean.SearchHotKeywords;
import com.lorrenia.quasato.share.MissionDownload;
import com.lorrenia.quasato.share.model.FriendModel;
import com.lorrenia.quasato.share.model.ShareCallbackReq;
import com.lorrenia.quasato.share.model.ShareCallbackResp;
import com.lorrenia.quasato.share.model.ShareDataModel;
import com.lorrenia.quasato.share.model.ShareInfoModel;
import com.lorrenia.quasato.share.model.ShareLongLink;
import com.lorrenia.quasato.share.model.ShareRecommendFamilyModel;
import com.lorrenia.quasato.share.model.ShareRecordRecommendFamilyModel;
import com.lorrenia.quasato.share.model.ShareRecordingResultModel;
import com.lorrenia.quasato.share.model.ShareSMModel;
import com.lorrenia.quasato.share.model.ShareShortLink;
import com.lorrenia.quasato.share.model.SubFollowersModel;
import com.lorrenia.quasato.share.model.TopShareShareTipResp;
import com.lorrenia.quasato.share.model.TweetShareInfoModel;
import com.lorrenia.quasato.share.picture.PictureShareInfoModel;
import com.lorrenia.quasato.sing.bean.BatchJoinApplyRequestBean;
import com.lorrenia.quasato.sing.bean.BatchJoinApplyResponseBean;
import com.lorrenia.quasato.sing.bean.CollabTabBean;
import com.lorrenia.quasato.sing.bean.LibraryBean;
import com.lorrenia.quasato.sing.bean.LibrarySingRes;
import com.lorrenia.quasato.sing.bean.SongBean;
import com.lorrenia.quasato.sing.bean.UpdateSingSelectLanguageReq;
import com.lorrenia.quasato.task.bean.AwardsDataBean;
import com.lorrenia.quasato.task.bean.DataBean;
import com.lorrenia.quasato.trend.bean.FamilyMomentShieldRequest;
import com.lorrenia.quasato.trend.bean.FamilyMomentTopRequest;
import com.lorrenia.quasato.trend.bean.MomentFamilyTaskBean;
import com.lorrenia.quasato.trend.bean.MomentFamilyTaskDialogBean;
import com.lorrenia.quasato.trend.bean.MomentFamilyTaskGetPresentBean;
import com.lorrenia.quasato.trend.bean.TopicPopularResponseBean;
import com.lorrenia.quasato.trend.bean.TrendResponseModel;
import com.lorrenia.quasato.trend.bean.UpdateDisplayReportReq;
import com.lorrenia.quasato.trend.tabchannel.TrendTabConfig;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.tweet.model.request.PostTweetReqBean;
import com.lorrenia.quasato.tweet.model.request.RepostTweetReqBean;
import com.lorrenia.quasato.messagefeed.FollowingUnreadCount;
import com.lorrenia.quasato.user.connect.bean.ContactsConnectModel;
import com.lorrenia.quasato.user.connect.bean.ContactsInviteModel;
import com.lorrenia.quasato.user.connect.bean.FacebookConnectModel;
import com.lorrenia.quasato.user.connect.bean.GoogleConnectModel;
import com.lorrenia.quasato.user.connect.bean.GoogleInviteModel;
import com.lorrenia.quasato.user.connect.bean.InsideDataModel;
import com.lorrenia.quasato.user.connect.bean.InstagramConnectModel;
import com.lorrenia.quasato.user.connect.bean.InviteDataModel;
import com.lorrenia.quasato.user.connect.bean.ThirdPartyDataModel;
import com.lorrenia.quasato.user.connect.bean.TwitterConnectModel;
import com.lorrenia.quasato.user.connect.bean.TwitterInviteModel;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.CountryListResp;
import com.lorrenia.quasato.user.model.DeviceModel;
import com.lorrenia.quasato.user.model.DeviceRequest;
import com.lorrenia.quasato.user.model.DfReferrerRequest;
import com.lorrenia.quasato.user.model.EighteenPlusSettingConfigModel;
import com.lorrenia.quasato.user.model.EmailModel;
import com.lorrenia.quasato.user.model.FollowerShow;
import com.lorrenia.quasato.user.model.IntimacyHide;
import com.lorrenia.quasato.user.model.NobleUserVisiableModel;
import com.lorrenia.quasato.user.model.NuxStep;
import com.lorrenia.quasato.user.model.NvTypeRequestModel;
import com.lorrenia.quasato.user.model.RecommendFriendModel;
import com.lorrenia.quasato.user.model.UserIsPublic;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.model.VisitorHide;
import com.lorrenia.quasato.youtube.model.YoutubeProtocolBean;
import com.lorrenia.quasato.youtube.model.YoutubeSyncAddBody;
import com.lorrenia.quasato.youtube.model.YoutubeSyncDetail;
import com.lorrenia.quasato.youtube.model.YoutubeSyncListBean;
import com.lorrenia.quasato.youtube.model.YoutubeSyncProgressBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @Headers("OpApiName:songs_addition")
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/{song_id}/addition")
    Observable<GetUserSongResponse> getSongs(@Path("language") String language, @Path("density") String density, @Path("song_id") String song_id, @Query("business_type") int source, @Query("media_type") String mediaType, @Query("start_recording_id") String startRecordingId, @Query("exclude_song_map") int isExcludeSongMap);

    /**
     * The JSON array in the reply is converted straight into List<SingArtistBean> by the
     * registered converter. The OpApiName header is a constant literal added to every request of
     * this method; Retrofit only attaches it and gives it no meaning of its own.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/feeds/sing/library/artist")
    @Headers("OpApiName:feeds_sing_library_artist")
    Observable<List<SingArtistBean>> singArtist(@Path("language") String language, @Path("density") String density);

    /**
     * This method and the next four feed methods share one query shape: three String flags named
     * push_auth, contact_auth and gps_auth. A null String drops its key, so passing null for gps
     * sends only the other two. None of these feed methods binds {language} or {density}.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/feeds/trending")
    @Headers("OpApiName:feeds_home_trending")
    Observable<TrendResponseModel> getTrendFeatured(@Query("push_auth") String pushAuth, @Query("contact_auth") String contactAuth, @Query("gps_auth") String gps);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/feeds/collab")
    @Headers("OpApiName:feeds_home_collab")
    Observable<TrendResponseModel> getTrendCollab(@Query("push_auth") String pushAuth, @Query("contact_auth") String contactAuth, @Query("gps_auth") String gps);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/feeds/image")
    @Headers("OpApiName:feeds_home_image")
    Observable<TrendResponseModel> getTrendPhotos(@Query("push_auth") String pushAuth, @Query("contact_auth") String contactAuth, @Query("gps_auth") String gps);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/feeds/newfollow")
    @Headers("OpApiName:feeds_home_following")
    Observable<TrendResponseModel> getTrendFollow(@Query("push_auth") String pushAuth, @Query("contact_auth") String contactAuth, @Query("gps_auth") String gps);

    /**
     * Adds longitude and latitude as boxed Doubles, so an unknown position can be passed as null
     * and Retrofit then leaves both keys out. With the default string conversion a value is
     * written by Double.toString: 77.5 becomes longitude=77.5, while 0.0001 is written as 1.0E-4.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/feeds/nearby")
    @Headers("OpApiName:feeds_home_nearby")
    Observable<TrendResponseModel> getTrendNearBy(@Query("push_auth") String pushAuth, @Query("contact_auth") String contactAuth, @Query("gps_auth") String gps
            , @Query("longitude") Double longitude, @Query("latitude") Double latitude);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/moment/tab-config")
    Observable<TrendTabConfig> getTrendTabs(@Query(value = "billboard_country") String billboard_country);

    /**
     * page and page_size are primitives, so both are always present. For example, page 1 with size
     * 20 yields page=1&page_size=20, followed by billboard_country when that String is non-null.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/moment/billboard/top-trending")
    Observable<TrendResponseModel> getFeedForShare(@Query(value = "page") int page,@Query("page_size") int pageSize,
                                          @Query("billboard_country") String billboard_country);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/moment/explore")
    Observable<TrendResponseModel> getMomentExplore(
            @Query("label_id") Integer label_id, @Query("label_type") String label_type,
            @Nullable @Query("sm_id") String sm_id, @Nullable @Query("ad_type") String ad_type);

    /**
     * is_first is a boxed Boolean, so the server can receive three states: is_first=true,
     * is_first=false, or no key at all when the argument is null. channel_extra follows the same
     * null rule as the other Strings.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/moment/popular")
    Observable<TrendResponseModel> getMomentPopular(
            @Query("label_id") Integer label_id, @Query("label_type") String label_type,
            @Nullable @Query("sm_id") String sm_id, @Nullable @Query("ad_type") String ad_type,
            @Nullable @Query("is_first") Boolean is_first, @Nullable @Query("channel_extra") String channel_extra);

    /**
     * This path uses a {flavor} placeholder instead of the literal sm_in segment and the method
     * declares no parameters, so Retrofit substitutes none of its three placeholders.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/home/talent/stars")
    Observable<TrendResponseModel> getHomeTalentStars();

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/home/talent/tab-config")
    Observable<TrendTabConfig> getHomeTalentTabConfig(@Query(value = "billboard_country") String billboard_country);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/app/create-tab-list")
    Observable<List<CreateEntranceModel>> getCreateEntranceList();

    /**
     * A Call runs exactly once: a second execute or enqueue on the same object throws
     * IllegalStateException, so a retry needs clone(). execute() blocks the calling thread, and
     * Android throws NetworkOnMainThreadException if it runs on the main thread. haveFB and
     * firstStartUp are Strings, so the caller decides their text form.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/config")
    @Headers("OpApiName:config")
    Call<ConfigBean> config(@Path("language") String language, @Path("density") String density, @Query("haveFB") String haveFB,
                            @Query("firstStartUp") String firstStartUp);

    /**
     * Uses the same URL and OpApiName as config. The only difference is need_huanxin_user, a
     * primitive int that cannot be left out, so every request made through this method carries it.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/config")
    @Headers("OpApiName:config")
    Call<ConfigBean> configHasChatInfo(@Path("language") String language, @Path("density") String density, @Query("haveFB") String haveFB,
                                       @Query("firstStartUp") String firstStartUp, @Query("need_huanxin_user") int need_huanxin_user);

    @GET
    Observable<SongList> SongMore(@Url String url);

    /**
     * Returns a Call. getProductList further down requests the same store path as an Observable,
     * adds type and vip_invite_user_id queries, and converts the reply into RechargeInfoBean
     * instead.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/store")
    Call<StoreListBean> getStoreList(@Path("language") String language, @Path("density") String density);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/pwd/entry")
    Observable<ModifyPasswordBean> getReset();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/play-list")
    Observable<MusicPlayListBean> getMusicPlayList();

    /**
     * Because the body type is Void, Retrofit closes the response body without converting it and
     * hands back null. The caller can only learn success, the status code and the headers.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/empty")
    Call<Void> empty(@Path("language") String language, @Path("density") String density);

    /**
     * Uses the same Void handling as empty, but for any caller-supplied URL, so no converter is
     * involved whatever the server returns.
     */
    @GET
    Call<Void> emptyResource(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/recommend")
    Observable<SongList> getSongRecommend();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/free/hot")
    Observable<SongList> FreeSongHot(@Path("language") String language, @Path("density") String density);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/free/new")
    Observable<SongList> FreeSongNew(@Path("language") String language, @Path("density") String density);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/vip/hot")
    Observable<SongList> VIPSongHot(@Path("language") String language, @Path("density") String density);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/vip/new")
    Observable<SongList> VIPSongNew(@Path("language") String language, @Path("density") String density);

    @GET
    Observable<ArtistList> artistList(@Url String url);

    /**
     * The retry settings travel as request headers built from the parameters. A null autoRetry
     * drops the OpAutoRetry header. The two ints are always sent: backoffMult 2 and maxRetries 3
     * add the headers OpAutoRetry_backoffMult: 2 and OpAutoRetry_maxRetries: 3. Retrofit attaches
     * these headers but does not act on them.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/credential")
    Call<CosCredentialBean> getCosCredential(@Header("OpAutoRetry") Boolean autoRetry, @Header("OpAutoRetry_backoffMult") int backoffMult,
                                             @Header("OpAutoRetry_maxRetries") int maxRetries,
                                             @Path("language") String language, @Path("density") String density);

    @Headers({"OpApiName:upload_get_upload_recording_url", "OpAutoRetry:true"})
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/media")
    Call<Media> media(@Header("OpAutoRetry") Boolean autoRetry, @Header("OpAutoRetry_backoffMult") int backoffMult,
                      @Header("OpAutoRetry_maxRetries") int maxRetries,
                      @Body MediaRequest mediaRequest);

    /**
     * Two overloads share this path. The second adds recording_id, and passing null to it drops
     * the key, which produces the same URL as this no-argument form.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/tagging/user_list")
    Observable<List<UserModel>> getUserList();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/tagging/user_list")
    Observable<List<UserModel>> getUserList(@Query("recording_id") String recordingId);

    /**
     * Returns the raw ResponseBody, so no conversion happens. The caller owns the body and has to
     * close it to release the underlying connection.
     */
    @Headers({"OpApiName:upload_muiltipart_complete", "OpAutoRetry:true"})
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/multipart-uploading")
    Call<ResponseBody> uploadMuiltiPartFileComplete(@Path("language") String language,
                                          @Path("density") String density,
                                          @Body MuiltiPartFileUploadRequest request);

    /**
     * All three path values must be non-null. The reply is converted into RecordingAvailable.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}/availability")
    Observable<RecordingAvailable> getARecodingAvailable(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId);

    @POST
    @Streaming
    Call<ResponseBody> postFile(@Url String archiveId, @Body ProgressRequestBody progressRequestBody);

    /**
     * Follows the same streaming and ownership rules as postFile, but uses PUT. opApiName and
     * opResSize become request headers when non-null and are left off when null.
     */
    @PUT
    @Streaming
    Call<ResponseBody> putFile(@Url String archiveId,
                     @Header("OpApiName") String opApiName,
                     @Header("OpResSize") String opResSize,
                     @Body ProgressRequestBody progressRequestBody);

    /**
     * The ResponseBody this Observable emits is still attached to the network. Reading it is
     * network I/O on whatever thread consumes it, and it has to be closed afterwards. Each
     * subscription starts a new download, and disposing before the response arrives cancels the
     * call.
     */
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);

    /**
     * The static headers name the request and set OpAutoRetry:true. The registered converter
     * serialises the CreateRecordingRequest. A null body makes Retrofit throw
     * IllegalArgumentException before anything is sent.
     */
    @Headers({"OpApiName:upload_create_record_id", "OpAutoRetry:true"})
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/recordings")
    Observable<CreateARecordingBean> createARecoding(@Path("language") String language, @Path("density") String density, @Body CreateRecordingRequest requestbody);

    /**
     * Headers come from three sources: the static ones, then each entry of the map, then sign,
     * applied in parameter order. A null map, or a null key or value inside it, throws
     * IllegalArgumentException, while a null sign is just skipped. The RequestBody is sent exactly
     * as given.
     */
    @POST
    Call<ResponseBody> uploadRecord(@HeaderMap Map<String, String> map,
                          @Url String archiveId,
                          @Header("sign") String sign,
                          @Body RequestBody requestBody);

    /**
     * Takes a ready-made RequestBody, so the caller fixes both its content type and its bytes; no
     * converter touches it.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/user/age_invisible")
    Observable<EmptyResponse> updateBirthdayState(@Body RequestBody requestBody);

    /**
     * This Call form binds language, density and recording_id. getARecordingRx below requests the
     * same path but binds only recording_id, so Retrofit fills neither {language} nor {density}
     * there.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}")
    Call<Recordings> getARecording(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}")
    Observable<Recordings> getARecordingRx(@Path("recording_id") String recordingId);

    /**
     * The OpApiName header tags the request, and all path values and the body must be non-null.
     * The reply is converted into the same Media type that media returns.
     */
    @Headers("OpApiName:upload_get_upload_record_thumbnail_url")
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/recording-thumbnail")
    Call<Media> recordingThumbnail(@Path("language") String language, @Path("density") String density, @Body RecordingThumbnailRequest request);

    /**
     * A multipart POST: supportQUIC:false is a plain static header. cover_image is sent as the
     * caller's RequestBody part. The primitive cover_img_type is first turned into a body by the
     * registered request-body converter, so that converter decides its content type and encoding.
     */
    @Headers("supportQUIC:false")
    @Multipart
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/recording/image/{recording_id}")
    Observable<EmptyResponse> uploadRecordingCover(@Path("recording_id") String recordingId, @Part("cover_img_type") int cover_img_type, @Part("cover_image") RequestBody file);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sing/artists/songs")
    Observable<ArtistSongs> artlistSongs2(@Path("language") String language, @Path("density") String density, @Query("artist_id") String artist_id);

    /**
     * roomid is a long written with toString, so 12345 gives .../main/12345. recommend and
     * user_api are primitives and appear on every request.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/ktv/songs/main/{roomid}")
    Observable<SongList> ktvJukeboxSongLibrary(@Path("roomid") long roomid, @Query("recommend") int recommend, @Query("user_api") int userApi);

    /**
     * Either query is dropped when null, so the server can receive only sm_id, only record_id, or
     * neither.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/bgm/sm")
    Observable<RecordingVideoDetailResponseModel> getBgmVideos(@Query("sm_id") String sm_id, @Query("record_id") String record_id);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/video/tpl/detail")
    Observable<VideoGroupDetailResponseModel> getVideoGroupTabs(@Query("tpl_id") String tplId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/props/detail")
    Observable<RecordingVideoDetailResponseModel> getPropsVideos(@Query("props_id") String recordingPropId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/{songId}/bgm-popular")
    Observable<TrendResponseModel> getVideosBySongsRecording(@Path("songId") String songId);

    /**
     * With Response<Void> as the element type, non-2xx replies stay on the success path: the
     * Observable emits a Response, and the caller has to check isSuccessful(). By contrast,
     * body-typed Observables signal an HttpException instead. addRoomSongs and deleteRoomSongs
     * differ only in the last path segment.
     */
    @PATCH("/api/v17/android/sm_in/{language}/phone/{density}/ktv/songs/add")
    Observable<Response<Void>> addRoomSongs(@Body RoomEditSongBean roomEditSongBean);

    @PATCH("/api/v17/android/sm_in/{language}/phone/{density}/ktv/songs/delete")
    Observable<Response<Void>> deleteRoomSongs(@Body RoomEditSongBean roomEditSongBean);

    @GET
    Observable<SongList> ktvJukeboxSongLibraryMore(@Url String url);

    @GET
    Observable<ArtistSongs> ktvArtlistSongsMore(@Url String url);

    /**
     * artist_id is path-encoded, and user_api is a primitive that is always sent.
     * ktvArtlistSongsMore above returns the same ArtistSongs type from a caller-supplied URL.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/ktv/artists/{artist_id}/songs")
    Observable<ArtistSongs> ktvArtlistSongs(@Path("artist_id") String artistId, @Query("user_api") int userApi);

    /**
     * Retrofit percent-encodes keyword as a query value, so a space becomes %20 and '&' becomes
     * %26 instead of starting a new parameter. page and user_api are always present.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/ktv/search/all")
    Observable<SearchAllBean> searchKtvAll(@Query("keyword") String keyword, @Query("page") int page, @Query("user_api") int userApi);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/ktv/search/songs")
    Observable<SearchSongsBean> ktvSearchSongs(@Query("keyword") String keyword, @Query("page") int page, @Query("user_api") int userApi);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/ktv/search/artists")
    Observable<SearchArtistsBean> searchKtvArtists(@Query("keyword") String keyword, @Query("page") int page, @Query("user_api") int userApi);

    /**
     * This overload sends room_id only. The next one adds a size query for the number of photos,
     * written as a plain int.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/ktv/photos/get-upload-urls")
    Observable<PhotoListBean> getKtvRoomPhotoUploadUrls(@Query("room_id") long room_id);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/ktv/photos/get-upload-urls")
    Observable<PhotoListBean> getKtvRoomPhotoUploadUrls(@Query("room_id") long room_id, @Query("size") int photoNum);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/ktv/photos/success/room")
    Observable<EmptyResponse> postKtvRoomPhotoSuccess(@Body PhotoSuccessBean bean);

    /**
     * This Observable form and the Call form below share path and body. Both need non-null
     * language, density, user_id and UpLoadImage.
     */
    @PUT("/api/v17/android/sm_in/{language}/phone/{density}/users/{user_id}/images")
    Observable<EmptyResponse> upLoadUserImageByObservable(@Path("language") String language, @Path("density") String density, @Path("user_id") String user_id, @Body UpLoadImage requestbody);

    @PUT("/api/v17/android/sm_in/{language}/phone/{density}/users/{user_id}/images")
    Call<EmptyResponse> upLoadUserImage(@Path("language") String language, @Path("density") String density, @Path("user_id") String user_id, @Body UpLoadImage requestbody);

    /**
     * The map is the entire body and goes through the converter as one object; it is not expanded
     * into separate fields. The reply is a bodiless Response<Void>.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}/cover")
    Observable<Response<Void>> changeCover(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId, @Body Map<String, String> cover);

    /**
     * postFavorite further down is the POST on this same path and also returns FavoriteBean, so
     * the two form a pair that differs only in verb.
     */
    @DELETE("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}/favorite")
    Observable<FavoriteBean> deleteFavorite(@Path("recording_id") String recordingId);

    @DELETE("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}")
    Observable<Response<Void>> deleteRecording(@Path("recording_id") String recordingId);

    /**
     * Like and unlike share one path and differ only in POST versus DELETE. Both return
     * Response<Void>, so the status code is the whole result.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/likes/{recording_id}")
    Observable<Response<Void>> likeWithResponse(@Path("recording_id") String recordingId);

    @DELETE("/api/v17/android/sm_in/{language}/phone/{density}/likes/{recording_id}")
    Observable<Response<Void>> unlikeWithResponse(@Path("recording_id") String recordingId);

    /**
     * The verb here is always POST, so any difference between liking and unliking can only be
     * carried inside the TweetDetailRequest body.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/like")
    Observable<EmptyResponse> unlikeWithTweetResponse(@Body TweetDetailRequest tweetDetailRequest);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/image/like")
    Observable<EmptyResponse> unlikeWithPictureResponse(@Body PictureDetailRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/image/public")
    Observable<ResponseBody> patchAPicture(@Body PictureDetailRequest requestbody);

    /**
     * likeComment and unlikeComment below build identical requests: same verb, path and
     * parameters. The only difference is the int delta the caller passes, and delta is always sent
     * because it is a primitive.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/recordings/comment/{comment_id}/like")
    Observable<EmptyResponse> likeComment(@Path("language") String language, @Path("density") String density, @Path("comment_id") String commentId, @Query("delta")int delta);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/image/comment/like")
    Observable<EmptyResponse> likeOrUnlikePictureComment(@Path("language") String language, @Path("density") String density, @Body PictureDetailRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/recordings/comment/{comment_id}/like")
    Observable<EmptyResponse> unlikeComment(@Path("language") String language, @Path("density") String density, @Path("comment_id") String commentId, @Query("delta")int delta);

    /**
     * There are three overloads named deleteComment, each for a different endpoint. This one puts
     * comment_id in the path and recording_id in the query, and a null recordId drops the query
     * key.
     */
    @DELETE("/api/v17/android/sm_in/{language}/phone/{density}/recordings/comment/{comment_id}")
    Observable<EmptyResponse> deleteComment(@Path("language") String language, @Path("density") String density, @Path("comment_id") String commentId, @Query("recording_id") String recordId);

    /**
     * Deleting a picture is a POST with a PictureDetailRequest body rather than a DELETE; the path
     * alone picks the action.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/image/delete")
    Observable<EmptyResponse> deleteAPicture(@Path("language") String language, @Path("density") String density, @Body PictureDetailRequest requestBody);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/image/comment/delete")
    Observable<EmptyResponse> deletePictureComment(@Path("language") String language, @Path("density") String density, @Body PictureDetailRequest requestBody);

    /**
     * This deleteComment overload sends both ids as query parameters on DELETE, and either one is
     * left out when it is null.
     */
    @DELETE("/api/v17/android/sm_in/{language}/phone/{density}/comment/comment")
    Observable<EmptyResponse> deleteComment(@Query("sm_id") String smId, @Query("comment_id") String comment_id);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/v17/android/sm_in/{language}/phone/{density}/recordings/comments", hasBody = true)
    Observable<EmptyResponse> deleteComments(@Path("language") String language, @Path("density") String density, @Field("comment_ids") List<String> comment_ids);

    /**
     * page_size is a primitive, so the first request always states its size.
     * getRecordingCommentListMore takes a complete URL instead of these parameters.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}/comment_list")
    Observable<CommentBean> getRecordingCommentList(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId, @Query("page_size") int page_size);

    @GET
    Observable<CommentBean> getRecordingCommentListMore(@Url String url);

    /**
     * replyComment further down posts to this same path; only the body type differs,
     * PostReplyCommentRequest instead of PostCommentRequest. Both return a CommentItemBean.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}/comment")
    Observable<CommentItemBean> postComment(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId, @Body PostCommentRequest postCommentRequest);

    /**
     * Picture comments use a fixed path; which image is meant goes inside the PictureDetailRequest
     * body rather than in the URL.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/image/comment")
    Observable<CommentItemBean> postPictureComment(@Path("language") String language, @Path("density") String density, @Body PictureDetailRequest postCommentRequest);


    /**
     * image_id is a query value and is dropped when null. getPictureCommentListMore follows a
     * caller-supplied URL for the same CommentBean type.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/image/comment")
    Observable<CommentBean> getPictureCommentList(@Path("language") String language, @Path("density") String density, @Query("image_id") String image_id);

    @GET
    Observable<CommentBean> getPictureCommentListMore(@Url String url);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}/comment")
    Observable<CommentItemBean> replyComment(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId, @Body PostReplyCommentRequest postReplyCommentRequest);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/app/contents")
    Observable<ShareDataModel> getShareData(@Query("sm_id") String smId);

    /**
     * The static headers set OpAutoRetry:true and OpAutoRetry_maxRetries:3 on every call. Unlike
     * getCosCredential, these values are fixed and cannot be changed per call. Every path value
     * must be non-null.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/{user_id}/device")
    @Headers({"OpApiName:user_device", "OpAutoRetry:true", "OpAutoRetry_maxRetries:3"})
    Call<DeviceModel> registerDevice(@Path("language") String language, @Path("density") String density, @Path("user_id") String user_id, @Body DeviceRequest deviceRequest);

    /**
     * This and the next method register the device under vendor-specific path suffixes. They take
     * the same arguments as registerDevice but return EmptyResponse and carry no static retry
     * headers.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/{user_id}/device/huawei")
    Call<EmptyResponse> registerHuaWeiDevice(@Path("language") String language, @Path("density") String density, @Path("user_id") String user_id, @Body DeviceRequest deviceRequest);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/{user_id}/device/xiaomi")
    Call<EmptyResponse> registerXiaoMiDevice(@Path("language") String language, @Path("density") String density, @Path("user_id") String user_id, @Body DeviceRequest deviceRequest);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/categories")
    Observable<List<Category>> getCategoriesInfo();

    /**
     * PATCH with a RecordingIsPublic body. Only recording_id is bound, so Retrofit leaves
     * {language} and {density} unsubstituted.
     */
    @PATCH("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}")
    Observable<EmptyResponse> publicRecording(@Path("recording_id") String recordingId, @Body RecordingIsPublic isPublic);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}/share")
    Observable<ShareInfoModel> getShareContentRx(@Path("recording_id") String recordingId);

    /**
     * Both tokens travel as request headers and are left out when null. user_id is a required path
     * value, and the DeviceRequest body must be non-null.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/logout/{user_id}")
    Observable<EmptyResponse> logout(@Header("accessToken") String accessToken, @Header("oauthTokenSecret") String oauthTokenSecret, @Path("user_id") String user_id, @Body DeviceRequest deviceRequest);


    @GET("/api/v17/android/sm_in/{language}/phone/{density}/guide/recordings")
    Observable<GuideVideoBean> videoUserGuide(@Query("sm_id") String id);

    /**
     * has_cache is a primitive boolean, so every request carries has_cache=true or
     * has_cache=false. The aggregate message methods that follow use this same parameter shape
     * with different path segments.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/messages/gift")
    Observable<MessageResponseBean> getAggregateGiftMessage(@Query("has_cache") boolean has_cache);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/messages/mentions")
    Observable<MessageResponseBean> getAggregateMentionsMessage(@Query("has_cache") boolean has_cache);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/messages/comments")
    Observable<MessageResponseBean> getAggregateCommentsMessage(@Query("has_cache") boolean has_cache);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/messages/likes")
    Observable<MessageResponseBean> getAggregateLikesMessage(@Query("has_cache") boolean has_cache);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/messages/system")
    Observable<MessageResponseBean> getAggregateSystemMessage(@Query("has_cache") boolean has_cache);

    @Deprecated
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/unread_count")
    Observable<FollowingUnreadCount> getUnreadFollowingMessageNum();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/messages/fans")
    Observable<MessageResponseBean> getAggregateFansMessage(@Query("has_cache") boolean has_cache);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/messages/collab")
    Observable<MessageResponseBean> getAggregateCollaborationMessage(@Query("has_cache") boolean has_cache);

    /**
     * Returns the same MessageResponseBean as the message-category methods, but its path lies
     * under user/visitors rather than messages.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/user/visitors")
    Observable<MessageResponseBean> getAggregateVisitorMessage(@Query("has_cache") boolean has_cache);

    /**
     * Takes no parameters and returns a MessageAggregationResponseBean, a different model from the
     * per-category message lists.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/messages/last")
    Observable<MessageAggregationResponseBean> getMessageLast();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/messages/rank")
    Observable<MessageResponseBean> getRankingMessage(@Query("has_cache") boolean has_cache);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/messages/support")
    Observable<MessageResponseBean> getSupportMessage(@Query("has_cache") boolean has_cache);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/messages/newme")
    Observable<MessageResponseBean> getYouMessageNew(@Query("has_cache") boolean has_cache);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/messages/following")
    Observable<MessageResponseBean> getFollowingMessage(@Query("has_cache") boolean has_cache);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/messages/notification")
    Observable<MessageNotificationBean> getNotificationMessage();

    /**
     * Follows a caller-supplied URL and returns the same MessageResponseBean type as the aggregate
     * message methods.
     */
    @GET
    Observable<MessageResponseBean> getMessageMore(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/user/sub-followers")
    Observable<SubFollowersModel> getSubFollowers(@Query("user_id") String userId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/messages/new")
    Observable<UnReadNumModel> messageNewRx();

    /**
     * Deprecated like getUnreadFollowingMessageNum. repost further down posts to the same
     * share/{recording_id} path with an untyped map body and a raw ResponseBody result.
     */
    @Deprecated
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/share/{recording_id}")
    Observable<EmptyResponse> shareRx(@Path("recording_id") String recordingId, @Body ShareBean shareBean);

    /**
     * The status itself is a path segment. Retrofit percent-encodes it, so a value such as a/b
     * becomes a%2Fb and cannot add path levels, and a null value throws IllegalArgumentException.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}/{status}")
    Observable<EmptyResponse> setRecodingCommentStatus(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId, @Path("status") String setStatus);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/users/blocks")
    Observable<BlockedUserResponseBean> getBlockUserList(@Query("page") int page);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/report/reasons")
    Observable<ReportReasons> getReportReasonsByType(@Query("type") int type);

    /**
     * Each map entry becomes one multipart part, named by its key, with the RequestBody as given.
     * A null map, key or value throws IllegalArgumentException. An empty map leaves the multipart
     * body with no parts, and OkHttp refuses to build such a body.
     */
    @Headers("supportQUIC:false")
    @Multipart
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/newreport")
    Observable<EmptyResponse> postReport(@PartMap Map<String, RequestBody> map);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/image/reportshare")
    Observable<EmptyResponse> reportShare(@Path("language") String language, @Path("density") String density, @Body PictureDetailRequest pictureDetailRequest);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/recording/invite/message")
    Observable<EmptyResponse> recordingInvite(@Body RecordingInviteBean recordingInviteBean);

    /**
     * Although the name says report, this is a GET returning ShareRecordingResultModel. channel is
     * a primitive int and always present.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/share/{recording_id}/to-channel")
    Observable<ShareRecordingResultModel> reportShareChannel(@Path("recording_id") String recordingId, @Query("channel") int channel);

    /**
     * The friend id list is the whole body, serialised by the registered converter. An empty list
     * is still sent, while a null list throws. type goes in the query and is dropped when null.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/share/{recording_id}/to-friends")
    Observable<EmptyResponse> shareToFriends(@Path("recording_id") String recordingId, @Query("type") String type, @Body List<String> friendIds);

    /**
     * The return type is Object, so the converter chooses the runtime structure and callers must
     * inspect what they get.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/users/data")
    Observable<Object> getProfileRankNum();

    /**
     * Returns a raw ResponseBody in a Call, so whoever executes it must close the body.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/view")
    Call<ResponseBody> smView(@Body SMViewRequest request);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/discover/countries")
    Observable<List<CountriesBean>> getChartCountries(@Path("language") String language, @Path("density") String density);

    /**
     * location and province are optional query values: a null value drops its key, so passing null
     * for both requests discover with only the path segments.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/discover")
    Observable<List<DiscoverBean>> getDiscover(@Path("language") String language, @Path("density") String density, @Query("location") String location, @Query("province") String province);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/app/province-list")
    Observable<RegionsBean> getRegions();

    /**
     * rank_id is a String path segment here. getRankList further down binds an int on the same
     * discover/{rank_id} template and converts the reply into RankResp.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/discover/{rank_id}")
    Observable<DiscoverBean> getChart(@Path("language") String language, @Path("density") String density, @Path("rank_id") String chartID, @Query("location") String location, @Query("period") String period, @Query("page") int page);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/diamond")
    Observable<GiftInfoBean> getGiftInfo(@Path("language") String language, @Path("density") String density);

    @GET
    Observable<ProductsBean> getUserProfileSongs(@Url String url);

    @GET
    Observable<ProductsBean> getUserProfileRecords(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/users/profile/{user_id}")
    Observable<UserProfileFamilyBean> getUserProfile(@Path("language") String language, @Path("density") String density, @Path("user_id") String userId);

    /**
     * The profile edit is sent as a caller-built RequestBody, so its content type and bytes are
     * fixed before Retrofit sees them.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/profile/edit")
    Observable<EmptyResponse> updateProfileRx(@Path("language") String language, @Path("density") String density, @Body RequestBody body);

    /**
     * Two searchKeywords overloads share this URL and OpApiName. This one binds the path segments;
     * the other sends old_words and binds nothing in the path.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/search/hot_keywords")
    @Headers("OpApiName:search_hot_words")
    Observable<SearchHotKeywords> searchKeywords(@Path("language") String language, @Path("density") String density);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/search/hot_keywords")
    @Headers("OpApiName:search_hot_words")
    Observable<SearchHotKeywords> searchKeywords(@Query("old_words") String oldWord);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/search/songs")
    @Headers("OpApiName:search_songs")
    Observable<SearchSongsBean> searchsong(@Path("language") String language, @Path("density") String density, @Query("keyword") String query, @Query("page") int page);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/search/artists")
    @Headers("OpApiName:search_artists")
    Observable<SearchArtistsBean> searchartists(@Path("language") String language, @Path("density") String density, @Query("keyword") String query, @Query("page") int page);

    /**
     * Tagged search_all but converted into SearchAllBeanM. searchKtvAll uses SearchAllBean, a
     * different model.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/search/union")
    @Headers("OpApiName:search_all")
    Observable<SearchAllBeanM> searchall(@Path("language") String language, @Path("density") String density, @Query("keyword") String query, @Query("page") int page);

    /**
     * A Single emits one value or one error. Because the element type is the body model rather
     * than Response, a non-2xx reply arrives as an HttpException error. Disposing the Single
     * cancels the HTTP call.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/search/instant")
    @Headers("OpApiName:search_keyword_suggest")
    Single<SearchOptions> searchInstant(@Path("language") String language, @Path("density") String density, @Query("keyword") String query);

    /**
     * Three people searches differ in path and model: search/users returns a bare list of
     * SearchUser, search/people a list of BaseUserModel, and search/users-new a SearchPeopleBean
     * wrapper.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/search/users")
    @Headers("OpApiName:search_people")
    Observable<List<SearchUser>> searchPeople(@Query("keyword") String keyword, @Query("page") int page);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/search/people")
    Observable<List<BaseUserModel>> searchAllUser(@Query("keyword") String keyword, @Query("page") int page);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/search/users-new")
    Observable<SearchPeopleBean> searchPeopleNew(@Query("keyword") String keyword, @Query("page") int page);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/search/classification-infos")
    Observable<SearchTagBean> searchTags(@Query("keyword") String keyword, @Query("page") int page);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/search/topics")
    Observable<SearTopicResponse> searchTopics(@Query("keyword") String keyword, @Query("page") int page);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/search/posts")
    Observable<TrendResponseModel> getSearchPostTweet(@Query("keyword") String keyword, @Query("page") int page);

    /**
     * A POST search: the SearchRequest body is serialised by the converter and must be non-null.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/search/suppose")
    Observable<SearchSuppose> searchSuppose(@Body SearchRequest searchRequest);

    /**
     * bindMedia below uses the same path with POST and a body. Here the channel goes in the query,
     * and a null channel drops it.
     */
    @DELETE("/api/v17/android/sm_in/{language}/phone/{density}/user/social-media-profile")
    Call<EmptyResponse> unbindMedia(@Query("channel") String channel);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/user/social-media-profile")
    Call<EmptyResponse> bindMedia(@Body ReqBindMedia reqBindMedia);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/track")
    Observable<EmptyResponse> track(@Body TrackRequest trackRequest);

    /**
     * Feed dislike and the tweet-level dislikeTweet use different paths and body types; they are
     * separate endpoints.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/feeds/dislike")
    Observable<EmptyResponse> dislike(@Body DislikeRequest dislikeRequest);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/user/popup")
    Observable<OpenPromotionResponse> getOpenPromotionDialogConfig();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/image")
    Observable<PictureDetailModel> getPictureDetail(@Query("image_id") String imageId);

    /**
     * getPicassoImageTemplatesNew below requests templates/publish and returns a wrapped
     * ImageTemplateResp instead of a bare list.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/image/templates")
    Observable<List<ImageTemplateModel>> getPicassoImageTemplates();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/image/templates/publish")
    Observable<ImageTemplateResp> getPicassoImageTemplatesNew();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/image/share")
    Observable<PictureShareInfoModel> getPicShareContent(@Query("image_id") String imageId);

    /**
     * getTweetByRecordingId further down requests the same sm/detail path but identifies the
     * content with record_id instead of sm_id.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/detail")
    Observable<TweetContainerBean> getTweet(@Query("sm_id") String smId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/comments")
    Observable<CommentDetailBean> getTweetCommentData(@Query("sm_id") String smId);

    /**
     * Uses the same query as getTweetCommentData but a different path, and converts the reply into
     * the same CommentDetailBean type.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/hot_comments")
    Observable<CommentDetailBean> getTweetHotCommentData(@Query("sm_id") String smId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/repost/list")
    Observable<RepostDetailBean> getTweetRepostData(@Query("sm_id") String smId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/detail/sticky")
    Observable<StickyBean> getTweetSticky(@Query("sm_id") String smId);

    /**
     * photos is a single path segment. If a caller joins several ids with commas, the commas stay
     * unescaped, while a '/' in the value would be escaped to %2F.
     */
    @DELETE("/api/v17/android/sm_in/{language}/phone/{density}/ktv/photos/room/{rid}/{photos}")
    Observable<Response<Void>> delKtvRoomAlbum(@Path("rid") long id, @Path("photos") String photosId);

    /**
     * getCurrentUserRankRecords below requests users/rank without a user id and maps to the same
     * UserRankRspBean type.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/users/rank/{user_id}")
    Observable<UserRankRspBean> getUserRankRecords(@Path("user_id") String userId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/users/rank")
    Observable<UserRankRspBean> getCurrentUserRankRecords();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/resident_notification")
    Observable<RecommendNotificationBean> getRecommendNotificationData();

    /**
     * The body is an untyped Map<String, Object> converted as one object. The raw ResponseBody
     * result must be closed by the subscriber.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/share/{recording_id}")
    Observable<ResponseBody> repost(@Path("recording_id") String recordingId, @Body Map<String, Object> repostRequestBean);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/connect/instagram")
    Observable<EmptyResponse> uploadInstagramToken(@Body InstagramConnectModel instagramConnectModel);

    /**
     * The type path segment selects the friend source, and only the path distinguishes the call;
     * there is no body.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/friending/follow_all/{type}")
    Observable<EmptyResponse> followAllInsideFriend(@Path("type") String type);

    /**
     * Call form in which the {type} path segment picks the publish variant. repostTweet and
     * repostTweetCall below use the fixed sm/publish/repost path, as an Observable and as a Call.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/publish/{type}")
    Call<TweetBean> postTweet(@Path("type") String type, @Body PostTweetReqBean postTweetReqBean);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/publish/repost")
    Observable<TweetBean> repostTweet(@Body RepostTweetReqBean postTweetReqBean);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/publish/repost")
    Call<TweetBean> repostTweetCall(@Body RepostTweetReqBean postTweetReqBean);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/image/upload")
    Observable<PictureModel> uploadImage(@Body PublishImagePostModel publishImagePostModel);

    /**
     * From here, a run of POST endpoints all take a TweetDetailRequest body and return
     * EmptyResponse. The path alone selects the action, so the same request type serves delete,
     * dislike, favour, pin, privacy and comment changes.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/delete")
    Observable<EmptyResponse> deleteTweet(@Body TweetDetailRequest tweetDetailRequest);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/dislike")
    Observable<EmptyResponse> dislikeTweet(@Body TweetDetailRequest id);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/favor")
    Observable<EmptyResponse> favoriteTweet(@Body TweetDetailRequest id);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/comment/del")
    Observable<EmptyResponse> deleteComment(@Body TweetDetailRequest id);

    /**
     * This posts to comment/open, while setTweetCommentStatus posts to sm/comment/open. Both take
     * the same body type.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/comment/open")
    Observable<EmptyResponse> setCommentStatus(@Body TweetDetailRequest id);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/user/feeds/top")
    Observable<EmptyResponse> pinOrUnpinWithTweetResponse(@Body TweetDetailRequest id);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/set_private")
    Observable<EmptyResponse> setPublicWithTweet(@Body TweetDetailRequest id);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/comment/open")
    Observable<EmptyResponse> setTweetCommentStatus(@Body TweetDetailRequest id);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/comment/like")
    Observable<EmptyResponse> setCommentLikeStatus(@Body TweetDetailRequest id);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/share")
    Observable<EmptyResponse> reportTweetShare(@Body TweetDetailRequest id);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/vocal/delete")
    Observable<EmptyResponse> deleteVocalTweet(@Body DeleteVocalRequest deleteVocaltId);

    /**
     * user_id is a query value, so a null argument drops it. getTrendMomentLoadMore follows a
     * caller-supplied URL for the same TrendResponseModel.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/user/feeds")
    Observable<TrendResponseModel> getTrendMoment(@Query("user_id") String userId);

    @GET
    Observable<TrendResponseModel> getTrendMomentLoadMore(@Url String url);

    @GET
    Observable<UserRankRspBean> getUserRankMoreRecordings(@Url String url);

    @GET
    Observable<TrendResponseModel> getTrendMoreData(@Url String url);

    @GET
    Observable<TrendResponseModel> getTrendFeed(@Url String url);

    @GET
    Observable<CursorResponse<FriendModel>> getFriendList(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/friends/page")
    Observable<CursorResponse<FriendModel>> getFriendList();

    @GET
    Observable<InviteDataModel<ContactsInviteModel>> getContactsInviteFriendList(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/invite/contacts")
    Observable<InviteDataModel<ContactsInviteModel>> getContactsInviteFriendList(@Path("language") String language, @Path("density") String density);

    @GET
    Observable<InsideDataModel> getMoreInsideFriendList(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/friending/{type}")
    Observable<InsideDataModel> getInsideFriendList(@Path("type") String type);

    @GET
    Observable<InviteDataModel<GoogleInviteModel>> getGoogleInviteFriendList(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/invite/google")
    Observable<InviteDataModel<GoogleInviteModel>> getGoogleInviteFriendList(@Path("language") String language, @Path("density") String density);

    @GET
    Observable<InviteDataModel<TwitterInviteModel>> getTwitterInviteFriendList(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/invite/twitter")
    Observable<InviteDataModel<TwitterInviteModel>> getTwitterInviteFriendList(@Path("language") String language, @Path("density") String density);

    /**
     * Two overloads post the same TypedBytes body to contacts; the second also binds language and
     * density.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/contacts")
    Observable<EmptyResponse> uploadContacts(@Body TypedBytes tbs);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/contacts")
    Observable<EmptyResponse> uploadContacts(@Path("language") String language, @Path("density") String density, @Body TypedBytes tbs);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/contest/canvass")
    Observable<EmptyResponse> notifyMyFriend(@Body ContestCanvassRequest contestCanvassRequest);

    /**
     * Each connect endpoint takes its own connect-model body and returns EmptyResponse; the path
     * segment names the account type.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/connect/twitter")
    Observable<EmptyResponse> uploadTwitterToken(@Body TwitterConnectModel twitterConnectModel);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/connect/facebook")
    Observable<EmptyResponse> uploadFacebookToken(@Body FacebookConnectModel facebookConnectModel);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/connect/google")
    Observable<EmptyResponse> uploadGoogleToken(@Body GoogleConnectModel googleConnectModel);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/connect/phone")
    Observable<EmptyResponse> uploadPhoneToken(@Body ContactsConnectModel contactsConnectModel);

    /**
     * This Call form binds language and density. uploadUserLocation near the end of the interface
     * posts to the same path as an Observable without binding them.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/geolocation")
    Call<EmptyResponse> uploadUserLocation(@Path("language") String language,
                                           @Path("density") String density,
                                           @Body LocationBean locationBean);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/{song_id}/artists")
    Observable<SongDetailArtistBean> loadArtists(@Path("song_id") String songId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}/related")
    Observable<RecordingRelated> getRecordingsRelated(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/recording/recommendcollab")
    Observable<RecordingRelated> getCollabRecommend(@Query("song_id") String songId);

    /**
     * type and update are primitive ints, so both are always sent; for example type 1, update 0
     * gives type=1&update=0 after record_id.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/recording/coverimage")
    Observable<CollabCoverBean> getCollabRecordingDefaultCover(@Query("record_id") String recordId, @Query("type") int type, @Query("update") int update);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/recordings/joins")
    Observable<RecordingJoined> getCollabJoined(@Query("record_id") String recordingId);

    @GET
    Observable<RecordingJoined> getCollabJoinedMore(@Url String url);

    @GET
    Observable<RecordingRelated> getCollabRelatedMore(@Url String url);

    /**
     * Pinning is a POST to .../pin and unpinning a DELETE to .../unpin. The paths differ as well
     * as the verbs, and both return PinResult.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}/pin")
    Observable<PinResult> pinRecording(@Path("recording_id") String recording_id);

    @DELETE("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}/unpin")
    Observable<PinResult> unPinRecording(@Path("recording_id") String recording_id);

    /**
     * getSearchHotData further down requests the same flavor-based search/index path without
     * history_words. Here a null keywordsJson also drops that key, which leaves the two requests
     * identical.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/search/index")
    Observable<SearchHotDataBean> searchIndex(@Query("search_from") String source, @Query("history_words") String keywordsJson);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/tips")
    Observable<TipsBean> getTipsInfo();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/app/config/launch")
    Observable<SplashAdModel> getSplashAd();

    /**
     * Like every annotated path here it starts with '/', so Retrofit resolves it against the host
     * and drops any path the base URL carries. The request therefore goes to the host root plus
     * current-utc-timestamp.
     */
    @GET("/current-utc-timestamp")
    Observable<ServerTimeBean> getServerUtcTime();

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/image/share-sm")
    Observable<EmptyResponse> shareToQuasaTo(@Body ShareSMModel shareSMModel);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/gift/user/{userId}/send")
    Observable<ProfileGiftRankBean> getUserSendGiftRankByUserId(@Path("userId") String userId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/gift/user/{userId}/receive")
    Observable<ProfileGiftRankBean> getUserReceiveGiftRankByUserId(@Path("userId") String userId);

    @GET
    Observable<ProfileGiftRankBean> getUserSendGiftRankByCallback(@Url String url);

    @GET
    Observable<ProfileGiftRankBean> getUserReceiveGiftRankByCallback(@Url String url);

    /**
     * The array is the whole body and is serialised by the converter. A null array throws, and an
     * empty one is still sent.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/vip/share-friends")
    Observable<EmptyResponse> shareVipFriends(@Body String[] userIds);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/money/finance/usermoney")
    Observable<IncomeConfigBean> incomeConfig();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/app/config/vip-profile-anim")
    Observable<ProfileAnimationBeans> getProfileVipAnim();

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/app/config/vip-profile-anim/set")
    Observable<EmptyResponse> setProfileVipAnim(@Body ProfileAnimShowBeans profileAnimShowBeans);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/app/config/custom-profile-page/set")
    Observable<EmptyResponse> setProfileVipVideo(@Body ProfileVideoShowBeans profileVideoShowBeans);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/image/favorite")
    Observable<EmptyResponse> favoritePicture(@Body PictureDetailRequest pictureDetailRequest);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/public")
    Observable<EmptyResponse> setAccountIsPrivate(@Body UserIsPublic userIsPublic);

    /**
     * The parameter map is converted as one body object rather than as form fields; entries with
     * null values are handled by the converter, not by Retrofit.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/money/platform-task/task-info")
    Observable<DataBean> getTaskInfo(@Body Map<String, Object> params);

    @GET
    Observable<PlayListSongs> playlistsong(@Url String url);

    /**
     * Binds language and density; playlistsong above returns the same PlayListSongs type from a
     * caller-supplied URL.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlists/{id}/songs")
    Observable<PlayListSongs> playlistsongFromId(@Path("language") String language, @Path("density") String density, @Path("id") String id);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/moment/billboard/top-share/alert")
    Observable<TopShareShareTipResp> topShareDialog();

    /**
     * The whole list of medal edits is one converted body, so the order of its elements is what
     * the server receives.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/money/medal/update-sort")
    Observable<MedalResponseBean> saveMedalEdit(@Body List<MedalEditRequest> medalEditRequests);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/money/medal/noble-stealth")
    Observable<EmptyResponse> setNobleUserAccountIsVisiable(@Body NobleUserVisiableModel userIsPublic);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/user/nv/edit")
    Observable<EmptyResponse> setEighteenPlusContentState(@Body NvTypeRequestModel nvType);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/image/comment_status")
    Observable<EmptyResponse> setPictureCommentStatus(@Path("language") String language, @Path("density") String density, @Body PictureDetailRequest pictureDetailRequest);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/banner/active?page=1")
    Observable<ContestBean> getContest(@Query("channel") int channel);

    /**
     * There are three getContest overloads: this one follows a caller URL, and the next requests
     * contest with a type query while binding language and density.
     */
    @GET
    Observable<ContestBean> getContest(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/contest")
    Observable<ContestBean> getContest(@Path("language") String language, @Path("density") String density, @Query("type") String type);

    /**
     * The body is an untyped map converted as a single object; the reply converts into
     * VoteAlertResponse.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/contest/vote-alert")
    Observable<VoteAlertResponse> voteAlert(@Body Map<String, Object> requestBody);

    /**
     * rank_id is an int path value written in decimal, so 5 gives discover/5. page and page_size
     * are primitives and always present, and period is dropped when null.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/discover/{rank_id}")
    Observable<RankResp> getRankList(@Path("rank_id") int rankId, @Query("period") String period, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/discover/user_rank/{rank_id}/{user_id}")
    Observable<UserRankInfo> getUserRankInfo(@Path("rank_id") int rankId, @Path("user_id") String userId);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/send_invite/twitter")
    Observable<EmptyResponse> sendTwitterInvite(@Path("language") String language, @Path("density") String density, @Body List<String> state);

    /**
     * Call form for the first page; getNotificationsMoreList below follows a caller URL and also
     * returns a Call, each of which can run only once.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/users/{user_id}/notifications")
    Call<UserNotifications> getUserNotification(@Path("language") String language, @Path("density") String density, @Path("user_id") String user_id);

    @GET
    Call<UserNotifications> getNotificationsMoreList(@Url String url);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/user/visitor/hide")
    Observable<EmptyResponse> setVisitorHide(@Body VisitorHide visitorHide);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/intimacy/hide")
    Observable<EmptyResponse> setIntimacyHide(@Body IntimacyHide intimacyHide);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/show-follow")
    Observable<EmptyResponse> setFollowShow(@Body FollowerShow followerShow);

    /**
     * The result type is the nested Recordings.StarBean, so the converter builds just that inner
     * type from the reply.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}/user-ranking-list")
    Observable<Recordings.StarBean> getStarRankingInfo(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/report-referrer")
    Observable<EmptyResponse> reportDfReferrer(@Body DfReferrerRequest df);

    /**
     * Uses the same per-call retry header contract as getCosCredential. recording_id is a query
     * value and is omitted when null.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/uploading/media-url")
    Call<UploadMedia4CosBean> getUploadMedia4Cos(@Header("OpAutoRetry") Boolean autoRetry, @Header("OpAutoRetry_backoffMult") int backoffMult,
                                                 @Header("OpAutoRetry_maxRetries") int maxRetries,
                                                 @Path("language") String language, @Path("density") String density, @Query("recording_id") String recordingId);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/country/update")
    Observable<EmptyResponse> updateCountry(@Body CountryCodeRequest cc);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/pullnew/software")
    Observable<EmptyResponse> uploadBlacks(@Body UploadBlacksRequest ub);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/pullnew/receive")
    Observable<InviteCodeResponse> verifyInviteCode(@Body InviteCodeRequest icr);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/pullnew/anony-tips")
    Observable<InviteCodeAnonymousResponse> getAnonymousTips();

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/pullnew/view")
    Observable<EmptyResponse> pullnewUploadView(@Body InviteCodeView icv);

    /**
     * Three methods post to purchases: purchaseSync is an Observable that binds no path segments,
     * and the two purchase overloads further down are Calls that bind language and density, one of
     * them adding per-call retry headers.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/purchases")
    Observable<PayUserInfo> purchaseSync(@Body PurchaseReceipt receipt);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/language/feed-back")
    Observable<Response<Void>> postContentLanguageConfig(@Body ContentLanguageRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/language/change")
    Observable<ConetntLanguageConfigResponse> getContentLanguageConfig();

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/photos")
    Observable<PhotoCreateBean> photoCreate(@Path("language") String language, @Path("density") String density, @Body PhotoCreateRequest request);

    /**
     * All ids go into one path segment, so they must already be joined into a single String.
     * Commas stay literal, while '/' would become %2F.
     */
    @DELETE("/api/v17/android/sm_in/{language}/phone/{density}/photos/{photo_id_list}")
    Observable<Response<Void>> photoDelete(@Path("language") String language, @Path("density") String density, @Path("photo_id_list") String id);

    /**
     * The photo id is a long path value, so 42 yields photos/success/42; it can never be null.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/photos/success/{id}")
    Observable<Response<Void>> photoUploadSuccess(@Path("language") String language, @Path("density") String density, @Path("id") long id);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/users/{user_id}/photos")
    Observable<UserAlbum> photoUserAlbum(@Path("language") String language, @Path("density") String density,
                                @Path("user_id") String userId);

    @GET
    Observable<UserAlbum> photoUserAlbumMore(@Url String url);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/moment/square/displayed-report")
    Observable<EmptyResponse> postSquareDisplayTweet(@Body UpdateDisplayReportReq postTweetReqBean);

    /**
     * exitFamily further down posts the same AcceptFamilyRequestBean type to family/exit-apply.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/family/join-apply")
    Observable<EmptyResponse> acceptFamily(@Body AcceptFamilyRequestBean request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/active-account")
    Observable<ActivateAccountBean> activateAccount();

    /**
     * The full generic type ApiResult<ActivityActiveBean> reaches the converter, so it can build
     * the inner bean as well as the wrapper.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/app/activity/cs/active")
    Call<ApiResult<ActivityActiveBean>> activityActive();

    /**
     * The career and education add, edit and delete endpoints all take an AddProfileInfoBean. Only
     * the path says whether the record is added, changed or removed.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/profile/career/add")
    Observable<EmptyResponse> addCareer(@Body AddProfileInfoBean info);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/comment/add")
    Observable<UniComment> addComment(@Body AddCommentRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/profile/edu/add")
    Observable<EmptyResponse> addEducation(@Body AddProfileInfoBean info);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/add_record")
    Observable<PlayListDetailModel> addRecordingToPlayList(@Body PlayListAddRecordingBody body);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/youtube/add")
    Observable<YoutubeSyncDetail> addYoutubeSync(@Body YoutubeSyncAddBody body);

    /**
     * Uses the {flavor} placeholder with no path parameters, so none of the path placeholders is
     * filled by Retrofit.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/sm/topic/apply")
    Observable<EmptyResponse> applyManager(@Body ApplyTopicManagerRequest request);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/artists/{artist_id}/songs")
    Observable<ArtistSongs> artlistSongs(@Path("language") String language, @Path("density") String density, @Path("artist_id") String artistId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/artist/banner")
    Observable<ArtistSingerBannerBean> artlistSongsBanner(@Query("artist_id") String artistId);

    @GET
    Observable<ArtistSongs> artlistSongsMore(@Url String url);

    @GET
    Observable<ArtistSongs> artlistSongsMore2(@Url String url);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/batch_cancel_collect")
    Observable<EmptyResponse> batchDeleteFavoriteLists(@Body PlayListIdsReqBody body);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/batch_delete_record")
    Observable<EmptyResponse> batchDeletePlayListRecordings(@Body PlayListDeleteRecordingOpBody body);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/batch_delete_playlist")
    Observable<EmptyResponse> batchDeletePlayLists(@Body PlayListIdsReqBody body);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlist/home/module")
    Observable<PlayListCategoryRes> cateGoryPlayList(@Query("module_id") int moduleId);

    @GET
    Observable<PlayListCategoryRes> cateGoryPlayList(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/user/ban-status")
    Observable<UserIsBannedBean> checkUserIsBanned();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/messages/clear-unread-num")
    Observable<EmptyResponse> clearUnreadNum();

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/app/config/country-list")
    Observable<CountryListResp> configCountryList();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/app/content/config")
    Observable<ContentConfigBean> contentConfig(@Path("language") String language, @Path("density") String density);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/create")
    Observable<PlayListDetailModel> createPlayList(@Body CreatePlayListBody body);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/profile/career/del")
    Observable<EmptyResponse> deleteCareer(@Body AddProfileInfoBean info);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/profile/edu/del")
    Observable<EmptyResponse> deleteEducation(@Body AddProfileInfoBean info);

    @DELETE("/api/v17/android/sm_in/{language}/phone/{density}/draft/recording")
    Observable<EmptyResponse> deleteNotifySaveDraft();

    /**
     * The third-party account type is a path segment and is percent-encoded, so it cannot add
     * extra path levels.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/disconnect/{type}")
    Observable<EmptyResponse> disconnectThirdPartyAccount(@Path("language") String language, @Path("density") String density, @Path("type") String type);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/profile/career/edit")
    Observable<EmptyResponse> editCareer(@Body AddProfileInfoBean info);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/profile/edu/edit")
    Observable<EmptyResponse> editEducation(@Body AddProfileInfoBean info);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/edit_base_info")
    Observable<PlayListDetailModel> editPlayListInfo(@Body PlayListEditBody body);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/error/report")
    Observable<EmptyResponse> errorReport(@Body SMReportEntity entity);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/family/exit-apply")
    Observable<EmptyResponse> exitFamily(@Body AcceptFamilyRequestBean request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/family/invite")
    Observable<FamilyInviteResp> familyInvite(@Body FamilyInviteReq request);

    /**
     * A Call in which each of the three queries is dropped when null, so passing null for all
     * three leaves only the path.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/family/recommend/batch")
    Call<FamilyRecommendBean> familyRecommendBatch(@Query("type") String type, @Query("sm_id") String smId, @Query("song_id") String songId);

    /**
     * score is a primitive int and always sent, for example score=0 when the caller passes zero;
     * songId drops out when null.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/live-go-service-v1/user/finish-sing-task")
    Observable<EmptyResponse> finishSingRecordReport(@Query("songId") String songId, @Query("score") int score);

    /**
     * A Call that binds all three path values; the token is a query parameter and is left out when
     * null.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/internal/users/{user_id}/free-vip")
    Call<FreeVipBean> freevip(@Path("language") String language, @Path("density") String density, @Path("user_id") String userId, @Query("token") String token);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/friends/all")
    Observable<List<FriendModel>> getAllFriends();

    @GET
    Observable<ArtistList> getArtistList(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/search/suggestuser")
    Observable<AtUserListModel> getAtUserList();

    /**
     * The id list is the whole converted body; element order and duplicates are passed through as
     * given.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/app/user-info")
    Observable<List<UserModel>> getBatchUserInfo(@Body List<Long> userIds);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sing/classification-list/info")
    Observable<CategorySongListResponse> getCategorySongList(@Query("info_id") int infoId);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/home/celebrity/invites")
    Observable<TrendResponseModel> getCelebrityDuets();

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/home/celebrity/reviews")
    Observable<CursorResponse<CelebrityReview>> getCelebrityReviews();

    @GET
    Observable<CursorResponse<CelebrityReview>> getCelebrityReviews(@Url String url);

    @GET
    Observable<DiscoverBean> getChart(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlist/my_collect")
    Observable<PlayListAllResponse> getCollectionPlayListByUid(@Query("user_id") String userId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/comment/level-comments")
    Observable<ContentCommentListResp> getContentCommentFirstLevelList(@Query("sm_id") String smId);

    @GET
    Observable<ContentCommentListResp> getContentCommentFirstLevelListNext(@Url String url);

    @GET
    Observable<CursorResponse<UniComment>> getContentCommentLevelTwoListNext(@Url String url);

    /**
     * The GPS value travels in the X-Country-GPS request header. A null value sends no such header
     * at all.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/users/country")
    Observable<CountryCodeResponse> getCountryOfLoction(@Header("X-Country-GPS") String gps);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/promotion/duet")
    Observable<JustDuetListResponse> getDuetList();

    @GET
    Observable<JustDuetListResponse> getDuetList(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/app/setting/config")
    Observable<EighteenPlusSettingConfigModel> getEighteenPlusSettingConfig();

    @GET
    Observable<CursorResponse<TweetContainerBean>> getExhibit(@Url String url);

    /**
     * Two of the three getExhibit overloads request sm/feeds/roll. The second adds channel_id
     * between source and sm_id, and page is a primitive in both.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/feeds/roll")
    Observable<CursorResponse<TweetContainerBean>> getExhibit(@Query("source") String source, @Query("sm_id") String smId, @Query("page") int page);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/feeds/roll")
    Observable<CursorResponse<TweetContainerBean>> getExhibit(@Query("source") String source, @Query("channel_id") String channelId, @Query("sm_id") String smId,
                                                     @Query("page") int page);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/family/task/daily")
    Observable<CursorResponse<FamilyDailyBean>> getFamilyDaily(@Query("family_id") String familyId);

    @GET
    Observable<CursorResponse<FamilyDailyBean>> getFamilyDailyNext(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/family/exit-messages")
    Observable<FamilyApplyMessageRespone> getFamilyExitMessage();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/family/info")
    Observable<FamilyBoardBean> getFamilyInfo(@Query("family_id") String familyId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/family/join-messages")
    Observable<FamilyApplyMessageRespone> getFamilyJoinMessage();

    @GET
    Observable<FamilyApplyMessageRespone> getFamilyMessageNext(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/family/moment/feed")
    Observable<TrendResponseModel> getFamilyMomentFeed(@Query("family_id") String familyId, @Query("feed_type") int feedType);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/family/moment/feed/v2")
    Observable<TrendResponseModel> getFamilyMomentFeedV2(@Query("family_id") String familyId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/family/moment/new")
    Observable<FamilyMomentUpdateBean> getFamilyMomentUpdateNew(@Query("feed_type") int feedType);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/friends/recommend")
    Observable<RecommendFriendModel> getFindFriendList(@Query("source") String source, @Query("page") int page);

    /**
     * The generic BaseResponseBean<KtvFriendStatusResponse> type is passed to the converter in
     * full, so the inner status type is built too.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/live-go-service-v1/ktv/get-friend-ktv-status")
    Observable<BaseResponseBean<KtvFriendStatusResponse>> getFriendKtvStatus();

    /**
     * This Observable and the Call form below share path and parameters. A null source or songId
     * drops its query key.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/live-go-service-v1/live/get-friend-live-status")
    Observable<BaseRecommendLivePartyBean> getFriendLiveStatus(@Query("source") @Nullable String source,
                                                      @Query("song_id") @Nullable String songId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/live-go-service-v1/live/get-friend-live-status")
    Call<BaseRecommendLivePartyBean> getFriendLiveStatusForHome(@Query("source") @Nullable String source,
                                                                @Query("song_id") @Nullable String songId);

    /**
     * limit and rcmd_topic are primitives, so both are always present, for example
     * limit=10&rcmd_topic=false.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/topic/guide")
    Observable<GuideTopicModel> getGuideTopic(@Query("limit") int limit, @Query("rcmd_topic") boolean recommendTopic);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/topic/square")
    Observable<TrendResponseModel> getHashtagSummary();

    @HEAD
    Observable<Response<Void>> getHeadInfo(@Url String url);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/home/celebrity")
    Observable<HomeCelebrityRes> getHomeCelebrity();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/topic/hottest")
    Observable<List<TopicModel>> getHottestTopic();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/image/guide")
    Observable<ImageGuideResponseBean> getImageGuide();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/lakh/ad")
    Observable<LakhInvitedResponse> getLakhAd();

    @GET
    Observable<CursorResponse<PlayListComment>> getLevelTwoCommentListNext(@Url String url);

    /**
     * is_new_user is a primitive boolean, so every request states it as true or false.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/library/main")
    Observable<List<LibraryBean>> getLibraryMain(@Path("language") String language, @Path("density") String density, @Query("is_new_user") boolean isNewUser);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/library/index/v2")
    Observable<LibrarySingRes> getLibrarySingV2();

    /**
     * A Single of a list: a non-2xx reply becomes an HttpException error instead of an empty list,
     * and page_size is always sent.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/lockscreen/recommend")
    Single<List<LockSuggest>> getLockScreenRecommend(@Query("page_size") int pageSize, @Query("kind") String kind);

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/receive-award")
    Observable<MomentFamilyTaskDialogBean> getMomentFamilyRewardPresent(@Body MomentFamilyTaskGetPresentBean request);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/top-task")
    Observable<MomentFamilyTaskBean> getMomentFamilyTaskCard(@Query("family_id") String familyId, @Query("source") String source);

    /**
     * Two overloads share this path; the second adds ad_uid, which is omitted when null. Boxed
     * coordinates are omitted the same way.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/users/nearby")
    Observable<TrendResponseModel> getNearbyUsesr(@Query("longitude") Double longitude, @Query("latitude") Double latitude);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/users/nearby")
    Observable<TrendResponseModel> getNearbyUsesr(@Query("longitude") Double longitude, @Query("latitude") Double latitude,
                                         @Query("ad_uid") @Nullable String adUid);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/home/tab-config")
    Observable<BaseHomeTabConfig> getNewSingHomeTabConfig();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/user/popup-test")
    Observable<OpenPromotionDialogBean> getOpenPromotionDialogConfigTest(@Query("id") String id, @Query("language") String language);

    /**
     * channel and page are primitives. getSongsRecommendBanner further down requests the same
     * banner/active path with an extra song_id and maps to a different model.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/banner/active")
    Observable<PartyHonorEventListResp> getPartyHonorEvent(@Query("channel") int channel, @Query("page") int page);

    @GET
    Observable<PartyHonorEventListResp> getPartyHonorEvent(@Url String url);

    /**
     * Mixes an int path value with long queries. The three longs are primitives and always sent
     * even when zero, so roomId 0 still yields room_id=0. The three Strings drop out when null,
     * and the reply is an untyped Object.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/promotions/{promotion_id}/pendant")
    Observable<Object> getPendantActivityInfo(@Path("promotion_id") int promotionId, @Query("category") String category, @Query("rank") String rank,
                                     @Query("time") String time, @Query("recording_id") long recordingId, @Query("room_id") long roomId, @Query("user_id") long userId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlist/my_playlist")
    Observable<PlayListAllResponse> getPlayListByUid(@Query("user_id") String userId);

    /**
     * playlist_id is a long and is_all a boolean; both are primitives, so a request like
     * playlist_id=9&is_all=true always has both keys.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlist/detail")
    Observable<PlayListDetailResponse> getPlayListInfo(@Query("playlist_id") long playlistId, @Query("is_all") boolean isAll);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/store")
    Observable<RechargeInfoBean> getProductList(@Query("type") String type, @Query("vip_invite_user_id") String vipInviteUserId);

    @GET
    Observable<ProfileSubPlayListResponse> getProfileSubPlayList(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/detail/recommend")
    Observable<ContentDetailRecommendList> getRecommendContent(@Query("sm_id") String smId);

    /**
     * The two getRecommendFamily overloads use different paths: cancel-publish takes nothing,
     * while after-publish takes a record_id query.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/family/recommend/cancel-publish")
    Observable<ShareRecordRecommendFamilyModel> getRecommendFamily();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/family/recommend/after-publish")
    Observable<ShareRecordRecommendFamilyModel> getRecommendFamily(@Query("record_id") String recordId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/family/recommend/after-follow")
    Observable<ShareRecommendFamilyModel> getRecommendFamilyAfterFollow(@Query("user_id") String userId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/live-go-service-v1/live/get-recording-recommend-live")
    Observable<SongLiveRecommendResponse> getRecordRecommendLive();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/h5/recording/activity-share")
    Observable<RecordingActivityBean> getRecordingActivity(@Query("recording_id") String recordingId);

    /**
     * All four identifiers are optional query values; each is left out when null.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/live-go-service-v1/ktv/recording_user_ktv_status")
    Observable<CursorResponse<RecordingUserStatus>> getRecordingUserStatus(@Query("uid") String uid, @Query("invite_uid") String inviteUid,
                                                                  @Query("recording_id") String recordingId, @Query("song_id") String songId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/h5/recordings/promotion-card")
    Observable<RecordingVoteBean> getRecordingVoteInfo(@Query("recording_id") String recordingId, @Query("sm_id") String smId);

    /**
     * chart_id is an int path segment; a null province drops that query key.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/discover/{chart_id}")
    Observable<DiscoverBean> getRegionsChart(@Path("chart_id") int chartId, @Query("province") String province);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/detail/related")
    Observable<ContentDetailRecommendList> getRelatedContent(@Query("sm_id") String smId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/live-go-service-v1/ktv/party-invitation")
    Observable<RoomCardBean> getRoomCardData();

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/search/index")
    Observable<SearchHotDataBean> getSearchHotData(@Query("search_from") String source);

    @GET
    Observable<LibraryBean> getSelectionSongs(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/promotions/{activity_id}/share")
    Observable<WebActivityBean> getShareContentByActivityId(@Path("activity_id") String activityId);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/short-link")
    Observable<ShareShortLink> getShareShortLinkByLongLink(@Body ShareLongLink longLink);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/library/recommend/collab/tab-config")
    Observable<CollabTabBean> getSingCollabTab();

    /**
     * Adds longitude and latitude as primitive double queries to the caller's URL. If that URL
     * already has a query string, these are appended after it with '&'.
     */
    @GET
    Observable<TrendResponseModel> getSingSubpageNew(@Url String url, @Query("longitude") double longitude, @Query("latitude") double latitude);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sing/tags")
    Observable<List<SingArtistBean>> getSingerTags();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sing/classification-list")
    Observable<SongCategoriesResponse> getSongCategories();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/{song_id}/hashtag")
    Observable<SongRecommendBean> getSongRecommend(@Path("song_id") String songId);

    /**
     * Same banner/active path as getPartyHonorEvent, but converted into SongsRecommendBannerBean;
     * a null songId drops song_id.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/banner/active")
    Observable<SongsRecommendBannerBean> getSongsRecommendBanner(@Query("channel") int channel, @Query("page") int page,
                                                        @Query("song_id") String songId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/topic/suggest")
    Observable<List<TopicModel>> getSuggestTopic(@Query("text") String text);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/messages/family")
    Observable<SystemFamilyModel> getSystemFamily();

    @GET
    Observable<SystemFamilyModel> getSystemFamilyNext(@Url String url);

    /**
     * The id is a long path value, and getTagFeedList below uses the same kind of id under
     * category/ with a type query.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/category-detail/{id}")
    Observable<TagDetailModel> getTagDetail(@Path("id") long id);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/category/{id}")
    Observable<TrendResponseModel> getTagFeedList(@Path("id") long id, @Query("type") String type);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/connect")
    Observable<ThirdPartyDataModel> getThirdPartyData(@Path("language") String language, @Path("density") String density, @Query("filter") String filter);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/sm/topic/description")
    Observable<TopicDesc> getTopicDesc(@Query("topic_id") String topicId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/topic")
    Observable<TopicDetailResponseModel> getTopicDetail(@Query("topic_id") String topicId, @Query("container_id") String containerId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/topic/list")
    Observable<TopicPopularResponseBean> getTopicPopular();

    @GET
    Observable<TopicPopularResponseBean> getTopicPopularLoadMore(@Url String url);

    /**
     * recmd_imgtext is a boxed Boolean, so null omits it and true or false are written by
     * toString.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/topic/rank")
    Observable<TopicRankResponseModel> getTopicRank(@Query("recmd_imgtext") Boolean recommendImageText);

    /**
     * Unlike getTrendNearBy, the coordinates here are sent as lon and lat, appended to the
     * caller's URL, and omitted when null.
     */
    @GET
    Observable<TrendResponseModel> getTrendNearByFeed(@Url String url, @Query("lon") Double longitude, @Query("lat") Double latitude);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/detail")
    Observable<TweetContainerBean> getTweetByRecordingId(@Query("record_id") String recordId);

    @GET
    Observable<CommentDetailBean> getTweetCommentLoadMoreData(@Url String url);

    @GET
    Observable<RepostDetailBean> getTweetRepostLoadMoreData(@Url String url);

    /**
     * Both sm_id and sm_type are optional query values; either is dropped when null.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/share-info")
    Observable<TweetShareInfoModel> getTweetShareContent(@Query("sm_id") String smId, @Query("sm_type") String smType);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/money/medal/medal-info/{user_id}")
    Observable<ProfileMedalBean> getUserMedalInfo(@Path("user_id") String userId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/users/rank/recording/{recording_id}")
    Observable<RecordingRankDetailRspBean> getUserRecordingRankDetail(@Path("recording_id") String recordingId, @Query("rank_type") int rankType);

    /**
     * The generic wrapper BaseResponseBean<UsherBean> reaches the converter in full; user_id is
     * dropped when null.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/live-go-service-v1/live/get-user-live-ktv-status")
    Observable<BaseResponseBean<UsherBean>> getUsher(@Query("user_id") String userId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/user/vip-level")
    Observable<VipLevelInfoBean> getVipLevelInfo();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlist/youtube/protocol")
    Observable<YoutubeProtocolBean> getYoutubeProtocol();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlist/youtube/list")
    Observable<YoutubeSyncListBean> getYoutubeSyncList();

    @GET
    Observable<YoutubeSyncListBean> getYoutubeSyncListMore(@Url String url);

    /**
     * id is a primitive int query, so the request always carries it, even when the value is 0.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlist/youtube/percentage")
    Observable<YoutubeSyncProgressBean> getYoutubeSyncProgress(@Query("id") int id);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/publish/guide/collab")
    Observable<GuideFloatWindowBean> guideFloatWindow();

    /**
     * The batch join request and its reply use their own bean pair, distinct from acceptFamily's
     * single-request body.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/family/join-apply/batch")
    Observable<BatchJoinApplyResponseBean> joinApplyBatch(@Body BatchJoinApplyRequestBean request);

    /**
     * This likeComment overload posts a LikeCommentRequest body to comment/like. It is a different
     * endpoint from the path-based recording comment like above.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/comment/like")
    Observable<EmptyResponse> likeComment(@Body LikeCommentRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/like")
    Observable<EmptyResponse> likePlayListList(@Body PlayListListLikeBody body);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/intimacy/popup")
    Observable<IntimacyGuideModel> loadIntimacyGuide();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/user/popup/family")
    Observable<JoinFamilyGuideModel> loadJoinFamilyGuide();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/live-go-service-v1/ktv/get-guide-room")
    Observable<KtvAndVipGuideModel> loadKtvAndVipGuide();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/live-go-service-v1/ktv/popup")
    Observable<KtvGuideData> loadKtvGuide();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/push/local-push")
    Observable<LocalPushResp> loadLocalPush(@Query("action") int action);

    @GET
    Observable<AtUserListModel> loadMoreSearchAtData(@Url String url);

    @GET
    Observable<TopicRankResponseModel> loadMoreTopicRank();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/mission/award-guide")
    Observable<PurseGuideConfig> missionAwardGuide();

    /**
     * Most mission endpoints share one shape: a POST with a SafetyCheckRequest body returning
     * TaskMsgHolder. missionInvite returns TaskMsgHolder from a bodiless GET, and
     * missionDownloadApk returns MissionDownload from one.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/mission/comment")
    Observable<TaskMsgHolder> missionComment(@Body SafetyCheckRequest request);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/mission/download")
    Observable<MissionDownload> missionDownloadApk();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/mission/pull-new")
    Observable<TaskMsgHolder> missionInvite();

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/mission/ktv")
    Observable<TaskMsgHolder> missionKtv(@Body SafetyCheckRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/mission/level-up")
    Observable<TaskMsgHolder> missionLevelUp(@Body SafetyCheckRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/mission/listen")
    Observable<TaskMsgHolder> missionListen(@Body SafetyCheckRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/mission/push")
    Observable<TaskMsgHolder> missionPush(@Body SafetyCheckRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/mission/register")
    Observable<TaskMsgHolder> missionRegister(@Body SafetyCheckRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/mission/task-share")
    Observable<TaskMsgHolder> missionShare(@Body SafetyCheckRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/mission/sing")
    Observable<TaskMsgHolder> missionSing(@Body SafetyCheckRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/mission/view")
    Observable<TaskMsgHolder> missionView(@Body SafetyCheckRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/mission/follow")
    Observable<TaskMsgHolder> missionFollow(@Body SafetyCheckRequest request);

    /**
     * Changes family info with a FamilyCreateBean body, the same type a creation request would
     * carry.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/family/info/change")
    Observable<EmptyResponse> modifyFamily(@Body FamilyCreateBean bean);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/most-sung")
    Observable<ArtistSongs> mostSongs(@Path("language") String language, @Path("density") String density);

    @GET
    Observable<ArtistSongs> mostSongsMore(@Url String url);

    /**
     * Binds only user_id, so {language} and {density} stay unsubstituted by Retrofit.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/users/{user_id}/songs")
    Observable<SongList> mySongs2(@Path("user_id") String userId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/new")
    Observable<ArtistSongs> newSongs(@Path("language") String language, @Path("density") String density);

    @GET
    Observable<ArtistSongs> newSongsMore(@Url String url);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/push/receive")
    Observable<EmptyResponse> onPushReceive(@Body ReportPushReceiveBean bean);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/playlist_op")
    Observable<EmptyResponse> operatePlayList(@Body PlayListOpBody body);

    /**
     * A Call form that binds language and density; the EmailModel body must be non-null.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/password/lost")
    Call<EmptyResponse> password(@Path("language") String language, @Path("density") String density, @Body EmailModel emailModel);

    /**
     * A PATCH whose four path values must all be non-null. The raw ResponseBody result must be
     * closed by whoever executes the Call.
     */
    @PATCH("/api/v17/android/sm_in/{language}/phone/{density}/users/{user_id}/notification/{notification_id}")
    Call<ResponseBody> patchUserNotification(@Path("language") String language, @Path("density") String density, @Path("user_id") String userId,
                                   @Path("notification_id") String notificationId, @Body NotificationReadRequest request);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}/photos")
    Observable<UserAlbum> photoRecordingAlbum(@Path("language") String language, @Path("density") String density, @Path("recording_id") String recordingId);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/add_comment")
    Observable<PlayListComment> playListAddComment(@Body PlayListAddCommentRequest request);

    /**
     * playlist_id and comment_id are boxed Longs, so either is omitted when null rather than sent
     * as zero.
     */
    @DELETE("/api/v17/android/sm_in/{language}/phone/{density}/playlist/delete_comment")
    Observable<EmptyResponse> playListDeleteComment(@Query("playlist_id") Long playlistId, @Query("comment_id") Long commentId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlist/comment_level_list")
    Observable<PlayListContentCommentListResp> playListGetContentCommentList(@Query("playlist_id") Long playlistId);

    @GET
    Observable<PlayListContentCommentListResp> playListGetContentCommentListNext(@Url String url);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/comment_like")
    Observable<EmptyResponse> playListLikeComment(@Body PlayListLikeCommentRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/record_sort")
    Observable<EmptyResponse> playListRecordingSort(@Body PlayListRecordingSortBody body);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlist/home")
    Observable<PlayListSquareRes> playListSquare();

    @GET
    Observable<PlayListSquareRes> playListSquare(@Url String url);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/play_times_incr")
    Observable<EmptyResponse> playListUploadPlay(@Body PlayListSongPlayNumBody body);

    /**
     * The two searches differ only by the search/mine suffix; keyword and a boxed Long playlist_id
     * are each dropped when null.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlist/search")
    Observable<CursorResponse<TweetContainerBean>> playlistSearchRecording(@Query("keyword") String keyword, @Query("playlist_id") Long playlistId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlist/search/mine")
    Observable<CursorResponse<TweetContainerBean>> playlistSearchRecordingOfMine(@Query("keyword") String keyword, @Query("playlist_id") Long playlistId);

    /**
     * The body type is the nested TrendTabConfig.ChannelEditRequest; the reply carries no data.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/channel")
    Observable<EmptyResponse> postEditedChannel(@Body TrendTabConfig.ChannelEditRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/recordings/{recording_id}/favorite")
    Observable<FavoriteBean> postFavorite(@Path("recording_id") String recordingId);

    /**
     * Sends NuxStep.SupportSteps and receives a full NuxStep back.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/nux")
    Observable<NuxStep> postNextStepRequest(@Body NuxStep.SupportSteps steps);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/set_public")
    Observable<EmptyResponse> publicPlayListList(@Body PlayListListIdBody body);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/push/control-panel")
    Observable<NotificationSetBean> pullNotificationData();

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/purchases")
    Call<PayUserInfo> purchase(@Path("language") String language, @Path("density") String density, @Body PurchaseReceipt receipt);

    /**
     * This overload adds the three per-call retry headers, on the same rules as getCosCredential:
     * a null autoRetry omits OpAutoRetry, and the ints are always sent.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/purchases")
    Call<PayUserInfo> purchase(@Path("language") String language, @Path("density") String density, @Body PurchaseReceipt receipt,
                               @Header("OpAutoRetry") Boolean autoRetry, @Header("OpAutoRetry_backoffMult") int backoffMult,
                               @Header("OpAutoRetry_maxRetries") int maxRetries);

    /**
     * Binds four path values, all required, and sends a PurchaseSongModeRequest body; the reply
     * comes back through a single-use Call.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/{user_id}/songs/{song_id}")
    Call<PurchaseSongResponse> purchaseSong(@Path("language") String language, @Path("density") String density,
                                            @Path("user_id") String userId, @Path("song_id") String songId, @Body PurchaseSongModeRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/push/control-panel/update")
    Observable<EmptyResponse> pushNotificationSetData(@Body NotificationSetRequest request);

    @PUT("/api/v17/android/sm_in/{language}/phone/{density}/draft/recording")
    Observable<EmptyResponse> putNotifySaveDraft();

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/live-go-service-v1/user/finish-feedback-task")
    Observable<EmptyResponse> ratingTask();

    /**
     * The award request is an untyped map converted as one body; the reply converts into
     * AwardsDataBean.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/money/platform-task/receive-award")
    Observable<AwardsDataBean> receiveAward(@Body Map<String, Object> params);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlist/records/feed")
    Observable<PlayListFriendFeedResp> recordListFriend(@Query("playlist_id") Long playlistId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlist/records/feed/follow")
    Observable<CursorResponse<TweetContainerBean>> recordListFriendAllFollow(@Query("playlist_id") Long playlistId);

    @GET
    Observable<CursorResponse<TweetContainerBean>> recordListFriendAllFollow(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlist/records/feed/friend")
    Observable<CursorResponse<TweetContainerBean>> recordListFriendAllMutual(@Query("playlist_id") Long playlistId);

    @GET
    Observable<CursorResponse<TweetContainerBean>> recordListFriendAllMutual(@Url String url);

    /**
     * user_id and playlist_id are both optional; recordListMineNext returns the same ProductsBean
     * for a caller URL.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlist/records/cover")
    Observable<ProductsBean> recordListMine(@Query("user_id") String userId, @Query("playlist_id") Long playlistId);

    @GET
    Observable<ProductsBean> recordListMineNext(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/playlist/recommend")
    Observable<CursorResponse<TweetContainerBean>> recordListRecommend(@Query("playlist_id") Long playlistId);

    @GET
    Observable<CursorResponse<TweetContainerBean>> recordListRecommendNext(@Url String url);

    /**
     * A GET that names the vote by three query values; each is dropped when null.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/h5/recordings/promotion-vote")
    Observable<VoteResultBean> recordingVote(@Query("recording_id") String recordingId, @Query("sm_id") String smId, @Query("promotion_id") String promotionId);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/report/{recording_id}")
    Observable<EmptyResponse> report2(@Path("language") String language, @Path("density") String density,
                             @Path("recording_id") String recordingId, @Body ReportBean reportBean);

    /**
     * The chat report is an untyped String map body. reportUser further down posts the same body
     * type but puts user_id in the path.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/chat/report")
    Observable<EmptyResponse> reportChatUser(@Body Map<String, String> params);

    /**
     * tip is a primitive int query and always present, while comment_id must be a non-null path
     * value.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/recordings/comment/{comment_id}/report")
    Observable<EmptyResponse> reportComment(@Path("language") String language, @Path("density") String density,
                                   @Path("comment_id") String commentId, @Query("tip") int tip);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/chat/share_chat")
    Observable<EmptyResponse> reportH5Share(@Body H5ShareContent content);

    /**
     * The body type LiveReportBean comes from the live library package rather than this app's bean
     * packages.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/ktv/room/{room_id}/report")
    Observable<EmptyResponse> reportLive(@Path("language") String language, @Path("density") String density,
                                @Path("room_id") String roomId, @Body LiveReportBean reportBean);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/{user_id}/report")
    Observable<EmptyResponse> reportUser(@Path("user_id") String userId, @Body Map<String, String> params);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/say-hello")
    Observable<EmptyResponse> sayHello(@Body SayHelloRequest request);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/search/followuser")
    Observable<AtUserListModel> searchAtUser(@Query("stage_name") String stageName);

    /**
     * keyword and uid are optional queries; language and density are required path values.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/search/sm-list")
    Observable<TrendResponseModel> searchProfileFeed(@Path("language") String language, @Path("density") String density, @Query("keyword") String keyword,
                                            @Query("uid") String uid);

    /**
     * Shares the search_keyword_suggest OpApiName with searchInstant but requests the
     * sm/search/suggest path.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/sm/search/suggest")
    @Headers("OpApiName:search_keyword_suggest")
    Single<SearchOptions> searchProfileInstant(@Path("language") String language, @Path("density") String density, @Query("keyword") String keyword);

    /**
     * The return type is fully qualified because another CommentBean is already imported from the
     * comment.bean package, and Java allows only one import per simple name.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/comment/add")
    Observable<com.lorrenia.quasato.detail.bean.CommentBean> sendComment(@Body TweetDetailRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/family/moment/top")
    Observable<EmptyResponse> setFamilyMomentTop(@Body FamilyMomentTopRequest request);

    /**
     * A GET that carries the toggle as a primitive boolean query, so status=true or status=false
     * is always sent.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/live-go-service-v1/user/update-noble-emperor-announce-open")
    Observable<EmptyResponse> setFullServiceToggleStatus(@Query("status") boolean status);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/share")
    Observable<EmptyResponse> shareReportPlayListList(@Body PlaylistShareRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/h5/recording/share-callback")
    Observable<ShareCallbackResp> shareSuccess(@Body ShareCallbackReq request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/family/moment/del")
    Observable<EmptyResponse> shieldFamilyMoment(@Body FamilyMomentShieldRequest request);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/banner/active/show")
    Observable<PendantConfig> showActiveBanner(@Query("channel") int channel);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/intimacy/popup")
    Observable<EmptyResponse> showIntimacyGuide();

    /**
     * The song chart endpoints differ only in the last path segment and their OpApiName tag. Each
     * binds all three path values, and songChartMore follows a caller URL to the same SongChart
     * type.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/{song_id}/chart/collab")
    @Headers("OpApiName:song_chart_collab")
    Observable<SongChart> songChartCollab(@Path("language") String language, @Path("density") String density, @Path("song_id") String songId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/{song_id}/chart/new-daily")
    @Headers("OpApiName:song_chart_daily")
    Observable<SongChart> songChartDaily(@Path("language") String language, @Path("density") String density, @Path("song_id") String songId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/{song_id}/chart/new-friends")
    @Headers("OpApiName:song_chart_friends")
    Observable<SongChart> songChartFirends(@Path("language") String language, @Path("density") String density, @Path("song_id") String songId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/{song_id}/chart/new-hot")
    @Headers("OpApiName:song_chart_hot")
    Observable<SongChart> songChartHot(@Path("language") String language, @Path("density") String density, @Path("song_id") String songId);

    @GET
    Observable<SongChart> songChartMore(@Url String url);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/{song_id}/chart/new")
    @Headers("OpApiName:song_chart_new")
    Observable<SongChart> songChartNew(@Path("language") String language, @Path("density") String density, @Path("song_id") String songId);

    /**
     * Binds only song_id, so {language} and {density} stay unsubstituted by Retrofit; the
     * OpApiName header is static.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/songs/{song_id}")
    @Headers("OpApiName:song_basic_info")
    Observable<SongBean> songDetail(@Path("song_id") String songId);

    @GET("/api/v17/android/sm_in/{language}/phone/{density}/live-go-service-v1/ktv/singuserinfos")
    Observable<SongPartyRecommendBean> songLivePeople(@Query("song_id") String songId, @Query("scene_type") String sceneType);

    /**
     * The collect-sort and own-sort endpoints take the same PlayListIdsReqBody. The order of ids
     * in the body is the order the server receives.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/playlist_collect_sort")
    Observable<EmptyResponse> sortsMyCollectPlayList(@Body PlayListIdsReqBody body);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/playlist/playlist_sort")
    Observable<EmptyResponse> sortsMyPlayList(@Body PlayListIdsReqBody body);

    /**
     * The tag id is a required path value; tagListSongsMore returns the same ArtistSongs type for
     * a caller URL.
     */
    @GET("/api/v17/android/sm_in/{language}/phone/{density}/tag/{tag_id}/songs")
    Observable<ArtistSongs> tagListSongs(@Path("tag_id") String tagId);

    @GET
    Observable<ArtistSongs> tagListSongsMore(@Url String url);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sm/update-desc")
    Observable<EmptyResponse> updateRecordingDesc(@Body UpdateRecordingDescRequest request);

    @POST("/api/v17/android/sm_in/{language}/phone/{density}/sing/selected/language/update")
    Observable<EmptyResponse> updateSingSelectedLanguage(@Body UpdateSingSelectLanguageReq request);

    /**
     * Observable form of the geolocation upload. Unlike the Call form, it binds no path segments.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/users/geolocation")
    Observable<EmptyResponse> uploadUserLocation(@Body LocationBean locationBean);

    /**
     * The whole list of view records is one converted body, so an empty list is still sent. The
     * raw ResponseBody result must be closed by the caller.
     */
    @POST("/api/v17/android/sm_in/{language}/phone/{density}/views")
    Call<ResponseBody> view(@Path("language") String language, @Path("density") String density, @Body List<ViewRequest> views);
}
