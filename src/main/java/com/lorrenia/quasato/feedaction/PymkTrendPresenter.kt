/*
 * Handles actions on a PYMK component card. Show, expose and avatar events go to TrendLogHelper
 * with the source and fromPage given at construction; a follow tap follows the recommended user
 * through UserManager, the more action opens a profile, and removing a card sends a dislike
 * request. Follow is one-way here: a tap on an already followed item does nothing. The item's
 * doingFollow flag blocks repeat taps until the request's onFinished clears it, and dislike
 * subscriptions collect in a CompositeDisposable created on first use.
 */
package com.lorrenia.quasato.feedaction

import android.content.Context
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.subscribeQuietlyForDisposable
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.comment.callback.CommentCountListener
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.trend.bean.TrendRecommendItem
import com.lorrenia.quasato.trend.component.TrendPYMKComponent
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.FollowResponseBean
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class PymkTrendPresenter(sourceName: String?, fromPageName: String?, private val httpClient: QuasatoApiClient) : TrendPYMKComponent.PymkActionListener {

    /**
     * Stays null until onCardClick adds the first dislike subscription.
     */
    private var disposable: CompositeDisposable? = null
    private var source: String? = ""
    private var fromPage: String? = ""

    init {
        AppMethodBeat.i(35161)
        source = sourceName
        fromPage = fromPageName
        AppMethodBeat.o(35161)
    }

    private fun addDisposable(disposable: Disposable) {
        AppMethodBeat.i(35155)
        if (this.disposable == null) {
            this.disposable = CompositeDisposable()
        }
        this.disposable?.add(disposable)
        AppMethodBeat.o(35155)
    }

    override fun onAvatarClick(type: String?, id: String?, position: Int, rid: String?,
        expId: String?) {
        AppMethodBeat.i(35154)
        TrendLogHelper.logPymkEvent(type, id, position, rid, expId, source, fromPage)
        AppMethodBeat.o(35154)
    }

    override fun onShow(cardType: String?, cardId: String?) {
        AppMethodBeat.i(35150)
        TrendLogHelper.logCardEventAsync(cardType, cardId, source, fromPage)
        AppMethodBeat.o(35150)
    }

    override fun onItemExpose(type: String?, id: String?, position: Int, rid: String?, expId: String?) {
        AppMethodBeat.i(35152)
        TrendLogHelper.logPymkEventAsync(type, id, position, rid, expId, source, fromPage)
        AppMethodBeat.o(35152)
    }

    override fun onFollowClick(context: Context, cardType: String?, cardId: String?, item: TrendRecommendItem?, position: Int, listener: CommentCountListener?) {
        AppMethodBeat.i(35140)
        // Null items and taps during a pending request return early, and the trace pair is closed
        // before leaving.
        if (item == null || item.doingFollow) {
            AppMethodBeat.o(35140)
            return
        }
        // This listener has no unfollow path, so a tap on an already followed item is ignored.
        if (!item.isFollow)
            followUser(item, listener, position, cardType, cardId)
        AppMethodBeat.o(35140)
    }

    /**
     * Success sets isFollow and calls onReplyCountChanged(position). Server and network errors
     * show a toast and call onCommentCountChanged(position), so the listener learns which outcome
     * to redraw for that row.
     */
    private fun followUser(trendItem: TrendRecommendItem, listener: CommentCountListener?, position: Int, pageTag: String?, cardTag: String?) {
        AppMethodBeat.i(35144)
        trendItem.doingFollow = true
        UserManager.followUser("pymk_feed", trendItem.id.toString())
            .subscribe(object : ApiSubscriber<FollowResponseBean>() {
                override fun onServerError(code: Int, message: String) {
                    AppMethodBeat.i(35146)
                    // An empty server message is replaced by the same resource string that the
                    // network-error branch shows.
                    ToastUtils.showShort(if (message.isEmpty()) ResourceUtils.getString(R.string.ah6) else message)
                    listener?.onCommentCountChanged(position)
                    AppMethodBeat.o(35146)
                }

                override fun onData(bean: FollowResponseBean) {
                    AppMethodBeat.i(35138)
                    onFollowSuccess(bean)
                    AppMethodBeat.o(35138)
                }

                fun onFollowSuccess(bean: FollowResponseBean) {
                    AppMethodBeat.i(35136)
                    trendItem.isFollow = true
                    listener?.onReplyCountChanged(position)
                    AppMethodBeat.o(35136)
                }

                // Clears the busy flag so that the next tap is accepted, then logs the result with
                // isDelivered; the last argument passed here is source.
                override fun onFinished() {
                    AppMethodBeat.i(35141)
                    trendItem.doingFollow = false
                    TrendLogHelper.logPymkResult(pageTag, cardTag, trendItem.id.toString(), trendItem.recommendSource, isDelivered, source)
                    AppMethodBeat.o(35141)
                }

                override fun onNetworkError(e: Throwable) {
                    AppMethodBeat.i(35149)
                    ToastUtils.showShortRes(R.string.ah6)
                    listener?.onCommentCountChanged(position)
                    AppMethodBeat.o(35149)
                }
            })
        AppMethodBeat.o(35144)
    }

    override fun onMoreClick(context: Context, userId: String?) {
        AppMethodBeat.i(35134)
        val followSource: String
        // For source "trending" this yields "trending_PYMK" and for "follow" it yields
        // "follow_PYMK". Any other value, null included, yields "people_you_may_know".
        followSource = when(source) {
            "trending" -> "trending_PYMK"
            "follow" -> "follow_PYMK"
            else -> "people_you_may_know"
        }

        StateManager.getInstance().setTopPageName(followSource)
        ActivityJumpUtil.openProfileWithLog(context, userId, LogRecordBean(source, followSource, 0))
        AppMethodBeat.o(35134)
    }

    override fun onCardClick(position: Int, userId: String?) {
        AppMethodBeat.i(35137)
        // Skips the request when userId is null but still logs the delete event with the null id.
        // Errors from the dislike call are not shown.
        userId?.let { httpClient.dislike("user", it).compose(CacheTransformers.defaultTransformer()).subscribeQuietlyForDisposable()?.let { d -> addDisposable(d) } }
        TrendLogHelper.logPymkDeleteEvent(position, userId, source)
        AppMethodBeat.o(35137)
    }
}
