/*
 * Handles the user actions raised by trend feed cards: opening profiles, following and
 * unfollowing, saying hello, starting playback and logging clicks and exposures. TrendCardActions
 * implements the adapter's listener, and most of its callbacks pass the card's logParams, together
 * with pageName and sourceName, to TrendLogHelper or AppEventLogger. Each network call subscribes
 * an ApiSubscriber whose disposable is collected in a CompositeDisposable that is created on first
 * use. Saying hello goes through a login check into FollowConsumer, which sends the sayHello
 * request and posts a FollowEvent. The playback paths build PlayExtras with log records, hand them
 * to PlayerFacade and post a StreamRequest tagged with extraTag and the card's position.
 */
package com.lorrenia.quasato.feedaction

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.bean.SayHelloRequest
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.event.StreamRequest
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.component.TrendTweetMusicAdapter2
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * One instance serves one page. pageName and sourceName go into every log call, followTag goes
 * with follow requests and FollowEvents, and extraTag labels the StreamRequest events.
 */
class TrendCardActions<M : TrendTweetMusicViewModel>(
    private var pageName: String?,
    private var sourceName: String?,
    private val followTag: String,
    private var extraTag: String?,
    private val httpClient: QuasatoApiClient,
    manager: FragmentManager?
) : TrendTweetMusicAdapter2.TrendTweetMusicListener<M> {

    /**
     * Stays null until the first follow, unfollow or sayHello request. Every request subscription
     * made here is added to it.
     */
    private var disposables: CompositeDisposable? = null

    // Lazily creates the container that holds this listener's request subscriptions.
    private fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    override fun openIconProfile(context: Context?, uid: String?) {
        // Avatar and name clicks share this path, and a null context returns without navigating.
        navigateWithLog(context ?: return, uid)
    }

    override fun openNameProfile(context: Context?, uid: String?) {
        navigateWithLog(context ?: return, uid)
    }

    override fun onFollow(uid: String?, logParams: Map<String, Any?>) {
        // A null or empty uid sends no request and logs nothing.
        if (uid.isNullOrEmpty()) {
            return
        }
        val followCallback = object : ApiSubscriber<FollowResponseBean>() {
            // Logs the outcome once the request ends, passing along the subscriber's isDelivered
            // flag.
            override fun onFinished() {
                TrendLogHelper.logFollowResult(
                    logParams.toMutableMap(),
                    uid,
                    UserManager2.getCurrentUserId(),
                    isDelivered,
                    pageName,
                    sourceName
                )
            }

            override fun onData(data: FollowResponseBean) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.ah9))
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            // Shows the server's message when it has one, and otherwise a fallback string.
            override fun onServerError(code: Int, msg: String?) {
                ToastUtils.showShort(
                    if (msg.isNullOrEmpty()) {
                        ResourceUtils.getString(R.string.ah6)
                    } else {
                        msg
                    }
                )
            }
        }
        // The disposable is read after subscribe, so it exists by the time it is registered.
        UserManager2.followUser(followTag, uid).subscribe(followCallback)
        addDisposable(followCallback.disposable)
    }

    override fun onUnfollow(uid: String?, logParams: Map<String, Any?>) {
        // Unlike onFollow, there is no uid check here: a null uid reaches the log as null and the
        // request as an empty string.
        val unFollowCallback = object : ApiSubscriber<EmptyResponse>() {
            override fun onFinished() {
                TrendLogHelper.logUnfollowResult(
                    logParams.toMutableMap(),
                    uid,
                    UserManager2.getCurrentUserId(),
                    isDelivered,
                    pageName,
                    sourceName
                )
            }

            override fun onData(data: EmptyResponse) {}

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onServerError(code: Int, msg: String?) {
                ToastUtils.showShort(
                    if (msg.isNullOrEmpty()) {
                        ResourceUtils.getString(R.string.d2k)
                    } else {
                        msg
                    }
                )
            }
        }
        // Subscribes to queryRelationWithTarget with followTag and the uid, or "" when uid is
        // null.
        UserManager2.queryRelationWithTarget(followTag, uid.orEmpty()).subscribe(unFollowCallback)
        addDisposable(unFollowCallback.disposable)
    }

    override fun onExposureReport(logParams: Map<String, Any?>) {
        // Recorded as a click on the "image" element, with a null sourceName sent as "".
        AppEventLogger.getInstance().trackClick(pageName, "image", sourceName ?: "", logParams)
    }

    override fun onIconClick(userId: String?, logParams: Map<String, Any?>) {
        TrendLogHelper.logUserAvatarEvent(logParams.toMutableMap(), userId, pageName, sourceName)
    }

    override fun onSayHiComplete(data: M) {
        // Does nothing when the card has no user or no activity is on top. The login status
        // result, requested with false, is then handled by FollowConsumer.
        data.user?.let {
            RxTempUserHelper(StateManager.getInstance().topActivity ?: return).requestLoginStatus(false)
                .subscribe(FollowConsumer(it, this, data))
        }
    }

    /**
     * Turns the Boolean login result into a sayHello request for the card's user and tweet, using
     * the outer actions for its client, tag and disposables.
     */
    private class FollowConsumer<M>(
        val user: UserModel,
        private val cardActions: TrendCardActions<M>,
        private val tweetModel: M
    ) : Consumer<Boolean> where M : TrendTweetMusicViewModel {
        override fun accept(data: Boolean) {
            onFollowResult(data)
        }

        fun onFollowResult(success: Boolean) {
            // A false result returns at once and leaves isFollowed unchanged.
            if (!success) return
            // The card shows the current user's own tweet, so only a toast is shown and isFollowed
            // is not set.
            if (UserManager2.getCurrentUserId() == user.userID) {
                ToastUtils.showShortRes(R.string.bfu)
                return
            }
            // Only another user's card reaches this check, so isFollowed alone decides. An already
            // followed user gets no request but is still marked followed below.
            if (!user.isFollowed && user.userID != UserManager2.getCurrentUserId()) {
                val callback = object : ApiSubscriber<EmptyResponse>() {
                    // Posts a FollowEvent carrying true and the outer followTag, so other
                    // listeners can update the follow state.
                    override fun onData(data: EmptyResponse) {
                        RxEventBus.getInstance().post(
                            FollowEvent(
                                user.userID ?: "0L",
                                true,
                                cardActions.followTag
                            )
                        )
                    }

                    override fun onNetworkError(e: Throwable) {
                        user.isFollowed = false
                        ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
                    }

                    override fun onServerError(code: Int, msg: String?) {
                        user.isFollowed = false
                        ToastUtils.showShort(
                            if (msg.isNullOrEmpty()) {
                                ResourceUtils.getString(R.string.ah6)
                            } else {
                                msg
                            }
                        )
                    }

                    override fun onFinished() {
                    }
                }
                // A null tweet id or user id is sent as 0. Errors show a toast and clear
                // isFollowed, and a FollowEvent is posted only when the response succeeds.
                cardActions.httpClient.sayHello(
                    SayHelloRequest(tweetModel.tweetId?.toLong() ?: 0L, user.userID?.toLong() ?: 0L)
                ).compose(CacheTransformers.defaultTransformer()).subscribe(callback)
                cardActions.addDisposable(callback.disposable)
            }
            // Set right after sayHello is subscribed, before any response arrives, so a second
            // call for the same user skips the request while the first one is pending.
            user.isFollowed = true
        }
    }

    override fun onSayHi(data: M, logParams: Map<String, Any?>) {
        // Only logs the "hello" click; the request itself is sent from onSayHiComplete.
        AppEventLogger.getInstance().trackClick(pageName, "hello", sourceName ?: "", logParams)
    }

    override fun onChatOpen(data: M, logParams: Map<String, Any?>) {
        // Only logs the "chat" click and opens nothing.
        AppEventLogger.getInstance().trackClick(pageName, "chat", sourceName ?: "", logParams)
    }

    override fun onWaveClick(logParams: Map<String, Any?>) {
        TrendLogHelper.logStateEvent("voice", logParams)
    }

    override fun onCommentBottomClick(logParams: Map<String, Any?>) {
        TrendLogHelper.logCommentButtonEvent(logParams.toMutableMap(), pageName, sourceName)
    }

    override fun onExposed(logParams: Map<String, Any?>) {
        TrendLogHelper.logCardEventInstant(logParams.toMutableMap(), pageName, sourceName)
    }

    override fun onItemClick(logParams: Map<String, Any?>) {
        TrendLogHelper.logCardEvent(logParams.toMutableMap(), pageName, sourceName)
    }

    override fun onUserNameClick(uid: String?, logParams: Map<String, Any?>) {
        TrendLogHelper.logUserNameEvent(logParams.toMutableMap(), uid, pageName, sourceName)
    }

    override fun onWaveDetail(context: Context, data: M, posOfPage: Int) {
        // A null current item gives a null tweetId, which also matches a card whose tweetId is
        // null, so that case toggles playback as well.
        if (PlayMode.currentItem()?.tweetId == data.tweetId) {
            // Same tweet already loaded: toggle playback instead of restarting it.
            if (PlayerController.get().isPlaying()) {
                PlayerController.get().pause()
            } else {
                PlayerController.get().play()
            }
        } else {
            // A different tweet starts fresh playback. The log record uses -1, and the trend log
            // uses page "explore", grade 0 and an empty topic id.
            val extra =
                PlayExtras.of(LogRecordBean.obtain(pageName, sourceName, -1))
            val trendLog = TweetTrendLogBean(
                "explore",
                posOfPage.toString(),
                0,
                data.tweetBean?.rInfo,
                ""
            )
            extra.setTrendLog(trendLog)
            // Plays data.music's recordings at once, whereas the detail paths queue their
            // recordings through playRecording.
            PlayerFacade.playSingleNow(
                data.music?.recordings,
                extra,
                "source_main_feature"
            )
            // Tells listeners which list, by extraTag ("" if null), and which position started
            // streaming.
            RxEventBus.getInstance().post(StreamRequest(extraTag.orEmpty(), posOfPage))
        }
    }

    override fun onDetailOpen(context: Context, position: Int, data: M, posOfPage: Int) {
        // The adapter position argument is not used; only posOfPage reaches the log and the
        // StreamRequest.
        playTweetItem(context, data, posOfPage)
    }

    override fun onCommentDetail(context: Context, data: M, posOfPage: Int) {
        // The topic id is logged only when the card sits inside TopicDetailActivity, and is null
        // otherwise.
        val topicId = (context as? TopicDetailActivity)?.topicId
        // A reposted tweet's recording comes first, and the tweet's own recording is the fallback.
        var recordings = data.tweetBean?.repost?.recoding
        if (recordings == null) {
            recordings = data.tweetBean?.recoding
        }
        val trendLog =
            TweetTrendLogBean(
                pageName,
                posOfPage.toString(),
                data.grade,
                data.tweetBean?.rInfo,
                topicId
            )
        // playType 2 becomes PlayExtras.position. playTweetItem passes 0 instead.
        playRecording(recordings, 2, trendLog)
    }

    private fun navigateWithLog(context: Context, userId: String?) {
        // The log record comes from the context only when it implements PageSourceProvider, and is
        // null otherwise.
        val record =
            if (context is PageSourceProvider) {
                LogRecordBean(context.getCurrentPageName(), context.getSourceName(), 0)
            } else {
                null
            }
        ActivityJumpUtil.openProfileWithLog(context, userId, record)
    }

    /**
     * Public, so code outside the listener can also start a card's playback. Its StreamRequest is
     * posted even when there is nothing to play.
     */
    fun playTweetItem(
        context: Context,
        data: M,
        posOfPage: Int
    ) {
        val topicId = (context as? TopicDetailActivity)?.topicId
        // Reads theMusic, while onWaveDetail plays music.
        val recordings = data.theMusic?.recordings
        val tweetBean = TweetTrendLogBean(
            pageName,
            posOfPage.toString(),
            data.grade,
            data.tweetBean?.rInfo,
            topicId
        )
        playRecording(recordings, 0, tweetBean)
        RxEventBus.getInstance().post(StreamRequest(extraTag.orEmpty(), posOfPage))
    }

    private fun playRecording(
        recordings: Recordings?,
        playType: Int,
        trendLog: TweetTrendLogBean
    ) {
        // Null recordings queue nothing, so the caller's other steps still run.
        recordings ?: return
        // This log record is obtained without the third argument, unlike the -1 used in
        // onWaveDetail.
        with(PlayExtras.of(LogRecordBean.obtain(pageName, sourceName))) {
            isAutoPlay = true
            position = playType
            setTrendLog(trendLog)
            // Queued with isAutoPlay set, so playback starts without another tap.
            PlayerFacade.queueSingle(recordings, this, sourceName)
        }
    }
}
