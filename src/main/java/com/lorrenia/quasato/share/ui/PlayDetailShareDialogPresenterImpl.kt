/*
 * Runs the actions of a share dialog for one of three kinds of content: a recording, a picture or
 * a tweet. The caller first passes the item through the share* setters, the mode through
 * selectPosition and a Context through shareToFacebook. Each public action then picks a private
 * worker by mode. Most workers build an analytics params map, merge in trendLog, send one request
 * and register its subscriber with addDisposable. The callback then logs the result under
 * pageName, shows a toast, updates the in-memory bean and may dismiss the view or post an RxBus
 * event. The comment-state workers change the bean before the request and undo the change on
 * failure.
 */
package com.lorrenia.quasato.share.ui

import android.Manifest
import android.content.Context
import com.horadrim.android.sargam.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.interfaces.LogParamsInterface
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.album.RecordingCoverInteractor
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.bean.FavoriteBean
import com.lorrenia.quasato.commentlog.state.LabeledValue
import com.lorrenia.quasato.picture.PictureCompletedEvent
import com.lorrenia.quasato.picture.PictureIdEvent
import com.lorrenia.quasato.picture.PictureRepository
import com.lorrenia.quasato.recording.RecordingPublicEvent
import com.lorrenia.quasato.recording.RecordingRepository
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.detail.bean.StickyBean
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.PictureModel
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.event.TokenEvent
import com.lorrenia.quasato.player.analytics.PlayerAnalyticsReporter
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.reported.ReportHelper
import com.lorrenia.quasato.share.ShareTracker
import com.lorrenia.quasato.task.trigger.TaskEventTrigger.TaskRefreshEvent
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 播放详情 分享弹窗
 */
class PlayDetailShareDialogPresenterImpl : ShareDialogPresenter() {

    /*===============传入的数据=================*/
    /* 0、2: 录音；1: 图片；3: 帖子 */
    private var mode = 0
    /**
     * Set by shareTweet and read by every tweet worker. markRecordingUnwanted also adds its
     * tweetId as sm_id when present, and downloadMedia logs its id even in recording and picture
     * modes.
     */
    internal var tweet: TweetBean? = null
    /**
     * Set by shareRecording and exposed through getRecording. The recording workers read it when
     * called and write back has_pined, is_public, comment_status and has_favored as their requests
     * settle. shareToTimeline and openEditor read its smId for logging.
     */
    private var recording: RecordingBean? = null
    /**
     * Set by sharePicture. The picture workers change isPublic, isCommentOpen and isFavored on it
     * to match each request's outcome.
     */
    private var picture: PictureModel? = null
    /**
     * Set by shareTweetTrend and merged into most analytics maps through
     * TweetTrendLogBean.toParams. The favourite toggles never merge it. The recording and tweet
     * unwanted workers use the argument passed to logTweetTrend instead.
     */
    internal var trendLog: TweetTrendLogBean? = null
    /**
     * The user that follow and unfollow act on. It is set by shareUserProfile and read by
     * openEditor, shareToTimeline and both follow callbacks, which also update its isFollowed
     * flag.
     */
    private var user: UserModel? = null

    /* === 内容类型 === */
    private var containerType: String? = null

    /**
     * In this file it is set only by shareToFacebook. Nearly every logging callback casts it to
     * LogParamsInterface to get the source name, so it must be set, and must implement that
     * interface, before any action's request finishes.
     */
    internal var context: Context? = null

    /**
     * Assigned in the init block from the application component. Used for the sticky query, the
     * recording comment status calls and the picture patch and delete calls.
     */
    private val api: QuasatoApiClient

    /*=================通用数据===================*/
    /**
     * 页面名称
     */
    internal var pageName: String = "function_panel"

    /**
     * Returns the bean from shareRecording, or null if none was stored.
     */
    override fun getRecording(): RecordingBean? {
        return recording
    }

    /**
     * Only stores the picture. No request is made until an action runs in mode 1.
     */
    override fun sharePicture(picture: PictureModel?) {
        this.picture = picture
    }

    /**
     * Returns the user stored by shareUserProfile, the one that openEditor and shareToTimeline act
     * on.
     */
    override fun getUserModel(): UserModel? {
        return user
    }

    /**
     * Marks the current item as unwanted. The argument goes to the tweet and recording workers,
     * which merge it into their log params; the picture worker reads the trendLog field instead.
     * Any mode outside 0 to 3 does nothing.
     */
    override fun logTweetTrend(tweetTrendLogBean: TweetTrendLogBean?) {
        when (mode) {
            3 -> markTweetUnwanted(tweetTrendLogBean)
            0, 2 -> markRecordingUnwanted(tweetTrendLogBean)
            1 -> markPictureUnwanted()
        }
    }

    override fun shareTweetTrend(bean: TweetTrendLogBean?) {
        this.trendLog = bean
    }

    override fun shareUserProfile(user: UserModel?) {
        this.user = user
    }

    /**
     * Only stores the bean. The recording workers read the field when called, so a later call here
     * changes the target of any action that has not started yet.
     */
    override fun shareRecording(recordingBean: RecordingBean?) {
        recording = recordingBean
    }

    /**
     * Stores the tweet and derives containerType, which getPageName returns and which is logged as
     * container_type. A repost gets "repost" followed by the reposted tweet's type: tweetType
     * "repost" with repost.tweetType "text" gives "reposttext". A missing inner type gives
     * "repostnull", because string plus appends null as text. Any other tweet keeps its own
     * tweetType, and a null tweet gives null.
     */
    override fun shareTweet(tweetBean: TweetBean?) {
        tweet = tweetBean
        containerType = if (tweetBean?.tweetType == "repost") {
            "repost" + tweetBean?.repost?.tweetType
        } else {
            tweetBean?.tweetType
        }
    }

    /**
     * Sets mode, which every dispatching method reads when it is called. Changing it between calls
     * sends later actions to another kind of content without clearing the stored items.
     */
    override fun selectPosition(position: Int) {
        mode = position
    }

    /**
     * Does not change pageName. The argument is sent to getTweetSticky, and the returned sticky
     * flag, with null read as false, is pushed to the view. Network and server errors are ignored,
     * so a failed query leaves the view's sticky state as it was.
     */
    override fun setPageName(name: String?) {
        //同步帖子的顶置状态
        val subscriber = object : ApiSubscriber<StickyBean>() {
            override fun onNetworkError(tr: Throwable) {
                //do nothing
            }

            override fun onServerError(code: Int, message: String) {
                //do nothing
            }

            override fun onFinished() {
            }

            override fun onData(model: StickyBean) {
                view?.setStickyStatus(model.sticky ?: false)
            }
        }
        api.getTweetSticky(name)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        // As with every request in this class, the subscriber's disposable is handed to
        // addDisposable right after subscribing.
        addDisposable(subscriber.disposable)
    }

    /**
     * Pins the tweet in mode 3 or the recording in modes 0 and 2. Mode 1 and unknown modes do
     * nothing.
     */
    override fun saveImage() {
        when (mode) {
            3 -> pinTweet()
            0, 2 -> pinRecording()
        }
    }

    /**
     * Tracks that the share window was shown, then hands control to the base implementation.
     */
    override fun markStarted() {
        ShareTracker.trackShareWindowShow()
        super.markStarted()
    }

    /**
     * Unpins the tweet in mode 3 or the recording in modes 0 and 2. Nothing happens in mode 1.
     */
    override fun refreshShareState() {
        when (mode) {
            3 -> unpinTweet()
            0, 2 -> unpinRecording()
        }
    }

    /**
     * In recording modes it opens the cover picker for the recording; in mode 1 it calls
     * logPictureShare; mode 3 does nothing. currentPageName is passed to the worker as its
     * platform argument.
     */
    override fun shareToPlatform(context: Context, currentPageName: String) {
        when (mode) {
            0, 2 -> changeRecordingCover(context, currentPageName)
            1 -> logPictureShare(context, currentPageName)
        }
    }

    /**
     * Makes the current item private: the tweet, recording or picture chosen by mode.
     */
    override fun dismissDialog() {
        when (mode) {
            3 -> makeTweetPrivate()
            0, 2 -> makeRecordingPrivate()
            1 -> makePicturePrivate()
        }
    }

    /**
     * Makes the current item public; the counterpart of dismissDialog.
     */
    override fun closeShare() {
        when (mode) {
            3 -> makeTweetPublic()
            0, 2 -> makeRecordingPublic()
            1 -> makePicturePublic()
        }
    }

    /**
     * Turns comments off for the current item chosen by mode.
     */
    override fun loadShareData() {
        when (mode) {
            3 -> closeTweetComment()
            0, 2 -> closeRecordingComment()
            1 -> closePictureComment()
        }
    }

    /**
     * Returns containerType as derived in shareTweet, not pageName. It is null until a tweet has
     * been shared.
     */
    override fun getPageName(): String? {
        return containerType
    }

    /**
     * Turns comments back on for the current item chosen by mode; the counterpart of
     * loadShareData.
     */
    override fun reportShareClick() {
        when (mode) {
            3 -> openTweetComment()
            0, 2 -> openRecordingComment()
            1 -> openPictureComment()
        }
    }

    /**
     * Only stores the context that the logging callbacks read. Nothing is shared here.
     */
    override fun shareToFacebook(context: Context?) {
        this.context = context
    }

    /**
     * Needs a signed-in user, because getCurrentUserId is asserted non-null with !!. The params
     * hold the viewer, the target user, trendLog, container_type "record" and, when a recording is
     * set, its smId. UnfollowUserCallback is subscribed to UserManager2.queryRelationWithTarget
     * for the user's id. Nothing happens when no user is stored.
     */
    override fun shareToTimeline() {
        // 取消关注分享的用户
        val user = user
        if (user != null) {
            // Starts from the player's current playing params, so the log carries the player
            // context next to the ids added below.
            val params = PlayerAnalyticsReporter.buildPlayingParams()
            params["user_id"] = UserManager2.getCurrentUserId()!!
            params["target_id"] = user.userID
            TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
            /* === 内容类型 === */
            params["container_type"] = "record"
            recording?.run { params["sm_id"] = smId }
            val subscriber = UnfollowUserCallback(params as HashMap<String, Any>)
            // With a null userID the let yields null, so no request is made and nothing is
            // subscribed. The subscriber is still passed to addDisposable on the next line.
            user.userID?.let { UserManager2.queryRelationWithTarget("play_detail", it) }?.subscribe(subscriber)
            addDisposable(subscriber.disposable)
        }
    }

    /**
     * Deletes the current item chosen by mode. No permission request takes place in this method.
     */
    override fun requestStoragePermission() {
        when (mode) {
            3 -> deleteTweet()
            0, 2 -> deleteRecording()
            1 -> deletePicture()
        }
    }

    /**
     * Opens the report screen for the current item and logs a "report" click. The id goes in as
     * recording_id, image_id or sm_id. A null recording or picture id is logged as an empty
     * string; a null tweetId adds no key. The log is written even when the item is null and the
     * report worker returned early.
     */
    override fun shareToMore(context: Context) {
        val params = HashMap<String, Any>()
        when (mode) {
            0, 2 -> {
                params["recording_id"] = recording?.id ?: ""
                reportRecording(context)
            }
            1 -> {
                params["image_id"] = picture?.id ?: ""
                reportPicture(context)
            }
            3 -> {
                tweet?.tweetId?.let { params["sm_id"] = it }
                reportTweet(context)
            }
        }

        // container_type comes from the tweet's containerType. It is therefore added in recording
        // and picture modes too whenever a tweet was shared.
        getPageName()?.let { params["container_type"] = it }
        trendLog?.let { TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, it) }
        // The source name is read from the context field through this.context, not from the
        // parameter, which only the report workers use.
        AppEventLogger.getInstance().trackClick(pageName,
            "report", (this.context as LogParamsInterface).getSourceName(), params)
    }

    /**
     * isFavorite is the current state, so true unfavourites and false favourites. For example,
     * saveToAlbum(ctx, true) in mode 3 calls unfavoriteTweet. In the toggles, the context passed
     * here, not the field, supplies the log's source name.
     */
    override fun saveToAlbum(context: Context, isFavorite: Boolean) {
        when (mode) {
            0, 2 -> toggleRecordingFavorite(context, isFavorite)
            3 -> toggleTweetFavorite(context, isFavorite)
            1 -> togglePictureFavorite(context, isFavorite)
        }
    }

    /**
     * Follows the stored user through UserManager2.followUser, with the same params as
     * shareToTimeline and with FollowUserCallback. Needs a signed-in user because of the !!. With
     * no user or a null userID no request is made.
     */
    override fun openEditor() {
        // 关注分享的用户
        val user = user
        if (user != null) {
            val params = PlayerAnalyticsReporter.buildPlayingParams()
            params["user_id"] = UserManager2.getCurrentUserId()!!
            params["target_id"] = user.userID
            TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
            /* === 内容类型 === */
            params["container_type"] = "record"
            recording?.run { params["sm_id"] = smId }
            val subscriber = FollowUserCallback(params as HashMap<String, Any>)
            user.userID?.let { UserManager2.followUser("play_detail", it) }?.subscribe(subscriber)
            addDisposable(subscriber.disposable)
        }
    }

    /**
     * Asks for storage write permission on the top activity and passes the result, with the logged
     * params, to PermissionResultConsumer. sm_id is the tweet's id, or "-1" without one, in every
     * mode. With no top activity nothing is requested or logged.
     */
    override fun downloadMedia() {
        StateManager.getInstance().topActivity?.let {
            val params = HashMap<String, Any>()
            params["sm_id"] = tweet?.tweetId ?: "-1"
            TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
            // RxPermissions emits true when the permission is granted and false otherwise, and the
            // inner consumer branches on that value.
            addDisposable(RxPermissions(it).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(PermissionResultConsumer(params)))
        }
    }

    /**
     * Pins the recording by its smId through the same TweetActions.pinTweet call used for tweets,
     * with "-1" when smId is null. Unlike pinTweet, it does not check the network first. Success
     * logs, sets has_pined, posts TokenEvent(smId, true) and dismisses. A server error toasts and
     * logs "failed"; a network error only toasts.
     */
    private fun pinRecording() {
        if (recording != null) {
            val params = HashMap<String, Any>()
            params["sm_id"] = recording?.smId ?: "-1"
            TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
            // params is captured by the callbacks, which add the result key just before logging.
            // Each outcome is therefore logged with the same ids plus its own result.
            val subscriber = object : ApiSubscriber<EmptyResponse>() {
                override fun onData(model: EmptyResponse) {
                    params["result"] = "success"
                    AppEventLogger.getInstance().trackClick(pageName, "pin",
                        (context as LogParamsInterface).getSourceName(), params)
                    recording?.has_pined = true
                    ToastUtils.showShort(ResourceUtils.getString(R.string.bzy))
                    RxBus.getDefault().post(TokenEvent(recording?.smId, true))
                    view?.dismissAllowStateLoss()
                }

                override fun onServerError(code: Int, message: String) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.bzw))
                    params["result"] = "failed"
                    AppEventLogger.getInstance().trackClick(pageName, "pin",
                        (context as LogParamsInterface).getSourceName(), params)
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
                }

                override fun onFinished() {
                }
            }
            TweetActions.pinTweet(recording?.smId ?: "-1").subscribe(subscriber)
            addDisposable(subscriber.disposable)
        }
    }

    /**
     * Returns early, with the toast from isNetworkAvailable, when offline. The return inside run
     * also leaves pinTweet when the tweet has no id, so no request or log is made. Success sets
     * isTop, posts TokenEvent(tweetId, true) and dismisses.
     */
    private fun pinTweet() {
        if (isNetworkAvailable()) {
            tweet?.run {
                val tweetId = this.tweetId ?: return
                val params = HashMap<String, Any>()
                params["sm_id"] = tweetId
                TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
                val subscriber = object : ApiSubscriber<EmptyResponse>() {
                    override fun onData(model: EmptyResponse) {
                        // 数据收集
                        params["result"] = "success"
                        AppEventLogger.getInstance().trackClick(pageName, "pin",
                            (context as LogParamsInterface).getSourceName(), params)
                        tweet?.isTop = true
                        ToastUtils.showShort(ResourceUtils.getString(R.string.bzy))
                        RxBus.getDefault().post(TokenEvent(tweetId, true))
                        view?.dismissAllowStateLoss()
                    }

                    override fun onServerError(code: Int, message: String) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.bzw))
                        // 数据收集
                        params["result"] = "failed"
                        AppEventLogger.getInstance().trackClick(pageName, "pin",
                            (context as LogParamsInterface).getSourceName(), params)
                    }

                    override fun onNetworkError(tr: Throwable) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
                    }

                    override fun onFinished() {
                    }
                }
                TweetActions.pinTweet(tweetId).subscribe(subscriber)
                addDisposable(subscriber.disposable)
            }
        }
    }

    /**
     * Mirror of pinRecording through TweetActions.unpinTweet. Success clears has_pined and posts
     * TokenEvent(smId, false). No network check is made first.
     */
    private fun unpinRecording() {
        if (recording != null) {
            val params = HashMap<String, Any>()
            params["sm_id"] = recording?.smId ?: "-1"
            TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
            val subscriber = object : ApiSubscriber<EmptyResponse>() {
                override fun onData(model: EmptyResponse) {
                    params["result"] = "success"
                    AppEventLogger.getInstance().trackClick(pageName, "unpin",
                        (context as LogParamsInterface).getSourceName(), params)
                    recording?.has_pined = false
                    ToastUtils.showShort(ResourceUtils.getString(R.string.c0e))
                    RxBus.getDefault().post(TokenEvent(recording?.smId, false))
                    view?.dismissAllowStateLoss()
                }

                override fun onServerError(code: Int, message: String) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.c0c))
                    params["result"] = "failed"
                    AppEventLogger.getInstance().trackClick(pageName, "unpin",
                        (context as LogParamsInterface).getSourceName(), params)
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
                }

                override fun onFinished() {
                }
            }
            TweetActions.unpinTweet(recording?.smId ?: "-1").subscribe(subscriber)
            addDisposable(subscriber.disposable)
        }
    }

    /**
     * Mirror of pinTweet: it checks the network, needs a tweetId, and on success clears isTop and
     * posts TokenEvent(tweetId, false).
     */
    private fun unpinTweet() {
        if (isNetworkAvailable()) {
            tweet?.run {
                val tweetId = this.tweetId ?: return
                val params = HashMap<String, Any>()
                params["sm_id"] = tweetId
                TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
                val subscriber = object : ApiSubscriber<EmptyResponse>() {
                    override fun onData(model: EmptyResponse) {
                        // 数据收集
                        params["result"] = "success"
                        AppEventLogger.getInstance().trackClick(pageName, "unpin",
                            (context as LogParamsInterface).getSourceName(), params)
                        tweet?.isTop = false
                        ToastUtils.showShort(ResourceUtils.getString(R.string.c0e))
                        RxBus.getDefault().post(TokenEvent(tweetId, false))
                        view?.dismissAllowStateLoss()
                    }

                    override fun onServerError(code: Int, message: String) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.c0c))
                        // 数据收集
                        params["result"] = "failed"
                        AppEventLogger.getInstance().trackClick(pageName, "unpin",
                            (context as LogParamsInterface).getSourceName(), params)
                    }

                    override fun onNetworkError(tr: Throwable) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
                    }

                    override fun onFinished() {
                    }
                }
                TweetActions.unpinTweet(tweetId).subscribe(subscriber)
                addDisposable(subscriber.disposable)
            }
        }
    }

    /**
     * Needs a recording with an id; otherwise it returns before logging. No network check is made,
     * so offline the request is still sent and the network callback only toasts. Success clears
     * is_public and dismisses, but posts no RxBus event, unlike makeRecordingPublic.
     */
    private fun makeRecordingPrivate() {
        if (recording == null) return
        val id = recording?.id ?: return
        val params = HashMap<String, Any>()
        params["recording_id"] = id
        TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {
                params["result"] = "success"
                AppEventLogger.getInstance().trackClick(pageName, "private",
                    (context as LogParamsInterface).getSourceName(), params)
                recording?.is_public = false
                ToastUtils.showShort(ResourceUtils.getString(R.string.c02))
                view?.dismissAllowStateLoss()
            }

            override fun onServerError(code: Int, message: String?) {
                params["result"] = "failed"
                AppEventLogger.getInstance().trackClick(pageName, "private",
                    (context as LogParamsInterface).getSourceName(), params)
                ToastUtils.showShort(ResourceUtils.getString(R.string.c01))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {
            }
        }
        RecordingRepository.makePrivate(id, recording?.smId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Success sets is_public and posts RecordingPublicEvent(id, true), with "" when the recording
     * or its id is null by then. Failures leave is_public unchanged and only toast; server errors
     * also log "failed".
     */
    private fun makeRecordingPublic() {
        if (recording == null) return
        val id = recording?.id ?: return
        val params = HashMap<String, Any>()
        params["recording_id"] = id
        TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {
                params["result"] = "success"
                AppEventLogger.getInstance().trackClick(pageName, "public",
                    (context as LogParamsInterface).getSourceName(), params)
                recording?.is_public = true
                RxBus.getDefault().post(RecordingPublicEvent(recording?.id ?: "", true))
                ToastUtils.showShort(ResourceUtils.getString(R.string.c05))
                view?.dismissAllowStateLoss()
            }

            override fun onServerError(code: Int, message: String?) {
                params["result"] = "failed"
                AppEventLogger.getInstance().trackClick(pageName, "public",
                    (context as LogParamsInterface).getSourceName(), params)
                ToastUtils.showShort(ResourceUtils.getString(R.string.c04))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {
            }
        }
        RecordingRepository.makePublic(id, recording?.smId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Checks the network first and needs a tweet. A null tweetId does not return early: "0" is
     * logged and sent as the id. Success clears isPublic and dismisses; failures leave isPublic as
     * it was.
     */
    private fun makeTweetPrivate() {
        if (!isNetworkAvailable()) return
        if (tweet == null) return
        val params = HashMap<String, Any>()
        params["sm_id"] = tweet?.tweetId ?: "0"
        TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                /// 数据收集
                params["result"] = "success"
                AppEventLogger.getInstance().trackClick(pageName, "private",
                    (context as LogParamsInterface).getSourceName(), params)
                tweet?.run {
                    isPublic = false
                }
                ToastUtils.showShort(ResourceUtils.getString(R.string.c02))
                view?.dismissAllowStateLoss()
            }

            override fun onServerError(code: Int, message: String?) {
                /// 数据收集数据
                params["result"] = "failed"
                AppEventLogger.getInstance().trackClick(pageName, "private",
                    (context as LogParamsInterface).getSourceName(), params)
                ToastUtils.showShort(ResourceUtils.getString(R.string.c01))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {
            }
        }
        TweetActions.makeTweetPrivate(tweet?.tweetId ?: "0").subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Unlike makeTweetPrivate, no network check is made. A null tweetId is logged as "" but sent
     * as "0". Success sets isPublic. Both server and network failures set isPublic to false rather
     * than restoring the earlier value.
     */
    private fun makeTweetPublic() {
        if (tweet == null) return
        val params = HashMap<String, Any>()
        params["sm_id"] = tweet?.tweetId ?: ""
        TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                // 数据收集数据
                params["result"] = "success"
                AppEventLogger.getInstance().trackClick(pageName, "public",
                    (context as LogParamsInterface).getSourceName(), params)
                tweet?.run {
                    isPublic = true
                }
                ToastUtils.showShort(ResourceUtils.getString(R.string.c05))
                view?.dismissAllowStateLoss()
            }

            override fun onServerError(code: Int, message: String?) {
                // 数据收集
                params["result"] = "failed"
                AppEventLogger.getInstance().trackClick(pageName, "public",
                    (context as LogParamsInterface).getSourceName(), params)
                tweet?.run {
                    isPublic = false
                }
                ToastUtils.showShort(ResourceUtils.getString(R.string.c04))
            }

            override fun onNetworkError(tr: Throwable) {
                tweet?.run {
                    isPublic = false
                }
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {

            }
        }
        TweetActions.makeTweetPublic(tweet?.tweetId ?: "0").subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Runs only when the recording has an id. The outcome is settled in onFinished from
     * isDelivered, so onData, onServerError and onNetworkError do nothing. The log entry, with
     * result success or failed, is written from onFinished.
     */
    private fun deleteRecording() {
        val id = recording?.id
        if (id != null) {
            val params = HashMap<String, Any>()
            params["recording_id"] = id
            TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
            val subscriber = object : ApiSubscriber<Response<Void>>() {
                override fun onData(callStatus: Response<Void>) {
                }

                override fun onServerError(code: Int, message: String?) {

                }

                override fun onFinished() {
                    // Success toasts, finishes the host activity and then dismisses the dialog.
                    // Otherwise only the failure toast is shown.
                    params["result"] = if (isDelivered) "success" else "failed"
                    AppEventLogger.getInstance().trackClick(pageName, "delete",
                        (context as LogParamsInterface).getSourceName(), params)
                    if (isDelivered) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.wi))
                        view?.finishActivity()
                        view?.dismissAllowStateLoss()
                    } else {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.a9g))
                    }
                }

                override fun onNetworkError(tr: Throwable) {
                }
            }
            RecordingRepository
                .deleteRecording2(id, recording?.smId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
            addDisposable(subscriber.disposable)
        }
    }

    /**
     * Needs a tweetId. Logging happens in onData and onServerError. The toast and the closing of
     * the screen are decided in onFinished from isDelivered, so a network error writes no log
     * entry.
     */
    private fun deleteTweet() {
        val tweetId = tweet?.tweetId
        if (tweetId != null) {
            val params = HashMap<String, Any>()
            params["sm_id"] = tweetId
            TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
            val subscriber = object : ApiSubscriber<EmptyResponse>() {
                override fun onData(model: EmptyResponse) {
                    // 数据收集
                    params["result"] = "success"
                    AppEventLogger.getInstance().trackClick(pageName, "delete",
                        (context as LogParamsInterface).getSourceName(), params)
                }

                override fun onServerError(code: Int, message: String) {
                    params["result"] = "failed"
                    AppEventLogger.getInstance().trackClick(pageName, "delete",
                        (context as LogParamsInterface).getSourceName(), params)
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
                }

                override fun onFinished() {
                    if (isDelivered) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.wi))
                        view?.finishActivity()
                        view?.dismissAllowStateLoss()
                    } else {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.a9g))
                    }
                }
            }
            TweetActions.deleteTweet(tweetId).subscribe(subscriber)
            addDisposable(subscriber.disposable)
        }
    }

    /**
     * 关闭话题评论
     */
    private fun closeTweetComment() {
        // Offline, the toast from isNetworkAvailable is the only feedback. Tweet comments use
        // commentStatus 1 for open and 2 for closed, as openTweetComment's reverse changes show.
        if (!isNetworkAvailable()) return
        if (tweet == null) return
        val params: HashMap<String, Any> = HashMap()
        // A null tweetId returns here, before commentStatus is touched.
        params["sm_id"] = tweet?.tweetId ?: return
        TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
        // Set before the request. Both failure callbacks put it back to 1, while success keeps it
        // and dismisses. No RxBus event is posted for tweet comment changes.
        tweet?.run {
            commentStatus = 2
        }
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {
                //data recorder
                params["result"] = "success"
                AppEventLogger.getInstance().trackClick(pageName, "close_comment",
                    (context as LogParamsInterface).getSourceName(), params)
                ToastUtils.showShort(ResourceUtils.getString(R.string.d1n))
                view?.dismissAllowStateLoss()
            }

            override fun onServerError(code: Int, message: String) {
                //data recorder
                params["result"] = "failed"
                AppEventLogger.getInstance().trackClick(pageName, "close_comment",
                    (context as LogParamsInterface).getSourceName(), params)
                tweet?.run {
                    commentStatus = 1
                }
                ToastUtils.showShort(ResourceUtils.getString(R.string.bzi))
            }

            override fun onNetworkError(tr: Throwable) {
                tweet?.run {
                    commentStatus = 1
                }
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {
            }

        }
        // The id is read again here. If it is null by now, the method returns without subscribing
        // and commentStatus stays at 2.
        TweetActions.disableTweetComments(tweet?.tweetId ?: return).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * 录音关闭评论
     */
    private fun closeRecordingComment() {
        // Recording comments use comment_status 0 for open and 1 for closed. The status is set to
        // 1 before the request and reset to 0 on either failure, so readers of the bean see the
        // closed state while the call is in progress.
        if (!isNetworkAvailable()) return
        if (recording == null) return
        val params: HashMap<String, Any> = HashMap()
        // A null id is logged as "", but the request receives the id itself, null included.
        params["recording_id"] = recording?.id ?: ""
        TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
        recording?.comment_status = 1
        val subscriber: ApiSubscriber<EmptyResponse> = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {
                //data recorder
                params["result"] = "success"
                AppEventLogger.getInstance().trackClick(pageName, "close_comment",
                    (context as LogParamsInterface).getSourceName(), params)
                ToastUtils.showShort(ResourceUtils.getString(R.string.d1n))
                //发送评论状态变更事件
                RxBus.getDefault().post(LabeledValue(recording?.id, 1))
                view?.dismissAllowStateLoss()
            }

            override fun onServerError(code: Int, message: String) {
                //data recorder
                params["result"] = "failed"
                AppEventLogger.getInstance().trackClick(pageName, "close_comment",
                    (context as LogParamsInterface).getSourceName(), params)
                // Restores the open state after the server rejected the close; the network
                // callback does the same.
                recording?.comment_status = 0
                ToastUtils.showShort(ResourceUtils.getString(R.string.bzi))
            }

            override fun onNetworkError(tr: Throwable) {
                recording?.comment_status = 0
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {

            }

        }
        // The LabeledValue(id, 1) event is posted only from onData, after the server accepts.
        api.setRecordingCommentStatus(recording?.id, false, subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * 录音开启评论
     */
    private fun openRecordingComment() {
        // Checks the network and the recording before anything changes. Offline, only the toast
        // from isNetworkAvailable appears.
        if (!isNetworkAvailable()) return
        if (recording == null) return
        val params: HashMap<String, Any> = HashMap()
        params["recording_id"] = recording?.id ?: ""
        TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
        // The status is set to 0 before the request, and both failures restore it to 1. As with
        // closing, the LabeledValue(id, 0) event is posted only from onData, after the server
        // accepts.
        recording?.comment_status = 0
        val subscriber: ApiSubscriber<EmptyResponse> = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {
                //data recorder
                params["result"] = "success"
                AppEventLogger.getInstance().trackClick(pageName, "open_comment",
                    (context as LogParamsInterface).getSourceName(), params)
                ToastUtils.showShort(ResourceUtils.getString(R.string.d1q))
                //发送评论状态变更事件
                RxBus.getDefault().post(LabeledValue(recording?.id, 0))
                view?.dismissAllowStateLoss()
            }

            override fun onServerError(code: Int, message: String) {
                //data recorder
                params["result"] = "failed"
                AppEventLogger.getInstance().trackClick(pageName, "open_comment",
                    (context as LogParamsInterface).getSourceName(), params)
                recording?.comment_status = 1
                ToastUtils.showShort(ResourceUtils.getString(R.string.bzt))
            }

            override fun onNetworkError(tr: Throwable) {
                recording?.comment_status = 1
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {

            }

        }
        // true opens comments; closeRecordingComment passes false through the same call. The call
        // takes the subscriber as its last argument instead of returning a stream to subscribe to.
        api.setRecordingCommentStatus(recording?.id, true, subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * 关闭图片评论
     */
    private fun closePictureComment() {
        // Picture comments are a boolean, isCommentOpen. A missing picture or id returns before
        // the flag changes. The flag is cleared before the request and set back to true on either
        // failure.
        if (!isNetworkAvailable()) return
        if (picture == null) return
        val params: HashMap<String, Any> = HashMap()
        params["image_id"] = picture?.id ?: return
        TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)

        picture?.isCommentOpen = false
        val subscriber: ApiSubscriber<EmptyResponse> = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {
                //date recorder
                params["result"] = "success"
                AppEventLogger.getInstance().trackClick(pageName, "close_comment",
                    (context as LogParamsInterface).getSourceName(), params)

                ToastUtils.showShort(ResourceUtils.getString(R.string.d1n))
                view?.dismissAllowStateLoss()

            }

            override fun onServerError(code: Int, message: String) {
                params["result"] = "failed"
                AppEventLogger.getInstance().trackClick(pageName, "close_comment",
                    (context as LogParamsInterface).getSourceName(), params)
                picture?.isCommentOpen = true
                ToastUtils.showShort(ResourceUtils.getString(R.string.bzi))

            }

            override fun onNetworkError(tr: Throwable) {
                picture?.isCommentOpen = true
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {

            }

        }
        // Closing goes through PictureRepository.uncompletePicture, and openPictureComment uses
        // completePicture. No RxBus event is posted for picture comment changes.
        PictureRepository.uncompletePicture(picture?.id ?: return).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * 图片开启评论
     */
    private fun openPictureComment() {
        // Mirror of closePictureComment: isCommentOpen is set before the request and cleared again
        // on either failure.
        if (!isNetworkAvailable()) return
        if (picture == null) return
        val params = HashMap<String, Any>()
        params["image_id"] = picture?.id ?: return
        TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)

        picture?.isCommentOpen = true
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {
                //date recorder
                params["result"] = "success"
                AppEventLogger.getInstance().trackClick(pageName, "open_comment",
                    (context as LogParamsInterface).getSourceName(), params)

                ToastUtils.showShort(ResourceUtils.getString(R.string.d1q))
                view?.dismissAllowStateLoss()

            }

            override fun onServerError(code: Int, message: String) {
                //date recorder
                params["result"] = "failed"
                AppEventLogger.getInstance().trackClick(pageName, "open_comment",
                    (context as LogParamsInterface).getSourceName(), params)
                picture?.isCommentOpen = false
                ToastUtils.showShort(ResourceUtils.getString(R.string.bzt))

            }

            override fun onNetworkError(tr: Throwable) {
                picture?.isCommentOpen = false
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {

            }

        }
        PictureRepository.completePicture(picture?.id ?: return).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * 开启话题评论
     */
    private fun openTweetComment() {
        // Sets commentStatus to 1 before enabling comments and restores 2 on either failure. A
        // null tweetId returns through the elvis on the params line, before any change.
        if (!isNetworkAvailable()) return
        if (tweet == null) return
        val params: HashMap<String, Any> = HashMap()
        params["sm_id"] = tweet?.tweetId ?: return
        TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
        tweet?.run {
            commentStatus = 1
        }
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {
                //data recorder
                params["result"] = "success"
                AppEventLogger.getInstance().trackClick(pageName, "open_comment",
                    (context as LogParamsInterface).getSourceName(), params)
                ToastUtils.showShort(ResourceUtils.getString(R.string.d1q))
                view?.dismissAllowStateLoss()
            }

            override fun onServerError(code: Int, message: String) {
                //data recorder
                params["result"] = "failed"
                AppEventLogger.getInstance().trackClick(pageName, "open_comment",
                    (context as LogParamsInterface).getSourceName(), params)
                tweet?.run {
                    commentStatus = 2
                }
                ToastUtils.showShort(ResourceUtils.getString(R.string.bzt))

            }

            override fun onNetworkError(tr: Throwable) {
                tweet?.run {
                    commentStatus = 2
                }
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {

            }

        }
        TweetActions.enableTweetComments(tweet?.tweetId ?: return).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Needs a picture id. Unlike the other two unwanted workers, it merges the trendLog field, not
     * logTweetTrend's argument, and adds no container_type. Success logs, dismisses, finishes the
     * activity and toasts; a server error only logs; a network error only toasts.
     */
    private fun markPictureUnwanted() {
        val id = picture?.id ?: return
        val params = HashMap<String, Any>()
        params["image_id"] = picture?.id ?: ""
        TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse?) {
                params["result"] = "success"
                AppEventLogger.getInstance().trackClick(pageName, "unwanted",
                    (context as LogParamsInterface).getSourceName(), params)
                view?.dismissAllowStateLoss()
                view?.finishActivity()
                ToastUtils.showShort(ResourceUtils.getString(R.string.d0w))
            }

            override fun onServerError(code: Int, message: String?) {
                params["result"] = "failed"
                AppEventLogger.getInstance().trackClick(pageName, "unwanted",
                    (context as LogParamsInterface).getSourceName(), params)
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShortRes(R.string.bg6)
            }

            override fun onFinished() {
            }
        }
        PictureRepository.dislikePicture(id)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * 标记录音为不想看
     */
    private fun markRecordingUnwanted(postId: TweetTrendLogBean?) {
        // Needs a recording id. The log gets recording_id, the stored tweet's id as sm_id when
        // set, container_type from getPageName, and postId's fields when postId is not null. No
        // network check is made. On success the activity is finished before the dialog is
        // dismissed, the reverse of the tweet and picture workers.
        val id = recording?.id ?: return
        val params = HashMap<String, Any>()
        params["recording_id"] = id
        tweet?.tweetId?.let { params["sm_id"] = it }
        getPageName()?.let { params["container_type"] = it }
        postId?.let { TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, it) }

        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse?) {
                params["result"] = "success"
                AppEventLogger.getInstance().trackClick(pageName, "unwanted",
                    (context as LogParamsInterface).getSourceName(), params)

                view?.finishActivity()
                view?.dismissAllowStateLoss()
                ToastUtils.showShort(ResourceUtils.getString(R.string.d0w))
            }

            override fun onServerError(code: Int, message: String?) {
                // user data
                params["result"] = "failed"
                AppEventLogger.getInstance().trackClick(pageName, "unwanted",
                    (context as LogParamsInterface).getSourceName(), params)
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShortRes(R.string.bg6)
            }

            override fun onFinished() {
            }
        }
        // The recording's smId is sent with its id and may be null.
        RecordingRepository.dislikeRecording(id, recording?.smId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * 标记帖子为不想看
     */
    private fun markTweetUnwanted(postId: TweetTrendLogBean?) {
        // Needs a tweetId. adult_content is the log type BaseUserModel derives from the tweet's
        // grade. The same grade, or 0 when null, is passed to dislikeTweet.
        val tweetId = tweet?.tweetId ?: return
        val params = HashMap<String, Any>()
        params["sm_id"] = tweetId
        params["adult_content"] = BaseUserModel.getAdultContentLogType(tweet?.grade)
        getPageName()?.let { params["container_type"] = it }
        postId?.let { TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, it) }

        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse?) {
                params["result"] = "success"
                AppEventLogger.getInstance().trackClick(pageName, "unwanted",
                    (context as LogParamsInterface).getSourceName(), params)
                view?.dismissAllowStateLoss()
                view?.finishActivity()
                ToastUtils.showShort(ResourceUtils.getString(R.string.d0w))
            }

            // When both the tweet and the current user report isAdult, the current user is fetched
            // again through subscribeQuietly. In every other case this callback does nothing.
            override fun onFinished() {
                tweet?.run {
                    if (isAdult()) {
                        UserManager2.getCurrentUser()?.run {
                            if (isAdult()) {
                                UserManager2.fetchCurrentUser().subscribeQuietly()
                            }
                        }
                    }
                }
            }

            override fun onServerError(code: Int, message: String?) {
                // user data
                params["result"] = "failed"
                AppEventLogger.getInstance().trackClick(pageName, "unwanted",
                    (context as LogParamsInterface).getSourceName(), params)
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShortRes(R.string.bg6)
            }
        }
        TweetActions.dislikeTweet(tweetId, tweet?.grade ?: 0).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Needs a tweetId, and neither branch merges trendLog. The unfavourite branch logs under the
     * context's current page name, the favourite branch under pageName. Both toast the server's
     * own message for codes 201004 and 201003 and a fixed string for any other code. A network
     * error only toasts.
     */
    private fun toggleTweetFavorite(context: Context?, favorite: Boolean) {
        val tweetId = tweet?.tweetId ?: return
        val params = HashMap<String, Any>()
        params["sm_id"] = tweetId
        params["adult_content"] = BaseUserModel.getAdultContentLogType(tweet?.grade)
        if (favorite) {
            val subscriber = object : ApiSubscriber<EmptyResponse>() {
                override fun onData(model: EmptyResponse?) {
                    handleSuccess(model)
                }

                private fun handleSuccess(model: EmptyResponse?) {
                    ToastUtils.showShortRes(R.string.d2l)
                    tweet?.run { isFavored = false }
                    params["result"] = "success"
                    AppEventLogger.getInstance().trackClick((context as LogParamsInterface).getCurrentPageName(),
                        "unfavorite", (context as LogParamsInterface).getSourceName(), params)
                    view?.dismissAllowStateLoss()
                }

                override fun onFinished() {
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShortRes(R.string.bg6)
                }

                override fun onServerError(code: Int, message: String) {
                    if (code == 201004 || code == 201003) {
                        ToastUtils.showShort(message)
                    } else {
                        ToastUtils.showShortRes(R.string.d2k)
                    }
                    params["result"] = "failed"
                    AppEventLogger.getInstance().trackClick((context as LogParamsInterface).getCurrentPageName(),
                        "unfavorite", (context as LogParamsInterface).getSourceName(), params)
                }
            }
            TweetActions.unfavoriteTweet(tweetId).subscribe(subscriber)
            addDisposable(subscriber.disposable)
        } else {
            val subscriber = object : ApiSubscriber<EmptyResponse>() {
                override fun onData(model: EmptyResponse?) {
                    handleSuccess(model)
                }

                private fun handleSuccess(model: EmptyResponse?) {
                    ToastUtils.showShortRes(R.string.afx)
                    tweet?.run { isFavored = true }
                    params["result"] = "success"
                    AppEventLogger.getInstance().trackClick(pageName, "favorite",
                        (context as LogParamsInterface).getSourceName(), params)
                    view?.dismissAllowStateLoss()
                }

                override fun onFinished() {
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShortRes(R.string.bg6)
                }

                override fun onServerError(code: Int, message: String) {
                    if (code == 201004 || code == 201003) {
                        ToastUtils.showShort(message)
                    } else {
                        ToastUtils.showShortRes(R.string.afv)
                    }
                    params["result"] = "failed"
                    AppEventLogger.getInstance().trackClick(pageName, "favorite",
                        (context as LogParamsInterface).getSourceName(), params)
                }
            }
            TweetActions.favoriteTweet(tweetId).subscribe(subscriber)
            addDisposable(subscriber.disposable)
        }
    }

    /**
     * Same shape as toggleTweetFavorite for pictures, with both requests passed through
     * CacheTransformers.defaultTransformer(). isFavored changes only on success.
     */
    private fun togglePictureFavorite(context: Context?, favorite: Boolean) {
        val id = picture?.id ?: return
        val params = HashMap<String, Any>()
        params["image_id"] = picture?.id ?: ""
        if (favorite) {
            val subscriber = object : ApiSubscriber<EmptyResponse>() {
                override fun onData(model: EmptyResponse?) {
                    ToastUtils.showShortRes(R.string.d2l)
                    picture?.isFavored = false

                    params["result"] = "success"
                    AppEventLogger.getInstance().trackClick((context as LogParamsInterface).getCurrentPageName(),
                        "unfavorite", (context as LogParamsInterface).getSourceName(), params)
                    view?.dismissAllowStateLoss()
                }

                override fun onFinished() {
                }

                override fun onServerError(code: Int, message: String) {
                    if (code == 201004 || code == 201003) {
                        ToastUtils.showShort(message)
                    } else {
                        ToastUtils.showShortRes(R.string.d2k)
                    }

                    params["result"] = "failed"
                    AppEventLogger.getInstance()
                        .trackClick((context as LogParamsInterface).getCurrentPageName(), "unfavorite",
                            (context as LogParamsInterface).getSourceName(), params)
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShortRes(R.string.bg6)
                }
            }
            PictureRepository.unfavoritePicture(id).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
            addDisposable(subscriber.disposable)
        } else {
            val subscriber = object : ApiSubscriber<EmptyResponse>() {
                override fun onData(model: EmptyResponse?) {
                    ToastUtils.showShortRes(R.string.afx)
                    picture?.isFavored = true

                    params["result"] = "success"
                    AppEventLogger.getInstance()
                        .trackClick(pageName, "favorite", (context as LogParamsInterface).getSourceName(), params)
                    view?.dismissAllowStateLoss()
                }

                override fun onFinished() {

                }

                override fun onServerError(code: Int, message: String) {
                    if (code == 201004 || code == 201003) {
                        ToastUtils.showShort(message)
                    } else {
                        ToastUtils.showShortRes(R.string.afv)
                    }

                    params["result"] = "failed"
                    AppEventLogger.getInstance()
                        .trackClick(pageName, "favorite", (context as LogParamsInterface).getSourceName(), params)
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShortRes(R.string.bg6)
                }
            }
            PictureRepository.favoritePicture(id).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
            addDisposable(subscriber.disposable)
        }
    }

    /**
     * The unfavourite branch shows its fixed failure string for every server error, with no
     * special codes. Both branches log under pageName. A failed favourite sets has_favored to
     * false; a failed unfavourite leaves it unchanged.
     */
    private fun toggleRecordingFavorite(context: Context?, favorite: Boolean) {
        val id = recording?.id ?: return
        val params: HashMap<String, Any> = HashMap()
        params["recording_id"] = recording?.id ?: ""
        if (favorite) {
            val subscriber: ApiSubscriber<FavoriteBean> = object : ApiSubscriber<FavoriteBean>() {
                override fun onData(data: FavoriteBean?) {
                    handleSuccess(data)
                }

                private fun handleSuccess(model: FavoriteBean?) {
                    params["result"] = "success"
                    AppEventLogger.getInstance().trackClick(pageName, "unfavorite",
                        (context as LogParamsInterface).getSourceName(), params)
                    ToastUtils.showShortRes(R.string.d2l)
                    recording?.has_favored = false
                    view?.dismissAllowStateLoss()
                }

                override fun onFinished() {

                }

                override fun onServerError(code: Int, message: String) {
                    params["result"] = "failed"
                    AppEventLogger.getInstance().trackClick(pageName, "unfavorite",
                        (context as LogParamsInterface).getSourceName(), params)
                    ToastUtils.showShortRes(R.string.d2k)

                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShortRes(R.string.bg6)
                }

            }

            RecordingRepository
                .unfavorite(id, recording?.smId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
            addDisposable(subscriber.disposable)
        } else {
            val subscriber: ApiSubscriber<FavoriteBean> = object : ApiSubscriber<FavoriteBean>() {
                override fun onData(data: FavoriteBean?) {
                    handleSuccess(data)
                }

                private fun handleSuccess(model: FavoriteBean?) {
                    params["result"] = "success"
                    AppEventLogger.getInstance().trackClick(pageName, "favorite",
                        (context as LogParamsInterface).getSourceName(), params)
                    ToastUtils.showShortRes(R.string.afx)
                    recording?.has_favored = true
                    view?.dismissAllowStateLoss()
                }

                override fun onFinished() {

                }

                override fun onServerError(code: Int, message: String) {
                    params["result"] = "failed"
                    AppEventLogger.getInstance().trackClick(pageName, "favorite",
                        (context as LogParamsInterface).getSourceName(), params)
                    recording?.has_favored = false
                    if (code == 201004 || code == 201003) {
                        ToastUtils.showShort(message)
                    } else {
                        ToastUtils.showShortRes(R.string.afv)
                    }

                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShortRes(R.string.bg6)
                }

            }


            RecordingRepository
                .favorite(id, recording?.smId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
            addDisposable(subscriber.disposable)
        }
    }

    /**
     * Opens the report flow with the fixed number 1 and the recording id, or "" when null, then
     * dismisses. Without a recording nothing opens and the dialog stays.
     */
    private fun reportRecording(context: Context) {
        val recording = recording ?: return
        ReportHelper.startReport(context, 1, recording.id
            ?: "")
        view?.dismissAllowStateLoss()
    }

    /**
     * Same as reportRecording for tweets, with 9, the tweetId and also the tweet's grade.
     */
    private fun reportTweet(context: Context) {
        val tweet = tweet ?: return
        ReportHelper
            .startReport(context, 9, tweet.tweetId ?: "", tweet.grade)
        view?.dismissAllowStateLoss()
    }

    /**
     * Same as reportRecording for pictures, with 7 and the picture id.
     */
    private fun reportPicture(context: Context) {
        val picture = picture ?: return
        ReportHelper.startReport(context, 7, picture.id
            ?: "")
        view?.dismissAllowStateLoss()
    }

    /**
     * Logs change_cover with the source name from the context field, then opens the album screen
     * with the parameter context. LogRecordBean takes the platform (the caller's currentPageName),
     * -1, and the id of whatever the player is playing now. That id can differ from this
     * recording's or be null.
     */
    private fun changeRecordingCover(context: Context, platform: String) {
        if (recording != null) {
            // 统计埋点
            val params = HashMap<String, Any>()
            params["recording_id"] = recording?.id ?: ""
            TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
            AppEventLogger.getInstance()
                .trackClick(pageName, "change_cover",
                    (this.context as LogParamsInterface).getSourceName(), params)

            val playingRecording = PlayerController.getCurrentMediaItem()
            val item = LogRecordBean(platform, playingRecording?.recordingId, -1)
            // RecordingCoverInteractor carries the stored recording and the log record into the
            // album screen. The dialog is dismissed right after it opens.
            ActivityJumpUtil.openAlbumAdd(context, RecordingCoverInteractor(recording, item))
            view?.dismissAllowStateLoss()
        }
    }

    private fun logPictureShare(context: Context, platform: String) {
    }

    /**
     * Checks connectivity against the application context, so it does not depend on the context
     * field. When offline it shows the offline toast itself and returns false, which is why
     * callers simply return on false.
     */
    private fun isNetworkAvailable(): Boolean {
        return if (NetworkUtils.isNetworkConnected(QuasaToApplication.getAppContext())) {
            true
        } else {
            ToastUtils.showShortRes(R.string.feed_bh4)
            false
        }
    }

    /**
     * Sends patchPicture(id, true). Success sets isPublic and posts PictureCompletedEvent(id,
     * true), using "" for a null id. Failures only toast, and a server error also logs "failed". A
     * null picture skips everything.
     */
    private fun makePicturePublic() {
        if (picture != null) {
            val params = HashMap<String, Any>()
            params["image_id"] = picture?.id ?: ""
            TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
            val subscriber = object : ApiSubscriber<ResponseBody>() {
                override fun onData(data: ResponseBody?) {
                    //date recorder
                    params["result"] = "success"
                    AppEventLogger.getInstance().trackClick(pageName, "public",
                        (context as LogParamsInterface).getSourceName(), params)
                    picture?.isPublic = true
                    RxBus.getDefault().post(PictureCompletedEvent(picture?.id ?: "", true))
                    ToastUtils.showShort(ResourceUtils.getString(R.string.c05))
                    view?.dismissAllowStateLoss()

                }

                override fun onServerError(code: Int, message: String?) {
                    params["result"] = "failed"
                    AppEventLogger.getInstance().trackClick(pageName, "public",
                        (context as LogParamsInterface).getSourceName(), params)
                    ToastUtils.showShort(ResourceUtils.getString(R.string.c04))
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
                }

                override fun onFinished() {

                }

            }
            api.patchPicture(picture?.id, true).compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
            addDisposable(subscriber.disposable)
        }
    }

    /**
     * Counterpart of makePicturePublic, with false in both the patch and the event.
     */
    private fun makePicturePrivate() {
        if (picture != null) {
            val params = HashMap<String, Any>()
            params["image_id"] = picture?.id ?: ""
            TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
            val subscriber = object : ApiSubscriber<ResponseBody>() {
                override fun onData(data: ResponseBody?) {
                    //data recorder
                    params["result"] = "success"
                    AppEventLogger.getInstance().trackClick(pageName, "private",
                        (context as LogParamsInterface).getSourceName(), params)
                    picture?.isPublic = false
                    RxBus.getDefault().post(PictureCompletedEvent(picture?.id ?: "", false))
                    ToastUtils.showShort(ResourceUtils.getString(R.string.c02))
                    view?.dismissAllowStateLoss()
                }

                override fun onServerError(code: Int, message: String?) {
                    params["result"] = "failed"
                    AppEventLogger.getInstance().trackClick(pageName, "private",
                        (context as LogParamsInterface).getSourceName(), params)
                    ToastUtils.showShort(ResourceUtils.getString(R.string.c01))
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
                }

                override fun onFinished() {

                }

            }
            api.patchPicture(picture?.id, false).compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
            addDisposable(subscriber.disposable)

        }
    }

    /**
     * Has no early return. With no picture, id is null: it is logged, sent to deletePicture, and
     * posted as "" on success. Success toasts, posts PictureIdEvent, finishes the activity and
     * dismisses. A server error logs and toasts a failure; a network error only toasts.
     */
    private fun deletePicture() {
        val id = picture?.id
        // Typed with Any? values so that a null id can be stored under image_id.
        val params = HashMap<String, Any?>()
        params["image_id"] = id

        TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, trendLog)
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {
                // data recorder
                params["result"] = "success"
                AppEventLogger.getInstance().trackClick(pageName, "delete",
                    (context as LogParamsInterface).getSourceName(), params)

                ToastUtils.showShort(ResourceUtils.getString(R.string.wi))
                RxBus.getDefault().post(PictureIdEvent(id ?: ""))
                view?.finishActivity()
                view?.dismissAllowStateLoss()
            }

            override fun onFinished() {

            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onServerError(code: Int, message: String) {
                // data recorder
                params["result"] = "failed"
                AppEventLogger.getInstance().trackClick(pageName, "delete",
                    (context as LogParamsInterface).getSourceName(), params)
                ToastUtils.showShort(ResourceUtils.getString(R.string.a9g))
            }

        }
        api.deletePicture(id)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)


    }

    /**
     * Posting this event on RxBus dismisses the dialog through the subscription in init. isDismiss
     * is not read, so even false dismisses.
     */
    data class PlayDetailDialogDismissEvent(
        val isDismiss: Boolean
    )

    /**
     * Runs at construction. It assigns the api client the val needs, then subscribes to
     * PlayDetailDialogDismissEvent and hands the disposable to addDisposable. If the view is null
     * when an event arrives, nothing happens.
     */
    init {
        val component = QuasaToApplication.getApplicationComponent()
        api = component.getApiClient()
        // 销毁弹窗
        RxBus.getDefault().toObservable(PlayDetailDialogDismissEvent::class.java)
            .subscribe {
                view?.dismissAllowStateLoss()
            }
            .let { addDisposable(it) }
    }


    /**
     * Handles the follow request from openEditor. On success, if a user is still stored, it marks
     * the user followed, logs the follow on page "imagedetail", toasts, posts a FollowEvent tagged
     * with this class's simple name and dismisses. Both failures log "failed". A server error
     * toasts the server's message, or a fixed string when the message is null.
     */
    private inner class FollowUserCallback(
        private val params: HashMap<String, Any>
    ) : ApiSubscriber<FollowResponseBean>() {

        override fun onData(model: FollowResponseBean) {
            onFollowSucceeded(model)
        }

        private fun onFollowSucceeded(model: FollowResponseBean) {
            // Posted before the user check, so it is sent even when no user is stored any more.
            RxBus.getDefault().post(TaskRefreshEvent())

            user?.run {
                isFollowed = true
                params["result"] = "success"
                AppEventLogger.getInstance().trackFollow("imagedetail", StateManager.getInstance().currentSourceName, params)
                ToastUtils.showShort(ResourceUtils.getString(R.string.ah_))
                RxBus.getDefault().post(userID?.let {
                    FollowEvent(it, isFollowed, PlayDetailShareDialogPresenterImpl::class.java.simpleName)
                })
                view?.dismissAllowStateLoss()
            }
        }

        override fun onServerError(code: Int, message: String?) {
            params["result"] = "failed"
            AppEventLogger.getInstance().trackFollow("imagedetail", StateManager.getInstance().currentSourceName, params)
            ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.ah6))
        }

        override fun onNetworkError(tr: Throwable) {
            params["result"] = "failed"
            AppEventLogger.getInstance().trackFollow("imagedetail", StateManager.getInstance().currentSourceName, params)
            ToastUtils.showShortRes(R.string.bg6)
        }

        override fun onFinished() {
        }

    }

    /**
     * Handles the result of shareToTimeline's request. Success marks the user as not followed,
     * logs through trackUnfollow, toasts, posts a FollowEvent with isFollowed false and dismisses;
     * with no user stored, nothing happens. A server error shows its message only when it is not
     * blank, and both failures log "failed".
     */
    private inner class UnfollowUserCallback(
        private val params: HashMap<String, Any>
    ) : ApiSubscriber<EmptyResponse>() {

        override fun onData(model: EmptyResponse) {
            onUnfollowSucceeded(model)
        }

        private fun onUnfollowSucceeded(model: EmptyResponse) {
            user?.run {
                isFollowed = false
                params["result"] = "success"
                AppEventLogger.getInstance().trackUnfollow("imagedetail", StateManager.getInstance().currentSourceName, params)
                ToastUtils.showShort(ResourceUtils.getString(R.string.d2s))
                RxBus.getDefault().post(userID?.let {
                    FollowEvent(it, isFollowed, PlayDetailShareDialogPresenterImpl::class.java.simpleName)
                })
                view?.dismissAllowStateLoss()
            }
        }

        override fun onFinished() {
        }

        override fun onServerError(code: Int, message: String?) {
            if (!message.isNullOrBlank()) {
                ToastUtils.showShort(message)
            }
            params["result"] = "failed"
            AppEventLogger.getInstance().trackUnfollow("imagedetail", StateManager.getInstance().currentSourceName, params)
        }

        override fun onNetworkError(tr: Throwable) {
            ToastUtils.showShortRes(R.string.bg6)
            params["result"] = "failed"
            AppEventLogger.getInstance().trackUnfollow("imagedetail", StateManager.getInstance().currentSourceName, params)
        }
    }

    /**
     * Storage access was granted: the current tweet's media is downloaded and saved (see the
     * share-panel consumer of the same name).
     */
    private fun autoSave(params: HashMap<String, Any>, view: ShareView?) {
        // Fully qualified so that it names the package-level PermissionResultConsumer and not the
        // inner class of the same name below, which would otherwise shadow it here. The presenter
        // and params are passed on, and the grant is reported as true.
        com.lorrenia.quasato.share.ui.PermissionResultConsumer(this, params).onPermissionResult(true)
    }

    /**
     * Storage access was refused: nothing is saved; the attempt is logged as failed.
     */
    private fun autoSaveFailDetail(params: HashMap<String, Any>, view: ShareView?) {
        params["result"] = "failed"
        AppEventLogger.getInstance().trackClick(pageName, "download", StateManager.getInstance().currentSourceName, params)
    }

    /**
     * Routes the RxPermissions result from downloadMedia: true goes to autoSave and false to
     * autoSaveFailDetail, both with the params built there.
     */
    private inner class PermissionResultConsumer(
        private val params: HashMap<String, Any>
    ) : Consumer<Boolean> {

        override fun accept(t: Boolean) {
            if (t) {
                autoSave(params, view)
            } else {
                autoSaveFailDetail(params, view)
            }

        }

    }
}
