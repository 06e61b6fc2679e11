/*
 * Handles actions on user cards in a feed. Name and avatar taps open the target's profile link,
 * exposures are logged, and follow or unfollow taps start a request through UserManager2. Each
 * request gets its own anonymous ApiSubscriber, which shows a toast on a server or network error
 * and logs the outcome in onFinished with the subscriber's isDelivered flag. The subscribers'
 * disposables are gathered in one CompositeDisposable that is created on first use.
 */
package com.lorrenia.quasato.feedaction

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.task.trigger.TaskEventTrigger
import com.lorrenia.quasato.trend.component.BaseTweetUserAdapter
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowResponseBean

/**
 * followTag is passed to both UserManager2 calls, while source and tag go to every TrendLogHelper
 * call.
 */
class FollowPresenter(
    private val source: String?,
    private val tag: String?,
    private val followTag: String,
    httpClient: QuasatoApiClient,
    manager: FragmentManager?
) : BaseTweetUserAdapter.UserActionListener {

    /**
     * Name and avatar taps both come here; the target id is turned into a profile deep link before
     * it is opened.
     */
    private fun openLink(context: Context, target: String?) {
        LinkRouter.openUrl(context, DeepLinkUtils.getProfileInfoUrl(target))
    }

    override fun onUserNameClicked(ctx: Context, target: String?) {
        openLink(ctx, target)
    }

    override fun onAvatarClicked(ctx: Context, target: String?) {
        openLink(ctx, target)
    }

    override fun onItemExposed(params: Map<String, Any?>) {
        TrendLogHelper.logUserCardEvent(params.toMutableMap(), source, tag)
    }

    private var disposables: io.reactivex.disposables.CompositeDisposable? = null
    /**
     * The composite is created lazily, so a presenter that never follows or unfollows allocates
     * none.
     */
    private fun addDisposable(disposable: io.reactivex.disposables.Disposable) {
        if (disposables == null) {
            disposables = io.reactivex.disposables.CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    /**
     * A null target returns at once, with no request, toast or log.
     */
    override fun onFollowClicked(targetUserId: String?, params: Map<String, Any?>) {
        if (targetUserId == null) return
        val followCallback = object : ApiSubscriber<FollowResponseBean>() {
            override fun onServerError(code: Int, message: String?) {
                // A null or empty server message falls back to a string resource, so the toast
                // never shows blank text.
                val msg = if (message.isNullOrEmpty()) {
                    ResourceUtils.getString(R.string.ah6)
                } else message
                ToastUtils.showShort(msg)
            }

            override fun onFinished() {

                // params is copied with toMutableMap, so the caller's map itself is not handed to
                // the logger.
                TrendLogHelper.logFollowResult(
                    params.toMutableMap(),
                    targetUserId,
                    UserManager2.getCurrentUserId(),
                    isDelivered,
                    source,
                    tag
                )
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onData(model: FollowResponseBean) {
                // A successful follow posts a TaskRefreshEvent on the RxEventBus for whatever
                // listens for it.
                RxEventBus.getInstance().post(TaskEventTrigger.TaskRefreshEvent())
            }
        }

        // The request starts when subscribe is called, and the subscriber's disposable is then
        // kept in the composite.
        UserManager2.followUser(followTag, targetUserId)
            .subscribe(followCallback)
        addDisposable(followCallback.disposable)
    }

    /**
     * Follows the same pattern as onFollowClicked, but uses its own fallback string and
     * logUnfollowResult, and does nothing on data beyond logging.
     */
    override fun onUnfollowClicked(targetUserId: String?, params: Map<String, Any?>) {
        if (targetUserId == null) return
        val unFollowCallback = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, message: String?) {
                val msg = if (message.isNullOrEmpty()) {
                    ResourceUtils.getString(R.string.d2k)
                } else message
                ToastUtils.showShort(msg)
            }

            override fun onFinished() {
                TrendLogHelper.logUnfollowResult(
                    params.toMutableMap(),
                    targetUserId,
                    UserManager2.getCurrentUserId(),
                    isDelivered,
                    source,
                    tag
                )
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onData(model: EmptyResponse) {
            }
        }
        // The unfollow request is the observable returned by queryRelationWithTarget, called with
        // the same followTag.
        UserManager2.queryRelationWithTarget(followTag, targetUserId)
            .subscribe(unFollowCallback)
        addDisposable(unFollowCallback.disposable)
    }


}
