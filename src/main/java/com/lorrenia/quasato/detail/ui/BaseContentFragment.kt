/*
 * Abstract MVP base for a content detail screen: it shows the author header (avatar, name styling,
 * time, city, follow button) and a three-column grid of recommended items below it. updateData
 * stores the tweet, fills the header and asks the presenter for recommendations, which come back
 * through onRecommendDataChanged into a LegoAdapter. The header views are looked up in
 * onViewCreated, so every view call is null-safe; if data arrives before the view exists,
 * onViewCreated repeats setUserView from the stored tweetBean. Click and scroll handlers log
 * events through AppEventLogger and need the host activity to be an SMBaseActivity, since they
 * cast to it.
 */
package com.lorrenia.quasato.detail.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.FollowButton
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.App
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.pagetrack.PageTracker
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity
import com.lorrenia.quasato.detail.ContentActivity
import com.lorrenia.quasato.detail.component.ContentRecommendComponent
import com.lorrenia.quasato.detail.component.ContentRecommendGuideComponent
import com.lorrenia.quasato.detail.bean.ContentRecommendGuideModel
import com.lorrenia.quasato.detail.bean.ContentRecommendModel
import com.lorrenia.quasato.detail.content.ContentDetailPresenter
import com.lorrenia.quasato.detail.content.ContentDetailView
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.view.list.LegoRefreshHelper
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.user.view.UserNameView
import com.lorrenia.framework.utils.CountFormatter

abstract class BaseContentFragment<P : ContentDetailPresenter<V>, V : ContentDetailView> :
    MVPFragment<P, V>(),
    ContentDetailView,
    ContentRecommendComponent.ItemClickListener, ContentRecommendGuideComponent.DismissListener {

    /**
     * Falls back to "sm" when there are no arguments or the key is absent; every log map sends
     * this value as container_type.
     */
    protected val containerType by lazy { arguments?.getString("container_type") ?: "sm" }
    protected val dataSource by lazy { arguments?.getParcelable<TweetTrendLogBean>("key_tweet_log_params") }

    protected var tweetBean: TweetBean? = null

    /**
     * The author of the last tweet passed to setUserView; refreshFollowStatus matches follow
     * events against its userID.
     */
    private var userModel: UserModel? = null

    /**
     * Subclasses that override must call super, because this is where tweetBean is stored and the
     * recommendation load starts.
     */
    @CallSuper
    open fun updateData(tweet: TweetBean) {
        tweetBean = tweet
        setUserView(tweet)
        presenter().loadRecommendations()
    }

    /**
     * Shows the formatted create time when a tweet is set and hides it otherwise; the address
     * shows only when the location has a non-null city.
     */
    private fun setTimeLocation() {
        tweetBean?.let {
            txtStamp?.text = CountFormatter.formatTime(it.createTime)
            txtStamp?.visibility = View.VISIBLE
        } ?: kotlin.run {
            txtStamp?.visibility = View.GONE
        }
        tweetBean?.location?.let {
            it.city?.let { city ->
                txtAddress?.text = city
                txtAddress?.visibility = View.VISIBLE
                // Because let is inline, this return leaves setTimeLocation itself, so the GONE
                // lines below do not run once a city has been shown.
                return
            }
            txtAddress?.visibility = View.GONE
        } ?: kotlin.run {
            txtAddress?.visibility = View.GONE
        }
    }

    /**
     * With a null tweet or user, only the name is cleared and the follow button hidden; time and
     * location are not refreshed in that case.
     */
    private fun setUserView(tweet: TweetBean?) {
        userModel = tweet?.user
        userModel?.apply {
            csmAvatar?.setAvatarBadgeData(
                this.avatar,
                verifiedInfo?.verifiedType,
                portraitPendantInfo?.url,
                portraitPendantInfo?.type
            )
            csmName?.setUserInfo(stageName, 0, vipLevel)
            csmName?.setTextColor(if (this.isVip) ResourceUtils.getColor(R.color.jj) else ResourceUtils.getColor(R.color.e4))
            // Gradient name colours are applied only when both the base and the light colour are
            // non-empty; otherwise the VIP or non-VIP colour set above stays.
            if (!StringUtils.isEmpty(userNameColorModel?.baseColor) && !StringUtils.isEmpty(userNameColorModel?.lightColor)) {
                csmName?.setNameColors(
                    userNameColorModel?.baseColor,
                    this.userNameColorModel?.lightColor
                )
            }
            csmName?.setNobleUserImg(this.nobleUserModel?.nobleImage)
            csmName?.setColorAnimationStart(this.isNoble && isNobleVisiable)
            csmName?.setFamilySlogan(this.family)
            setTimeLocation()
            // The button is hidden for the viewer's own tweets and for authors already followed,
            // so it can never offer a follow that has already happened.
            if (UserManager2.isCurrentUser(tweet?.userId) || this.isFollowed) {
                btnFollow?.visibility = View.GONE
            } else {
                btnFollow?.visibility = View.VISIBLE
                btnFollow?.updateFollowIcon(false, this.isFollowed)
                btnFollow?.setOnClickListener {
                    if (UserManager2.isAnonymous) {
                        // Anonymous viewers get a login request instead of a follow call; if the
                        // fragment has no context, the click does nothing.
                        RxTempUserHelper(context ?: return@setOnClickListener).requestLoginStatus(true)
                    } else {
                        tweet?.userId?.apply {
                            presenter().followUser(this)
                        }
                    }
                }
            }

            // Name and avatar clicks both open the author's profile and differ only in the logged
            // element name ("user_name" or "user_image").
            csmName?.setOnClickListener {
                LinkRouter.openUrl(
                    App.INSTANCE,
                    DeepLinkUtils.getProfileInfoUrl(tweet?.userId)
                )
                val map = HashMap<String, Any>()
                map["container_type"] = containerType
                map["sm_id"] = tweet?.tweetId ?: ""
                AppEventLogger.getInstance().trackClick(
                    (activity as SMBaseActivity).currentPageName,
                    "user_name",
                    (activity as SMBaseActivity).sourceName,
                    map
                )
            }
            csmAvatar?.setOnClickListener {
                LinkRouter.openUrl(
                    App.INSTANCE,
                    DeepLinkUtils.getProfileInfoUrl(tweet?.userId)
                )
                val map = HashMap<String, Any>()
                map["container_type"] = containerType
                map["sm_id"] = tweet?.tweetId ?: ""
                AppEventLogger.getInstance().trackClick(
                    (activity as SMBaseActivity).currentPageName,
                    "user_image",
                    (activity as SMBaseActivity).sourceName,
                    map
                )
            }
        } ?: kotlin.run {
            csmName?.setName("")
            btnFollow?.visibility = View.GONE
        }
    }

    /**
     * Hides the button and marks the cached user as followed, so a later setUserView on the same
     * tweetBean keeps the button hidden.
     */
    override fun followUserSuccess() {
        ToastUtils.showShort(ResourceUtils.getString(R.string.ah_))
        btnFollow?.visibility = View.GONE
        tweetBean?.user?.isFollowed = true
    }

    /**
     * Called with the follow outcome; the map and dataSource go through
     * TweetTrendLogBean.toParams, and data_source is written after it, so the page path is what
     * gets logged under that key.
     */
    override fun followUserFinish(result: String) {
        val map = HashMap<String, Any?>()
        map["container_type"] = containerType
        map["sm_id"] = tweetBean?.tweetId ?: ""
        map["result"] = result
        TweetTrendLogBean.toParams(map, dataSource)
        map["data_source"] = PageTracker.instance.buildPathString()
        AppEventLogger.getInstance().trackClick(
            (activity as SMBaseActivity).currentPageName,
            "follow",
            (activity as SMBaseActivity).sourceName,
            map
        )
    }

    open fun unFollowUserSuccess() {
        btnFollow?.updateFollowIcon(false, false)
        tweetBean?.user?.isFollowed = false
    }

    protected var btnFollow: FollowButton? = null
    private var txtStamp: TextView? = null
    private var txtAddress: TextView? = null
    private var csmAvatar: BadgeAvatarView? = null
    private var csmName: UserNameView? = null
    private var llRecommendContainer: LinearLayout? = null
    private var emptyView: View? = null
    private val recommendAdapter = LegoAdapter()
    private val legoHelper = LegoRefreshHelper()
    private val recommendComponent: ContentRecommendComponent = ContentRecommendComponent()

    /**
     * An empty list hides the recommendation block and shows emptyView; a non-empty list sets the
     * title and commits the data to the adapter.
     */
    override fun onRecommendDataChanged(data: List<Any>) {
        if (ListUtils.isEmpty(data)) {
            llRecommendContainer?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else {
            rvRecommendTitle.text = ResourceUtils.getString(R.string.cty)
            llRecommendContainer?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            recommendAdapter.commitData(data ?: emptyList<Any>())
        }
    }

    /**
     * Logs the card click with its position, then opens the clicked item in a new ContentActivity,
     * but only if it has a tweetId and the host activity is still alive.
     */
    override fun onItemClick(model: ContentRecommendModel, isRecording: Boolean, pos: Int) {

        AppEventLogger.getInstance().trackClick(
            (activity as SMBaseActivity).currentPageName,
            "detail_related_card",
            (activity as SMBaseActivity).sourceName,
            HashMap<String, Any>().apply {
                this["container_type"] = model.bean?.tweetType ?: "sm"
                this["sm_id"] = model.bean?.tweetId ?: ""
                this["index"] = pos
                this["data_source"] = "detail_related_card"
                this["adult_content"] = BaseUserModel.getAdultContentLogType(model.bean?.grade)
            }
        )
        model.bean?.tweetId?.let { tweetId ->
            activity?.let {
                if (!ActivityStateUtils.isAlive(it)) return
                ContentActivity.start(
                    it,
                    tweetId,
                    model.bean,
                    false,
                    TweetTrendLogBean(
                        "detail_related_card",
                        pos.toString(),
                        model.bean?.grade,
                        model.bean?.rInfo, if (it is TopicDetailActivity) it.topicId else null
                    )
                )
            }
        }
    }

    override val tweet: TweetBean?
        get() = tweetBean

    /**
     * One-shot flag for the recommendation scroll log; nothing in this class resets it to false.
     */
    var isLogRecommendSwipe = false
        set(isLogRecommendSwipe) {
            field = isLogRecommendSwipe
        }

    /**
     * Logs at most one scroll event per flag reset, and only when the original tweet type is
     * "image" or "video"; the flag is set even when no event is logged.
     */
    fun logRecommendScroll() {
        if (isLogRecommendSwipe) return
        isLogRecommendSwipe = true
        if ("image" == getOriginTweetBeanType()
            || "video" == getOriginTweetBeanType()
        ) {
            val map = HashMap<String, Any>()
            map["container_type"] = containerType
            map["sm_id"] = tweetBean?.tweetId ?: ""
            AppEventLogger.getInstance().trackScroll(
                (activity as SMBaseActivity).currentPageName,
                "detail_related_card",
                (activity as SMBaseActivity).sourceName,
                map
            )
        }
    }

    /**
     * For a repost, returns the reposted tweet's type: tweetType "repost" with repost.tweetType
     * "video" gives "video", and a missing repost gives null.
     */
    open fun getOriginTweetBeanType(): String? {
        if ("repost" == tweetBean?.tweetType) {
            return tweetBean?.repost?.tweetType
        }
        return tweetBean?.tweetType
    }

    /**
     * Removes the dismissed guide model from the adapter data and notifies a removal at position
     * 0.
     */
    override fun onClickDismiss(containerModel: ContentRecommendGuideModel) {
        recommendAdapter.data.remove(containerModel)
        recommendAdapter.notifyItemRemoved(0)
    }

    /**
     * Registers both item components and sets adapter options before any view exists, so the
     * adapter is ready when onViewCreated attaches it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recommendComponent.listener = this
        recommendAdapter.register(recommendComponent)
        recommendAdapter.register(
            ContentRecommendGuideComponent().apply {
                listener = this@BaseContentFragment
            }
        )
        recommendAdapter.setDiffModelChanged(true)
        legoHelper.setLoadMoreEnabled(false)

        // The fragment arguments are copied into a fresh Intent so the presenter can read them as
        // intent extras.
        arguments?.apply {
            val intent = Intent()
            intent.putExtras(this)
            presenter().setIntent(intent)
        }
    }

    override fun onDestroyView() {
        // Disposes the recommend component before the view hierarchy goes away.
        recommendComponent.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        csmAvatar = view.findViewById(R.id.zl)
        csmName = view.findViewById(R.id.zt)
        txtStamp = view.findViewById(R.id.e6g)
        txtAddress = view.findViewById(R.id.e08)
        btnFollow = view.findViewById(R.id.e21)
        llRecommendContainer = view.findViewById(R.id.bp2)
        emptyView = view.findViewById(R.id.a4s)

        // Three-column grid for the recommendation cards.
        val layoutManager = GridLayoutManager(context, 3)
        rvRecommend.apply {
            this.layoutManager = layoutManager
            this.adapter = recommendAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    logRecommendScroll()

                    // Throttles scroll-state posts to one per 500 ms: the first change passes
                    // because the start time is 0, one 300 ms later is skipped, one at 700 ms
                    // posts again. Each post runs ScrollLogTask 500 ms later.
                    if (System.currentTimeMillis() - lastScrollEventTime > 500) {
                        lastScrollEventTime = System.currentTimeMillis()
                        MainHandler.postDelayed(ScrollLogTask.instance, 500)
                    }
                }
            })
        }
        legoHelper.setRecyclerView(rvRecommend)

        // Covers updateData running before the view existed, when every header view was still
        // null.
        tweetBean?.apply {
            setUserView(this)
        }
    }

    private var lastScrollEventTime = 0L

    /**
     * Applies a follow event only if its userID matches the shown author exactly, case included;
     * following hides the button, unfollowing shows it with a click that calls followUser.
     */
    fun refreshFollowStatus(followEvent: FollowEvent) {
        userModel?.apply {
            if (userID.equals(followEvent.userID, ignoreCase = false)) {
                isFollowed = followEvent.isFollow
                if (isFollowed) {
                    btnFollow?.visibility = View.GONE
                } else {
                    btnFollow?.visibility = View.VISIBLE
                    btnFollow?.updateFollowIcon(false, isFollowed)
                    btnFollow?.setOnClickListener {
                        tweetBean?.userId?.let {
                            presenter().followUser(it)
                        }
                    }
                }
            }
        }
    }

    private val rvRecommend: RecyclerView by bindView(R.id.cs7)
    private val rvRecommendTitle: TextView by bindView(R.id.bp3)
}
