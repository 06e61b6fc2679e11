/*
 * Serves as the card listener for a trend feed: each callback either writes an analytics event
 * through TrendLogHelper or opens a profile link, the content screen, or a menu or share dialog
 * for the tapped tweet. Every log call carries the sourcePage and sourceTag given at construction,
 * and each params map is copied into a mutable map first. Follow and unfollow-confirmation
 * requests go through UserManager2 under followTag, and their subscriptions are collected in a
 * lazily created CompositeDisposable. Most navigation and sharing handlers resolve a repost to the
 * inner tweet before acting.
 */
package com.lorrenia.quasato.feedaction

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.family.model.FamilyTagInfo
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity
import com.lorrenia.quasato.detail.ContentActivity
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ui.DetailMeanuActionFragment
import com.lorrenia.quasato.share.ui.PlayDetailShareDialogFragment
import com.lorrenia.quasato.trend.bean.TrendTweetTextViewModel
import com.lorrenia.quasato.trend.component.TrendTweetTextComponent.TrendTweetTextListener
import com.lorrenia.quasato.trend.util.TrendCloseTweetDialogFragment
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.view.animView.HeartLikeAction
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * followTag is passed to both UserManager2 relation calls; fragmentManager may be null, in which
 * case the menu dialog is skipped and ShareLauncher receives null.
 */
class TrendTweetActions(sourcePage: String?, sourceTag: String?, private val followTag: String, httpClient: QuasatoApiClient, private val fragmentManager: FragmentManager?) : TrendTweetTextListener {

    /**
     * Defaults to an empty string but init overwrites it with the constructor argument, so null
     * can reach the log helpers and the ?: "" fallbacks below.
     */
    private var sourcePage: String? = ""
    private var sourceTag: String? = ""

    init {
        this.sourcePage = sourcePage
        this.sourceTag = sourceTag
    }

    //region params
    private var disposables: CompositeDisposable? = null

    /**
     * Subscribes to the dislike request and ignores every outcome, so a failed dislike shows
     * nothing to the user.
     */
    class TweetGradeCallback : ApiSubscriber<EmptyResponse>() {


        override fun onNetworkError(tr: Throwable) {
        }

        override fun onServerError(code: Int, msg: String?) {

        }

        override fun onFinished() {
        }

        override fun onData(model: EmptyResponse?) {

        }
    }

    /**
     * Success is silent; only failures produce a toast.
     */
    class UnfollowCallback : ApiSubscriber<EmptyResponse>() {
        override fun onData(model: EmptyResponse) {
        }

        override fun onFinished() {

        }

        override fun onServerError(code: Int, msg: String?) {
            // The !! cannot throw here, because isNullOrEmpty has already excluded null; a null or
            // empty server message falls back to a string resource.
            val showMsg = if (msg.isNullOrEmpty()) ResourceUtils.getString(R.string.d2k) else msg!!
            ToastUtils.showShort(showMsg)
        }

        override fun onNetworkError(tr: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
        }

    }

    /**
     * disposables stays null until the first follow or unfollow request, and is created then.
     */
    private fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable();
        }
        disposables?.add(disposable)
    }

    /**
     * Despite its name, this opens the profile deep link for userId; taps on both the name and the
     * icon route here.
     */
    private fun showToast(context: Context, userId: String?) {
        LinkRouter.openUrl(context, DeepLinkUtils.getProfileInfoUrl(userId))
    }

    //endregion
    override fun onItemExposed(params: Map<String, Any?>) {
        //曝光日志
        TrendLogHelper.logCardEventInstant(params.toMutableMap(), sourcePage, sourceTag)
    }

    override fun onTweetClicked(params: Map<String, Any?>) {
        //卡片点击日志
        TrendLogHelper.logCardEvent(params.toMutableMap(), sourcePage, sourceTag)
    }

    override fun onUserNameClicked(ctx: Context, userId: String?) {
        showToast(ctx, userId)
    }

    override fun onUserIconClicked(ctx: Context, userId: String?) {
        showToast(ctx, userId)
    }

    override fun onFollowClicked(userId: String, params: Map<String, Any?>) {
        if (userId == null) {
            return
        }
        // The callback captures params and userId, so the result log in onFinished describes this
        // exact tap.
        val followCallback = object : ApiSubscriber<FollowResponseBean>() {
            override fun onData(model: FollowResponseBean) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.ah9))
            }

            override fun onFinished() {
                //上报 follow 结果日志
                TrendLogHelper.logFollowResult(params.toMutableMap(), userId, UserManager2.getCurrentUserId(), isDelivered, sourcePage, sourceTag)
            }

            override fun onServerError(code: Int, msg: String?) {
                val showMsg = if (msg.isNullOrEmpty()) ResourceUtils.getString(R.string.ah6) else msg!!
                ToastUtils.showShort(showMsg)
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }
        };
        UserManager2.followUser(followTag, userId).subscribe(followCallback);
        // Tracking the subscription keeps it in the shared CompositeDisposable alongside other
        // requests from this instance.
        addDisposable(followCallback.disposable)
    }

    override fun onCommentClicked(params: Map<String, Any?>) {
        //点击评论日志上报
        TrendLogHelper.logCommentButtonEvent(params.toMutableMap(), sourcePage, sourceTag)
    }

    override fun onShareClicked(params: Map<String, Any?>) {
        //点击分享日志上报
        TrendLogHelper.logShareButtonEvent(params.toMutableMap(), DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(R.string.cou)), sourcePage, sourceTag)
    }


    override fun onCommentItemClicked(params: Map<String, Any?>, comment: String?) {
        //评论item点击日志上报
        TrendLogHelper.logExternalCommentEvent(params.toMutableMap(), sourcePage, sourceTag, comment)
    }

    override fun onMoreClicked(params: Map<String, Any?>) {
        //点击更多
        TrendLogHelper.logMoreButtonEvent(params.toMutableMap(), sourcePage, sourceTag)
    }

    override fun onNotInterested(ctx: Context, model: TrendTweetTextViewModel) {
        // Returns early when the tweet has no id; a missing grade is sent as 0.
        val tweetId = model?.tweetId ?: return
        val gradeCallback = TweetGradeCallback()
        TweetActions.dislikeTweet(tweetId, model.grade ?: 0).subscribe(gradeCallback)
    }

    override fun onLikeChanged(isLike: Boolean, params: Map<String, Any?>) {
        TrendLogHelper.logLikeEvent(isLike, params.toMutableMap(), sourcePage, sourceTag)
    }

    override fun onUnfollowConfirmed(userId: String) {
        if (userId == null) {
            return
        }
        val unFollowCallback = UnfollowCallback()
        // The confirmation issues queryRelationWithTarget under followTag, and failures are
        // toasted by UnfollowCallback.
        UserManager2.queryRelationWithTarget(followTag, userId).subscribe(unFollowCallback)
        addDisposable(unFollowCallback.disposable)
    }

    override fun onCommentUserClicked(params: Map<String, Any?>, commentUserId: String?) {
        //点击评论人
        TrendLogHelper.logCommentatorEvent(params.toMutableMap(), sourcePage, sourceTag, commentUserId)
    }

    override fun onCloseClicked(params: Map<String, Any?>) {
        //点击删除
        TrendLogHelper.logDeleteEvent(params.toMutableMap(), sourcePage, sourceTag)
    }

    override fun onCommentTracked(ctx: Context, model: TrendTweetTextViewModel, position: Int) {
        // Prefers the reposted tweet's id, so tapping comment on a repost of tweet B opens B
        // rather than the repost.
        val tweetId = model?.tweetBean?.repost?.tweetId ?: model?.tweetBean?.tweetId
        if (tweetId.isNullOrBlank()) {
            return
        }
        // topicId is set only when the host is a TopicDetailActivity and is null everywhere else.
        val topicId = (ctx as? TopicDetailActivity)?.topicId
        // The two boolean flags are complements: with commentNum absent or 0, the fourth argument
        // is true and the last false; with commentNum 5, the fourth is false and the last true.
        ContentActivity.start(ctx, tweetId!!, model?.tweetBean?.repost
                ?: model?.tweetBean, (model?.commentNum?.toInt() ?: 0) <= 0, TweetTrendLogBean(sourcePage, position.toString(), model?.grade, model?.tweetBean?.rInfo, topicId), (model?.commentNum?.toInt() ?: 0) > 0)
    }

    override fun onCommentItemTracked(ctx: Context, model: TrendTweetTextViewModel, position: Int) {
        // Resolves the tweet through model.repost rather than tweetBean.repost as onCommentTracked
        // does, and reads grade from the resolved bean instead of the model.
        val bean = model?.repost?.tweetBean ?: model?.tweetBean
        val tweetId = bean?.tweetId
        if (tweetId.isNullOrBlank()) {
            return
        }
        val topicId = (ctx as? TopicDetailActivity)?.topicId
        // Always passes false then true for the two flags, whatever the comment count.
        ContentActivity.start(ctx, tweetId!!, bean, false, TweetTrendLogBean(sourcePage, position.toString(), bean?.grade, bean?.rInfo, topicId), true)
    }

    override fun onTweetTracked(ctx: Context, model: TrendTweetTextViewModel, position: Int) {
        // Delegates so that tapping the card body and tapping the origin open the same screen.
        onOriginClicked(ctx, model, position)
    }

    override fun onMoreTracked(model: TrendTweetTextViewModel, position: Int) {
        // On these five family pages, posting FamilyTagInfo on the event bus replaces any dialog;
        // whoever subscribes decides what to show.
        if (sourcePage == "family_main_moment" || sourcePage == "family_moment" || sourcePage == "family_main_cover" || sourcePage == "family_main_sing" || sourcePage == "family_main_song_list") {
            RxEventBus.getInstance().post(FamilyTagInfo(model?.tweetId, model?.isTop, sourcePage))
        } else if (model?.tweetType == "repost") {
            // For repost-type tweets the outer tweetBean is used, not its inner repost.
            val shareModel = model?.tweetBean?.let { ShareHelper.buildShareParams(it) }
            DetailMeanuActionFragment.newInstance(false, sourcePage ?: "", shareModel)
                    .apply {
                        // The owner flag comes from comparing the outer tweet's author with the
                        // current user, and the fourth argument is true only on the tab_moments
                        // page.
                        setTweetBean(3, UserManager2.isCurrentUser(model?.tweetBean?.userId), model?.tweetBean, sourcePage == "tab_moments", model?.tweetBean?.user)
                    }.also { fragment ->
                        fragmentManager?.let { fragment.showAllowingStateLoss(it, PlayDetailShareDialogFragment::class.java.simpleName) }
                    }
        } else {
            // Otherwise the inner tweet of a repost is shared; when both beans are null nothing is
            // shown.
            val tweetBean = model?.tweetBean?.repost ?: model?.tweetBean
            tweetBean?.let { ShareLauncher.showTweetDetailDialog(fragmentManager, it, sourcePage
                    ?: "", true, TweetTrendLogBean(sourcePage, position.toString(), it.grade, it.rInfo, null), true) }
        }
    }

    override fun onLikeAnimated(heartViewControl: HeartLikeAction, model: TrendTweetTextViewModel) {
        if (model == null) {
            return
        }
        val tweetBean = model?.tweetBean?.repost ?: model?.tweetBean
        // Record-type tweets like the underlying recording, while every other type likes through
        // the view model.
        if (tweetBean?.tweetType == "record") {
            heartViewControl.likeRecordingIfLoggedIn(tweetBean?.recoding?.recording, sourcePage, sourceTag)
        } else {
            heartViewControl.likeTweetIfLoggedIn(model, sourcePage, sourceTag)
        }
    }


    override fun onOriginClicked(ctx: Context, model: TrendTweetTextViewModel, position: Int) {
        val bean = model?.repost?.tweetBean ?: model?.tweetBean
        val tweetId = bean?.tweetId
        if (tweetId.isNullOrBlank()) {
            return
        }
        val topicId = (ctx as? TopicDetailActivity)?.topicId
        // Same resolution as onCommentItemTracked but without the trailing flag argument.
        ContentActivity.start(ctx, tweetId!!, bean, false, TweetTrendLogBean(sourcePage, position.toString(), bean?.grade, bean?.rInfo, topicId))
    }


    override fun onSharePopupShown(adapterPosition: Int, sectionPosition: Int, model: TrendTweetTextViewModel, position: Int) {
        // a missing validity flag counts as valid
        if (model?.tweetBean?.valid == false || model?.tweetBean?.repost?.valid == false) {
            return
        }
        // The page name passed to the dialog comes from StateManager's top page rather than
        // sourcePage, though the log bean still records sourcePage and no topicId.
        val bean = model?.tweetBean?.repost ?: model?.tweetBean
        if (bean != null) {
            ShareLauncher.showTweetDetailDialog(fragmentManager, bean, StateManager.getInstance().topPageName
                    ?: "", true, TweetTrendLogBean(sourcePage, position.toString(), bean.grade, bean.rInfo, null))
        }
    }

    override fun onCloseTweetClicked(ctx: Context, model: TrendTweetTextViewModel) {
        // Returns when there is no tweetBean; the dialog receives the outer tweet even for
        // reposts.
        val tweetBean = model?.tweetBean ?: return
        TrendCloseTweetDialogFragment.showDialog(fragmentManager, tweetBean, sourcePage)
    }
}
