/*
 * Paged list presenter for the comments under one smId, with pages loaded through a
 * CommentListLoader that by default is built from smId and dataReceiver. Once a view attaches, it
 * listens for TweetEvent on RxEventBus and reloads after a matching repost. Adding and deleting
 * comments go through the API, and the outcome is posted on RxEventBus as UniCommentPair,
 * CommentItem or TweetPosition events rather than returned. Both log a click with pageName,
 * sourceName and smType. Second-level comment pages go to a caller callback and to the view.
 * loadNativeAd opens an ad session and releaseAd destroys it.
 */
package com.lorrenia.quasato.newdetail.view2

import android.os.Parcelable
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.ads.AdPage
import com.lorrenia.quasato.ads.AdSdkType
import com.lorrenia.quasato.ads.NativeAdSession
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.detail.bean.CommentBean
import com.lorrenia.quasato.detail.event.CommentItem
import com.lorrenia.quasato.detail.event.TweetPosition
import com.lorrenia.quasato.detail.event.UniCommentPair
import com.lorrenia.quasato.nativead.model.TweetEvent
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import com.lorrenia.quasato.newdetail.CommentDataReceiver
import com.lorrenia.quasato.newdetail.CommentListLoader
import com.lorrenia.quasato.newdetail.model.AddCommentRequest
import com.lorrenia.quasato.newdetail.model.UniComment
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel

open class DetailCommentPresenter(dataReceiver: CommentDataReceiver,
                                  smId: String,
                                  source: CommentListLoader = CommentListLoader(smId, dataReceiver),
                                  sourceName: String,
                                  pageName: String)
    : PagedListPresenter<Any, DetailCommentView>(source, { it }, null) {

    // Content id whose comments are listed; a TweetEvent triggers a reload only when its repostId
    // equals this value.
    val smId = smId

    // Page name passed to every trackClick for resend and delete.
    val pageName = pageName

    // Source name passed to every trackClick for resend and delete.
    val sourceName = sourceName

    // 用于上报评论统计
    var smType: String? = null

    // Resolved from the application component on first use, then reused.
    val api: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }

    // Session from the latest loadNativeAd call; releaseAd destroys it and sets it back to null.
    private var adLoader: NativeAdSession? = null

    // Read from the intent extra on first access; it is null when the extra is missing or is not a
    // TweetTrendLogBean, because of the as? cast.
    val trendLog: TweetTrendLogBean? by lazy {
        intent.getParcelableExtra<Parcelable>("key_tweet_log_params") as? TweetTrendLogBean
    }

    // 是否转发成功后刷新评论
    private val refreshOnRepost: Boolean? by lazy {
        // Null when the intent or its extras are missing; subscribeToPlayEvents treats null as
        // false.
        intent?.extras?.getBoolean("is_refresh_on_repost")
    }

    override fun getViewClass(): Class<*> = DetailCommentView::class.java

    override fun attachView(view: DetailCommentView) {
        super.attachView(view)
        // Subscribing here means the repost listener only runs once a view is attached.
        subscribeToPlayEvents()
    }

    /**
     * 构造评论bean
     */
    private fun buildCommentBean(tweetID: String?, commentText: String?, userID: String?, userName: String?): CommentBean {
        // Builds a bean for broadcasting a comment that was just sent: the reply target is a fresh
        // UserModel holding only id and stage name, likes start at zero and not liked, and the
        // author is the current user.
        val commentBean = CommentBean()
        commentBean.tweetId = tweetID
        commentBean.commentText = commentText

        val user = UserModel()
        user.userID = userID
        user.stageName = userName
        commentBean.replyUser = user

        // Stored in seconds, e.g. 12345678 ms becomes 12345.
        commentBean.createTime = System.currentTimeMillis() / 1000
        commentBean.isLiked = false
        commentBean.likeNum = 0
        commentBean.user = UserManager2.getCurrentUser()
        return commentBean
    }

    fun subscribeToPlayEvents() {
        // Registered through addDisposable so the subscription ends with the presenter's
        // disposables.
        addDisposable(RxEventBus.getInstance().observe(TweetEvent::class.java)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe {
                    val contentBean = it.extra?.content
                    // All three must hold: the event content's repostId equals smId, its
                    // commentSetting is 1, and refreshOnRepost is true; a missing extra gives a
                    // null repostId, which never equals the non-null smId.
                    if (smId == contentBean?.repostId &&
                        it.extra?.content?.commentSetting == 1 && refreshOnRepost ?: false) {
                        loadData(true)
                    }
                })
    }

    fun loadNativeAd() {
        adLoader = NativeAdSession(AdPage.PLAY_DETAIL_PAGE.key)
        // 只在第一次加载成功时展示广告
        var adView: DetailCommentView? = view
        adLoader?.loadAds(object : NativeAdSession.NativeAdSessionListener {
            override fun onAdLoaded(ad: NativeAdBean?) {
                ad?.let {
                    adView?.showAd(it)
                    // Clearing the captured view turns any later onAdLoaded into a no-op; a null
                    // ad leaves it set, so a later ad can still be shown.
                    adView = null
                }
            }

            // Failures are ignored and the view is not changed.
            override fun onAdFailed(errorCode: Int, sdkType: AdSdkType) {
            }
        })
    }

    /**
     * 直接加载二级评论的接口
     * @param callBackUrl String
     * @param notifyUiCallback ApiSubscriber<CursorResponse<UniComment>>
     */
    fun loadLevelTwoComments(callBackUrl: String, notifyUiCallback: ApiSubscriber<CursorResponse<UniComment>>) {
        // When offline it toasts and returns before any notifyUiCallback method runs, so the
        // caller gets no onFinished either.
        if (!NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext())) {
            ToastUtils.showShortRes(R.string.feed_bh4)
            return
        }
        val subscriber = object : ApiSubscriber<CursorResponse<UniComment>>() {
            override fun onData(data: CursorResponse<UniComment>?) {
                // A null page is dropped: neither the callback nor the view hears of it, but
                // onFinished still reaches the callback.
                if (data != null) {
                    notifyUiCallback.onData(data)
                    view?.loadLevelTwoSuccess(data)
                }
            }

            override fun onServerError(code: Int, message: String?) {
                notifyUiCallback.onServerError(code, message)
                // A null server message falls back to the generic error string.
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.feed_bg4))
            }

            override fun onNetworkError(requestError: Throwable) {
                notifyUiCallback.onNetworkError(requestError)
                ToastUtils.showShort(ResourceUtils.getString(R.string.feed_bg4))
            }

            override fun onFinished() {
                notifyUiCallback.onFinished()
            }
        }
        // callBackUrl is passed unchanged to the next-page endpoint for second-level comments.
        api.apiService.getContentCommentLevelTwoListNext(callBackUrl)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        // The disposable is added after subscribe, so the request is cancelled together with the
        // presenter.
        addDisposable(subscriber.disposable)
    }

    /**
     * 通过api添加评论
     * @param localModel UniComment
     */
    fun addComment2(localModel: UniComment) {
        // When offline it returns before anything is posted, leaving localModel and its previous
        // errorMessage untouched.
        if (!NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext())) {
            ToastUtils.showShortRes(R.string.feed_bh4)
            return
        }
        // Clears any earlier error so a resend starts clean, then posts the local model with code
        // 3 before the request goes out.
        localModel.errorMessage = null
        RxEventBus.getInstance().post(UniCommentPair(localModel, 3, null))

        api.apiService.addComment(AddCommentRequest(localModel.smId,
                localModel.comment,
                localModel.replyUserId,
                localModel.replyId,
                localModel.rootCommentId))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(object : ApiSubscriber<UniComment>() {
                    override fun onData(data: UniComment?) {
                        // The CommentItem is built from the local model's fields, not from the
                        // server response, and it is posted even when data is null.
                        RxEventBus.getInstance().post(CommentItem(buildCommentBean(localModel.smId, localModel.comment, localModel.replyUserId, localModel.replyUser?.name), 0))
                        data?.let {
                            // Pairs the server's comment with the local one it replaces, under
                            // code 0.
                            RxEventBus.getInstance().post(UniCommentPair(it, 0, localModel))
                        }
                    }

                    override fun onServerError(code: Int, message: String?) {
                        // The error is kept on the local model so listeners receiving the code 1
                        // pair can show it.
                        localModel.errorMessage = message
                        RxEventBus.getInstance().post(UniCommentPair(localModel, 1, null))
                        ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.feed_bg4))
                    }

                    override fun onNetworkError(requestError: Throwable) {
                        // Network failures store the generic error string, because no server
                        // message exists.
                        localModel.errorMessage = ResourceUtils.getString(R.string.feed_bg4)
                        RxEventBus.getInstance().post(UniCommentPair(localModel, 1, null))
                        ToastUtils.showShort(ResourceUtils.getString(R.string.feed_bg4))
                    }

                    override fun onFinished() {
                        val param = HashMap<String, Any>()
                        // Records success or failure as reported by isDelivered(); a null smType
                        // is logged as an empty string.
                        if (isDelivered()) {
                            param["result"] = "success"
                        } else {
                            param["result"] = "failed"
                        }
                        param["sm_type"] = smType ?: ""
                        AppEventLogger.getInstance().trackClick(pageName, "resend", sourceName, param)
                    }
                })
    }

    /**
     * 通过api删除评论
     * @param commentItemBean UniComment
     * @param position Int
     */
    fun deleteComment2(commentItemBean: UniComment, position: Int) {
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                // A null smId is sent as an empty string; position tells listeners which list item
                // the deletion refers to.
                RxEventBus.getInstance().post(TweetPosition(commentItemBean.smId
                        ?: "", position))
                ToastUtils.showShort(ResourceUtils.getString(R.string.a3w))
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShortRes(R.string.a9g)
            }

            override fun onNetworkError(requestError: Throwable) {
                ToastUtils.showShortRes(R.string.feed_bh4)
            }

            override fun onFinished() {
                val param = HashMap<String, Any>()
                if (isDelivered()) {
                    param["result"] = "success"
                } else {
                    param["result"] = "failed"
                }
                param["sm_type"] = smType ?: ""
                // Logged under the "delete" action with the same result and sm_type rules as a
                // resend.
                AppEventLogger.getInstance().trackClick(pageName, "delete", sourceName, param)
            }
        }
        // The server call takes both the content smId and the commentId.
        api.apiService
                .deleteComment(commentItemBean.smId, commentItemBean.commentId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * 释放掉当前的ad，如果需要的话
     */
    fun releaseAd() {
        // Safe to call when no ad was loaded, since adLoader may be null; setting it to null makes
        // repeated calls no-ops.
        adLoader?.destroy()
        adLoader = null
    }

}
