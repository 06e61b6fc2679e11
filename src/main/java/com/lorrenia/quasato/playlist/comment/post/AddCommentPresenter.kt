/*
 * Posts a playlist comment or reply from the comment input dialog and broadcasts its progress on
 * the event bus. The playlist id, reply target, root comment and author are read lazily from the
 * host intent's extras. On submit, a local pending comment is posted with status 2. The network
 * result then posts status 0, which replaces the pending item, or status 1 for a failure. On every
 * outcome the input cache is cleared and the dialog dismissed. Once the request finishes, a click
 * event records the result and whether the text still names the reply target.
 */
package com.lorrenia.quasato.playlist.comment.post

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
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.playlist.comment.component.CommentInputPresenter
import com.lorrenia.quasato.playlist.comment.component.CommentInputView2
import com.lorrenia.quasato.playlist.comment.data.CommentItem
import com.lorrenia.quasato.playlist.comment.model.PlayListAddCommentRequest
import com.lorrenia.quasato.playlist.comment.model.PlayListComment
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel

/**
 *  发布评论 Presenter
 */
class AddCommentPresenter(logParam: PageSourceProvider) : CommentInputPresenter(logParam) {

    val apiComponent: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }

    /**
     * Falls back to 0 when there is no intent or extras; getLong also yields 0 when the "id" key
     * is absent.
     */
    val commentId: Long by lazy {
        ((getIntent()?.extras)?.getLong("id") ?: 0)
    }

    private val replyId: String? by lazy {
        getIntent()?.extras?.getString("reply_id")
    }

    override val replyUserName: String? by lazy {
        getIntent()?.extras?.getString("reply_user_name")
    }

    val replyUserId: String? by lazy {
        getIntent()?.extras?.getString("reply_user_id")
    }

    private val rootCommentId: String? by lazy {
        getIntent()?.extras?.getString("root_comment_id")
    }

    private val authorId: String? by lazy {
        getIntent()?.extras?.getString("authorId")
    }

    private fun sendComment(commentText: String) {
        val pendingComment = buildComment(commentText)
        // 2: comment is being sent
        RxEventBus.getInstance().post(CommentItem(pendingComment, 2, null))
        val subscriber = object : ApiSubscriber<PlayListComment>() {
            override fun onData(comment: PlayListComment?) {
                handleComment(comment)
            }

            override fun onNetworkError(tr: Throwable) {
                // Network failures put the same string resource into the item's error message and
                // the toast.
                pendingComment.errorMessage = ResourceUtils.getString(R.string.profile_bg4)
                // 1: sending failed
                RxEventBus.getInstance().post(CommentItem(pendingComment, 1, null))
                ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
                (view as? CommentInputView2)?.clearCache()
                (view as? CommentInputView2)?.dismissAllowingStateLoss()
            }

            override fun onServerError(code: Int, message: String?) {
                // Server errors store the server message as-is, so the item's error may be null
                // while the toast falls back to the resource string.
                pendingComment.errorMessage = message
                RxEventBus.getInstance().post(CommentItem(pendingComment, 1, null))
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.profile_bg4))
                (view as? CommentInputView2)?.clearCache()
                (view as? CommentInputView2)?.dismissAllowingStateLoss()
            }

            override fun onFinished() {
                // Runs after the data or error callback, and isDelivered() supplies the success
                // flag for tracking.
                trackCommentPost(isDelivered(), commentText)
            }

            private fun handleComment(comment: PlayListComment?) {
                (view as? CommentInputView2)?.clearCache()
                ToastUtils.showShort(ResourceUtils.getString(R.string.bgb))
                (view as? CommentInputView2)?.dismissAllowingStateLoss()
                // With a null body the success toast and dismissal have already happened, but no
                // status 0 event is posted, so the pending item is never replaced.
                if (comment == null) {
                    return
                }
                // 0: sent, replaces the pending comment
                RxEventBus.getInstance().post(CommentItem(comment, 0, pendingComment))
            }
        }
        // Missing or non-numeric ids are sent as 0, for example a reply_id of "abc" becomes 0.
        apiComponent.apiService.playListAddComment(PlayListAddCommentRequest(commentId, commentText, replyUserId?.toLongOrNull()
                ?: 0, replyId?.toLongOrNull() ?: 0, rootCommentId?.toLongOrNull() ?: 0))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    private fun buildComment(commentText: String): PlayListComment {
        // Holds the reply target built from intent extras; for a new comment its id and names are
        // null.
        val author = UserModel().apply {
            userID = replyUserId
            stageName = replyUserName
            name = replyUserName
        }

        // 9 for a new comment, 10 for a reply to a user
        val entryType = if (replyUserId.isNullOrEmpty()) 9 else 10

        // New comments (type 9) get an empty root id, while replies keep the root comment id from
        // the intent.
        val rootCommentIdForDetailTop = if (entryType == 9) "" else rootCommentId

        return PlayListComment(
            playListId = commentId,
            createTime = System.currentTimeMillis() / 1000,
            comment = commentText,
            commentUser = UserManager2.getCurrentUser(),
            replyUser = author,
            replyUserId = replyUserId,
            isAuthor = authorId == UserManager2.getCurrentUserId(),
            replyId = replyId,
            rootCommentId = rootCommentIdForDetailTop,
            addCommentType = entryType
        )
    }

    override fun onSubmitComment(commentText: String) {
        sendComment(commentText)
    }

    fun trackCommentPost(isSuccess: Boolean, commentText: String) {
        val map = HashMap<String, Any>()
        map["playlist_id"] = commentId

        if (isSuccess) {
            map["result"] = "success"
        } else {
            map["result"] = "failed"
        }

        // is_add is 1 for a top-level comment; for a reply it is 0 only while the text still
        // contains the reply user's name, so name "Ann" with text "@Ann hi" gives 0, and deleting
        // the name gives 1.
        if (replyId.isNullOrEmpty() || replyUserName.isNullOrEmpty()) {
            map["is_add"] = 1
        } else {
            map["is_add"] = if (commentText.contains(replyUserName ?: "")) 0 else 1
        }

        map["data_source"] = PageTracker.instance.buildPathString()


        AppEventLogger.getInstance().trackClick(logParam.currentPageName, "post_comment", logParam.sourceName, map)
        // Uploads the queued log right after the click event is recorded.
        LogBridge.uploadLogAsync()
    }
}
