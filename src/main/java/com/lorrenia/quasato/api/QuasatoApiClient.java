/*
 * Wraps a Retrofit-style ApiService and turns each backend call into one of three shapes: methods
 * that take an Observer and hand the request to subscribeAsync, subscribeWithTransforms or
 * subscribeOnIo; methods that return an Observable, Single or Call for the caller to run; and
 * methods that enqueue a BaseApiCallback or block on a synchronous execute. The apiService field
 * is assigned only in initialize and is read by every call method, so initialize must run before
 * any request. Many calls first pass the device language and device name from CommonUtils.
 * Paginated feeds use a pair of methods: one builds the first page from fixed context, and a
 * "more" variant that sends only the cursor returned by the previous page.
 */
package com.lorrenia.quasato.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.network.model.MedalResponseBean;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.throttle.ApiClientFactory.ServiceCreator;
import com.lorrenia.framework.throttle.BaseRxService;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.pendant.PendantConfig;
import com.lorrenia.quasato.bean.ActivateAccountBean;
import com.lorrenia.quasato.bean.AddProfileInfoBean;
import com.lorrenia.quasato.bean.ArtistList;
import com.lorrenia.quasato.bean.ConfigBean;
import com.lorrenia.quasato.bean.ContentConfigBean;
import com.lorrenia.quasato.bean.CosCredentialBean;
import com.lorrenia.quasato.bean.CreateARecordingBean;
import com.lorrenia.quasato.bean.FamilyRecommendBean;
import com.lorrenia.quasato.bean.FavoriteBean;
import com.lorrenia.quasato.bean.IncomeConfigBean;
import com.lorrenia.quasato.bean.PlayListSongs;
import com.lorrenia.quasato.bean.RecordingAvailable;
import com.lorrenia.quasato.bean.RecordingIsPublic;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.bean.RequestBean.ContestCanvassRequest;
import com.lorrenia.quasato.bean.RequestBean.CreateRecordingRequest;
import com.lorrenia.quasato.bean.RequestBean.DislikeRequest;
import com.lorrenia.quasato.bean.RequestBean.NotificationReadRequest;
import com.lorrenia.quasato.bean.RequestBean.PictureDetailRequest;
import com.lorrenia.quasato.bean.RequestBean.PlaylistShareRequest;
import com.lorrenia.quasato.bean.RequestBean.PostCommentRequest;
import com.lorrenia.quasato.bean.RequestBean.PostReplyCommentRequest;
import com.lorrenia.quasato.bean.RequestBean.RecordingInviteBean;
import com.lorrenia.quasato.bean.RequestBean.SMViewRequest;
import com.lorrenia.quasato.bean.RequestBean.TweetDetailRequest;
import com.lorrenia.quasato.bean.RequestBean.ViewRequest;
import com.lorrenia.quasato.bean.RoomCardBean;
import com.lorrenia.quasato.bean.SayHelloRequest;
import com.lorrenia.quasato.bean.SearchRequest;
import com.lorrenia.quasato.bean.SearchSuppose;
import com.lorrenia.quasato.bean.ServerTimeBean;
import com.lorrenia.quasato.bean.SingArtistBean;
import com.lorrenia.quasato.bean.SongChart;
import com.lorrenia.quasato.bean.SongDetailArtistBean;
import com.lorrenia.quasato.bean.SongLiveRecommendResponse;
import com.lorrenia.quasato.bean.SongPartyRecommendBean;
import com.lorrenia.quasato.bean.UpLoadImage;
import com.lorrenia.quasato.bean.UploadMedia4CosBean;
import com.lorrenia.quasato.comment.bean.CommentBean;
import com.lorrenia.quasato.comment.bean.CommentItemBean;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.country.CountryCodeRequest;
import com.lorrenia.quasato.country.CountryCodeResponse;
import com.lorrenia.quasato.detail.bean.FamilyMomentUpdateBean;
import com.lorrenia.quasato.detail.bean.StickyBean;
import com.lorrenia.quasato.detail.bean.UserIsBannedBean;
import com.lorrenia.quasato.discover.bean.ContestBean;
import com.lorrenia.quasato.discover.bean.CountriesBean;
import com.lorrenia.quasato.discover.bean.DiscoverBean;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.general.bean.ArtistSingerBannerBean;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.bean.FamilyCreateBean;
import com.lorrenia.quasato.general.bean.MedalEditRequest;
import com.lorrenia.quasato.general.bean.ProfileMedalBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SearTopicResponse;
import com.lorrenia.quasato.general.bean.SearchArtistsBean;
import com.lorrenia.quasato.general.bean.SearchOptions;
import com.lorrenia.quasato.general.bean.SearchPeopleBean;
import com.lorrenia.quasato.general.bean.SearchSongsBean;
import com.lorrenia.quasato.general.bean.SearchTagBean;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.network.ApiManager;
import com.lorrenia.quasato.locker.domain.model.LockSuggest;
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel;
import com.lorrenia.quasato.message.bean.MessageResponseBean;
import com.lorrenia.quasato.message.bean.UnReadNumModel;
import com.lorrenia.quasato.message.notify.MessageResponseHandler;
import com.lorrenia.quasato.profile.bean.GiftInfoBean;
import com.lorrenia.quasato.profile.bean.ProductsBean;
import com.lorrenia.quasato.profile.bean.RecordingRankDetailRspBean;
import com.lorrenia.quasato.profile.bean.ReqBindMedia;
import com.lorrenia.quasato.profile.bean.UserProfileFamilyBean;
import com.lorrenia.quasato.profile.bean.UserRankRspBean;
import com.lorrenia.quasato.recommendnotification.entity.RecommendNotificationBean;
import com.lorrenia.quasato.reported.ReportReasons;
import com.lorrenia.quasato.search.bean.SearchAllBeanM;
import com.lorrenia.quasato.search.bean.SearchHotDataBean;
import com.lorrenia.quasato.search.bean.SearchHotKeywords;
import com.lorrenia.quasato.share.model.FriendModel;
import com.lorrenia.quasato.sing.bean.CollabTabBean;
import com.lorrenia.quasato.sing.bean.LibraryBean;
import com.lorrenia.quasato.sing.bean.SongBean;
import com.lorrenia.quasato.task.bean.AwardsDataBean;
import com.lorrenia.quasato.task.bean.DataBean;
import com.lorrenia.quasato.trend.bean.TrendResponseModel;
import com.lorrenia.quasato.trend.tabchannel.TrendTabConfig;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.connect.bean.ContactsConnectModel;
import com.lorrenia.quasato.user.connect.bean.ContactsDataModel;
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
import com.lorrenia.quasato.user.model.CountryListResp;
import com.lorrenia.quasato.user.model.DeviceModel;
import com.lorrenia.quasato.user.model.DeviceRequest;
import com.lorrenia.quasato.user.model.FollowerShow;
import com.lorrenia.quasato.user.model.IntimacyHide;
import com.lorrenia.quasato.user.model.NobleUserVisiableModel;
import com.lorrenia.quasato.user.model.UserIsPublic;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.model.VisitorHide;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import retrofit2.Response;

public class QuasatoApiClient extends BaseRxService {

    /**
     * Holds the service built in initialize; it stays null until then, and every request method
     * dereferences it. A second initialize call replaces it, and calls built afterwards use the
     * new instance.
     */
    private ApiService apiService;

    /**
     * Only delegates to the superclass and logs a warning-level line; no service is built here, so
     * the apiService field is not assigned by this constructor.
     */
    public QuasatoApiClient(Context context) {
        super(context);
        Logger.warning("httpclient initial ......");
    }

    @Override
    public void initialize(Context context) {
        // The anonymous ServiceCreator hook returns the OkHttp builder untouched, so this client
        // adds no interceptors, timeouts or headers of its own on top of what ServiceCreator sets
        // up before creating the ApiService proxy.
        apiService = new ServiceCreator(context) {
            @Override
            public okhttp3.OkHttpClient.Builder configureOkHttp(okhttp3.OkHttpClient.Builder client) {
                return client;
            }
        }.create(ApiService.class);
    }

    /**
     * The observer is called on the same io.reactivex.schedulers.Schedulers.io() scheduler the request runs on. There is no
     * switch to io.reactivex.android.schedulers.AndroidSchedulers.mainThread() as in subscribeWithTransforms, so an observer given to this method
     * has to move to the main thread itself before touching views.
     */
    private <T> void subscribeOnIo(Observable<T> observable, Observer<T> observer) {
        // Because observeOn also targets the io scheduler, delivery is handed to an io worker that
        // may be a different thread from the one that ran the request, so the observer must not
        // assume thread affinity either way.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(observer);
    }

    // Subscribes on io, observes on the main thread and applies each mapper in order.
    protected void subscribeWithTransforms(Observable observable, Observer observer, Function... mappers) {
        // observeOn comes before the mapping loop, so every mapper runs on the main thread rather
        // than on io. Expensive mappers therefore cost UI time, and moving the loop above
        // observeOn would change which thread they run on.
        Observable scheduled = observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // Mappers chain in array order: with mappers f then g, a response x reaches the observer
        // as g(f(x)). An empty mappers array leaves the stream unmapped. The types are raw, so a
        // mapper whose input type does not match fails inside map with a ClassCastException, which
        // RxJava routes to the observer's onError.
        for (Function mapper : mappers) {
            scheduled = scheduled.map(mapper);
        }
        scheduled.subscribe(observer);
    }

    public Observable<EmptyResponse> reportError(SMReportEntity reportEntity) {
        // Unlike most Observable-returning methods here, this one applies
        // CacheTransformers.defaultTransformer before returning, so the caller gets the composed
        // stream rather than the bare service call.
        return apiService.errorReport(reportEntity).compose(CacheTransformers.defaultTransformer());
    }

    public void loadSingArtists(Observer<List<SingArtistBean>> observer) {
        // The device language and device name are read at call time, so a language change between
        // two calls is reflected in the next request.
        subscribeAsync(apiService.singArtist(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName()), observer);
    }

    /**
     * The daily, friends, hot and collab chart loaders send language, device name and the cursor.
     * Pass the last_id from the previous page to continue a list.
     */
    public Observable<SongChart> loadSongChartDaily(String last_id) {
        return apiService.songChartDaily(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), last_id);
    }

    public Observable<SongChart> loadSongChartFriends(String last_id) {
        return apiService.songChartFirends(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), last_id);
    }

    public Observable<SongChart> loadSongChartHot(String last_id) {
        return apiService.songChartHot(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), last_id);
    }

    /**
     * Sends only the cursor, with no language or device name, matching the "more" pattern used for
     * later pages.
     */
    public Observable<SongChart> loadSongChartMore(String last_id) {
        return apiService.songChartMore(last_id);
    }

    public Observable<SongChart> loadSongChartCollab(String last_id) {
        return apiService.songChartCollab(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), last_id);
    }

    public void loadMoreSongChart(String last_id, Observer<SongChart> observer) {
        // The catch covers only exceptions thrown while the call is built and handed to
        // subscribeAsync. In that case nothing here notifies the observer, and only a debug log
        // line remains, so a UI waiting on this observer would not be told.
        try {
            subscribeAsync(apiService.songChartMore(last_id), observer);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    public void loadRecommendNotification(Observer<RecommendNotificationBean> observer) {
        // Takes no arguments, so the server decides the content from the request context alone.
        subscribeAsync(apiService.getRecommendNotificationData(), observer);
    }

    public void loadSongDetail(String songId, Observer<SongBean> observer) {
        // The song id is passed straight through. A null or empty id is not checked here.
        subscribeAsync(apiService.songDetail(songId), observer);
    }

    public void loadArtistList(String cusor, Observer<ArtistList> observer) {
        try {
            // The cursor is forwarded as given. The same build-time-only catch applies as in
            // loadMoreSongChart.
            subscribeAsync(apiService.artistList(cusor), observer);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }

    }

    public void loadTagSongs(String tagNa, Observer<ArtistSongs> observer) {
        // Fetches the first page for a tag by its name. Later pages go through loadMoreTagSongs
        // with the cursor from this response.
        subscribeAsync(apiService.tagListSongs(tagNa), observer);
    }

    public void loadMoreTagSongs(String cursor, Observer<ArtistSongs> observer) {
        try {
            subscribeAsync(apiService.tagListSongsMore(cursor), observer);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    public void loadArtists(String cusor, Observer<SongDetailArtistBean> observer) {
        // Unlike the other paging calls in this group, this one has no try/catch, so a build-time
        // exception propagates to the caller.
        subscribeAsync(apiService.loadArtists(cusor), observer);
    }

    public void loadArtistSongs(String artistName, Observer<ArtistSongs> observer) {
        // First page of an artist's songs, keyed by name plus language and device name. The
        // follow-up pages come from loadMoreArtistSongs with a cursor.
        subscribeAsync(apiService.artlistSongs(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(),
                artistName),
                observer);
    }

    public void loadMoreArtistSongs(String cursor, Observer<ArtistSongs> observer) {
        try {

            subscribeAsync(apiService.artlistSongsMore(cursor), observer);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    public void loadArtistSongs2(String artistName, Observer<ArtistSongs> observer) {
        // Same shape as loadArtistSongs but on the artlistSongs2 endpoint, and paged through
        // loadMoreArtistSongs2. Mixing cursors between the two families sends a cursor to an
        // endpoint that did not issue it.
        subscribeAsync(apiService.artlistSongs2(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(),
                artistName),
                observer);
    }

    public void loadMoreArtistSongs2(String cursor, Observer<ArtistSongs> observer) {
        try {

            subscribeAsync(apiService.artlistSongsMore2(cursor), observer);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    public void loadArtistBanner(String artistName, Observer<ArtistSingerBannerBean> observer) {
        // The banner is keyed by artist name only, with no language or device name.
        subscribeAsync(apiService.artlistSongsBanner(artistName), observer);
    }

    public void loadRecordRecommendLive(DisposableCacheObserver<SongLiveRecommendResponse> observer) {
        // Declared to take a DisposableCacheObserver rather than a plain Observer, so callers of
        // the recommendation calls here and in loadSongLivePeople must supply that type.
        subscribeAsync(apiService.getRecordRecommendLive(), observer);
    }

    public void loadSongLivePeople(String songId, String cursor, DisposableCacheObserver<SongPartyRecommendBean> observer) {
        // Both song id and cursor are sent together. An initial page is requested with whatever
        // cursor the caller passes, null included.
        subscribeAsync(apiService.songLivePeople(songId, cursor), observer);
    }

    public void loadPlaylistSongs(String playlistId, Observer<PlayListSongs> observer) {
        try {
            // Looks up playlist songs by id alone. loadPlaylistSongsById also sends language and
            // device name.
            subscribeAsync(apiService.playlistsong(playlistId), observer);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    public void loadPlaylistSongsById(String playlistId,
                                      Observer<PlayListSongs> observer) {
        subscribeAsync(apiService.playlistsongFromId(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(),
                playlistId), observer);

    }

    public void loadRecordingComments(String id, Observer<CommentBean> observer) {
        // The first page sends language, device name, the recording id and a fixed 30. Later pages
        // come from loadMoreRecordingComments, which sends only the id.
        subscribeAsync(apiService.getRecordingCommentList(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName
                        (),
                id, 30), observer);
    }

    public void loadMoreRecordingComments(String id, Observer<CommentBean> observer) {
        try {
            subscribeAsync(apiService.getRecordingCommentListMore(id), observer);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    public void loadPictureComments(String id, Observer<CommentBean> observer) {
        // Picture comments page the same way as recording comments but without the fixed trailing
        // number.
        subscribeAsync(apiService.getPictureCommentList(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(),
                id), observer);
    }

    public void loadMorePictureComments(String id, Observer<CommentBean> observer) {
        try {
            subscribeAsync(apiService.getPictureCommentListMore(id), observer);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    public void postComment(String recordingId, String comment,
                            Observer<CommentItemBean> observer) {
        // The comment text is wrapped in a PostCommentRequest body; the recording id travels as a
        // separate argument.
        subscribeAsync(apiService.postComment(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(),
                recordingId, new PostCommentRequest(comment)), observer);
    }

    public void replyComment(String recordingId, String reply, String replyId, String replyUserId,
                             Observer<CommentItemBean> observer) {
        // The request body is built with the order (replyUserId, replyId, reply), which differs
        // from this method's parameter order, so swapping arguments here would silently send ids
        // in the wrong fields.
        subscribeAsync(apiService.replyComment(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), recordingId,
                new PostReplyCommentRequest(replyUserId, replyId, reply)), observer);
    }

    public void postPictureComment(String imageId, String comment, String replyId,
                                   Observer<CommentItemBean> observer) {
        PictureDetailRequest request = new PictureDetailRequest();
        // replyId goes into parent_id unchecked, so for a top-level comment the caller's value,
        // null included, is what gets sent.
        request.setParent_id(replyId);
        request.setImage_id(imageId);
        request.setComment(comment);
        subscribeAsync(apiService.postPictureComment(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), request), observer);

    }

    public void unlikeComment(String commentId, Observer<EmptyResponse> observer) {
        // The trailing -1 is what separates this request from likeComment, which passes 1 to its
        // own service method.
        subscribeAsync(apiService.unlikeComment(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName
                (), commentId, -1), observer);
    }

    public void likeComment(String commentId, Observer<EmptyResponse> observer) {
        subscribeAsync(apiService.likeComment(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName
                (), commentId, 1), observer);
    }

    public void likePictureComment(String imageId, String commentId, Observer<EmptyResponse> observer) {
        PictureDetailRequest request = new PictureDetailRequest();
        request.setComment_id(commentId);
        request.setImage_id(imageId);
        // Always sends a like flag of true for the picture comment.
        request.set_like(true);
        subscribeAsync(apiService.likeOrUnlikePictureComment(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), request), observer);

    }

    public void likeOrUnlikePictureComment(String commentId, String imageId, Observer<EmptyResponse> observer) {
        PictureDetailRequest request = new PictureDetailRequest();
        request.setComment_id(commentId);
        // Despite the name, this always sends a like flag of false. Only the removal of a like is
        // expressed by this method; liking goes through likePictureComment.
        request.set_like(false);
        request.setImage_id(imageId);
        subscribeAsync(apiService.likeOrUnlikePictureComment(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), request), observer);

    }

    public void deleteComment(String recordingId, String commentId,
                              Observer<EmptyResponse> observer) {
        // Recording id and comment id are both required to address the comment. A tweet comment is
        // deleted through deleteTweetComment, which uses a different service overload.
        subscribeAsync(apiService.deleteComment(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(),
                recordingId, commentId), observer);
    }

    public void registerDevice(String deviceType, DeviceRequest request,
                               BaseApiCallback<DeviceModel> callback) {
        // Asynchronous: enqueue returns immediately and the callback receives the result.
        apiService.registerDevice(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), deviceType, request).enqueue(
                callback);
    }

    public void registerXiaoMiDevice(String deviceType, DeviceRequest request,
                                     BaseApiCallback<EmptyResponse> callback) {
        // The two vendor-specific registrations take the same arguments as registerDevice but
        // reply with an EmptyResponse rather than a DeviceModel.
        apiService.registerXiaoMiDevice(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), deviceType, request)
                .enqueue(callback);
    }

    public void registerHuaWeiDevice(String deviceType, DeviceRequest request,
                                     BaseApiCallback<EmptyResponse> callback) {
        apiService.registerHuaWeiDevice(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), deviceType, request)
                .enqueue(callback);
    }
    // call retrofit2  sync method

    public Response<DeviceModel> registerDeviceSync(String deviceType, DeviceRequest request) {
        // execute blocks the calling thread until the response arrives, so this must not be called
        // on the Android main thread, where network access is refused.
        retrofit2.Call<DeviceModel> loginCode =
                apiService.registerDevice(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(),
                        deviceType, request);
        try {
            // An HTTP error status still returns a Response whose isSuccessful is false. Only an
            // IOException, such as a lost connection, turns into the null below, so callers must
            // check both.
            return loginCode.execute();
        } catch (IOException e) {
            return null;
        }
    }

    public Response<EmptyResponse> registerXiaoMiDeviceSync(String deviceType, DeviceRequest request) {
        retrofit2.Call<EmptyResponse> loginCode =
                apiService.registerXiaoMiDevice(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(),
                        deviceType, request);
        try {
            // Same contract as registerDeviceSync: blocking, a Response for any HTTP status, and
            // null after an IOException, which is swallowed without logging.
            return loginCode.execute();
        } catch (IOException e) {
            return null;
        }
    }

    public Response<EmptyResponse> registerHuaWeiDeviceSync(String deviceType, DeviceRequest request) {
        retrofit2.Call<EmptyResponse> loginCode =
                apiService.registerHuaWeiDevice(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(),
                        deviceType, request);
        try {
            // Same blocking and null-on-IOException contract as the other synchronous
            // registrations.
            return loginCode.execute();
        } catch (IOException e) {
            return null;
        }
    }

    public void uploadContacts(ContactsDataModel data, Observer<EmptyResponse> observer) {
        // The contact data is converted with toTypedByteArray before sending, so the model itself
        // is not the request body.
        subscribeAsync(apiService.uploadContacts(CommonUtils.getDeviceLanguage(),
                CommonUtils.getDeviceName(), data.toTypedByteArray()), observer);
    }

    public void uploadPhoneToken(ContactsConnectModel data, Observer<EmptyResponse> observer) {
        // The connect-token uploads here and below pass their model straight to the service with
        // no language or device name.
        subscribeAsync(apiService.uploadPhoneToken(data), observer);
    }

    public void uploadFacebookToken(FacebookConnectModel data, Observer<EmptyResponse> observer) {
        subscribeAsync(apiService.uploadFacebookToken(data), observer);
    }

    public void uploadGoogleToken(GoogleConnectModel data, Observer<EmptyResponse> observer) {
        subscribeAsync(apiService.uploadGoogleToken(data), observer);
    }

    public void uploadTwitterToken(TwitterConnectModel data, Observer<EmptyResponse> observer) {
        subscribeAsync(apiService.uploadTwitterToken(data), observer);
    }

    public void uploadInstagramToken(InstagramConnectModel data, Observer<EmptyResponse> observer) {
        subscribeAsync(apiService.uploadInstagramToken(data), observer);
    }

    public void getGoogleInviteFriends(Observer<InviteDataModel<GoogleInviteModel>> observer) {
        // First page of invitable contacts from this provider. Later pages use the overload taking
        // nextId from the previous response.
        subscribeAsync(apiService.getGoogleInviteFriendList(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName
                ()), observer);
    }

    public void getGoogleInviteFriendsById(String nextId, Observer<InviteDataModel<GoogleInviteModel>> observer) {
        try {
            // The nextId overload sends only the cursor, with no language or device name.
            subscribeAsync(apiService.getGoogleInviteFriendList(nextId), observer);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    public void getContactsInviteFriends(Observer<InviteDataModel<ContactsInviteModel>>
                                                 observer) {
        subscribeAsync(apiService.getContactsInviteFriendList(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName
                ()), observer);
    }

    public void getContactsInviteFriendsById(String nextId,
                                             Observer<InviteDataModel<ContactsInviteModel>> observer) {
        try {
            // Same cursor-only paging as the other invite lists. A build-time exception is only
            // logged.
            subscribeAsync(apiService.getContactsInviteFriendList(nextId), observer);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    public void getTwitterInviteFriends(Observer<InviteDataModel<TwitterInviteModel>> observer) {
        subscribeAsync(apiService.getTwitterInviteFriendList(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName()),
                observer);
    }

    public void loadTwitterInviteFriends(String nextId,
                                         Observer<InviteDataModel<TwitterInviteModel>> observer) {
        try {
            subscribeAsync(apiService.getTwitterInviteFriendList(nextId), observer);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    public void sendTwitterInvite(List<String> userIds, Observer<EmptyResponse> observer) {
        // The list of user ids is passed as given. An empty list is not filtered out here.
        subscribeAsync(apiService.sendTwitterInvite(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), userIds),
                observer);
    }

    public void uploadUserImage(String userId, UpLoadImage upLoadImage,
                                BaseApiCallback<EmptyResponse> callback) {
        // Callback form of the avatar upload. uploadUserImageObservable reaches a separate service
        // method for the same data.
        apiService.upLoadUserImage(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), userId, upLoadImage)
                .enqueue(callback);
    }

    public void uploadUserImageObservable(String userId, UpLoadImage upLoadImage,
                                          Observer<EmptyResponse> observer) {
        try {
            // A build-time exception is only logged, and the observer is not told.
            subscribeAsync(
                    apiService.upLoadUserImageByObservable(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(),
                            userId,
                            upLoadImage), observer);

        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    public Observable<UserProfileFamilyBean> getUserProfile(String userId) {
        // Returned unsubscribed, with no scheduler or transformer added, so the caller picks the
        // threads.
        return apiService.getUserProfile(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), userId);
    }

    public Observable<EmptyResponse> updateProfile(String userId, RequestBody body) {
        return apiService.updateProfileRx(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), body);
    }

    public Response<ResponseBody> uploadRecord(RequestBody record, String trackUrl) {
        // The target URL is picked from AppPreferences each time this runs, so toggling test
        // tracking takes effect on the next upload without rebuilding the client.
        AppPreferences preferences = AppPreferences.INSTANCE;
        String url;
        // Test builds may send events to a custom tracking host.
        if (preferences.isTestTrackEnabled()) {
            if (!TextUtils.isEmpty(preferences.getTestTrackHost())) {
                url = preferences.getTestTrackHost() + "/events/";
                if (!url.contains("http")) {
                    url = "http://" + url;
                }
            } else {
                url = "http://track-test.service.example/events/";
            }
        } else {
            url = "https://track.service.example/events/";
        }
        // The two entries, a gzip Content-Encoding and OpAutoRetry set to false, are passed with
        // the call together with the chosen URL and trackUrl.
        Map<String, String> params = new ArrayMap<>();
        params.put("Content-Encoding", "gzip");
        params.put("OpAutoRetry", "false");
        retrofit2.Call<ResponseBody> retrofitCall = apiService.uploadRecord(params, url, trackUrl, record);

        try {
            // Blocking execute: run only off the main thread. On IOException the message is logged
            // and null returned; HTTP error statuses still come back as a Response.
            return retrofitCall.execute();
        } catch (IOException e) {
            Logger.debug(e.getMessage());
            return null;
        }
    }

    public void getRecording(String recordingId, BaseApiCallback<Recordings> callback) {
        // Callback form of the recording fetch. getRecordingRx reaches a different service method
        // that takes only the id.
        apiService.getARecording(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), recordingId).enqueue(callback);
    }

    public Observable<Recordings> getRecordingRx(String id) {
        return apiService.getARecordingRx(id).compose(CacheTransformers.defaultTransformer());
    }

    public Observable<RecordingAvailable> getRecordingAvailable(String recordingId) {
        // The map runs after the transformer and copies the requested id into the response, so a
        // caller firing several availability checks can tell which recording each result belongs
        // to. The id field is overwritten even if the server filled it.
        return apiService.getARecodingAvailable(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), recordingId).compose(CacheTransformers.defaultTransformer()).map(new Function<RecordingAvailable, RecordingAvailable>() {
            @Override
            public RecordingAvailable apply(RecordingAvailable recordingAvailable) throws Exception {
                recordingAvailable.recordingId = recordingId;
                return recordingAvailable;
            }
        });
    }

    public Observable<SearchAllBeanM> searchAll(String query, int page) {
        // The search methods from here to searchTopics take a query and a page number and are
        // returned unsubscribed.
        return apiService.searchall(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), query, page);
    }

    public Observable<SearchSongsBean> searchSongs(String query, int page) {
        return apiService.searchsong(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), query, page);
    }

    public Observable<SearchArtistsBean> searchArtists(String query, int page) {
        return apiService.searchartists(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), query, page);
    }

    public Observable<SearchPeopleBean> searchPeople(String query, int page) {
        // People search uses searchPeopleNew and sends no language or device name, unlike
        // searchAll.
        return apiService.searchPeopleNew(query, page);
    }

    public Observable<SearchTagBean> searchTags(String query, int page) {
        return apiService.searchTags(query, page);
    }

    public Observable<SearTopicResponse> searchTopics(String query, int page) {
        return apiService.searchTopics(query, page);
    }

    public Single<SearchOptions> searchInstant(String query) {
        // Returns a Single, so at most one result or one error is delivered.
        return apiService.searchInstant(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), query);
    }

    public void searchKeywords(Observer<SearchHotKeywords> observer) {
        subscribeAsync(apiService.searchKeywords(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName()),
                observer);
    }

    public Observable<TrendResponseModel> searchProfileFeed(String query, String cursor) {
        return apiService.searchProfileFeed(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), query, cursor);
    }

    public Single<SearchOptions> searchProfileInstant(String query) {
        return apiService.searchProfileInstant(CommonUtils.getDeviceLanguage(),
                CommonUtils.getDeviceName(),
                query);
    }

    public Observable<SearchHotDataBean> searchIndex(String query, List<String> ids) {
        // The id list is serialized with fastjson into a JSON array string, so ids a and b are
        // sent as the text ["a","b"]; a null list is sent as the text "null".
        return apiService.searchIndex(query, com.alibaba.fastjson.JSON.toJSONString(ids));
    }

    public Observable<TrendResponseModel> getNearbyUsers(Double longitude, Double latitude) {
        return apiService.getNearbyUsesr(longitude, latitude);
    }

    public Observable<TrendResponseModel> getNearbyUsersByKeyword(Double longitude, Double latitude, @Nullable String keyword) {
        // Passing a null keyword is allowed and reaches the three-argument service overload,
        // whereas getNearbyUsers uses the two-argument one.
        return apiService.getNearbyUsesr(longitude, latitude, keyword);
    }

    public Observable<TrendResponseModel> getMomentExplore(Integer st, String page_id, @Nullable String page_cursor, @Nullable String keyword) {
        // Nullable cursor and keyword are forwarded as given; no defaults are filled in here.
        return apiService.getMomentExplore(st, page_id, page_cursor, keyword);
    }

    public Observable<TrendResponseModel> getMomentPopular(Integer label_id, String label_type, @Nullable String sm_id, @Nullable String ad_type, @Nullable Boolean is_first, @Nullable String channel_extra) {
        // All of the nullable arguments pass through unchanged, so the service decides how absent
        // values are encoded.
        return apiService.getMomentPopular(label_id, label_type, sm_id, ad_type, is_first, channel_extra);
    }

    public Observable<TrendResponseModel> getHashtagSummary() {
        return apiService.getHashtagSummary();
    }

    public Observable<TrendResponseModel> searchPostTweet(String keyword, int st) {
        return apiService.getSearchPostTweet(keyword, st);
    }

    public Observable<TrendTabConfig> getTrendTabs(@Nullable String follow) {
        String last_id;
        // A null or empty follow falls back to the last trend tab stored in UserPrefs. For
        // example, follow "" with a stored tab id "7" requests tab "7", while follow "3" requests
        // "3" regardless of the stored value.
        if (TextUtils.isEmpty(follow)) {
            last_id = UserPrefs.INSTANCE.getLastTrendTab();
        } else {
            last_id = follow;
        }
        return apiService.getTrendTabs(last_id);
    }

    public void shareReportPlaylist(long playlistId, int channel, Observer<EmptyResponse> observer) {
        // The playlist id and share channel are packed into a PlaylistShareRequest; the channel
        // code comes from the caller.
        PlaylistShareRequest request = new PlaylistShareRequest();
        request.setPlayListId(playlistId);
        request.setChannel(channel);
        subscribeAsync(apiService.shareReportPlayListList(request), observer);

    }

    public void postReport(Map<String, RequestBody> params, Observer<EmptyResponse> observer) {
        // The parts map is sent as is, so the caller builds every RequestBody, including any text
        // fields.
        subscribeAsync(apiService.postReport(params), observer);
    }

    public void loadReportReasons(int imageRecordType, Observer<ReportReasons> observer) {
        // The record type integer chooses which reason list the server returns.
        subscribeAsync(apiService.getReportReasonsByType(imageRecordType), observer);
    }

    public void getCountryOfLocation(String location, Observer<CountryCodeResponse> observer) {
        // The location string is forwarded untouched to getCountryOfLoction.
        subscribeAsync(apiService.getCountryOfLoction(location), observer);
    }

    public void updateCountry(CountryCodeRequest request, Observer<EmptyResponse> observer) {
        subscribeAsync(apiService.updateCountry(request), observer);
    }

    public void addEducation(AddProfileInfoBean profile, Observer<EmptyResponse> observer) {
        // The education and career add, edit and delete calls all send the same AddProfileInfoBean
        // shape; which operation happens is chosen only by the service method.
        subscribeAsync(apiService.addEducation(profile), observer);
    }

    public void editEducation(AddProfileInfoBean profile, Observer<EmptyResponse> observer) {
        subscribeAsync(apiService.editEducation(profile), observer);
    }

    public void deleteEducation(AddProfileInfoBean profile, Observer<EmptyResponse> observer) {
        subscribeAsync(apiService.deleteEducation(profile), observer);
    }

    public void addCareer(AddProfileInfoBean profile, Observer<EmptyResponse> observer) {
        subscribeAsync(apiService.addCareer(profile), observer);
    }

    public void editCareer(AddProfileInfoBean profile, Observer<EmptyResponse> observer) {
        subscribeAsync(apiService.editCareer(profile), observer);
    }

    public void deleteCareer(AddProfileInfoBean profile, Observer<EmptyResponse> observer) {
        subscribeAsync(apiService.deleteCareer(profile), observer);
    }

    public Observable<ServerTimeBean> getServerUtcTime() {
        // Returned unsubscribed with no scheduler set.
        return apiService.getServerUtcTime();
    }

    public Observable<EmptyResponse> notifyFriends(ContestCanvassRequest request) {
        return apiService.notifyMyFriend(request).compose(CacheTransformers.defaultTransformer());
    }

    public void loadContestByType(int type, Observer<ContestBean> observer) {
        // getContest has three overloads: an int type here, language plus device plus contest id
        // in loadContest, and a bare cursor string in loadContestNext.
        subscribeAsync(apiService.getContest(type), observer);
    }

    public void loadContest(Observer<ContestBean> observer, String contestId) {
        subscribeAsync(apiService.getContest(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), contestId),
                observer);
    }

    public void loadContestNext(String next, Observer<ContestBean> observer) {
        subscribeAsync(apiService.getContest(next), observer);
    }

    public Observable<List<CountriesBean>> getChartCountries() {
        return apiService.getChartCountries(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName());
    }

    public Observable<RegionsBean> getRegions() {
        return apiService.getRegions();
    }

    public void loadRegionsChart(String chartName, Observer<? extends ChartEntity> observer, Function... transformers) {
        // Sends a fixed 9 before the chart name; transformers are applied on the main thread
        // through subscribeWithTransforms.
        subscribeWithTransforms(apiService.getRegionsChart(9, chartName), observer, transformers);
    }

    public void loadChart(String chartName, Observer<? extends ChartEntity> observer, Function... transformers) {
        try {
            // The try/catch covers only building the call; errors raised by a mapper reach the
            // observer's onError instead.
            subscribeWithTransforms(apiService.getChart(chartName), observer, transformers);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    public void loadChartWithParams(String chartName, String region, String cursor, int count,
                                    Observer<? extends ChartEntity> observer, Function... transformers) {
        // Region, cursor and count are forwarded as given; count is not bounded here.
        subscribeWithTransforms(apiService.getChart(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(),
                chartName, region, cursor, count), observer, transformers);
    }

    public void patchUserNotification(String pushId, String notificaitonId, NotificationReadRequest notificationRead,
                                      BaseApiCallback<ResponseBody> callback) {
        // Both the push id and the notification id address the record being patched.
        apiService.patchUserNotification(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(),
                pushId, notificaitonId, notificationRead).enqueue(callback);
    }

    public Observable<SearchSuppose> searchSuppose(int type, List<String> ids) {
        // The type and ids are wrapped in a SearchRequest body.
        return apiService.searchSuppose(new SearchRequest(type, ids));
    }

    public Observable<MedalResponseBean> saveMedalEdit(List<MedalEditRequest> request) {
        return apiService.saveMedalEdit(request);
    }

    public Observable<List<FriendModel>> getAllFriends() {
        return apiService.getAllFriends();
    }

    public Observable<ProfileMedalBean> getUserMedalInfo(String meUserID) {
        return apiService.getUserMedalInfo(meUserID);
    }

    public Observable<GiftInfoBean> getGiftInfo() {
        return apiService.getGiftInfo(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName());
    }

    public retrofit2.Call<ConfigBean> getConfig(String appVersion, String channel, boolean hasChatInfo, BaseApiCallback<ConfigBean>
            callback) {
        retrofit2.Call<ConfigBean> configBeanB;

        // With hasChatInfo true, the request uses configHasChatInfo and adds a trailing 1;
        // otherwise the plain config call is sent without it.
        if (hasChatInfo) {
            configBeanB = apiService.configHasChatInfo(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(),
                    appVersion, channel, 1);

        } else {
            configBeanB = apiService.config(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(),
                    appVersion, channel);
        }

        // The call is enqueued before it is returned, so the returned Call can be cancelled but
        // must not be enqueued or executed again, since a Retrofit Call runs only once.
        configBeanB.enqueue(callback);


        return configBeanB;
    }

    public Observable<CountryListResp> getCountryList() {
        return apiService.configCountryList();
    }

    public Observable<ContentConfigBean> getContentConfig() {
        return apiService.contentConfig(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName());
    }

    public void getTaskInfo(Map<String, Object> params, Observer<DataBean> observer) {
        // The params map is forwarded as the request parameters; its keys are the caller's
        // responsibility.
        subscribeAsync(apiService.getTaskInfo(params), observer);

    }

    public void receiveAward(Map<String, Object> params, Observer<AwardsDataBean> observer) {
        subscribeAsync(apiService.receiveAward(params), observer);

    }

    public Observable<IncomeConfigBean> getIncomeConfig() {

        // Composed with the default transformer before returning, like getRecordingRx.
        return apiService.incomeConfig().compose(CacheTransformers.defaultTransformer());
    }

    public Observable<EmptyResponse> shareToFriends(String playListID, String playListName, List<String> users) {
        // The playlist id, its name and the target user list are sent together; nothing is
        // validated here.
        return apiService.shareToFriends(playListID, playListName, users);
    }

    public Observable<EmptyResponse> shareVipFriends(String[] users) {
        return apiService.shareVipFriends(users);
    }

    public Single<List<LockSuggest>> getLockScreenRecommend(int page_size, String last_item) {
        return apiService.getLockScreenRecommend(page_size, last_item);
    }

    public void getUploadMedia4Cos(String name, ApiCallback<UploadMedia4CosBean> callback) {
        // Both storage calls here and in getCosCredential pass the same fixed leading arguments
        // before language and device name.
        apiService.getUploadMedia4Cos(true, 3000, 6, CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), name)
                .enqueue(callback);
    }

    public Response<CosCredentialBean> getCosCredential() throws IOException {
        retrofit2.Call<CosCredentialBean> loginCode =
                apiService.getCosCredential(true, 3000, 6, CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName());
        // Blocking execute that, unlike the device registrations, lets IOException propagate to
        // the caller instead of returning null.
        return loginCode.execute();
    }

    public retrofit2.Call<EmptyResponse> unbindMedia(String mediaUrl) {
        // Returns an unexecuted Call; the caller must enqueue or execute it exactly once.
        return apiService.unbindMedia(mediaUrl);
    }

    public retrofit2.Call<EmptyResponse> bindMedia(ReqBindMedia media) {
        return apiService.bindMedia(media);
    }

    public Observable<SongList> getSongRecommend() {
        // Subscribes on io.reactivex.schedulers.Schedulers.io() but sets no observe scheduler, so items arrive off the main
        // thread unless the caller adds one.
        return apiService.getSongRecommend().subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<FamilyMomentUpdateBean> getFamilyMomentUpdate(int type) {
        return apiService.getFamilyMomentUpdateNew(type).compose(CacheTransformers.defaultTransformer());
    }

    public Observable<RoomCardBean> getRoomCardData() {
        return apiService.getRoomCardData();
    }

    public Observable<UserRankRspBean> getCurrentUserRankRecords() {
        return apiService.getCurrentUserRankRecords();
    }

    public Observable<RecordingRankDetailRspBean> getUserRecordingRankDetail(String recordingId, int day_count) {
        return apiService.getUserRecordingRankDetail(recordingId, day_count);
    }

    public Observable<ProductsBean> getUserProfileSongs(String userId) {
        return apiService.getUserProfileSongs(userId);
    }

    public Observable<ProductsBean> getUserProfileRecords(String userId) {
        return apiService.getUserProfileRecords(userId);
    }

    public Observable<List<DiscoverBean>> getDiscover(String type, String last_id) {
        // toUpperCase uses the device's default locale, so type "trending" is sent as "TRENDING";
        // a null type throws before any request is built.
        return apiService.getDiscover(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), type.toUpperCase(), last_id);
    }

    public Observable<UserRankRspBean> getUserRankRecords(String next) {
        return apiService.getUserRankRecords(next);
    }

    public Observable<UserRankRspBean> getUserRankMoreRecordings(String last_id) {
        return apiService.getUserRankMoreRecordings(last_id);
    }

    public Observable<EmptyResponse> dislike(String type, String scid) {
        // The scid goes into the id field and the type string is sent as given.
        DislikeRequest request = new DislikeRequest();
        request.setId(scid);
        request.setType(type);
        return apiService.dislike(request);
    }

    public Observable<EmptyResponse> setPublic(String scid, RecordingIsPublic bean) {
        // The recording id and the visibility bean are sent separately; the bean decides the
        // state.
        return apiService.publicRecording(scid, bean);
    }

    /***  查询服务器最新消息未读数目 ***/
    public Observable<UnReadNumModel> getUnreadMessageCount() {
        // Composed with the default transformer, so the caller receives the transformed stream.
        return apiService.messageNewRx().compose(CacheTransformers.defaultTransformer());
    }

    /*** 检查user是否被黑名单了*/
    public Observable<UserIsBannedBean> checkUserIsBanned() {
        return apiService.checkUserIsBanned().compose(CacheTransformers.defaultTransformer());
    }

    public Observable<StickyBean> getTweetSticky(String tweetId) {
        return apiService.getTweetSticky(tweetId).compose(CacheTransformers.defaultTransformer());
    }

    /**
     * you消息数据请求
     */
    public Observable<MessageResponseBean> getYouMessage(boolean isGroup) {
        // A new MessageResponseHandler is attached per call and runs for each item before the
        // downstream onNext; an exception thrown inside it turns into onError for the subscriber.
        return apiService.getYouMessageNew(isGroup).doOnNext(new MessageResponseHandler());

    }

    /**
     * another you消息数据请求
     */
    public Observable<MessageResponseBean> getMessageMore(String lastItem) {
        Observable<MessageResponseBean> bean;
        try {
            // If building the call throws, the message is logged and this method returns null, so
            // callers must check for null before subscribing.
            bean = apiService.getMessageMore(lastItem).doOnNext(new MessageResponseHandler());
        } catch (Exception e) {
            Logger.debug(e.getMessage());
            bean = null;
        }

        return bean;
    }

    public Observable<EmptyResponse> clearUnreadNum() {
        return apiService.clearUnreadNum();
    }

    public Observable<MessageResponseBean> getSupportMessage(boolean isGroup) {
        // Unlike the surrounding message loaders, no MessageResponseHandler is attached, so
        // support messages skip that step.
        return apiService.getSupportMessage(isGroup);
    }

    public Observable<MessageResponseBean> getAggregateFansMessage(boolean isGroup) {
        // The aggregate loaders from here to getFollowingMessage each attach their own handler
        // instance in the same way as getYouMessage.
        return apiService.getAggregateFansMessage(isGroup).doOnNext(new MessageResponseHandler());
    }

    public Observable<MessageResponseBean> getAggregateGiftMessage(boolean isGroup) {
        return apiService.getAggregateGiftMessage(isGroup).doOnNext(new MessageResponseHandler());
    }

    public Observable<MessageResponseBean> getAggregateLikesMessage(boolean isGroup) {
        return apiService.getAggregateLikesMessage(isGroup).doOnNext(new MessageResponseHandler());
    }

    public Observable<MessageResponseBean> getAggregateVisitorMessage(boolean isGroup) {
        return apiService.getAggregateVisitorMessage(isGroup).doOnNext(new MessageResponseHandler());
    }

    public Observable<MessageResponseBean> getAggregateSystemMessage(boolean isGroup) {
        return apiService.getAggregateSystemMessage(isGroup).doOnNext(new MessageResponseHandler());
    }

    public Observable<MessageResponseBean> getAggregateMentionsMessage(boolean isGroup) {
        return apiService.getAggregateMentionsMessage(isGroup).doOnNext(new MessageResponseHandler());
    }

    public Observable<MessageResponseBean> getAggregateCommentsMessage(boolean isGroup) {
        return apiService.getAggregateCommentsMessage(isGroup).doOnNext(new MessageResponseHandler());
    }

    public Observable<MessageResponseBean> getAggregateCollaborationMessage(boolean isGroup) {
        return apiService.getAggregateCollaborationMessage(isGroup).doOnNext(new MessageResponseHandler());
    }

    public Observable<MessageResponseBean> getFollowingMessage(boolean isGroup) {
        return apiService.getFollowingMessage(isGroup).doOnNext(new MessageResponseHandler());
    }

    public void getInsideFriendList(String lastId, Observer<InsideDataModel> observer) {
        // The first page and the later pages reach different service methods, though both take
        // lastId.
        subscribeAsync(apiService.getInsideFriendList(lastId), observer);
    }

    public void loadMoreInsideFriends(String lastId, Observer<InsideDataModel> observer) {
        subscribeAsync(apiService.getMoreInsideFriendList(lastId), observer);
    }

    public void followAllInsideFriends(String friendsList, Observer<EmptyResponse> observer) {
        // The friend list is sent as one string, so the caller must format it.
        subscribeAsync(apiService.followAllInsideFriend(friendsList), observer);
    }

    public Observable<EmptyResponse> updateBirthdayState(RequestBody body) {
        return apiService.updateBirthdayState(body);
    }

    //家族推荐
    public retrofit2.Call<FamilyRecommendBean> fetchFamilyRecommend(String last_id, String lang, String apn) {
        // Unlike most calls, language and apn come from the caller rather than CommonUtils, and
        // the Call is returned unexecuted.
        return apiService.familyRecommendBatch(last_id, lang, apn);
    }

    /**
     * connect other account start
     **/
    public void getThirdPartyData(Observer<ThirdPartyDataModel> observer, String order) {
        // The order string selects which connected account data is returned or disconnected.
        subscribeAsync(apiService.getThirdPartyData(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), order),
                observer);
    }

    public void disconnectThirdPartyAccount(String order,
                                            Observer<EmptyResponse> observer) {
        subscribeAsync(
                apiService.disconnectThirdPartyAccount(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(),
                        order), observer);
    }
    /**
     * connect other account end
     **/


    public Observable<com.lorrenia.quasato.detail.bean.CommentBean> sendComment(String recordingId, String
            momentComment, String replyId, String replyUserId, String rootId) {
        TweetDetailRequest request = new TweetDetailRequest();
        request.setTweetId(recordingId);
        request.setCommentText(momentComment);
        // Reply, reply-user and root ids are set only when non-empty, so passing null or "" for
        // all three leaves them unset and sends a top-level comment.
        if (!TextUtils.isEmpty(replyId)) {
            request.setReplyId(replyId);
        }
        if (!TextUtils.isEmpty(replyUserId)) {
            request.setReplyUserId(replyUserId);
        }
        if (!TextUtils.isEmpty(rootId)) {
            request.setRootId(rootId);
        }
        return apiService.sendComment(request).compose(CacheTransformers.defaultTransformer());
    }

    public Observable<EmptyResponse> pinOrUnpinTweet(String tweetId, Boolean isPinned) {
        TweetDetailRequest request = new TweetDetailRequest();
        request.setTweetId(tweetId);
        // The Boolean is passed through, so a null isPinned reaches setTop as null.
        request.setTop(isPinned);
        return apiService.pinOrUnpinWithTweetResponse(request).compose(CacheTransformers.defaultTransformer());
    }

    public Observable<EmptyResponse> deleteTweet(String tweetId) {
        TweetDetailRequest request = new TweetDetailRequest();
        request.setTweetId(tweetId);
        return apiService.deleteTweet(request).compose(CacheTransformers.defaultTransformer());
    }

    public Observable<EmptyResponse> deleteTweetComment(String tweetId, String commentId) {
        TweetDetailRequest request = new TweetDetailRequest();
        request.setTweetId(tweetId);
        request.setCommentId(commentId);
        // Uses the deleteComment overload that takes a TweetDetailRequest, distinct from the
        // recording deleteComment used in deleteComment above.
        return apiService.deleteComment(request).compose(CacheTransformers.defaultTransformer());
    }

    public Observable<EmptyResponse> setCommentStatus(String tweetId, boolean isAdmin) {
        TweetDetailRequest request = new TweetDetailRequest();
        request.setTweetId(tweetId);
        // The isAdmin argument is what is written into the open flag of the request.
        request.setOpen(isAdmin);
        return apiService.setCommentStatus(request).compose(CacheTransformers.defaultTransformer());
    }

    public Observable<EmptyResponse> setTweetCommentStatus(String tweetId, boolean isAdmin) {
        TweetDetailRequest request = new TweetDetailRequest();
        request.setTweetId(tweetId);
        // Same request as setCommentStatus but sent to setTweetCommentStatus.
        request.setOpen(isAdmin);
        return apiService.setTweetCommentStatus(request).compose(CacheTransformers.defaultTransformer());
    }

    public Observable<EmptyResponse> setPictureCommentStatus(String imageId, boolean isOpen) {
        // isOpen true sends a comment status of 1 and false sends 0; both branches build the same
        // request apart from that value.
        int state;
        if (isOpen) {
            PictureDetailRequest request = new PictureDetailRequest();
            request.setImage_id(imageId);
            state = 1;
            request.setComment_status(state);
            return apiService.setPictureCommentStatus(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), request).compose(CacheTransformers.defaultTransformer());
        } else {
            PictureDetailRequest request = new PictureDetailRequest();
            request.setImage_id(imageId);
            state = 0;
            request.setComment_status(state);
            return apiService.setPictureCommentStatus(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), request).compose(CacheTransformers.defaultTransformer());
        }

    }

    public void setRecordingCommentStatus(String id, boolean isOpen, Observer<EmptyResponse> observer) {
        if (isOpen) {
            // The open state is encoded as the literal action strings "comment_enable" and
            // "comment_disable" rather than a flag.
            subscribeAsync(apiService.setRecodingCommentStatus(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), id, "comment_enable").compose(CacheTransformers.defaultTransformer()), observer);

        } else {
            subscribeAsync(apiService.setRecodingCommentStatus(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), id, "comment_disable").compose(CacheTransformers.defaultTransformer()), observer);
        }
    }


    public Observable<EmptyResponse> favoritePicture(Boolean isFavorite, String imageId) {
        PictureDetailRequest request = new PictureDetailRequest();
        request.setImage_id(imageId);
        // Returned without the default transformer, unlike favoriteTweet.
        request.set_favorite(isFavorite);

        return apiService.favoritePicture(request);
    }


    public Observable<EmptyResponse> favoriteTweet(String tweetId, Boolean isFavorite) {
        TweetDetailRequest request = new TweetDetailRequest();
        request.setTweetId(tweetId);
        request.setFavorite(isFavorite);
        return apiService.favoriteTweet(request).compose(CacheTransformers.defaultTransformer());
    }

    public Observable<EmptyResponse> unlikePicture(Boolean isLike, String imageId) {
        PictureDetailRequest request = new PictureDetailRequest();
        request.setImage_id(imageId);
        // Despite the name, the isLike value is sent unchanged, so true records a like and false
        // removes it.
        request.set_like(isLike);

        return apiService.unlikeWithPictureResponse(request);
    }

    public Observable<EmptyResponse> unlikeTweet(String tweetId, Boolean isLike) {
        TweetDetailRequest request = new TweetDetailRequest();
        request.setTweetId(tweetId);
        request.setLike(isLike);
        // The isLike value is forwarded as given, and the result is composed with the default
        // transformer.
        return apiService.unlikeWithTweetResponse(request).compose(CacheTransformers.defaultTransformer());
    }

    public void reportShare(String imageId, Boolean is_whatsapp, Observer<EmptyResponse> observer) {
        PictureDetailRequest request = new PictureDetailRequest();
        request.setImage_id(imageId);
        // The Boolean is forwarded as is; a null value is sent as null.
        request.set_whatsapp(is_whatsapp);

        subscribeAsync(apiService.reportShare(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), request), observer);
    }

    public void reportTweetShare(String tweetId, int channel, String tweetType, Observer<EmptyResponse> observer) {
        // Tweet id, type and channel are all carried in one TweetDetailRequest body.
        TweetDetailRequest request = new TweetDetailRequest();
        request.setTweetId(tweetId);
        request.setTweetType(tweetType);
        request.setChannel(channel);
        subscribeAsync(apiService.reportTweetShare(request), observer);
    }


    public Observable<EmptyResponse> deletePicture(String imageId) {
        PictureDetailRequest request = new PictureDetailRequest();
        request.setImage_id(imageId);

        // Not composed with the default transformer, so the caller receives the service stream
        // directly.
        return apiService.deleteAPicture(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), request);
    }

    public Observable<ResponseBody> patchPicture(String imageId, Boolean isPublic) {
        PictureDetailRequest request = new PictureDetailRequest();
        request.setImage_id(imageId);
        request.set_public(isPublic);
        // Returns a raw ResponseBody; the caller must read and close it.
        return apiService.patchAPicture(request);
    }

    public Observable<PictureDetailModel> getPictureDetail(String image_id) {
        return apiService.getPictureDetail(image_id);
    }

    public Observable<EmptyResponse> dislikeTweet(String tweetId, int dislike) {
        TweetDetailRequest request = new TweetDetailRequest();
        request.setTweetId(tweetId);
        // The dislike integer is stored as the request's grade.
        request.setGrade(dislike);
        return apiService.dislikeTweet(request).compose(CacheTransformers.defaultTransformer());
    }

    public Observable<EmptyResponse> setTweetPublic(String tweetId, boolean isPublic) {
        TweetDetailRequest request = new TweetDetailRequest();
        request.setTweetId(tweetId);
        // Public maps to a private value of 2 and non-public to 1.
        if (isPublic) {
            request.setPrivate(2);
        } else {
            request.setPrivate(1);
        }

        return apiService.setPublicWithTweet(request).compose(CacheTransformers.defaultTransformer());
    }

    public void deletePictureComment(String commentId, String imageId, Observer<EmptyResponse> observer) {
        PictureDetailRequest request = new PictureDetailRequest();
        request.setImage_id(imageId);
        request.setComment_id(commentId);
        subscribeAsync(apiService.deletePictureComment(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), request), observer);
    }

    public Observable<Recordings.StarBean> getStarRankingInfo(String recordingId) {
        // Subscribes on io and observes on the main thread here, so the observer can update views
        // directly.
        return apiService.getStarRankingInfo(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), recordingId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<CreateARecordingBean> createRecording(CreateRecordingRequest request) {
        return apiService.createARecoding(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), request);
    }

    public Observable<EmptyResponse> inviteToRecording(RecordingInviteBean inviteBean) {
        return apiService.recordingInvite(inviteBean);
    }

    public Observable<EmptyResponse> sayHello(SayHelloRequest sayHelloRequest) {
        // The analytics event is logged when this method is called, before anyone subscribes, so
        // it is recorded even if the returned Observable is never subscribed.
        FirebaseAnalytics.getInstance(App.INSTANCE).logEvent("say_hi", null);
        return apiService.sayHello(sayHelloRequest);
    }

    public void reportTweetViews(List<ViewRequest> contentList, BaseApiCallback<ResponseBody> callback) {
        // Sends the whole batch of view records in one enqueued call.
        apiService.view(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), contentList).enqueue(callback);
    }

    public void reportSmView(String id, BaseApiCallback<ResponseBody> callback) {
        apiService.smView(new SMViewRequest(id)).enqueue(callback);
    }

    /**
     * 免费歌曲区
     **/
    public void loadFreeSongNew(Observer<SongList> observer) {
        // The free and VIP new and hot lists share loadSongMore for later pages, which sends only
        // the cursor.
        subscribeAsync(apiService.FreeSongNew(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName()), observer);
    }

    public void loadFreeSongHot(Observer<SongList> observer) {
        subscribeAsync(apiService.FreeSongHot(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName()), observer);
    }

    /**
     * VIP歌曲区
     **/
    public void loadVipSongNew(Observer<SongList> observer) {
        subscribeAsync(apiService.VIPSongNew(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName()), observer);
    }

    public void loadVipSongHot(Observer<SongList> observer) {
        subscribeAsync(apiService.VIPSongHot(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName()), observer);
    }

    public void loadSongMore(String next, Observer<SongList> observer) {
        try {
            // A build-time exception is only logged; the observer is not told.
            subscribeAsync(apiService.SongMore(next), observer);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    public void loadNewSongs(Observer<ArtistSongs> observer) {
        // Later pages go through loadMoreNewSongs with the cursor from this response.
        subscribeAsync(apiService.newSongs(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName()), observer);
    }

    public void loadMoreNewSongs(String next, Observer<ArtistSongs> observer) {
        try {
            subscribeAsync(apiService.newSongsMore(next), observer);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    public void loadMostSongs(Observer<ArtistSongs> observer) {
        // Later pages go through loadMoreMostSongs with the next cursor.
        subscribeAsync(apiService.mostSongs(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName()), observer);
    }

    public void loadMoreMostSongs(String next, Observer<ArtistSongs> observer) {
        try {
            subscribeAsync(apiService.mostSongsMore(next), observer);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    public Observable<FavoriteBean> postFavorite(String scid) {
        // postFavorite and deleteFavorite both return a FavoriteBean, so callers read the
        // resulting state from the response.
        return apiService.postFavorite(scid);
    }

    public Observable<FavoriteBean> deleteFavorite(String scid) {
        return apiService.deleteFavorite(scid);
    }

    public Observable<List<LibraryBean>> getLibraryIndex() {
        // Reaches the service held by ApiManager rather than this client's apiService, so it does
        // not depend on initialize having run here.
        return ApiManager.INSTANCE.getApiService().getLibraryIndex();
    }

    public Observable<ActivateAccountBean> activateAccount() {
        return apiService.activateAccount().compose(CacheTransformers.defaultTransformer());
    }

    public Observable<CollabTabBean> getSingCollabTab() {
        return apiService.getSingCollabTab();
    }

    public void showActiveBanner(int type, Observer<PendantConfig> observer) {
        // Uses subscribeOnIo, so the observer receives the config on an io thread and must move to
        // the main thread itself before touching views.
        subscribeOnIo(apiService.showActiveBanner(type), observer);
    }

    public ApiService getApiService() {
        // Exposes the same instance this client uses, so calls made through it skip the language
        // and device arguments these wrappers add.
        return apiService;
    }

    /** The same service as getApiService(), under the name most callers use. */
    public ApiService api() {
        return apiService;
    }

    public Observable<TrendResponseModel> getSingSubpage(String cursor, double longitude, double latitude) {
        // Coordinates are sent as primitives, so no null can be passed for them.
        return apiService.getSingSubpageNew(cursor, longitude, latitude);
    }

    public void setFollowShow(FollowerShow followerShow, Observer<EmptyResponse> observer) {
        // The privacy setters from here to setNobleUserVisible each send their model unchanged.
        subscribeAsync(apiService.setFollowShow(followerShow), observer);
    }

    public void setVisitorHide(VisitorHide visitorHide, Observer<EmptyResponse> observer) {
        subscribeAsync(apiService.setVisitorHide(visitorHide), observer);
    }

    public void setIntimacyHide(IntimacyHide intimacyHide, Observer<EmptyResponse> observer) {
        subscribeAsync(apiService.setIntimacyHide(intimacyHide), observer);
    }

    public void setAccountPrivate(UserIsPublic userIsPublic, Observer<EmptyResponse> observer) {
        subscribeAsync(apiService.setAccountIsPrivate(userIsPublic), observer);
    }

    public void setNobleUserVisible(NobleUserVisiableModel visiableModel, Observer<EmptyResponse> observer) {
        subscribeAsync(apiService.setNobleUserAccountIsVisiable(visiableModel), observer);
    }

    public void setFullServiceToggle(boolean isOpen, Observer<EmptyResponse> observer) {
        // The toggle state is sent directly as a boolean.
        subscribeAsync(apiService.setFullServiceToggleStatus(isOpen), observer);
    }

    public Observable<List<UserModel>> getBatchUserInfo(List<Long> id) {
        // Subscribes on io without an observe scheduler, so results arrive off the main thread
        // unless the caller adds one.
        return apiService.getBatchUserInfo(id).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public void changeCover(String countryCode, String photoId, ApiSubscriber<Response<Void>> subscriber) {
        // A single-entry map sized 1 carries the photo id; the country code and language travel as
        // separate arguments.
        Map<String, String> params = new HashMap<>(1);
        params.put("photo_id", photoId);
        subscribeAsync(apiService.changeCover(CommonUtils.getDeviceLanguage(), CommonUtils.getDeviceName(), countryCode, params), subscriber);
    }

    public Observable<EmptyResponse> modifyFamily(FamilyCreateBean familyBean) {
        // The whole FamilyCreateBean is sent as the modification payload.
        return apiService.modifyFamily(familyBean);
    }

    public Observable<TrendResponseModel> getTrendFeed(String cursor) {
        // The first feed page takes a cursor; getTrendMoreData continues with the next value from
        // the previous page.
        return apiService.getTrendFeed(cursor);
    }

    public Observable<TrendResponseModel> getTrendMoreData(String next) {
        return apiService.getTrendMoreData(next);
    }

}
