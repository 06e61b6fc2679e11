package com.lorrenia.quasato.profile

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.device.NotchHelper
import com.lorrenia.common.device.NotchInsetsListener
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.detail.bean.FamilyMomentUpdateBean
import com.lorrenia.quasato.general.bean.MedalDataEntity
import com.lorrenia.quasato.online.view.ProfileVideoAnimationView
import com.lorrenia.quasato.profile.bean.UserProfileFamilyBean
import com.lorrenia.quasato.publish.upload.PublishTaskListener
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

class ProfileFragment : BaseFragment(),
    PageSourceProvider,
    SwipeRefreshLayout.OnRefreshListener,
    AppBarLayout.d,
    View.OnClickListener, PublishTaskListener {

    private var reloadButton: TextView? = null
    private var lytRefresh: SwipeRefreshLayout? = null
    private var lytTitle: TranslucentTopBar? = null
    private var lytTopbar: CollapsingToolbarLayout? = null
    private lateinit var familyGroupFragment: FamilyGroupFragment
    private lateinit var duetBannerFragment: DuetBannerFragment
    private var medalList: MutableList<MedalDataEntity>? = null
    private var txtTitle: TextView? = null
    private var userProfileBean: UserProfileFamilyBean? = null
    private var userProfileFamilyModel: UserProfileFamilyBean? = null
    private var productsFragment: ProductsFragment? = null
    private var overviewFragment: OverviewFragment? = null
    private var stbOverView: RelativeLayout? = null
    private var tvErrorContent: TextView? = null

    private lateinit var mVavAlbumForeground: ProfileVideoAnimationView


    private var hasBlocked: Boolean = false

    private var isFirstShow = false


    private var lytAction: View? = null

    private var userInfo: UserModel? = null

    private val selfID: String? = null



    private var isNeedLoading = false

    private var hasLoad: Boolean = false
    private var mProfileCallback: ProfileDataListener? = null
    private var hasShowVisitAnim: Boolean = false

    private fun adaptNotch() {
        // Every return path pairs AppMethodBeat.i with an AppMethodBeat.o of the same id, so early
        // returns must call o first.
        AppMethodBeat.i(44368)
        NotchHelper.dispatchNotchInfo(activity?.window, object : NotchInsetsListener {
            override fun onInsetsChanged(isNotch: Boolean, statusBarHeight: Int, toolBarHeight: Int) {
                AppMethodBeat.i(44285)
                lytTopbar?.minimumHeight = toolBarHeight
                lytTitle?.setBarHeights(toolBarHeight, statusBarHeight)
                if (stbOverView != null) {
                    // The overview's minimum height is the screen width plus the toolbar's excess
                    // over the a1h dimension. For example, width 1080, toolbar 168 and a1h 144
                    // give 1104.
                    stbOverView!!.minimumHeight = DisplayUtils.getScreenWidth() + (toolBarHeight - ResourceUtils.getDimensionPixelSize(R.dimen.a1h))
                }
                AppMethodBeat.o(44285)
            }
        })
        AppMethodBeat.o(44368)
    }



    private fun checkFamilyMomentUpdate() {
        AppMethodBeat.i(45926)
        // A first show that has already sent a request does not send another.
        if (isFirstShow && hasLoad) {
            AppMethodBeat.o(45926)
            return
        }
        if (UserManager2.instance.isAnonymous) {
            AppMethodBeat.o(45926)
            return
        }
        val apiSubscriber = object : ApiSubscriber<FamilyMomentUpdateBean>() {
            override fun onServerError(code: Int, message: String) {
                AppMethodBeat.i(44369)
                AppMethodBeat.o(44369)
            }

            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(44370)
                AppMethodBeat.o(44370)
            }

            override fun onFinished() {}

            override fun onData(bean: FamilyMomentUpdateBean) {
                AppMethodBeat.i(44364)
                familyGroupFragment.setFamilyMomentUpdateView(bean.avatars)
                // hasLoad is cleared only here. After a server or network error it stays true, so
                // later calls are skipped while isFirstShow is set.
                hasLoad = false
                AppMethodBeat.o(44364)
            }
        }
        val page = UserPrefs.getFamilyMomentPage(true)
        QuasaToApplication.getApplicationComponent().apiClient.getFamilyMomentUpdate(page)
            .subscribe(apiSubscriber)
        addDispose(apiSubscriber.disposable)
        hasLoad = true
        AppMethodBeat.o(45926)
    }

    private fun cleanViewModel() {
        AppMethodBeat.i(45971)
        userInfo = null
        // The cache key is "profile_" followed by userID, e.g. "profile_42". Removing it stops a
        // later load from showing this stale profile.
        CacheManager.getInstance().remove("profile_" + userID)
        overviewFragment?.setUserBean(userInfo, null)
        productsFragment?.setUserProfile(null, true)
        familyGroupFragment.hideAllView()
        duetBannerFragment.hideAllView()
        if (txtTitle != null) {
            txtTitle!!.text = ""

        }
        getFollowersAndFollowingLayoutBg().visibility = View.GONE
        getFollowersAndFollowingContainer().visibility = View.GONE
        // The reload button is hidden only for a blocked profile. After a plain failure it remains
        // usable.
        if (hasBlocked) {
            if (reloadButton != null) {
                reloadButton!!.visibility = View.GONE
            }
        }
        overviewFragment?.cleanAlbum()
        AppMethodBeat.o(45971)
    }

    /**
     * The id defaults to 0 when the caller gives none.
     */
    private fun cleanViewModelOnUserBanned(userName: String? = null, userId: Long? = 0L) {
        AppMethodBeat.i(45975)
        userInfo = null
        CacheManager.getInstance().remove("profile_" + userID)
        overviewFragment?.setUserBean(userInfo, null)
        productsFragment?.setUserProfile(null, true)
        overviewFragment?.setUserNameAndId(userName, userId)
        familyGroupFragment.hideAllView()
        duetBannerFragment.hideAllView()
        if (txtTitle != null) {
            txtTitle!!.text = ""

        }
        getNewEntrance().visibility = View.GONE
        getVOverviewBottom().setBackgroundColor(ResourceUtils.getColor(R.color.ag))
        getFollowersAndFollowingLayoutBg().visibility = View.VISIBLE
        getFollowersAndFollowingContainer().visibility = View.VISIBLE
        getTitleItem1().visibility = View.VISIBLE
        getTitleItem2().visibility = View.VISIBLE
        getTitleItem3().visibility = View.VISIBLE
        getTitleItem4().visibility = View.VISIBLE
        // A banned user shows all four counters with placeholder data instead of real numbers.
        getTitleItem1().setDataBaned("follower")
        getTitleItem2().setDataBaned("followee")
        getTitleItem3().setDataBaned("rank")
        getTitleItem4().setDataBaned("gift")
        getTitleItem1().setIcon(R.drawable.f9, true)
        getTitleItem2().setIcon(R.drawable.fa, true)
        getTitleItem3().setIcon(R.drawable.fa, true)
        getTitleItem4().setIcon(R.drawable.ff, false)
        overviewFragment?.showUserBannedAlumBg()

        AppMethodBeat.o(45975)
    }


    internal fun followOrUnfollowUser() {
        AppMethodBeat.i(45879)
        // Offline users only get a toast. Anonymous users are sent to login instead of following.
        // Nothing happens before a profile has loaded.
        if (NetworkUtils2.isNetworkConnected(context)) {
            if (UserManager2.instance.isAnonymous) {
                RxTempUserHelper(context).requestLoginStatus(true, "")
                AppMethodBeat.o(45879)
                return
            }
            if (userInfo != null) {
                if (userInfo!!.isFollowed) {
                    showUnfollowDialog()
                } else {
                    requestFollow()
                }
            }
        } else {
            CommonUtils.showToast(context, getString(R.string.bg5))
        }
        AppMethodBeat.o(45879)
    }


    private fun getDataCallback(needCheckCache: Boolean): ApiSubscriber<UserProfileFamilyBean> {
        AppMethodBeat.i(45930)
        val subscriber = object : ApiSubscriber<UserProfileFamilyBean>() {
            private var showAction: Boolean = false

            override fun onFinished() {
                AppMethodBeat.i(44378)
                lytRefresh?.isRefreshing = false
                // showAction is true only after a permission-0 load. It decides whether the action
                // bar and products margin show. The bar becomes INVISIBLE rather than GONE, so its
                // space is kept.
                if (!isMeTab) {
                    if (selfID == userID) {
                        mProductsMargin.visibility = View.GONE
                        lytAction?.visibility = View.INVISIBLE
                    } else {
                        lytAction?.apply {
                            if (showAction) {
                                mProductsMargin.visibility = View.VISIBLE
                                visibility = View.VISIBLE
                            } else {
                                mProductsMargin.visibility = View.GONE
                                visibility = View.INVISIBLE
                            }
                        }
                    }
                }

                updateTitleMargin()
                // Listeners receive the last stored bean, which may be null or an earlier profile.
                mProfileCallback?.onProfileDataUpdate(userProfileBean)
                // This runs even after an error, with whatever userProfileBean holds, possibly
                // null.
                if (!hasShowVisitAnim) {
                    showVisitAnimation(userProfileBean, true)
                }
                AppMethodBeat.o(44378)
            }

            @RequiresApi(11)
            override fun onServerError(errorCode: Int, message: String) {
                AppMethodBeat.i(44381)
                isNeedLoading = false
                lytRefresh?.isRefreshing = false
                // For code 201003 the server's own message is shown and the cached profile is
                // dropped. Every other code gets the generic string.
                if (errorCode == 201003) {
                    tvErrorContent?.text = message
                    cleanViewModel()
                } else {
                    tvErrorContent?.text = ResourceUtils.getString(R.string.bh2)
                }
                // The error view replaces the profile only when nothing was loaded before. A
                // failed refresh keeps the profile already on screen.
                if (userInfo == null) {
                    showAction = false
                    hasBlocked = true
                    showErrorView()
                    setCoordinatorEnabled(false)
                    if (reloadButton != null) {
                        reloadButton!!.visibility = View.GONE
                    }
                }

                AppMethodBeat.o(44381)

            }

            @RequiresApi(11)
            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(44383)

                // Unlike a server error, this leaves hasBlocked unchanged, so the reload button
                // stays visible.
                isNeedLoading = false
                lytRefresh?.isRefreshing = false
                if (userInfo == null) {
                    showAction = false
                    showErrorView()
                    setCoordinatorEnabled(false)
                }


                AppMethodBeat.o(44383)

            }

            @RequiresApi(11)
            override fun onData(bean: UserProfileFamilyBean?) {
                AppMethodBeat.i(44373)

                if (bean?.isBan == true) {
                    isNeedLoading = false
                    lytRefresh?.isRefreshing = false
                    tvErrorContent?.text = bean.banMessage
                    // cleanViewModelOnUserBanned sets userInfo to null, so the error block below
                    // always runs for a banned user. The early return also leaves userProfileBean
                    // holding the previous value.
                    cleanViewModelOnUserBanned(bean.user?.stageName, bean.user?.sid)

                    if (userInfo == null) {
                        showAction = false
                        hasBlocked = true
                        showErrorView()
                        setCoordinatorEnabled(false)
                        if (reloadButton != null) {
                            reloadButton!!.visibility = View.GONE
                        }
                    }
                    AppMethodBeat.o(44373)
                    return
                }
                isNeedLoading = false

                userProfileBean = bean

                if (bean != null) {
                    // Only permission 0 and 1 change the view. Any other value, or a null bean,
                    // just stores the bean and leaves the screen as it was.
                    when (bean.permission) {
                        0 -> {
                            hideErrorView()
                            setCoordinatorEnabled(true)
                            showUserModel(bean, needCheckCache)
                            showAction = true
                            hasBlocked = false
                        }
                        1 -> {
                            tvErrorContent?.text = getString(R.string.d7c)
                            cleanViewModel()
                            showErrorView()
                            setCoordinatorEnabled(false)
                            // This must come after cleanViewModel, which nulls userInfo. Keeping
                            // bean.user here lets followOrUnfollowUser still act on a restricted
                            // profile.
                            userInfo = bean.user
                            showAction = false
                            hasBlocked = true
                            if (reloadButton != null) {
                                reloadButton!!.visibility = View.GONE
                            }
                        }
                    }
                }
                AppMethodBeat.o(44373)
            }
        }
        AppMethodBeat.o(45930)
        return subscriber

    }


    interface ProfileDataListener {
        fun onProfileDataUpdate(bean: UserProfileFamilyBean?)
    }

    companion object {
        /**
         * Arguments are stored under "user_id", "SOURCE", "PAGE" and "cardKey". Null ids and card
         * keys are stored as null.
         */
        fun newInstance(userId: String?, source: String, page: String, cardKey: String?): ProfileFragment {
            AppMethodBeat.i(44426)
            val bundle = Bundle().apply {
                putString("user_id", userId)
                putString("SOURCE", source)
                putString("PAGE", page)
                putString("cardKey", cardKey)
            }
            val fragment = ProfileFragment()
            fragment.arguments = bundle
            AppMethodBeat.o(44426)
            return fragment
        }
    }

}
