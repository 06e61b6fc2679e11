/*
 * Handles user actions on a vertical people-you-may-know card. Show, expose and avatar events go
 * to TrendLogHelper, tagged with the source and fromPage given at construction. A follow tap
 * follows the recommended user through UserManager, or unfollows after a confirmation dialog; the
 * more action opens a profile, and removing a card sends a dislike request. Follow state lives on
 * the TrendRecommendItem itself: doingFollow is set before a request starts and cleared in
 * onFinished, and isFollow decides which branch the next tap takes. Dislike subscriptions are kept
 * in a CompositeDisposable that is created on first use.
 */
package com.lorrenia.quasato.feedaction

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.subscribeQuietlyForDisposable
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.comment.callback.CommentCountListener
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.trend.bean.TrendRecommendItem
import com.lorrenia.quasato.trend.component.TrendPymkVerticalDelegate
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.FollowResponseBean
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class PymkRecommendPresenter(sourceName: String?, fromPageName: String?, private val httpClient: QuasatoApiClient) : TrendPymkVerticalDelegate.PymkCallback {

    /**
     * Stays null until onCardClick passes the first dislike subscription to addDisposable.
     */
    private var disposable: CompositeDisposable? = null
    /**
     * Overwritten in init with the constructor arguments, so both fields can end up null even
     * though they start as empty strings.
     */
    private var source: String? = ""
    private var fromPage: String? = ""

    init {
        AppMethodBeat.i(35185)
        source = sourceName
        fromPage = fromPageName
        AppMethodBeat.o(35185)
    }

    /**
     * Creates the composite lazily on the first call, then adds the subscription to it.
     */
    private fun addDisposable(disposable: Disposable) {
        AppMethodBeat.i(35180)
        if (this.disposable == null) {
            this.disposable = CompositeDisposable()
        }
        this.disposable?.add(disposable)
        AppMethodBeat.o(35180)
    }

    override fun onAvatarClick(type: String?, id: String?, position: Int, rid: String?,
        expId: String?) {
        AppMethodBeat.i(35177)
        TrendLogHelper.logPymkEvent(type, id, position, rid, expId, source, fromPage)
        AppMethodBeat.o(35177)
    }

    override fun onShow(cardType: String?, cardId: String?) {
        AppMethodBeat.i(35174)
        TrendLogHelper.logCardEventAsync(cardType, cardId, source, fromPage)
        AppMethodBeat.o(35174)
    }

    override fun onItemExpose(type: String?, id: String?, position: Int, rid: String?, expId: String?) {
        AppMethodBeat.i(35176)
        TrendLogHelper.logPymkEventAsync(type, id, position, rid, expId, source, fromPage)
        AppMethodBeat.o(35176)
    }

    override fun onFollowClick(context: Context, cardType: String?, cardId: String?, item: TrendRecommendItem?, position: Int, listener: CommentCountListener?) {
        AppMethodBeat.i(35166)
        // A null item, or a tap while a follow or unfollow request is still in flight, is a no-op.
        // The trace pair is closed before the early return so that each i call still has its o.
        if (item == null || item.doingFollow) {
            AppMethodBeat.o(35166)
            return
        }
        if (item.isFollow) {
            // Ask for confirmation before unfollowing
            val dialog = LayoutInflater.from(context).inflate(R.layout.qh, null)
            val builder = SMAlertDialog.Builder(context)
            builder.setCustomView(dialog)
            // The dialog is created before its views are wired, so the yes and no listeners can
            // capture customDialog and close it.
            val customDialog = builder.create()
            val avatarImage = dialog.findViewById<ImageView>(R.id.hl)
            GlideHelper.withContext(context).load(item.profileImage)
                .transform(CircleCrop()).dontAnimate().into(avatarImage)
            val textView = dialog.findViewById<TextView>(R.id.d6v)
            var targetText = ResourceUtils.getString(R.string.d2i)
            // The prompt is the resource string with the stage name and a question mark appended,
            // for example stage name X gives the resource text followed by "X?".
            targetText += item.stageName + "?"

            textView.text = ResourceUtils.toDisplayText(targetText)
            val yesBtn = dialog.findViewById<View>(R.id.oj)
            yesBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AppMethodBeat.i(35156)
                    // The unfollow request is started before the dialog is cancelled. Its
                    // callbacks only touch the item and show toasts, so closing the dialog does
                    // not affect them.
                    unfollowUser(item, cardType, cardId)
                    customDialog.cancel()
                    AppMethodBeat.o(35156)
                }
            })
            val noBtn = dialog.findViewById<View>(R.id.m6)
            // The no button only closes the dialog; the item is left unchanged.
            noBtn.setOnClickListener(DialogCancelListener(customDialog))
            customDialog.show()
        } else {
            // Following needs no confirmation, unlike unfollowing.
            followUser(item, listener, position, cardType, cardId)
        }
        AppMethodBeat.o(35166)
    }

    /**
     * Marks the item busy and sends the follow request. On success it sets isFollow and calls
     * onReplyCountChanged(position); on a server or network error it shows a toast and calls
     * onCommentCountChanged(position) instead. This lets the listener tell the two outcomes apart
     * for the same row.
     */
    private fun followUser(trendItem: TrendRecommendItem, listener: CommentCountListener?, position: Int, pageTag: String?, cardTag: String?) {
        AppMethodBeat.i(35169)
        trendItem.doingFollow = true
        UserManager.followUser("pymk_feed", trendItem.id.toString())
            .subscribe(object : ApiSubscriber<FollowResponseBean>() {
                override fun onServerError(code: Int, message: String) {
                    AppMethodBeat.i(35171)
                    // An empty server message falls back to the same resource string that the
                    // network-error branch shows.
                    ToastUtils.showShort(if (message.isEmpty()) ResourceUtils.getString(R.string.ah6) else message)
                    listener?.onCommentCountChanged(position)
                    AppMethodBeat.o(35171)
                }

                override fun onData(bean: FollowResponseBean) {
                    AppMethodBeat.i(35165)
                    onFollowSuccess(bean)
                    AppMethodBeat.o(35165)
                }

                fun onFollowSuccess(bean: FollowResponseBean) {
                    AppMethodBeat.i(35163)
                    trendItem.isFollow = true
                    listener?.onReplyCountChanged(position)
                    AppMethodBeat.o(35163)
                }

                // Clears the busy flag set in followUser so that the next tap is accepted. It then
                // logs the outcome with the item's recommendSource and the subscriber's
                // isDelivered flag.
                override fun onFinished() {
                    AppMethodBeat.i(35168)
                    trendItem.doingFollow = false
                    TrendLogHelper.logPymkResult(pageTag, cardTag, trendItem.id.toString(), trendItem.recommendSource, isDelivered, fromPage)
                    AppMethodBeat.o(35168)
                }

                override fun onNetworkError(e: Throwable) {
                    AppMethodBeat.i(35175)
                    ToastUtils.showShortRes(R.string.ah6)
                    listener?.onCommentCountChanged(position)
                    AppMethodBeat.o(35175)
                }
            })
        AppMethodBeat.o(35169)
    }

    /**
     * Mirrors followUser but calls UserManager.queryRelationWithTarget, and on success only sets
     * isFollow back to false. Errors show a toast without notifying any listener.
     */
    private fun unfollowUser(trendItem: TrendRecommendItem, cardType: String?, cardId: String?) {
        AppMethodBeat.i(35172)
        trendItem.doingFollow = true
        UserManager.queryRelationWithTarget("pymk_feed", trendItem.id.toString())
            .subscribe(object : ApiSubscriber<EmptyResponse>() {
                override fun onServerError(code: Int, message: String) {
                    AppMethodBeat.i(35170)
                    ToastUtils.showShort(if (message.isEmpty()) ResourceUtils.getString(R.string.d2k) else message)
                    AppMethodBeat.o(35170)
                }

                override fun onData(model: EmptyResponse) {
                    AppMethodBeat.i(35164)
                    onUnfollowSuccess(model)
                    AppMethodBeat.o(35164)
                }

                fun onUnfollowSuccess(model: EmptyResponse) {
                    AppMethodBeat.i(35162)
                    trendItem.isFollow = false
                    AppMethodBeat.o(35162)
                }

                override fun onFinished() {
                    AppMethodBeat.i(35167)
                    trendItem.doingFollow = false
                    // Unlike the follow path, this logs through logPymkResultInstant and passes
                    // the item's reason instead of recommendSource.
                    TrendLogHelper.logPymkResultInstant(cardType, cardId, trendItem.id.toString(), trendItem.reason, isDelivered, fromPage)
                    AppMethodBeat.o(35167)
                }

                override fun onNetworkError(e: Throwable) {
                    AppMethodBeat.i(35173)
                    ToastUtils.showShortRes(R.string.d2k)
                    AppMethodBeat.o(35173)
                }
            })
        AppMethodBeat.o(35172)
    }

    /**
     * Maps source to a page name that is set as the top page and used in the profile-open log.
     * "trending" gives "trending_PYMK", "follow" gives "follow_PYMK", and any other value, null
     * included, gives "people_you_may_know".
     */
    override fun onMoreClick(context: Context, userId: String?) {
        AppMethodBeat.i(35158)
        val followSource: String
        followSource = when(source) {
            "trending" -> "trending_PYMK"
            "follow" -> "follow_PYMK"
            else -> "people_you_may_know"
        }

        StateManager.getInstance().setTopPageName(followSource)
        ActivityJumpUtil.openProfileWithLog(context, userId, LogRecordBean(source, followSource, 0))
        AppMethodBeat.o(35158)
    }

    override fun onCardClick(position: Int, userId: String?) {
        AppMethodBeat.i(35160)
        // When userId is present, sends a user dislike through the default cache transformer
        // without surfacing errors, and keeps the returned Disposable if there is one. The delete
        // event is logged even when userId is null.
        userId?.let { httpClient.dislike("user", it).compose(CacheTransformers.defaultTransformer()).subscribeQuietlyForDisposable()?.let { d -> addDisposable(d) } }
        TrendLogHelper.logPymkDeleteEvent(position, userId, source)
        AppMethodBeat.o(35160)
    }

    /**
     * Holds only the dialog, so the no button can cancel it without capturing the presenter.
     */
    private class DialogCancelListener internal constructor(
        private val dialog: SMAlertDialog
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            AppMethodBeat.i(35157)
            dialog.cancel()
            AppMethodBeat.o(35157)
        }
    }
}
