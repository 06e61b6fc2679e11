/*
 * Wraps one lazily created ApiService and exposes the live-streaming, PK, ranking and profile
 * calls of the app as thin one-line forwards. Methods come in three shapes: ones taking an
 * Observer subscribe at once through subscribeIo, so the request starts on call and results arrive
 * on the main thread; ones returning an Observable with only subscribeOn(IO) or with no scheduler,
 * leaving the observing thread to the caller; and ones passing through
 * CacheTransformers.defaultTransformer. No state is shared between calls except the single service
 * instance. Several requests are built by packing arguments into request beans before forwarding.
 */
package com.lorrenia.livelib.network

import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.ApiClientFactory
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.live.model.response.BaseResponse
import com.lorrenia.livelib.bean.CoverImage
import com.lorrenia.livelib.bean.KeepAliveRequest
import com.lorrenia.livelib.bean.KeepAliveResponse
import com.lorrenia.livelib.bean.LiveAdminListResponse
import com.lorrenia.livelib.bean.LiveAdminRequest
import com.lorrenia.livelib.bean.LiveAnchorInfoBean
import com.lorrenia.livelib.bean.LiveConnectUserBean
import com.lorrenia.livelib.bean.LiveDataBean
import com.lorrenia.livelib.bean.LiveFinishInfoRoot
import com.lorrenia.livelib.bean.LiveLevelBean
import com.lorrenia.livelib.bean.LiveLevelTaskBean
import com.lorrenia.livelib.bean.LiveModelResponse
import com.lorrenia.livelib.bean.LivePkFriendsResponse
import com.lorrenia.livelib.bean.LivePkGuideTextBean
import com.lorrenia.livelib.bean.LivePkSegmentBean
import com.lorrenia.livelib.bean.LivePkSegmentRequest
import com.lorrenia.livelib.bean.LivePkTopGiftResponse
import com.lorrenia.livelib.bean.LiveRandomPkInfoBean
import com.lorrenia.livelib.bean.LiveRoomBean
import com.lorrenia.livelib.bean.LiveStartRequest
import com.lorrenia.livelib.bean.LiveStatusResponse
import com.lorrenia.livelib.bean.LiveStopRequest
import com.lorrenia.livelib.bean.LiveStreamInfoRequest
import com.lorrenia.livelib.bean.LiveStreamInfoResponse
import com.lorrenia.livelib.bean.LiveVideoCallDeleteListBean
import com.lorrenia.livelib.bean.MultiLiveIdRep
import com.lorrenia.livelib.bean.MultiLiveIdReq
import com.lorrenia.livelib.bean.PkConfigBean
import com.lorrenia.quasato.general.bean.UserProfileBean
import com.lorrenia.quasato.online.bean.BiddingBean
import com.lorrenia.quasato.online.bean.BiddingResponseBean
import com.lorrenia.quasato.online.bean.GuardianBean
import com.lorrenia.quasato.online.bean.PartyRankingList
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.Observable
import io.reactivex.Observer

object LiveApiRepository {
    // The service is created on first use.
    private val service by lazy { ApiClientFactory.ServiceCreator(App.INSTANCE).create(ApiService::class.java) }

    /**
     * Every wrapper in this object reaches the service through here. So the first call from any
     * method builds it with App.INSTANCE, which must already be set at that point.
     */
    fun getApiService(): ApiService {
        return service
    }

    // Runs the request on the IO scheduler and delivers the results on the main thread.
    private fun <T> subscribeIo(observable: Observable<T>, it: Observer<T>) {
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(it)
    }

    /**
     * No scheduler is applied, so the request runs on whatever thread subscribes unless the caller
     * adds one. If no page size is given, 20 is used.
     */
    fun fetchLiveCategoryData(categoryID: String, page: Int, pageSize: Int = 20): Observable<LiveDataBean.LiveData> = getApiService().getLiveCategoryData(categoryID, page, pageSize)

    /**
     * Fixes the page size at 50 and always sends the literal "follow". For example,
     * fetchTopLiveData ends up as getLiveFollowCategoryData("4", 0, 50, "follow").
     */
    private fun fetchFollowCategoryData(type: String, next: Int): Observable<LiveDataBean.LiveData> = getApiService().getLiveFollowCategoryData(type, next, 50, "follow")

    /**
     * The first of several Observer-style wrappers. Each one fetches once, with no retry or repeat
     * here.
     */
    fun fetchLiveRoomInfo(userId: Long, subscriber: Observer<LiveRoomBean>) {
        val fetchLiveRoomInfo = getApiService().getLiveRoomInfo(userId)
        subscribeIo(fetchLiveRoomInfo, subscriber)
    }

    fun fetchLiveStatus(liveId: Long, subscriber: Observer<LiveStatusResponse>) {
        val fetchLiveStatus = getApiService().getLiveStatus(liveId)
        subscribeIo(fetchLiveStatus, subscriber)
    }

    fun fetchLiveStreamInfoByUser(uid: String, subscriber: Observer<LiveStreamInfoResponse>) {
        val fetchLiveStreamInfo = getApiService().getLiveStreamInfoByUser(uid)
        subscribeIo(fetchLiveStreamInfo, subscriber)
    }

    /**
     * Sends one request wrapping liveId in KeepAliveRequest. Any periodic sending has to be driven
     * by the caller.
     */
    fun sendKeepAlive(liveId: Long, subscriber: Observer<KeepAliveResponse>) {
        val sendKeepAlive = getApiService().keepAlive(KeepAliveRequest(liveId))
        subscribeIo(sendKeepAlive, subscriber)
    }

    /**
     * Forwards every device and stream argument unchanged and in the same order. A null
     * streamCreatePara is passed through as null rather than replaced.
     */
    fun prepareLive(live_name: String,
                    device: String,
                    manufactor: String,
                    cpu_name: String,
                    videoResolutionWidth: Int,
                    videoResolutionHeight: Int,
                    supportProtocal: String,
                    osInfo: String,
                    osVersion: String,
                    channel: String,
                    streamCreatePara: String?,
                    subscriber: Observer<LiveModelResponse>) {
        val prepareLive = getApiService().livePrepare(
            live_name,
            device,
            manufactor,
            cpu_name,
            videoResolutionWidth,
            videoResolutionHeight,
            supportProtocal,
            osInfo,
            osVersion,
            channel,
            streamCreatePara)
        subscribeIo(prepareLive, subscriber)
    }

    /**
     * The arguments go into LiveStartRequest positionally. Adding or reordering a parameter means
     * keeping this list aligned with the bean's constructor. Nullable name, cover and address
     * values are forwarded as given.
     */
    fun startLive(liveId: Long,
                  livename: String?,
                  coverImg: String?,
                  lat: Double,
                  lng: Double,
                  address: String?,
                  mode: Int,
                  orientation: Int,
                  resolution: Int,
                  isRefuse3dGift: Int,
                  subscriber: Observer<BaseResponse>) {
        val liveStart = getApiService().liveStart(LiveStartRequest(
            liveId,
            livename,
            coverImg,
            lat,
            lng,
            address,
            mode,
            orientation,
            resolution,
            isRefuse3dGift
        ))
        subscribeIo(liveStart, subscriber)
    }

    /**
     * Packs the values into LiveStreamInfoRequest. is_notice stays an Int and info may be null.
     */
    fun submitStreamInfo(liveId: Long, rtcType: String, streamType: String, info: String?, is_notice: Int, subscriber: Observer<BaseResponse>) {
        val submitStreamInfo = getApiService().submitStreamInfo(LiveStreamInfoRequest(liveId, rtcType, streamType, info, is_notice))
        subscribeIo(submitStreamInfo, subscriber)
    }

    fun stopLive(liveId: Long, subscriber: Observer<BaseResponse>) {
        val stopLive = getApiService().stopLive(LiveStopRequest(liveId))
        subscribeIo(stopLive, subscriber)
    }

    fun fetchLiveBroadcasterLevelTask(userId: String, subscriber: Observer<LiveLevelTaskBean>) {
        subscribeIo(getApiService().getLiveBrocadcasterLevelTask(userId), subscriber)
    }

    fun fetchLiveBroadcasterLevel(userId: String, subscriber: Observer<LiveLevelBean>) {
        subscribeIo(getApiService().getLiveBrocadcasterLevel(userId), subscriber)
    }

    /**
     * Adding and removing an admin build the same LiveAdminRequest(roomId, uid). They differ only
     * in the service method called.
     */
    fun addLiveAdmin(roomId: Long, uid: Long, subscriber: Observer<BaseResponse>) {
        subscribeIo(getApiService().addLiveAdmin(LiveAdminRequest(roomId, uid)), subscriber)
    }

    fun removeLiveAdmin(roomId: Long, uid: Long, subscriber: Observer<BaseResponse>) {
        subscribeIo(getApiService().delLiveAdmin(LiveAdminRequest(roomId, uid)), subscriber)
    }

    fun fetchLiveAdminList(roomId: Long, subscriber: Observer<LiveAdminListResponse>) {
        subscribeIo(getApiService().getLiveAdminList(roomId), subscriber)
    }

    fun fetchLiveBroadcasterInfo(userId: String, subscriber: Observer<LiveAnchorInfoBean>) {
        subscribeIo(getApiService().getLiveBrocadcasterInfo(userId), subscriber)
    }

    fun fetchLivePkRankList(liveId: Long, pkId: String, page: Int, subscriber: Observer<LivePkTopGiftResponse>) {
        subscribeIo(getApiService().getLivePkRankList(liveId, pkId, page), subscriber)
    }

    fun fetchCoverImage(liveUid: String, subscriber: Observer<CoverImage>) {
        subscribeIo(getApiService().getCoverImage(liveUid), subscriber)
    }

    /**
     * Only subscribeOn(IO) is applied, so emissions reach the caller on an IO thread unless it
     * adds observeOn. Nothing is sent until someone subscribes.
     */
    fun getLiveConnectAudience(userId: Long, liveRoomId: Int): Observable<LiveConnectUserBean> =
        getApiService().getLiveConnectAudience(userId, liveRoomId).subscribeOn(io.reactivex.schedulers.Schedulers.io())

    /**
     * Same response type as the id-based variant, but addressed by a full URL. Thread and caching
     * handling come entirely from CacheTransformers.defaultTransformer.
     */
    fun getLiveConnectAudienceByUrl(url: String): Observable<LiveConnectUserBean> =
        getApiService().getLiveConnectAudience(url).compose(CacheTransformers.defaultTransformer())

    /**
     * The return type is inferred from the service method. Like the other connect calls, this one
     * is cold until subscribed and runs on IO.
     */
    fun getLiveConnectDelete(userId: Long, connectId: Long) =
        getApiService().getLiveConnectDelete(userId, connectId).subscribeOn(io.reactivex.schedulers.Schedulers.io())

    fun postLiveConnectAdd(userId: Long, calltype: String) =
        getApiService().postLiveConnectAdd(userId, calltype).subscribeOn(io.reactivex.schedulers.Schedulers.io())

    fun postLiveConnectDeleteList(userId: Long, bean: LiveVideoCallDeleteListBean) =
        getApiService().postLiveConnectDeleteList(userId, bean).subscribeOn(io.reactivex.schedulers.Schedulers.io())

    /**
     * Same pattern as getLiveConnectAudience: IO subscription only, with observing left to the
     * caller.
     */
    fun getLiveConnectList(userId: Long): Observable<LiveConnectUserBean> =
        getApiService().getLiveConnectList(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())

    /**
     * The bidding bean is forwarded unchanged alongside the room owner's uid.
     */
    fun postLiveRoomBidding(liveUid: Long, biddingBean: BiddingBean, subscriber: Observer<BiddingResponseBean>) {
        subscribeIo(getApiService().postLiveRoomBidding(liveUid, biddingBean), subscriber)
    }

    fun fetchLiveRoomGuardian(liveUid: Long, subscriber: Observer<GuardianBean>) {
        subscribeIo(getApiService().getLiveRoomGuardian(liveUid), subscriber)
    }

    /**
     * The finish summary is fetched per liveId, and the caller chooses where results are observed.
     */
    fun fetchLiveEndInfo(liveId: Long): Observable<LiveFinishInfoRoot> = getApiService().getLiveEndInfo(liveId).subscribeOn(io.reactivex.schedulers.Schedulers.io())

    /**
     * Asks for type "4" starting at position 0. The Int literal is turned into a string because
     * the service takes a String.
     */
    fun fetchTopLiveData() = fetchFollowCategoryData(4.toString(), 0)

    fun fetchPopularLiveData() = fetchFollowCategoryData(5.toString(), 0)

    /**
     * Uses a fixed page size of 50. The current user id is read from UserManager2 each time this
     * method is called, not when the Observable is subscribed.
     */
    fun fetchLiveHistoryCategoryData(max_id: Int): Observable<LiveDataBean.LiveData> = getApiService().getLiveHistoryCategoryData(max_id, 50, UserManager2.getCurrentUserId())

    /**
     * Unlike the top and popular lists, which start at 0, this one asks for type "0" starting at
     * 1.
     */
    fun fetchDefaultLiveData() = fetchFollowCategoryData(0.toString(), 1)

    /**
     * The ranking type, time window and max count are passed through untouched. Scheduling comes
     * from the shared transformer.
     */
    fun fetchLiveRoomRanking(userId: Long, type: String, time: String, max: Int): Observable<PartyRankingList> = getApiService().rankLiveRoom(userId, type, time, max)
            .compose(CacheTransformers.defaultTransformer<PartyRankingList>())

    fun fetchFinishTopGiftRanking(liveUid: Long, liveId: Long, type: String, time: String, max: Int): Observable<PartyRankingList> = getApiService().rankLiveRoomFinishTopGift(liveUid, liveId, type, time, max)
            .compose(CacheTransformers.defaultTransformer<PartyRankingList>())

    /**
     * Takes a complete URL for the next ranking page, so paging state lives in that URL, not in
     * this object.
     */
    fun fetchLiveRoomRankingMore(url: String): Observable<PartyRankingList> = getApiService().rankLiveRoomMore(url)
            .compose(CacheTransformers.defaultTransformer<PartyRankingList>())

    /**
     * The language and locale tags are evaluated when this method runs. A long-held Observable
     * keeps sending the tags from that moment. No scheduler is set here.
     */
    fun fetchUserProfile(userId: String): Observable<UserProfileBean> = getApiService().getUserProfile(SystemUtils.getLanguageTag(), SystemUtils.getCachedLocaleTag(), userId)

    /**
     * The random-PK wrappers below all take only a liveId. They share the LiveRandomPkInfoBean
     * response shape and differ only in the endpoint.
     */
    fun getRandomPkInfo(liveId: Long, subscriber: Observer<LiveRandomPkInfoBean>) {
        subscribeIo(getApiService().getRandomPkInfo(liveId), subscriber)
    }

    fun joinRandomPkQueue2(liveId: Long, subscriber: Observer<LiveRandomPkInfoBean>) {
        subscribeIo(getApiService().joinRandomPkQueue(liveId), subscriber)
    }

    fun leaveRandomPkQueue2(liveId: Long, subscriber: Observer<LiveRandomPkInfoBean>) {
        subscribeIo(getApiService().leaveRandomPkQueue(liveId), subscriber)
    }

    fun joinRandomPkSearchQueue2(liveId: Long, subscriber: Observer<LiveRandomPkInfoBean>) {
        subscribeIo(getApiService().joinRandomPkSearchQueue(liveId), subscriber)
    }

    fun leaveRandomPkSearchQueue(liveId: Long, subscriber: Observer<LiveRandomPkInfoBean>) {
        subscribeIo(getApiService().leaveRandomPkSearchQueue(liveId), subscriber)
    }

    /**
     * The request bean is forwarded as built by the caller, with no checks on the ids inside it.
     */
    fun checkMultiLiveStatus2(liveIds: MultiLiveIdReq, subscriber: Observer<MultiLiveIdRep>) {
        subscribeIo(getApiService().checkMultiLiveStatus(liveIds), subscriber)
    }

    /**
     * The numeric type is sent as its decimal string, for example 2 becomes "2".
     */
    fun getPkList(type: Int): Observable<LivePkFriendsResponse> = getApiService().getPkListByType(type.toString())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())

    fun getPkInviteList(type: Int, liveId: String): Observable<LivePkFriendsResponse> = getApiService().getPkInviteListByType(type.toString(), liveId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())

    /**
     * The Boolean is wrapped in PkConfigBean, and the inferred return type follows the service
     * method.
     */
    fun changePkConfig2(config: Boolean) = getApiService().changePkConfig(PkConfigBean(config))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())

    /**
     * No scheduler is applied, so the caller must pick one to keep this off the main thread.
     */
    fun getPkGuideText(): Observable<LivePkGuideTextBean> = getApiService().getPkGuideText()

    /**
     * Wraps the single uid in a one-element list, for example 42 becomes [42]. This reuses a
     * request shape that accepts several users.
     */
    fun getUserPkSegment(uid: Long): Observable<LivePkSegmentBean> = getApiService().getUserPkSegment(LivePkSegmentRequest(arrayListOf(uid)))

    fun getNextRandomPkInfo(): Observable<LiveRandomPkInfoBean> = getApiService().getNextRandomPkInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io())

    /**
     * The uid list is forwarded as is, so an empty or duplicated list reaches the service
     * unchanged.
     */
    fun fetchBatchUserInfo(uids: List<Long>): Observable<List<UserModel>> {
        return getApiService().getBatchUserInfo(uids)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }
}
