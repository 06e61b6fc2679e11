/*
 * Turns user actions on message-feed items into navigation, follow requests, a reward dialog and
 * event-bus posts for one activity. Both link actions go through openTopic, which checks that the
 * activity is alive and adds the play data source when one is given. The two network actions,
 * followUser and onMessageAction, subscribe an ApiSubscriber and add its disposable to one lazily
 * created CompositeDisposable that every call shares. Each outcome, success or failure, is
 * reported to NotificationTracker.
 */
package com.lorrenia.quasato.messagefeed

import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient as HttpClient
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.list.CommentReplyPresenter
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.message.notify.NotificationTracker
import com.lorrenia.quasato.event.RewardClosedEvent
import com.lorrenia.quasato.rewarded.view.DialogRewardFragment
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.FollowResponseBean
import io.reactivex.disposables.CompositeDisposable

class MessageActionHandler(private val activity: SMBaseActivity, private val playDataSource: String?) : MessageLegoAdapter.Listener {

    /**
     * Created on the first getDisposables() call, so the subscriptions from followUser and
     * onMessageAction all end up in this one composite.
     */
    private val disposables: Lazy<CompositeDisposable> = lazy { CompositeDisposable() }
    /**
     * Resolved from the application component on first use and cast to the aliased client type;
     * only onMessageAction reads it.
     */
    private val httpClient: Lazy<HttpClient> = lazy { QuasaToApplication.getApplicationComponent().apiClient as HttpClient }

    /**
     * Builds a recording URL from recId and sends it through openTopic, so it gets the same
     * liveness check and play-data-source handling.
     */
    override fun openUserProfile(recId: String) {
        openTopic(DeepLinkRouter.buildRecordingUrl(recId))
    }

    override fun openTopic(url: String) {
        if (activity.isActivityAlive) {
            // A null or empty playDataSource leaves the URL exactly as passed; any other value is
            // appended by DeepLinkUtils.
            val _url = if (playDataSource.isNullOrEmpty()) {
                url
            } else {
                DeepLinkUtils.appendPlayDataSource(url, playDataSource)
            }
            DeepLinkRouter.openUrl(activity, _url)
        }
    }

    override fun openRecording(replyUserId: String, replyUserName: String, replyRecordingId: String) {
        // Only the recording id is tracked, with empty strings in the other two slots; the event
        // carries all three arguments, and no navigation happens here.
        NotificationTracker.trackReply("", "", replyRecordingId)
        RxEventBus.getInstance().post(CommentReplyPresenter.GiftMessageReplyEvent(replyUserId, replyUserName, replyRecordingId))
    }

    /**
     * A null userId does nothing, so callback gets no call at all in that case; otherwise the
     * inner observer tracks each outcome before forwarding it to callback.
     */
    override fun followUser(messageType: Int, userId: String?, callback: ApiSubscriber<FollowResponseBean>) {
        if (userId != null) {
            val observer = object : ApiSubscriber<FollowResponseBean>() {
                private fun handleResult(bean: FollowResponseBean) {
                    NotificationTracker.trackFollow(messageType, true, 0, "")
                    callback.onData(bean)
                }

                override fun onServerError(code: Int, message: String?) {
                    // A string resource is used when the server sends no message, and the toast is
                    // shown before callback hears of the error.
                    ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.ah6))
                    NotificationTracker.trackFollow(messageType, false, code, message)
                    callback.onServerError(code, message)
                }

                override fun onFinished() {
                    callback.onFinished()
                }

                override fun onNetworkError(tr: Throwable) {
                    // Network errors are tracked as a failure with code -1; the callback shows
                    // the localized network message.
                    NotificationTracker.trackFollow(messageType, false, -1, "network error")
                    callback.onNetworkError(tr)
                }

                override fun onData(bean: FollowResponseBean) {
                    handleResult(bean)
                }
            }
            // Follow source depends on the notification page being shown
            val source = when (NotificationTracker.pageName) {
                "notification_you" -> "message_you"
                "notification_following" -> "message_following"
                else -> ""
            }
            // From NotificationTracker.pageName, "notification_you" gives "message_you",
            // "notification_following" gives "message_following", and any other page gives an
            // empty source.
            UserManager.followUser(source, userId).subscribe(observer)
            getDisposables().add(observer.disposable)
        }
    }

    override fun reportEvent(map: HashMap<String, Any?>) {
        if (ActivityStateUtils.isAlive(activity)) {
            // Shown only while the activity is alive; map goes through as dialog params, and
            // closing the dialog posts a RewardClosedEvent.
            DialogRewardFragment.show(activity, "notification_visitor", callback = VisitorRewardCallback(), params = map)
        }
    }


    override fun onMessageAction(messageType: Int, recordingId: String?) {
        val request = getHttpClient().getApiService().getTweetByRecordingId(recordingId)
        val observer = object : ApiSubscriber<TweetContainerBean>() {
            private fun handleResult(bean: TweetContainerBean?) {
                NotificationTracker.trackJoin(messageType, true, 0, "")
                val recording = bean?.tweetBean?.recoding
                // recording is null when the response has no tweetBean or recoding, and it is passed on
                // as is.
                RecordingDispatcher.startRecording(activity, recording, -1, activity)
            }

            override fun onServerError(code: Int, message: String) {
                NotificationTracker.trackJoin(messageType, false, code, message)
                // Code 200009 gets its own toast; every other code, including the -1 used for
                // network errors, shows the other one.
                if (code == 200009) {
                    ToastUtils.showShortRes(R.string.chh)
                } else {
                    ToastUtils.showShortRes(R.string.bg6)
                }
            }

            override fun onFinished() {

            }

            override fun onNetworkError(tr: Throwable) {
                // Reuses the server-error path, so a network failure is tracked as a join failure
                // with code -1 and, since -1 is not 200009, shows the general toast.
                onServerError(-1, "network error")
            }

            override fun onData(bean: TweetContainerBean) {
                handleResult(bean)
            }
        }
        // The default cache transformer wraps the request before subscribing, and the disposable
        // joins the shared composite just as in followUser.
        val composed = request.compose(CacheTransformers.defaultTransformer())
        composed.subscribe(observer)
        getDisposables().add(observer.disposable)
    }

    private fun getDisposables(): CompositeDisposable {
        return disposables.value
    }

    private fun getHttpClient(): HttpClient {
        return httpClient.value
    }

    /**
     * Stateless, so a fresh instance per dialog is enough; its only effect is the bus post on
     * close.
     */
    class VisitorRewardCallback : com.lorrenia.quasato.rewarded.view.RewardCallback {
        override fun onClose() {
            RxEventBus.getInstance().post(RewardClosedEvent())
        }
    }
}
