/*
 * Drives the detail screen for a recording or video post. It reads ids, a cached post container
 * and source info from the launching intent. On the first start it loads the post, emitting any
 * cached container first and then the remote one. Each load feeds star ranking, vote info and
 * usher profile requests, and repeats of the same id are skipped. The other overrides fire one-off
 * requests whose results go to the view, and dismissAd registers bus listeners that keep the held
 * container's counters in step and close the screen when its post is disliked or deleted.
 * setIntent must run before markStarted, since refreshContent reads the intent.
 */
package com.lorrenia.quasato.newdetail.presenter

import android.content.Intent
import android.text.TextUtils
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MapUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.BaseApiCallback
import com.lorrenia.quasato.api.ErrorReporter
import com.lorrenia.quasato.bean.BaseRecommendLivePartyBean
import com.lorrenia.quasato.bean.VoteAlertResponse
import com.lorrenia.quasato.common.log.PageSourceHelper
import com.lorrenia.quasato.detail.event.CommentItem
import com.lorrenia.quasato.detail.event.CommentKey
import com.lorrenia.quasato.detail.event.CommentState
import com.lorrenia.quasato.detail.event.TweetPosition
import com.lorrenia.quasato.detail.event.TweetSelection
import com.lorrenia.quasato.general.bean.Recordings.StarBean
import com.lorrenia.quasato.general.bean.UsherBean
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.general.event.TextFlagEvent
import com.lorrenia.quasato.nativead.model.TweetEvent
import com.lorrenia.quasato.newdetail.view2.DetailPresenter
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.playdetail.bean.RecordingVoteBean
import com.lorrenia.quasato.playdetail.bean.VoteResultBean
import com.lorrenia.quasato.share.ShareCounter
import com.lorrenia.quasato.share.model.ShareCallbackReq
import com.lorrenia.quasato.share.model.ShareCallbackResp
import com.lorrenia.quasato.tweet.action.DeleteTweetEvent
import com.lorrenia.quasato.tweet.action.DislikeTweetEvent
import com.lorrenia.quasato.tweet.action.TweetActionHelper
import com.lorrenia.quasato.tweet.action.TweetVisibilityEvent
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserPrefs
import app.route.core.RouteIntents
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.ResponseBody
import java.util.concurrent.TimeUnit
import com.lorrenia.quasato.user.isFriendLiveEnabled

class PlayDetailPresenter : DetailPresenter() {

    /**
     * The post being shown. It may be seeded from the intent, is replaced by every remote load in
     * loadTweet, is changed in place by bus events, and is set to null before a RecordingEvent
     * reload.
     */
    private var tweetContainer: TweetContainerBean? = null
    /**
     * Only setIntent sets this, and only ever to true, so once set it stays set for the
     * presenter's life. isOwner returns it.
     */
    private var isFromOutside = false
    /**
     * Set to true by setIntent for push intents and never cleared. canComment returns it.
     */
    private var isFromPush = false

    /**
     * Set by reportComment and copied into any trend log that recordEntryTrend builds afterwards.
     * It is null until reportComment runs.
     */
    var sourcePage: String? = null
        private set

    private var trendLog: TweetTrendLogBean? = null
    /**
     * Guards markStarted so that content and live recommendations load only on the first start.
     */
    private var isDataLoaded = false

    private val apiComponent = QuasaToApplication.getApplicationComponent().apiClient
    /**
     * setIntent overwrites this with the intent extra, which may be null. recordEntryTrend uses it
     * only when it is non-empty.
     */
    private var fromPageSource: String? = ""
    private var pushId: String? = null

    /**
     * All guide runnables share runLatched, declared further down, so at most one runnable passed
     * here ever runs per presenter. Later calls are dropped without running.
     */
    private fun runOnce(runnable: Runnable) {
        if (runLatched) return
        runLatched = true
        runnable.run()
    }

    /**
     * Only a successful response reaches the view. Network and server errors are ignored, and the
     * request is disposed with the presenter.
     */
    private fun loadStarInfo(starId: String) {
        apiComponent.getStarRankingInfo(starId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(object : ApiSubscriber<StarBean>() {
                override fun onNetworkError(e: Throwable) {
                }

                override fun onServerError(code: Int, message: String?) {
                }

                override fun onData(data: StarBean) {
                    view?.onStarChanged(data)
                }

                override fun onFinished() {
                }

            }).also {
                addDisposable(it.disposable)
            }
    }

    /**
     * byTweetId picks the endpoint: true looks up by tweet id, false by recording id. Because of
     * the concat, onData can run twice: first with the cached container and then with the fresh
     * one.
     */
    private fun loadTweet(id: String, byTweetId: Boolean) {
        val remote = if (byTweetId) apiComponent.apiService.getTweet(id) else apiComponent.apiService.getTweetByRecordingId(id)
        Observable.concat(
            Observable.create<TweetContainerBean> {
                tweetContainer?.let { tc ->
                    it.onNext(tc)
                }
                it.onComplete()
            },
            remote.doOnNext { t ->
                tweetContainer = t
                // The stored container is replaced before onData sees it. When the post has a
                // recording id, that id is passed to loadStarInfo.
                t.tweetBean?.recoding?.recording?.id?.let { starId ->
                    loadStarInfo(starId)
                }
            }.compose(CacheTransformers.defaultTransformer()))
            .subscribeWith(object : ApiSubscriber<TweetContainerBean>() {
                override fun onNetworkError(e: Throwable) {
                    view?.showApiError(ResourceUtils.getString(R.string.party_feed_network_error))
                }

                override fun onServerError(code: Int, message: String?) {
                    // For code 5001 the unavailable dialog is shown, and the generic API error
                    // below is still reported as well.
                    if (code == 5001) {
                        view?.showUnavailableDialog(message ?: ResourceUtils.getString(R.string.party_feed_api_error))
                    }
                    view?.showApiError(message ?: ResourceUtils.getString(R.string.party_feed_api_error))
                }

                // This can run for both the cached and the remote container. The vote and usher
                // loads skip ids they have already fetched, so the second pass adds no requests
                // when the ids match.
                override fun onData(data: TweetContainerBean) {
                    view?.showContent()

                    // Posts whose type is neither record nor video are handed to the other content
                    // activity, and this screen closes.
                    if (isRecordOrVideo(data)) {
                        view?.onDataChanged(data)
                        loadRecordingVote(data.tweetBean?.recoding?.recording?.id)

                        loadUsherInfo(data)
                    } else {
                        view?.openOldContentActivity(data)
                        view?.finishActivity()
                    }
                }

                override fun onFinished() {}
            }).also {
                addDisposable(it.disposable)
            }
    }

    /**
     * The last user whose usher info was requested. setIntent resets it so that a new intent
     * fetches again.
     */
    private var lastUserId: String? = null

    private fun loadUsherInfo(bean: TweetContainerBean) {
        val userId = bean.tweetBean?.userId ?: return

        if (userId == lastUserId) {
            return
        }
        lastUserId = userId
        val usherSubscriber = object : ApiSubscriber<BaseResponseBean<UsherBean>>() {
            override fun onFinished() {
            }

            override fun onNetworkError(e: Throwable) {
            }

            override fun onServerError(code: Int, message: String?) {
            }

            override fun onData(usher: BaseResponseBean<UsherBean>) {
                // A response carrying any non-zero dmError is dropped without notice. Only a zero
                // code with data shows the usher layout.
                if (usher.dmError != 0) {
                    return
                }
                usher.data?.let {
                    view?.showUsherLayout(it)
                }
            }
        }
        apiComponent.apiService.getUsher(userId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(usherSubscriber)
        addDisposable(usherSubscriber.disposable)
    }

    private var lastRecordingId: String? = null
    private fun loadRecordingVote(recordingId: String?) {
        // Null or empty ids are skipped, as are repeats of the last requested id. setIntent clears
        // lastRecordingId.
        if (recordingId.isNullOrEmpty()) return
        if (recordingId == lastRecordingId) {
            return
        }
        lastRecordingId = recordingId
        apiComponent.apiService.getRecordingVoteInfo(recordingId, null).compose(CacheTransformers.defaultTransformer())
            .subscribeWith(object : ApiSubscriber<RecordingVoteBean>() {
                override fun onFinished() {
                }

                override fun onNetworkError(e: Throwable) {

                }

                override fun onServerError(code: Int, message: String) {
                }

                override fun onData(data: RecordingVoteBean) {
                    view?.showVoteInfo(data)
                }
            }).also {
                addDisposable(it.disposable)
            }
    }

    /**
     * Sends a recording vote for sourceName along with the given promotionId. The view shows
     * progress while the request is pending. A server error hides the progress and toasts the
     * message, a network error hides it and toasts a fixed message, and onFinished also hides it.
     */
    override fun setTweetId(promotionId: String?) {
        if (sourceName == null) return

        view?.setVoteProgressStatus(true)
        val vote = apiComponent.apiService.recordingVote(sourceName, null, promotionId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(object : ApiSubscriber<VoteResultBean>() {

                override fun onServerError(code: Int, message: String) {
                    view?.setVoteProgressStatus(false)
                    ToastUtils.showShort(message)
                }

                override fun onFinished() {
                    view?.setVoteProgressStatus(false)
                }

                override fun onNetworkError(e: Throwable) {
                    view?.setVoteProgressStatus(false)
                    ToastUtils.showShortRes(R.string.vote_network_error)
                }

                override fun onData(data: VoteResultBean) {
                    // When showStyle is "popup" the result goes to a dialog. Otherwise its tips,
                    // if present, are shown as a toast.
                    data.dataInfo?.run {
                        if (showStyle == "popup") {
                            view?.showVoteTipDialog(this)
                        } else {
                            this?.tips?.let {
                                ToastUtils.showShort(it)
                            }
                        }
                    }
                }
            })

        addDisposable(vote.disposable)
    }

    override fun changeStar(starBean: StarBean) {
        if (null != starBean) {
            view?.onStarChanged(starBean)
        }
    }

    /**
     * Returns early only when the current item's contest explicitly has is_voting false. When
     * is_voting is null, for example when there is no contest, the alert request is still sent.
     * For example, is_voting false skips the request, while null or true proceeds.
     */
    override fun refreshLike() {
        if (player?.recordings?.contest?.is_voting != null && player?.recordings?.contest?.is_voting != true) return
        val promotion = player?.recordings?.contest
        // Both parameters come from the player's current item, so they follow whatever is playing
        // now rather than the held container.
        val likeRecord = apiComponent.apiService.voteAlert(MapUtils.build("promotion_id", promotion?.promotion_id, "recording_id", player?.recordings?.recording?.id))
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(object : ApiSubscriber<VoteAlertResponse>() {

                override fun onFinished() {
                }

                override fun onNetworkError(e: Throwable) {

                }

                override fun onServerError(code: Int, message: String) {
                }

                override fun onData(data: VoteAlertResponse?) {
                    if (data?.isOpen == true) {
                        view?.showLotteryDialog(data)
                    }
                }
            })
        addDisposable(likeRecord.disposable)
    }

    fun loadRecommendLiveParty() {
        // Nothing is requested unless the user preference enables friend live.
        if (!UserPrefs.isFriendLiveEnabled()) return
        val recommendFriendLive = apiComponent.apiService.getFriendLiveStatus("play_detail", null)
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(object : ApiSubscriber<BaseRecommendLivePartyBean>() {
                override fun onNetworkError(e: Throwable) { /* do nothing*/
                }

                override fun onServerError(code: Int, message: String?) { /* do nothing*/
                }

                override fun onFinished() { /* do nothing*/
                }

                override fun onData(data: BaseRecommendLivePartyBean?) {
                    // A null response or null fields become an empty list and an empty title, so
                    // the view always receives non-null values.
                    view?.showRecommendLiveParty(data?.recommendList ?: emptyList(), data?.recommendTitle ?: "")
                }
            })
        addDisposable(recommendFriendLive.disposable)
    }

    fun setTrendLog(trendLog: TweetTrendLogBean?) {
        this.trendLog = trendLog
    }

    fun setTweetContainer(tweetContainer: TweetContainerBean?) {
        this.tweetContainer = tweetContainer
    }

    /**
     * The first start triggers the content and recommendation loads. Later starts only call the
     * parent.
     */
    override fun markStarted() {
        super.markStarted()
        if (!isDataLoaded) {
            refreshContent()
            loadRecommendLiveParty()
            isDataLoaded = true
        }
    }

    /**
     * Each new intent replaces the cached container, source, push id and trend log. It also clears
     * the dedup ids so that the vote and usher info for the new post are fetched.
     */
    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        setTweetContainer(intent?.getParcelableExtra("extra_tweet_container"))
        fromPageSource = intent?.getStringExtra("from_page_source")
        pushId = intent?.getStringExtra("push_id")
        setTrendLog(intent?.getParcelableExtra("key_tweet_log_params"))
        lastRecordingId = null
        lastUserId = null

        if (intent != null) {
            if (PageSourceHelper.isPushIntent(intent)) {
                isFromPush = true
            }
            if (PageSourceHelper.isBackOpenProfile(intent)) {
                isFromOutside = true
            }

            // Only intents opened by the router get an entry trend log. That log replaces the one
            // read from the intent extra above.
            if (RouteIntents.instance.isFromRoute(intent)) {
                recordEntryTrend(intent, PlayExtras.from(PageSourceHelper.createLogRecordBean(intent)))
            }
        }
    }

    override fun canComment(): Boolean {
        return isFromPush
    }

    override fun isOwner(): Boolean {
        return isFromOutside
    }

    /**
     * Chooses the trend log source. A push intent gives "push" with pushId; otherwise a non-empty
     * fromPageSource is used, or "deeplink" when it is empty. The method returns early when the
     * intent or the extra is null.
     */
    private fun recordEntryTrend(intent: Intent?, extra: PlayExtras?) {
        if (intent == null) return
        if (extra == null) return


        if (PageSourceHelper.isPushIntent(intent)) {
            setTrendLog(TweetTrendLogBean("push", "-1", null, sourcePage, null, pushId))
        } else {
            if (!TextUtils.isEmpty(fromPageSource)) {
                setTrendLog(TweetTrendLogBean(fromPageSource, "-1", null, sourcePage, null))
            } else {
                setTrendLog(TweetTrendLogBean("deeplink", "-1", null, sourcePage, null))
            }
        }
    }

    /**
     * True while the stored detail enter count is below 5. For example, a count of 4 gives true
     * and a count of 5 gives false.
     */
    override fun isVoted(): Boolean {
        return AppPreferences.getDetailEnterCount() < 5
    }

    private fun isRecordOrVideo(bean: TweetContainerBean): Boolean {
        // A null tweet type becomes an empty string and so counts as neither record nor video.
        return when (bean.tweetBean?.tweetType.orEmpty()) {
            "record", "video" -> true
            else -> false
        }
    }

    private fun notifyDataChanged() {
        tweetContainer?.let {
            view?.onDataChanged(it)
        }
    }

    /**
     * The getter returns the sm_id extra when it is non-empty, otherwise the container's tweetId,
     * otherwise "". For example, with no sm_id and a container tweetId of "t9", it returns "t9".
     * The setter stores nothing: it looks up the post by the given recording id and opens the
     * collab page with that post's recording.
     */
    override var sourceName: String?
        get() = intent.getStringExtra("sm_id")?.takeIf { it.isNotEmpty() } ?: tweetContainer?.tweetBean?.tweetId ?: ""
        set(recordingId) {
        if (recordingId.isNullOrEmpty()) return
        apiComponent.apiService.getTweetByRecordingId(recordingId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(object : ApiSubscriber<TweetContainerBean>() {
                override fun onNetworkError(e: Throwable) {
                    view?.showApiError(ResourceUtils.getString(R.string.party_feed_network_error))
                }

                override fun onServerError(code: Int, message: String?) {
                    view?.showApiError(message ?: ResourceUtils.getString(R.string.party_feed_api_error))
                }

                override fun onData(data: TweetContainerBean) {
                    data.tweetBean?.recoding?.let {
                        view?.jumpCollabPage(it)
                    }
                }

                override fun onFinished() {
                }
            })
    }

    /**
     * Read from PlayerFacade on each access, so it reflects the item playing at that moment.
     */
    override val player: MediaItem?
        get() = PlayerFacade.currentPlayer()

    override fun getTrendLog(): TweetTrendLogBean? {
        return trendLog
    }

    /**
     * Prefers the recordingId extra, then the container's recording id, then "".
     */
    override fun getSmId(): String {
        return intent.getStringExtra("recordingId") ?: tweetContainer?.tweetBean?.recoding?.recording?.id ?: ""
    }

    override fun getTweetContainer(): TweetContainerBean? {
        return tweetContainer
    }


    override fun getGroupTpl(): GroupTplBean? {
        // Returns the first video's template, or null when there are no videos or no container.
        return tweetContainer?.tweetBean?.videos?.getOrNull(0)?.videoTpl
    }

    /**
     * A router-opened intent that has neither a tweet id nor a recording id closes the screen.
     * Otherwise the tweet id is preferred. For example, sm_id "abc" loads by tweet id "abc", while
     * an empty sm_id with recordingId "r1" and no container loads by recording id "r1".
     */
    override fun refreshContent() {
        val isDeepLink = RouteIntents.instance.isFromRoute(intent)
        if (isDeepLink && TextUtils.isEmpty(sourceName) && TextUtils.isEmpty(getSmId())) {
            view?.finishActivity()
            return
        }

        if (isDeepLink) {
            view?.showLoading()
        }

        if (!TextUtils.isEmpty(sourceName)) {
            loadTweet(sourceName ?: "", true)
        } else {
            loadTweet(getSmId(), false)
        }
    }

    /**
     * Sends an error report whose summary joins code and message with a dash, so code 3 and
     * message "x" give "3-x". The map carries the same values plus the module.
     */
    override fun submitVote(giftId: Int, code: Int, message: String) {
        val params = HashMap<String, Any>()
        params["giftId"] = giftId
        params["module"] = "work"
        params["code"] = code
        params["message"] = message
        val pres = "$code-$message"
        ErrorReporter.getInstance().sendReportWithParams("105001003", pres, params)
    }

    /**
     * Posts a share success callback. The post's recording id is converted with toLongOrNull, so a
     * missing or non-numeric id is sent as null. Both failure paths show the same toast, and
     * success opens the result dialog.
     */
    override fun toggleLike() {
        val shareResult = object : ApiSubscriber<ShareCallbackResp>() {

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShortRes(R.string.share_callback_failed)
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.share_callback_failed)
            }

            override fun onData(data: ShareCallbackResp) {
                view?.showShareResultDialog(data)
            }

            override fun onFinished() {
            }

        }
        apiComponent.apiService.shareSuccess(
            ShareCallbackReq(
                recordId = tweetContainer?.tweetBean?.recoding?.recording?.id?.toLongOrNull()
            )
        ).compose(CacheTransformers.defaultTransformer()).subscribe(shareResult)

        addDisposable(shareResult.disposable)
    }

    /**
     * Posts one TweetActionHelper event and then registers every bus listener below. Each call
     * adds another full set of subscribers, so calling it more than once makes every handler run
     * once per call.
     */
    override fun dismissAd() {
        RxBus.getDefault()
            .post(TweetActionHelper())
        addDisposable(
            RxBus.getDefault()
                .toObservable(TweetActionHelper::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view?.finishActivity() })

        // Any IndexEvent whose index is not 0 closes the screen.
        addDisposable(
            RxBus.getDefault().toObservable(IndexEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it.index != 0) view?.finishActivity()
                }
        )

        // A dislike for the post being shown, matched by tweetId, closes the screen.
        addDisposable(
            RxBus.getDefault().toObservable(DislikeTweetEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (tweetContainer?.tweetBean?.tweetId == it.tweetId) view?.finishActivity()
                }
        )

        addDisposable(RxBus.getDefault().toObservable(DislikeTweetEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (tweetContainer?.tweetBean?.tweetId == it.tweetId) {
                    view?.finishActivity()
                }
            })
        addDisposable(RxBus.getDefault().toObservable(DeleteTweetEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (tweetContainer?.tweetBean?.tweetId == it.tweetId) {
                    view?.finishActivity()
                }
            })
        // A matching TweetSelection adds one to repostNum and redraws.
        addDisposable(RxBus.getDefault().toObservable(TweetSelection::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                tweetContainer?.tweetBean?.run {
                    if (tweetId == it.tweetId) {
                        repostNum = repostNum + 1
                        notifyDataChanged()
                    }
                }
            })
        addDisposable(RxBus.getDefault().toObservable(TweetEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                tweetContainer?.tweetBean?.run {
                    if (tweetId == it.tweet?.tweetId) {
                        repostNum = repostNum + 1
                        notifyDataChanged()
                    }
                }
            })
        // A new comment on this post adds one to commentNum and redraws.
        addDisposable(RxBus.getDefault().toObservable(CommentItem::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                tweetContainer?.tweetBean?.also { bean ->
                    if (bean.tweetId == it.comment?.tweetId) {
                        bean.commentNum = bean.commentNum + 1
                        notifyDataChanged()
                    }
                }
            })
        // A comment state change on this post only redraws and leaves the counts unchanged.
        addDisposable(RxBus.getDefault().toObservable(CommentState::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                tweetContainer?.tweetBean?.also { bean ->
                    if (bean.tweetId == it.comment?.tweetId) {
                        notifyDataChanged()
                    }
                }
            })
        // Subtracts the event's position from commentNum. For example, commentNum 10 with position
        // 3 leaves 7.
        addDisposable(
            RxBus.getDefault().toObservable(TweetPosition::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    tweetContainer?.tweetBean?.run {
                        if (tweetId.equals(it.tweetId)) {
                            commentNum = commentNum - it.position
                            notifyDataChanged()
                        }
                    }
                }
        )

        // A matching CommentKey takes one off repostNum. This subscription is registered a few
        // statements later.
        val commentKeyDisposable = RxBus.getDefault().toObservable(CommentKey::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                tweetContainer?.tweetBean?.run {
                    if (tweetId == it.tweetId) {
                        repostNum = repostNum - 1
                        notifyDataChanged()
                    }
                }
            }
        addDisposable(RxBus.getDefault().toObservable(TweetVisibilityEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Visibility 0 means public and any other value means not public. The flag is
                // updated without a redraw.
                val isPublic = it.visibility == 0
                tweetContainer?.tweetBean?.apply {
                    if (tweetId == it.tweetId) {
                        this.isPublic = isPublic
                    }
                }
            })
        addDisposable(commentKeyDisposable)
        // Applies only while the post being shown is of type record. The container is cleared
        // first so that loadTweet's cached stage emits nothing and only the new recording's post
        // is shown.
        addDisposable(RxBus.getDefault().toObservable(RecordingEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (tweetContainer?.tweetBean?.tweetType == "record") {
                    it.recording?.recordingId?.also { smId ->
                        tweetContainer = null
                        loadTweet(smId, false)
                    }
                }
            })
        addDisposable(RxBus.getDefault().toObservable(ShareCounter::class.java)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Compares the event count with the view's hashCode, or with 0 when there is no
                // view. A match sends the share callback.
                if (it.count == (view?.hashCode() ?: 0)) {
                    toggleLike()
                }
            })
        // The event's text is matched against the tweetId. The like flag is written and the like
        // UI refreshed only when the flag actually changes.
        addDisposable(RxBus.getDefault().toObservable(TextFlagEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                tweetContainer?.apply {
                    if (this.tweetBean?.tweetId == it.text) {
                        if (null == this.tweetBean || this.tweetBean?.isLiked != it.flag) {
                            this.tweetBean?.isLiked = it.flag
                            view?.refreshUiLike()
                        }
                    }
                }
            })
    }

    /**
     * Only stores the page name. It affects only trend logs built after this call.
     */
    override fun reportComment(sourcePage: String) {
        this.sourcePage = sourcePage
    }

    /**
     * Shared latch for runOnce. isGuideChecked makes startPlayback's body run once per presenter.
     */
    private var runLatched = false
    private var isGuideChecked = false
    override fun startPlayback() {
        if (isGuideChecked) return
        isGuideChecked = true
        // The collab guide is scheduled 5 seconds later, and the preference is checked again at
        // that point. If another guide takes the latch first, this runnable does nothing.
        val isCollabClick = AppPreferences.isShowCollabGuide()
        if (isCollabClick) {
            addDisposable(AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                runOnce {
                    if (AppPreferences.isShowCollabGuide()) {
                        view?.showContentGuide(3)
                        AppPreferences.setShowCollabGuide(false)
                    }
                }
            }, 5, TimeUnit.SECONDS))
        }
        val isWowClick: Boolean = AppPreferences.isShowWowGuide()
        if (isWowClick) {
            // The stored count advances by two on each pass that does not show the guide. For
            // example, a stored 0 gives times 1, which is below 2, so 2 is stored. On a later
            // presenter, times becomes 3 and the guide is shown once.
            val times: Int = AppPreferences.getWowGuideTimes() + 1
            if (times < 2) {
                AppPreferences.setWowGuideTimes(times + 1)
            } else {
                runOnce {
                    AppPreferences.setShowWowGuide(false)
                    view?.showContentGuide(2)
                }
            }
        }
        // The add-comment guide is considered only when neither the collab nor the wow guide
        // preference is set.
        if (!isCollabClick && !isWowClick && AppPreferences.isShowAddMentGuide()) {
            runOnce {
                view?.showContentGuide(1)
                AppPreferences.setShowAddMentGuide(false)
            }
        }

    }

    private var lastTweetId: String? = null
    /**
     * True for a boolean extra of true or a string extra of "true". The value is read once on
     * first use, so a later setIntent does not change it.
     */
    private val addCommentFlag: Boolean by lazy {
        intent.getBooleanExtra("add_comment", false) || intent.getStringExtra("add_comment") == "true"
    }

    override fun isDeleted(): Boolean {
        return addCommentFlag
    }

    /**
     * Reports a view for the post's tweet id once per id. It is skipped only when the last
     * reported id is non-empty and equal to the current one, so a null id does not block a report.
     * The result is only logged.
     */
    override fun openOldContent() {
        if (!lastTweetId.isNullOrEmpty() && lastTweetId == tweetContainer?.tweetBean?.tweetId) return
        lastTweetId = tweetContainer?.tweetBean?.tweetId
        QuasaToApplication.getApplicationComponent()
            .apiClient
            .reportSmView(lastTweetId, object : BaseApiCallback<ResponseBody>() {

                override fun onSuccess(data: ResponseBody?) {
                    Logger.warning("view2Tweet--->onSuccess--->lastTweetId:$lastTweetId")
                }

                override fun onError(message: String?) {
                    Logger.warning("view2Tweet--->onFailure--->lastTweetId:$lastTweetId")
                }
            })
    }
}
