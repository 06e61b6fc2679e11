/*
 * Handles the actions a BaseTweetUserAdapter reports for a user card. Exposure and click events
 * are logged with the dataSource and userName given at construction. Name and avatar clicks open
 * the target's profile link. Follow and unfollow taps send requests through UserManager. Each
 * request's subscriber shows a toast on network or server errors and logs the result in
 * onFinished. Its disposable is then stored in a CompositeDisposable that is created on first use.
 */
package com.lorrenia.quasato.newsing.home

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.task.trigger.TaskEventTrigger.TaskRefreshEvent
import com.lorrenia.quasato.trend.component.BaseTweetUserAdapter
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.FollowResponseBean

/**
 * 处理用户item (关注)动作的类
 */
class FollowActionHandler(
        dataSourceArg: String?, userNameArg: String?,
        private val followTag: String,
        httpClient: QuasatoApiClient,
        /**
         * 貌似没用到
         */
        manager: FragmentManager?
) : BaseTweetUserAdapter.UserActionListener {
    /**
     * Stays null until the first follow or unfollow request, so a handler that never sends one
     * allocates no container.
     */
    private var disposables: io.reactivex.disposables.CompositeDisposable? = null

    /**
     * The "" default is replaced in init by the constructor argument, so both fields may end up
     * null; every log call reads them.
     */
    private var dataSource: String? = ""
    private var userName: String? = ""

    init {
        dataSource = dataSourceArg
        userName = userNameArg
    }

    /**
     * Creates the container lazily, then adds the disposable; later requests reuse the same
     * container.
     */
    private fun addDisposable(b: io.reactivex.disposables.Disposable) {
        if (disposables == null) {
            disposables = io.reactivex.disposables.CompositeDisposable()
        }
        disposables?.add(b)
    }

    /**
     * Builds the profile URL through DeepLinkUtils and opens it with the caller's context; a null
     * userId is passed through unchanged.
     */
    private fun navigateTo(context: Context, userId: String?) {
        val url = DeepLinkUtils.RouteUrls.getUserProfileUrl(userId)
        LinkRouter.openUrl(context, url)
    }

    override fun onItemExposed(params: Map<String, Any?>) {
        // toMutableMap hands the logger a new mutable copy, so the caller's read-only map is not
        // modified.
        TrendLogHelper.logUserCardEvent(params.toMutableMap(), dataSource, userName)
    }

    override fun onUserNameClicked(context: Context, userId: String?) {
        // The same snapshot fills both the click's source argument and its "data_source" extra.
        val dataSource = this.dataSource
        AppEventLogger.getInstance().trackClick(
                dataSource, "user_name",
                this.userName,
                mapOf("data_source" to dataSource, "target_id" to userId))
        navigateTo(context, userId)
    }

    override fun onAvatarClicked(context: Context, userId: String?) {
        val dataSource = this.dataSource
        AppEventLogger.getInstance().trackClick(
                dataSource, "user_avatar",
                this.userName,
                mapOf("data_source" to dataSource, "target_id" to userId))
        navigateTo(context, userId)

    }

    override fun onFollowClicked(targetID: String?, params: Map<String, Any?>) {
        // A null target sends no request and logs nothing.
        targetID ?: return
        val subscriber: ApiSubscriber<FollowResponseBean> = object : ApiSubscriber<FollowResponseBean>() {

            override fun onData(model: FollowResponseBean) {
                // Success only posts a TaskRefreshEvent on the RxEventBus so its listeners can
                // refresh; the response body is not read.
                RxEventBus.getInstance().post(TaskRefreshEvent())
            }

            override fun onNetworkError(throwable: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onServerError(code: Int, message: String?) {
                // Shows the server's message when it is non-empty, otherwise a fallback string
                // resource.
                ToastUtils.showShort(if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.ah6) else message)
            }

            override fun onFinished() {
                // Logs the follow result with the subscriber's isDelivered flag, the current user
                // id, and this handler's dataSource and userName.
                TrendLogHelper.logFollowResult(params.toMutableMap(), targetID, UserManager.instance.getCurrentUserId(),
                        isDelivered, dataSource, userName)
            }

        }
        // The subscriber's disposable is read after subscribe, once the subscription exists.
        UserManager.instance.followUser(followTag, targetID).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun onUnfollowClicked(targetID: String?, params: Map<String, Any?>) {
        targetID ?: return
        val subscriber: ApiSubscriber<EmptyResponse> = object : ApiSubscriber<EmptyResponse>() {

            // Success adds nothing beyond the onFinished log; unlike follow, no TaskRefreshEvent
            // is posted.
            override fun onData(model: EmptyResponse) {

            }

            override fun onNetworkError(throwable: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.d2k) else message)
            }

            override fun onFinished() {
                TrendLogHelper.logUnfollowResult(params.toMutableMap(), targetID, UserManager.instance.getCurrentUserId(),
                        isDelivered, dataSource, userName)
            }
        }
        // The unfollow tap sends queryRelationWithTarget with the same followTag as follow.
        UserManager.instance.queryRelationWithTarget(followTag, targetID).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

}
