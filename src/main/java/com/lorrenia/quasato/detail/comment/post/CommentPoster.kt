package com.lorrenia.quasato.detail.comment.post

import android.text.TextUtils
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.pagetrack.PageTracker
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.detail.bean.CommentBean
import com.lorrenia.quasato.detail.tweetlog.TweetLogPresenter
import com.lorrenia.quasato.detail.event.CommentItem
import com.lorrenia.quasato.detail.event.UniCommentPair
import com.lorrenia.quasato.newdetail.model.AddCommentRequest
import com.lorrenia.quasato.newdetail.model.UniComment
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.UserModel
import java.util.HashMap

/**
 * Turns a typed comment into a network request, posts the result to other screens through
 * RxEventBus, and logs every attempt; all context comes from the host's intent extras.
 */
class CommentPoster(logParam: PageSourceProvider) : TweetLogPresenter(logParam) {
    /**
     * Resolved on first use so the application component is only touched once a comment is
     * actually sent.
     */
    val apiComponent by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }

    /**
     * Each extra is read once on first access and then cached; a null intent or extras bundle
     * makes the value null for good.
     */
    val tweetId by lazy {
        intent?.extras?.getString("id")
    }
    val smdType by lazy {
        intent?.extras?.getString("smd_type")
    }
    private val replyId by lazy {
        intent?.extras?.getString("reply_id")
    }
    val replyUserId by lazy {
        intent?.extras?.getString("reply_user_id")
    }
    private val replyUserName by lazy {
        intent?.extras?.getString("reply_user_name")
    }
    private val trendLogBean by lazy {
        intent?.extras?.getParcelable<TweetTrendLogBean>("key_tweet_log_params")
    }
    private val containerType by lazy {
        intent?.extras?.getString("container_type")
    }
    /**
     * getBoolean yields false for a missing key, so this is null only when the intent or bundle is
     * absent; setSourceName treats null and false alike.
     */
    private val newContentFlag by lazy {
        intent?.extras?.getBoolean("is_new_content")
    }
    private val rootCommentId by lazy {
        intent?.extras?.getString("root_comment_id")
    }

    private val authorId by lazy {
        intent?.extras?.getString("author_id")
    }

    /**
     * 使用共通接口发送评论
     */
    private fun sendUniComment(commentText: String) {
        // The optimistic entry is posted with state 2 before the request starts, so the list shows
        // it at once; the same object is reposted later on failure.
        val uniComment = buildUniComment(commentText)
        // 即时显示乐观插入效果（状态 2）
        RxEventBus.getInstance()
            .post(UniCommentPair(uniComment, 2, null))
        val callback = object : ApiSubscriber<UniComment>() {
            override fun onFinished() {
                // isDelivered comes from ApiSubscriber and decides the "result" field of the log
                // event for success and failure alike.
                logCommentPost(isDelivered, commentText)
            }

            override fun onServerError(code: Int, message: String?) {
                // The error text is stored on the optimistic object itself, and state 1 reposts
                // that same instance, so listeners can mark the already inserted entry as failed.
                uniComment.errorMessage = message
                RxEventBus.getInstance()
                    .post(UniCommentPair(uniComment, 1, null))
                val defaultMessage = ResourceUtils.getString(R.string.feed_bg4)
                // A null server message falls back to the generic failure string, which network
                // errors always use.
                ToastUtils.showShort(message ?: defaultMessage)
                view?.clearCache()
                view?.dismissAllowingStateLoss()
            }

            override fun onNetworkError(tr: Throwable) {
                uniComment.errorMessage = ResourceUtils.getString(R.string.feed_bg4)
                RxEventBus.getInstance()
                    .post(UniCommentPair(uniComment, 1, null))
                ToastUtils.showShort(ResourceUtils.getString(R.string.feed_bg4))
                view?.clearCache()
                view?.dismissAllowingStateLoss()
            }

            override fun onData(comment: UniComment?) {
                // A legacy CommentItem with status 0 is also posted, built locally from the typed
                // text rather than from the server reply.
                val sendComment = buildLocalComment(commentText)
                RxEventBus.getInstance()
                    .post(
                        CommentItem(sendComment, 0)
                    )
                view?.clearCache()
                ToastUtils.showShort(ResourceUtils.getString(R.string.bgb))
                view?.dismissAllowingStateLoss()
                // The third pair argument is the optimistic instance, so listeners know which
                // local entry the server copy replaces; with a null reply the optimistic entry
                // stays in state 2.
                if (comment != null) {
                    // 用服务端返回的评论替换本地插入的评论
                    RxEventBus.getInstance()
                        .post(UniCommentPair(comment, 0, uniComment))
                }
            }
        }
        apiComponent.apiService.addComment(
            AddCommentRequest(
                tweetId,
                commentText,
                replyUserId,
                replyId,
                rootCommentId
            )
        ).compose(CacheTransformers.defaultTransformer())
            .subscribe(callback)
        // Registered after subscribing so the presenter can dispose the request when it is torn
        // down.
        addDisposable(callback.disposable)
    }

    /**
     * Legacy path with no optimistic insert: the list only changes once the request ends.
     */
    private fun postCommentByApi(commentText: String) {
        val callback = object : ApiSubscriber<CommentBean>() {
            override fun onFinished() {
                logCommentPost(isDelivered, commentText)
            }

            override fun onServerError(code: Int, message: String?) {
                // On failure a locally built comment is posted with status 1 together with the
                // reply ids and message, so the failed text can still be shown.
                val sendComment = buildLocalComment(commentText)
                RxEventBus.getInstance()
                    .post(
                        CommentItem(
                            sendComment,
                            1,
                            replyId,
                            replyUserId,
                            message
                        )
                    )
                val defaultMessage = ResourceUtils.getString(R.string.feed_bg4)
                ToastUtils.showShort(message ?: defaultMessage)
                view?.clearCache()
                view?.dismissAllowingStateLoss()
            }

            override fun onNetworkError(tr: Throwable) {
                val sendComment = buildLocalComment(commentText)
                RxEventBus.getInstance()
                    .post(
                        CommentItem(
                            sendComment,
                            1,
                            replyId,
                            replyUserId,
                            ResourceUtils.getString(R.string.feed_bg4)
                        )
                    )
                ToastUtils.showShort(ResourceUtils.getString(R.string.feed_bg4))
                view?.clearCache()
                view?.dismissAllowingStateLoss()
            }

            override fun onData(comment: CommentBean?) {
                view?.clearCache()
                // The server's CommentBean is forwarded as is, with status 0, even when it is
                // null.
                RxEventBus.getInstance().post(CommentItem(comment, 0))
                view?.dismissAllowingStateLoss()
            }
        }

        apiComponent
            .sendComment(tweetId, commentText, replyId, replyUserId, rootCommentId)
            .subscribe(callback)
        addDisposable(callback.disposable)
    }

    private fun buildUniComment(commentText: String): UniComment {
        // Both names come from name, which returns the reply user's name from the extras.
        val replyUser = UserModel().apply {
            userID = replyUserId
            stageName = this@CommentPoster.name
            name = this@CommentPoster.name
        }
        // 无回复对象时为 9，否则为 10
        val type = if (replyUserId?.isNotEmpty() == true) 10 else 9
        val uniComment = UniComment(
            smId = tweetId,
            createTime = System.currentTimeMillis() / 1000,
            comment = commentText,
            commentUser = UserManager.getCurrentUser(),
            replyUser = replyUser,
            replyUserId = replyUserId,
            rootCommentId = rootCommentId,
            replyId = replyId,
            isAuthor = authorId == UserManager.getCurrentUserId(),
            addCommentType = type
        )
        return uniComment
    }

    private fun buildLocalComment(commentText: String): CommentBean {
        val sendComment = CommentBean()
        sendComment.tweetId = tweetId
        sendComment.commentText = commentText
        val replyUser = UserModel().apply {
            userID = replyUserId
            // Only stageName is set here, unlike buildUniComment, which also fills name.
            stageName = this@CommentPoster.name
        }
        sendComment.replyUser = replyUser
        sendComment.createTime = System.currentTimeMillis() / 1000
        sendComment.isLiked = false
        sendComment.likeNum = 0
        sendComment.user = UserManager.getCurrentUser()
        return sendComment
    }

    fun logCommentPost(isDelivered: Boolean, commentText: String) {
        val params = HashMap<String, Any?>()
        params["sm_id"] = tweetId
        params["sm_type"] = smdType
        // Trend log fields from the extras are merged into the same map before the post-specific
        // keys.
        TweetTrendLogBean.CREATOR.toParams(params, trendLogBean)
        if(isDelivered) params["result"] = "success" else params["result"] = "failed"
        // is_add is 0 only for a reply whose text still contains the reply user's name. Example:
        // replyId "r1", name "Ana", text "@Ana hi" gives 0; text "hi" or no replyId gives 1.
        if (TextUtils.isEmpty(replyId) || TextUtils.isEmpty(name) || !commentText.contains(name ?: "")) {
            params["is_add"] = 1
        } else {
            params["is_add"] = 0
        }
        params["data_source"] = PageTracker.instance.buildPathString()
        params["container_type"] = containerType
        AppEventLogger.getInstance().trackClick(logParam.getCurrentPageName(),"post_comment", logParam.getSourceName(), params)
        // Uploads the queued events without waiting, right after tracking.
        LogBridge.uploadLogAsync()
    }

    /**
     * Entry point for sending: extra is_new_content true selects the unified endpoint, anything
     * else the legacy one.
     */
    override fun setSourceName(commentText: String) {
        if (newContentFlag == true) {
            sendUniComment(commentText)
        } else {
            postCommentByApi(commentText)
        }
    }

    /**
     * Exposes the reply user's name, which the builders and the is_add check read.
     */
    override val name: String? get() = replyUserName
}
