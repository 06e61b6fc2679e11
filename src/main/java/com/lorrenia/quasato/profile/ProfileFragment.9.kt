package com.lorrenia.quasato.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.general.bean.MedalDataEntity
import com.lorrenia.quasato.profile.bean.UserProfileFamilyBean
import com.lorrenia.quasato.profile.view.ProfileTitleItemView
import com.lorrenia.quasato.profile.view.ProfileVisitAnimView
import com.lorrenia.quasato.publish.upload.PublishTaskListener
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.UserModel
import kotlin.math.max

class ProfileFragment : BaseFragment(), PageSourceProvider, SwipeRefreshLayout.OnRefreshListener,
    AppBarLayout.d, View.OnClickListener, PublishTaskListener {

    private var userInfo: UserModel? = null
    private var userProfileFamilyModel: UserProfileFamilyBean? = null
    private val userID: String by lazy {
        // This is an empty string when arguments are missing or newInstance got a null userID. The
        // key must match the one written in newInstance.
        arguments?.getString("user_id") ?: ""
    }
    /**
     * This is read once when the fragment is constructed and is not refreshed afterwards.
     */
    private val selfID: String = MdUtils.getCurrentUserId()

    private val visitAnimView: ProfileVisitAnimView by bindView(R.id.v_visit_anim)
    private val tvInviteContent: TextView by bindView(R.id.tv_invite_content)
    private val tvInviteBtn: TextView by bindView(R.id.tv_invite_btn)

    private val titleItem1: ProfileTitleItemView by bindView(R.id.titleItem1)
    private val titleItem2: ProfileTitleItemView by bindView(R.id.titleItem2)
    private val titleItem3: ProfileTitleItemView by bindView(R.id.titleItem3)
    private val titleItem4: ProfileTitleItemView by bindView(R.id.titleItem4)

    private val tvVipTip: TextView by bindView(R.id.tv_vip_tip)
    private val tvVipRenew: TextView by bindView(R.id.tv_renew_vip)
    private val vOverviewBottom: View by bindView(R.id.v_overview_bottom)

    private var overviewFragment: OverviewFragment? = null

    private var userProfileBean: UserProfileFamilyBean? = null

    private var medalList: List<MedalDataEntity>? = null

    /**
     * Upload progress is ignored on this page.
     */
    override fun onProgressChanged(id: Long, progress: Int) {}

    /**
     * A null context yields an empty name. A non-null context that does not implement
     * PageSourceProvider makes the cast throw ClassCastException.
     */
    override val currentPageName: String
        get() = (context as PageSourceProvider?)?.currentPageName ?: ""

    override val sourceName: String
        get() = (context as PageSourceProvider?)?.sourceName ?: ""

    /**
     * This handles follow and unfollow calls whose reply is a FollowResponseBean. Its isFriend
     * value drives the button state.
     */
    private inner class FollowCallback(private val follow: Boolean) : ApiSubscriber<FollowResponseBean>() {

        override fun onResponse(resp: FollowResponseBean) {
            applyFollowResult(resp)
        }

        /**
         * The result is logged as follow or unfollow according to the constructor flag, with
         * isDelivered() recorded alongside.
         */
        override fun onFinished() {
            if (follow) {
                AppEventLogger.getInstance()
                    .trackFollowResult(
                        currentPageName, sourceName,
                        selfID, userID,
                        isDelivered()
                    )
            } else {
                AppEventLogger.getInstance()
                    .trackUnfollowResult(
                        currentPageName, sourceName,
                        selfID, userID,
                        isDelivered()
                    )
            }
        }

        override fun onNetworkError(tr: Throwable) {
            ToastUtils.showShortRes(R.string.g_net_error)
            Logger.criticalTagged(TAG, "Follow/Unfollow onNetError")
        }

        override fun onServerError(code: Int, msg: String?) {
            ToastUtils.showShort(msg ?: ResourceUtils.getString(R.string.server_error_tip))
            Logger.criticalTagged(TAG, "Follow/Unfollow onApiError:$code, $msg")
        }

        fun applyFollowResult(model: FollowResponseBean) {
            val user = userInfo
            if (user != null) {
                updateFollowButton(model.isFriend, follow)
                updateFollowTipStatus(follow)
                user.isFollowed = follow
                // The count moves by the requested action, so a follow adds one and an unfollow
                // removes one whatever the previous count was.
                if (user.isFollowed)
                    user.followerCount++
                else
                    user.followerCount = max(0, user.followerCount - 1)
                overviewFragment?.setUserBean(userInfo, userProfileFamilyModel?.customProfilePage)
                titleItem1.updateCountByType(user, "follower")
            }
            // Medals are re-applied even when userInfo is null and the user block above was
            // skipped.
            medalList?.let { overviewFragment?.setMedalBean(it) }
        }
    }

    /**
     * This is the same flow as FollowCallback, for calls that return an EmptyResponse.
     */
    private inner class FollowBeanCallback(private val follow: Boolean) : ApiSubscriber<EmptyResponse>() {

        override fun onResponse(resp: EmptyResponse) {
            applyFollowResult(resp)
        }

        override fun onFinished() {
            if (follow) {
                AppEventLogger.getInstance()
                    .trackFollowResult(
                        currentPageName, sourceName,
                        selfID, userID,
                        isDelivered()
                    )
            } else {
                AppEventLogger.getInstance()
                    .trackUnfollowResult(
                        currentPageName, sourceName,
                        selfID, userID,
                        isDelivered()
                    )
            }
        }

        override fun onNetworkError(tr: Throwable) {
            ToastUtils.showShortRes(R.string.g_net_error)
            Logger.criticalTagged(TAG, "Follow/Unfollow onNetError")
        }

        override fun onServerError(code: Int, msg: String?) {
            ToastUtils.showShort(msg ?: ResourceUtils.getString(R.string.server_error_tip))
            Logger.criticalTagged(TAG, "Follow/Unfollow onApiError:$code, $msg")
        }

        fun applyFollowResult(model: EmptyResponse) {
            val user = userInfo
            if (user != null) {
                // EmptyResponse carries no friend flag, so the button is updated as not-friend.
                updateFollowButton(false, follow)
                updateFollowTipStatus(follow)
                user.isFollowed = follow
                if (user.isFollowed)
                    user.followerCount++
                else
                    user.followerCount = max(0, user.followerCount - 1)
                overviewFragment?.setUserBean(userInfo, userProfileBean?.customProfilePage)
                titleItem1.updateCountByType(user, "follower")
            }
            medalList?.let { overviewFragment?.setMedalBean(it) }
        }
    }

    fun interface ProfileDataListener {
        fun onProfileDataUpdate(profileData: UserProfileFamilyBean)
    }

    companion object ProfileFragmentFactory {
        fun newInstance(
            userID: String?,
            source: String,
            page: String,
            cardKey: String?
        ): ProfileFragment {
            val fragment = ProfileFragment()
            // These keys are read back by name. "user_id" feeds userID, so renaming it here breaks
            // that lookup.
            Bundle().apply {
                putString("user_id", userID)
                putString("SOURCE", source)
                putString("PAGE", page)
                putString("cardKey", cardKey)
            }.also(
                fragment::setArguments
            )
            return fragment
        }
    }
}
