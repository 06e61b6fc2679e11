package com.lorrenia.quasato.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.interfaces.LogParamsInterface
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setMargin
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.UserProfileBean
import com.lorrenia.quasato.online.view.ProfileVideoAnimationView
import com.lorrenia.quasato.profile.bean.GiftInfoBean
import com.lorrenia.quasato.profile.bean.UserProfileFamilyBean
import com.lorrenia.quasato.profile.contract.GiftRankPresenter
import com.lorrenia.quasato.profile.view.VisitAnimResourceHelper
import com.lorrenia.quasato.publish.upload.PublishTaskListener
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.functions.Consumer

// This file holds part 7 of 9 of ProfileFragment: the vip expiry tips, the visit animation,
// the follow and title button state, the click dispatch, and the fragment lifecycle hooks.
// Members from other parts that this part uses:
//   private fun messageAction()
//   fun followOrUnfollowUser()
//   private fun getRankItem(): ProfileTitleItemView?
//   private fun hideVipExpireTip()
//   private fun isMeTab(): Boolean
//   private fun jumpToAlbum()
//   fun onPrimary(isFirst: Boolean)
//   fun requestDataNetwork(loadCache: Boolean)
//   private fun getLlVipExpire(): View
//   private fun getMProductsMargin(): View
//   private fun getPublishTaskUpdater(): PublishTaskManager
//   private fun getTvVipRenew(): TextView
//   private fun getTvVipTip(): TextView
//   private fun getUserID(): String
//   private fun getVisitAnimView(): ProfileVisitAnimView
class ProfileFragment : BaseFragment(), LogParamsInterface,
        SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener, PublishTaskListener {

    companion object {

        /**
         * These keys are the bundle keys under which the arguments are stored. userId and cardKey
         * may be null.
         */
        fun newInstance(userId: String?, source: String, page: String, cardKey: String?): ProfileFragment {
            val args = Bundle()
            args.putString("user_id", userId)
            args.putString("SOURCE", source)
            args.putString("PAGE", page)
            args.putString("cardKey", cardKey)
            val fragment = ProfileFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var txtAction: TextView? = null
    private var imgAction: ImageView? = null
    private var userInfo: UserModel? = null
    private var mUserBean: UserModel? = null
    private var productsFragment: ProductsFragment? = null
    private var mForegroundShowing: Boolean = false
    private var followTipDialogFragment: ProfileFollowTipDialogFragment? = null
    private var userProfileFamilyModel: UserProfileFamilyBean? = null
    private var familyGroupFragment: FamilyGroupFragment? = null
    private var duetBannerFragment: DuetBannerFragment? = null
    var giftInfo: GiftInfoBean? = null
        private set
    private var clickListener: View.OnClickListener? = null
    private var mVavAlbumForeground: ProfileVideoAnimationView? = null
    private var hasShowVisitAnim: Boolean = false
    private var hasBlocked: Boolean = false
    private var txtTitle: TextView? = null
    private var userProfileBean: UserProfileFamilyBean? = null
    private var overviewFragment: OverviewFragment? = null
    private var mOverviewAnimPlaying = false

    private fun showVipExpireTip() {
        val model = UserManager2.getCurrentUser()
        // vipExpireDate is in seconds and is scaled to millis here. A missing user or date counts
        // as 0, so remainMillis goes negative and the expired branch runs.
        val remainMillis = (model?.vipExpireDate ?: 0L) * 1000 - System.currentTimeMillis()
        val days = remainMillis / 86400000L
        if (remainMillis > 0L) {
            // A started day counts as a whole remaining day
            val restMillis = remainMillis % 86400000L
            // Any started day counts as a full day. For example, 2 days 5 hours left gives days =
            // 2 and restMillis = 5h, so 3 is shown. An exact 2 days gives 2.
            showVipExpiringTip(if (restMillis != 0L && restMillis / 3600000L <= 24) days + 1L else days)
        } else {
            // Here days is zero or negative, because division truncates toward zero. For example,
            // expired 30 hours ago gives -1, and expired 10 hours ago gives 0, which is shown as
            // 1.
            showVipExpiredTip(if (days == 0L) 1L else days)
        }
    }

    private fun showVipExpiredTip(expireDays: Long) {
        // Expired day counts arrive as zero or negative, so the magnitude is used. The tip shows
        // only for 1 to 3 days after expiry. A missing expiry date gives a very large count and is
        // hidden.
        val abs = Math.abs(expireDays)
        if (abs < 1L || abs > 3L) {
            hideVipExpireTip()
        } else {
            getTvVipTip().text = ResourceUtils.getString(R.string.d_z)
            getTvVipRenew().text = ResourceUtils.getString(R.string.da7)
            getMProductsMargin().visibility = View.VISIBLE
            getLlVipExpire().visibility = View.VISIBLE
        }
    }

    private fun showVipExpiringTip(expireDays: Long) {
        // The countdown tip shows only in the last 1 to 5 days before expiry.
        if (expireDays < 1L || expireDays > 5L) {
            hideVipExpireTip()
        } else {
            // The plural form is chosen by the day count, which is at most 5 here.
            getTvVipTip().text = ResourceUtils.getQuantityString(R.plurals.u, expireDays.toInt())
            getTvVipRenew().text = ResourceUtils.getString(R.string.da5)
            getMProductsMargin().visibility = View.VISIBLE
            getLlVipExpire().visibility = View.VISIBLE
        }
    }

    private fun showVisitAnimation(model: UserProfileBean?, refresh: Boolean) {
        if (hasBlocked) {
            return
        }
        // Only a fresh network result updates the stored animation settings. A cached or re-shown
        // profile reuses what is already stored.
        if (refresh && model != null) {
            val visitAnim = model.visitAnim
            // The visit animation settings are stored only for the current user's own profile
            if (visitAnim != null && UserManager2.isCurrentUser(model.user?.userID)) {
                UserPrefs.setVisitAnimCanSet(visitAnim.isCanSet ?: false)
                UserPrefs.setVisitAnimSelfShow(visitAnim.isSelfShow ?: false)
                UserPrefs.setVisitAnimOtherShow(visitAnim.isOtherShow ?: false)
            }
        }
        if (model != null) {
            val visitAnim = model.visitAnim
            if (visitAnim != null) {
                // On the user's own tab, the self-show setting can suppress the animation.
                if (isMeTab() && !UserPrefs.isVisitAnimSelfShow()) {
                    return
                }
                // If no animation file resolves for this id, nothing is shown and hasShowVisitAnim
                // keeps its value.
                val animPath = VisitAnimResourceHelper.getAnimFilePath(visitAnim.visitAnimId) ?: return
                hasShowVisitAnim = true
                getVisitAnimView().showAnim(
                        animPath,
                        model.user?.stageName ?: "",
                        model.user?.avatar,
                        model.user?.portraitPendantInfo?.url)
            }
        }
    }

    override fun getCurrentPageName(): String = page

    override fun getSourceName(): String = source

    override fun getSubPageName(): String? = productsFragment?.getSubPageName()

    fun getUserBean(): UserModel? = userInfo

    private fun updateFollowButton(isFriend: Boolean, isFollow: Boolean) {
        if (isFriend) {
            txtAction?.text = getString(R.string.ahi)
            txtAction?.setTextColor(ResourceUtils.getColor(R.color.e9))
            imgAction?.setImageResource(R.drawable.bzo)
        } else if (isFollow) {
            txtAction?.text = getString(R.string.ahj)
            txtAction?.setTextColor(ResourceUtils.getColor(R.color.e9))
            imgAction?.setImageResource(R.drawable.a9y)
        } else {
            txtAction?.text = getString(R.string.ah7)
            txtAction?.setTextColor(ResourceUtils.getColor(R.color.a46))
            imgAction?.setImageResource(R.drawable.a9x)
        }
    }

    private fun updateFollowTipStatus(isFollow: Boolean) {
        // The dialog is touched only while this fragment is attached and the dialog is on screen.
        if (isAdded && followTipDialogFragment != null && followTipDialogFragment?.isVisible == true) {
            followTipDialogFragment?.updateFollowView(isFollow)
        }
    }

    private fun updateTitleMargin() {
        val margin = if (isMeTab()) {
            ResourceUtils.getDimensionPixelSize(R.dimen.k7)
        } else {
            ResourceUtils.getDimensionPixelSize(R.dimen.n9)
        }
        // The extra search-arrow space is added to both sides, so the title stays centred.
        val arrowMargin = if (userProfileBean != null && userProfileBean!!.isSupportSearch) {
            margin + ResourceUtils.getDimensionPixelSize(R.dimen.js)
        } else {
            margin
        }
        txtTitle?.let {
            setMargin(it, arrowMargin, 0, arrowMargin, 0)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Several views all open the album.
            R.id.bwq, R.id.axl, R.id.b2, R.id.ebo -> {
                jumpToAlbum()
            }
            R.id.dpb -> {
                // Nothing is opened or logged when the family entry has no url.
                userProfileFamilyModel?.usher?.url?.let {
                    LinkRouter.openUrl(context!!, it)
                    AppEventLogger.getInstance().trackClick(page, "profile_live_entrance", source, null)
                }
            }
            R.id.dh8 -> ActivityJumpUtil.openVipOrPurchase(context)
            R.id.bnk -> followOrUnfollowUser()
            R.id.bo6 -> {
                // The login check may prompt the user. Messaging runs only if it reports true.
                RxTempUserHelper(activity as FragmentActivity?)
                        .requestLoginStatus(true)
                        .subscribe(object : Consumer<Boolean> {
                            override fun accept(aBoolean: Boolean) {
                                if (aBoolean) {
                                    messageAction()
                                }
                            }
                        })
            }
            R.id.c50 -> {
                // When offline, the retry view opens system settings instead of reloading.
                if (NetworkUtils.isNetworkConnected(context)) {
                    requestDataNetwork(false)
                } else {
                    DeviceInfoUtils.openSystemSettings(context)
                }
            }
            R.id.cma -> {
                // Gift ranks open only after the profile user has loaded.
                if (userInfo != null) {
                    ActivityJumpUtil.openProfileGiftRank(activity, getUserID(), GiftRankPresenter.getSendRankType())
                }
            }
            R.id.cnk -> {
                if (userInfo != null) {
                    ActivityJumpUtil.openProfileGiftRank(activity, getUserID(), GiftRankPresenter.getReceiveRankType())
                }
            }
            R.id.dyx -> {
                LinkRouter.openWithDefault(context, DeepLinkUtils.chatGift())
            }
            R.id.ayr -> {
                // The dismissal time is stored before the tip is hidden.
                UserPrefs.setVipExpireTipTime(System.currentTimeMillis())
                hideVipExpireTip()
            }
            R.id.a_p -> {
                var logParams: LogRecordBean? = null
                // Log params stay null unless the host activity supplies page names.
                if (activity is LogParamsInterface) {
                    logParams = LogRecordBean(
                            (activity as LogParamsInterface).getCurrentPageName(),
                            (activity as LogParamsInterface).getSourceName(),
                            0)
                }
                val bean = userInfo ?: return
                val userId = bean.angelsInfo?.userId ?: return
                // Tapping the angel entry does nothing when it points to the profile already
                // shown.
                if (getUserID() != userId) {
                    ActivityJumpUtil.openProfileWithLog(activity, userId, logParams)
                }
            }
            R.id.but -> {
                ActivityJumpUtil.openPublishFailed(context)
            }
            else -> {
                // Ids not handled here are passed to the listener set from outside, if any.
                clickListener?.onClick(view)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Child fragments are built once per fragment instance and take the page and source names.
        familyGroupFragment = FamilyGroupFragment.newInstance(getSourceName(), getCurrentPageName())
        duetBannerFragment = DuetBannerFragment.newInstance(getSourceName(), getCurrentPageName())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wo, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible resumes the album video only if its foreground was showing. Hiding
        // always pauses it.
        if (!hidden) {
            onPrimary(false)
            getRankItem()?.updateRankBadge(mUserBean)
            if (mForegroundShowing) {
                mVavAlbumForeground?.startPlayer()
            }
        } else {
            mVavAlbumForeground?.pausePlayer()
        }

        // The publish listener is attached only while the "me" tab is visible and is removed on
        // hide, so hidden tabs receive no publish callbacks.
        if (isMeTab()) {
            if (hidden) {
                getPublishTaskUpdater().removeListener(this)
            } else {
                showVisitAnimation(userProfileBean, false)
                getPublishTaskUpdater().addListener(this)
            }
        }
        // Hiding is always forwarded to the overview. Showing is forwarded only while its
        // animation is playing.
        if (mOverviewAnimPlaying || hidden) {
            overviewFragment?.onHiddenChanged(hidden)
        }
    }
}
