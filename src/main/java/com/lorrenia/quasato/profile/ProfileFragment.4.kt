package com.lorrenia.quasato.profile

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.draft.TweetDraftManager
import com.lorrenia.quasato.general.bean.ProfileTitleItemBean
import com.lorrenia.quasato.profile.bean.UserProfileFamilyBean
import com.lorrenia.quasato.profile.rank.UserRankDetailActivity
import com.lorrenia.quasato.profile.view.ProfileTitleItemView
import com.lorrenia.quasato.publish.upload.PublishState
import com.lorrenia.quasato.publish.upload.PublishTaskListener
import com.lorrenia.quasato.share.model.ShareRecommendFamilyModel
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

class ProfileFragment : BaseFragment(), AppBarLayout.d, View.OnClickListener, PublishTaskListener, SwipeRefreshLayout.OnRefreshListener, PageSourceProvider {

    private var lytFailed: LinearLayout? = null
    private var txtFailed: TextView? = null
    private var failedDivider: View? = null
    private val httpClient: QuasatoApiClient

    private var hasBlocked: Boolean = false

    private val selfID: String
    private var userInfo: UserModel? = null
    private var mUserBean: UserModel? = null

    private var titleViewLists: ArrayList<ProfileTitleItemView>? = null

    private fun onCLickFollowerItem() {
        if (hasBlocked) return

        val userInfo = this.userInfo
        // A hidden follow list opens only for the current user. A logged-out viewer is asked to
        // log in first; a registered one gets a toast.
        if (userInfo == null || !userInfo.isFollowShow) {
            val targetUserID = userInfo?.userID
            val userManager = UserManager2.instance
            if (targetUserID != userManager.getCurrentUserId()) {
                if (!userManager.isRegistered) {
                    // After a successful login the whole check runs again, so the hidden-list rule
                    // still applies.
                    addDispose(RxTempUserHelper(context).requestLoginStatus(false).subscribe { isLogin ->
                        if (isLogin) {
                            onCLickFollowerItem()
                        }
                    })
                    return
                }
                ToastUtils.showShortRes(R.string.cz9)
                return
            }
        }
        // A null userInfo never opens a profile, even when the checks above are passed.
        if (this.userInfo != null) {
            ActivityJumpUtil.openUserProfileUrl(context, userID)
        }
    }

    private fun onClickIntimacy(bean: ProfileTitleItemBean, view: ProfileTitleItemView) {
        if (hasBlocked) return

        UserPrefs.setIntimacyClicked(true)
        view.setDotVisible(false)

        val deepLink = bean.deepLinkUrl
        // Without a deep link the intimacy URL is built from mUserBean's id; if that id is null
        // nothing opens.
        if (deepLink.isNullOrEmpty()) {
            mUserBean?.userID?.let {
                LinkRouter.openWithDefault(context, DeepLinkUtils.builder.getIntimacyUrl(it))
            }
        } else {
            LinkRouter.openWithDefault(context, deepLink)
        }

        // "self" is 0 on the own profile and 1 on someone else's.
        AppEventLogger.getInstance().trackClick("profile", "Intimate", null, mapOf("self" to when (selfID == userID) {
            true -> 0
            false -> 1
        }))
    }

    private fun onClickProfileTitleItem(bean: ProfileTitleItemBean, view: ProfileTitleItemView) {
        when (bean.key) {
            "follower" -> onCLickFollowerItem()
            "followee" -> onCLickFolloweeItem()
            "rank" -> onClickRankItem(view)
            "gift" -> {
                // Dot and badge are cleared even when no link is opened.
                view.setDotVisible(false)
                view.setNewBadge(false, 0)
                ProfileTracker.trackGift(selfID == userID)
                val link = bean.deepLinkUrl
                if (link != null) {
                    LinkRouter.openWithDefault(context, link)
                }
            }
            "intimate" -> {
                // A null mUserBean counts as not hidden, so the intimacy page still opens.
                if (UserManager2.instance.isCurrentUser(mUserBean?.userID) || mUserBean?.isIntimacyHide != true) {
                    onClickIntimacy(bean, view)
                } else {
                    ToastUtils.showShortRes(R.string.c59)
                }
            }
        }
    }

    private fun onClickRankItem(titleItemView: ProfileTitleItemView) {
        if (hasBlocked) return

        mUserBean?.apply {
            //认为被点击过了
            ProfileTracker.trackRankRecord(titleItemView.isShowingBadge())
            // The badge state is tracked above before these calls clear it.
            titleItemView.setDotVisible(false)
            titleItemView.setNewBadge(false, 0)
            if (UserManager2.instance.isCurrentUser(mUserBean?.userID)) {
                // The last seen rank is stored only for the own profile.
                UserPrefs.setLastRankNum(rankNum)
            }
        }

        val activity = activity
        // Navigation needs a live activity and a non-empty userID.
        if (ActivityStateUtils.isAlive(activity) && activity != null) {
            val userID = this.userID
            if (!TextUtils.isEmpty(userID)) {
                UserRankDetailActivity.start(
                    activity,
                    userID,
                    "rankrecords"
                )
            }
        }
    }

    private fun queryPostFailed() {
        var count = 0
        val publishTask = publishTaskUpdater?.latestTask
        // With no task or a failed last task, every locally saved recording of this user counts.
        // Otherwise only the records queried with the latest task's publishId count. Unpublished
        // tweet drafts are always added, e.g. 2 recordings + 1 draft gives 3.
        if (publishTask == null || publishTask.state == PublishState.STATE_PUBLISH_FAILED) {
            count = recordingDbManager.listLocalSavedByUser(userID)?.size ?: 0
        } else {
            val list = recordingDbManager.listLocalSavedByUserAndId(userID, publishTask.publishId)
            count = list?.size ?: 0
        }
        count += TweetDraftManager.listUnpublishedDraftsType2()?.size ?: 0
        // A count of 0 hides both the row and its divider, but the text is still set.
        lytFailed?.visibility = if (count > 0) View.VISIBLE else View.GONE
        failedDivider?.visibility = if (count > 0) View.VISIBLE else View.GONE
        txtFailed?.text = getString(R.string.d7k, count)
    }

    private fun refreshFollowLayout() {
        var layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            height = ResourceUtils.dpToPx(84)
            // The 84dp band starts 37dp above the point one screen width down, e.g. 1080px wide at
            // 3x density gives 1080 - 111 = 969px.
            setMargins(0, DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(37), 0, 0)
        }
        followersAndFollowingLayoutBg.layoutParams = layoutParams
    }

    /**
     * 刷新头部的关注、粉丝、排行等条目
     */
    private fun refreshTitleEnterView(userProfileFamilyBean: UserProfileFamilyBean) {
        /**
         * 数据不全时用老的方式展示
         */
        if (userProfileFamilyBean.user == null || userProfileFamilyBean.xList == null || titleViewLists.isNullOrEmpty()) {
            // Fallback layout: follower and followee always, plus rank when the user is ranked or
            // is the current user. Without a user the whole header block is hidden.
            if (userProfileFamilyBean.user != null) {
                followersAndFollowingLayoutBg.visibility = View.VISIBLE
                followersAndFollowingContainer.visibility = View.VISIBLE
                titleItem3?.visibility = View.GONE
                titleItem4?.visibility = View.GONE
                titleItem1.visibility = View.VISIBLE
                titleItem2.visibility = View.VISIBLE
                titleItem1.updateCountByType(userProfileFamilyBean.user!!, "follower")
                titleItem1.setBackgroundAndRightLine(R.drawable.f9, true)
                titleItem2.updateCountByType(userProfileFamilyBean.user!!, "followee")
                if (userProfileFamilyBean.user!!.rankNum != 0 || userProfileFamilyBean.user!!.userID == UserManager2.instance.getCurrentUserId()) {
                    // When rank is shown it takes the last background without a right line;
                    // otherwise followee does.
                    titleItem2.setBackgroundAndRightLine(R.drawable.fa, true)
                    titleItem3.visibility = View.VISIBLE
                    titleItem3.updateCountByType(userProfileFamilyBean.user!!, "rank")
                    titleItem3.setBackgroundAndRightLine(R.drawable.ff, false)
                } else {
                    titleItem3.visibility = View.GONE
                    titleItem2.setBackgroundAndRightLine(R.drawable.ff, false)
                }

                titleItem1.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        onCLickFollowerItem()
                    }
                })

                titleItem2.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        onCLickFolloweeItem()
                    }
                })

                titleItem3.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        onClickRankItem(titleItem3)
                    }
                })
            } else {
                followersAndFollowingLayoutBg.visibility = View.GONE
                followersAndFollowingContainer.visibility = View.GONE
            }
            return
        }

        followersAndFollowingLayoutBg.visibility = View.VISIBLE
        followersAndFollowingContainer.visibility = View.VISIBLE

        // All fixed items start hidden, so only views bound below become visible again.
        titleItem1?.visibility = View.GONE
        titleItem2?.visibility = View.GONE
        titleItem3?.visibility = View.GONE
        titleItem4?.visibility = View.GONE
        /**
         * 取数据和ItemView中较少的数量
         */
        val modelSize = if (userProfileFamilyBean.xList!!.size < titleViewLists!!.size) userProfileFamilyBean.xList!!.size else titleViewLists!!.size

        // modelSize is the smaller of the two sizes, e.g. 5 beans and 4 views gives 4. Extra beans
        // are dropped and extra views stay hidden.
        var i = 0
        while (i < modelSize) {
            if (i > titleViewLists!!.size - 1) {
                break
            }
            val view = titleViewLists!![i]
            val titleItemBean = userProfileFamilyBean.xList!![i]
            // The tag is set even when the key is empty and the view ends up hidden.
            view.tag = titleItemBean.key
            if (!titleItemBean.key.isNullOrEmpty()) {
                view.apply {
                    // Rank is hidden for someone else with rankNum 0; gift is hidden for someone
                    // else with allNum 0. The own profile always shows both.
                    if (titleItemBean.key.contains("rank") && (userProfileFamilyBean.user!!.rankNum == 0 && userProfileFamilyBean.user!!.userID != UserManager2.instance.getCurrentUserId())) {
                        //不是自己，并且没有上榜，应该隐藏排行
                        visibility = View.GONE
                        return@apply
                    }
                    if (titleItemBean.key.contains("gift")) {
                        val giftNum = titleItemBean.allNum
                        if (giftNum == 0 && userProfileFamilyBean.user!!.userID != UserManager2.instance.getCurrentUserId()) {
                            //没有收礼 并且 自己查看别人时隐藏
                            visibility = View.GONE
                            return@apply
                        }
                    }
                    visibility = View.VISIBLE
                    // Backgrounds follow the index in the list, not the position among visible
                    // items.
                    if (i == 0) {
                        setBackgroundAndRightLine(R.drawable.f9, true)
                    } else if (i == modelSize - 1) {
                        setBackgroundAndRightLine(R.drawable.ff, false)
                    } else {
                        setBackgroundAndRightLine(R.drawable.fa, true)
                    }
                    bindItem(titleItemBean, userProfileFamilyBean.user!!)
                }

                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        onClickProfileTitleItem(titleItemBean, view)
                    }
                })
            } else {
                view.visibility = View.GONE
            }
            i++
        }
    }

    // ==================== Follow event =================

    /** 发送关注请求 */
    private fun requestFollow() {
        val followCallback = FollowCallback(true)
        // A null userID is sent as an empty string.
        UserManager2.instance.followUser("profile_page", userID ?: "").subscribe(followCallback)
        addDispose(followCallback.disposable)
        val currentUser = UserManager2.instance.currentUser
        val familyId = currentUser?.family?.familyId
        // Family recommendations are requested only when the current user has no family id. The
        // popup is bound only when the reason is non-empty, and errors are ignored.
        if (familyId.isNullOrEmpty()) {
            //在还没加入族群的情况下，才需要请求推荐
            addDispose(httpClient.api.getRecommendFamilyAfterFollow(userID)
                .compose(CacheTransformers.defaultTransformer<ShareRecommendFamilyModel>())
                .subscribe({ familyModel ->
                    val recommendReason = familyModel.recommendReason
                    if (!recommendReason.isNullOrEmpty()) {
                        familyGuidePopupWindow?.bindModel(familyModel)
                    }
                }, { }))
        }
    }

    fun requestUnfollow() {
        val followCallback = FollowBeanCallback(false)
        UserManager2.instance.unfollowUser(TAG, userID ?: "").subscribe(followCallback)
        addDispose(followCallback.disposable)
    }

    /** profile数据变动 */
    interface ProfileDataListener {
        fun onProfileDataUpdate(data: UserProfileFamilyBean)
    }

    companion object ProfileFragmentFactory {
        /**
         * The keys "user_id", "SOURCE", "PAGE" and "cardKey" hold the arguments; null userId and
         * cardKey are stored as null.
         */
        fun newInstance(userId: String?, source: String, page: String, cardKey: String?): ProfileFragment {
            val b = Bundle()
            b.putString("user_id", userId)
            b.putString("SOURCE", source)
            b.putString("PAGE", page)
            b.putString("cardKey", cardKey)

            return ProfileFragment().apply {
                arguments = b
            }
        }
    }
}
