/*
 * Drives the playlist comment list. Paging goes through PlayListCommentDataSource via the base
 * presenter, while delete, reply-page and resend calls go straight to the API client. Each request
 * uses an ApiSubscriber whose callbacks show toasts, post CommentKey or CommentItem events on
 * RxEventBus, and log delete and resend outcomes. Each subscriber's disposable is passed to
 * addDisposable after subscribing.
 */
package com.lorrenia.quasato.playlist.comment.post

import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.ads.NativeAdSession
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.playlist.comment.data.CommentItem
import com.lorrenia.quasato.playlist.comment.data.CommentKey
import com.lorrenia.quasato.playlist.comment.model.PlayListAddCommentRequest
import com.lorrenia.quasato.playlist.comment.model.PlayListComment

/**
 * The default source captures playListId at construction, so later changes to the playListId
 * property do not reach it.
 */
open class PlayListCommentPresenter(
    dataReceiver: DataReceiver,
    var playListId: Long,
    source: PlayListCommentDataSource = PlayListCommentDataSource(playListId, dataReceiver),
    var sourceName: String,
    var pageName: String
) : PagedListPresenter<Any, LevelTwoCommentView>(source, { it }, null) {

    // Lazy, so the client is looked up on first use rather than at construction.
    val apiClient: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().httpClient
    }

    private var subscription: NativeAdSession? = null

    fun deleteComment(commentItemBean: PlayListComment, position: Int) {
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(response: EmptyResponse?) {
                // Only posted on success; the event carries the list position passed in, so
                // listeners can locate the removed row.
                RxEventBus.getInstance().post(CommentKey(commentItemBean.playListId, position))
                ToastUtils.showShort(ResourceUtils.getString(R.string.a3w))
            }

            override fun onFinished() {
                // Runs after success or failure. The logged result is chosen from the subscriber's
                // isDelivered flag.
                AppEventLogger.getInstance().trackClick(pageName, "comments_manage_delete", sourceName,
                    hashMapOf<String, Any?>("playlist_id" to commentItemBean.playListId,
                        "comment_id" to commentItemBean.commentId.toString(),
                        "result" to if (isDelivered) {
                            "success"
                        } else {
                            "failed"
                        }))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShortRes(R.string.feed_bh4)
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShortRes(R.string.a9g)
            }
        }
        // A commentId that is null or not numeric is sent as 0.
        apiClient.apiService.playListDeleteComment(
            commentItemBean.playListId,
            commentItemBean.commentId?.toLongOrNull() ?: 0
        ).compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        // The disposable is read after subscribe and registered with the presenter.
        addDisposable(subscriber.disposable)
    }

    fun cancelRequest() {
        // The session is nulled after destroy, so a second call does nothing.
        subscription?.destroy()
        subscription = null
    }

    fun loadLevelTwoComments(callBackUrl: String, notifyUiCallback: ApiSubscriber<CursorResponse<PlayListComment>>) {
        // When offline this returns before subscribing, so notifyUiCallback receives no callbacks
        // at all, not even onFinished.
        if (!NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext())) {
            ToastUtils.showShortRes(R.string.feed_bh4)
            return
        }
        val subscriber = object : ApiSubscriber<CursorResponse<PlayListComment>>() {
            override fun onData(response: CursorResponse<PlayListComment>?) {
                // A null response skips both the caller and the view.
                response?.let {
                    // The caller is notified before the view, for each page.
                    notifyUiCallback.onData(it)
                    view?.loadLevelTwoSuccess(it)
                }
            }

            override fun onFinished() {
                notifyUiCallback.onFinished()
            }

            override fun onNetworkError(tr: Throwable) {
                notifyUiCallback.onNetworkError(tr)
                ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
            }

            override fun onServerError(code: Int, message: String?) {
                notifyUiCallback.onServerError(code, message)
                // The server message is shown when present; otherwise the generic string is used.
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.profile_bg4))
            }
        }
        apiClient.apiService.getLevelTwoCommentListNext(callBackUrl)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    fun resendComment(localModel: PlayListComment) {
        if (!NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext())) {
            ToastUtils.showShortRes(R.string.feed_bh4)
            return
        }
        // The old error is cleared before the local model is re-posted, so listeners do not see
        // the stale message.
        localModel.errorMessage = null
        RxEventBus.getInstance().post(CommentItem(localModel, 3, null))
        val subscriber = object : ApiSubscriber<PlayListComment>() {
            override fun onData(comment: PlayListComment?) {
                comment?.let {
                    // The event carries the server's comment together with localModel as its third
                    // argument.
                    RxEventBus.getInstance().post(CommentItem(it, 0, localModel))
                }
            }

            override fun onFinished() {
                // Logs the local comment's id, not the id returned by the server.
                AppEventLogger.getInstance().trackClick(pageName, "resend_comments_btn", sourceName,
                    hashMapOf<String, Any?>("playlist_id" to playListId,
                        "comment_id" to localModel.commentId.toString(),
                        "result" to if (isDelivered) {
                            "success"
                        } else {
                            "failed"
                        }))
            }

            override fun onNetworkError(tr: Throwable) {
                // A network failure stores a generic message on the local model and re-posts it,
                // so it keeps an error to show.
                localModel.errorMessage =ResourceUtils.getString(R.string.profile_bg4)
                RxEventBus.getInstance().post(CommentItem(localModel, 1, null))
                ToastUtils.showShort( ResourceUtils.getString(R.string.profile_bg4))
            }

            override fun onServerError(code: Int, message: String?) {
                // The server message may be null here; only the toast falls back to the generic
                // string.
                localModel.errorMessage = message
                RxEventBus.getInstance().post(CommentItem(localModel, 1, null))
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.profile_bg4))
            }
        }
        // Reply-user, reply and root ids that are null or not numeric are each sent as 0.
        apiClient.apiService.playListAddComment(PlayListAddCommentRequest(
            localModel.playListId,
            localModel.comment,
            localModel.replyUserId?.toLongOrNull() ?: 0,
            localModel.replyId?.toLongOrNull() ?: 0,
            localModel.rootCommentId?.toLongOrNull() ?: 0
        ))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)

    }

    // Ties the base presenter to LevelTwoCommentView, so view calls such as loadLevelTwoSuccess
    // resolve against that type.
    override fun getViewClass() = LevelTwoCommentView::class.java

}
