package com.lorrenia.quasato.profile

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.diagnostics.FileReadyListener
import com.lorrenia.quasato.diagnostics.ProfileVideoCache
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.general.bean.MedalDataEntity
import com.lorrenia.quasato.nativead.model.AdSlotStub
import com.lorrenia.quasato.online.view.ProfileVideoAnimationView
import com.lorrenia.quasato.profile.bean.UserProfileFamilyBean
import com.lorrenia.quasato.publish.upload.PublishTaskListener
import com.lorrenia.quasato.trend.subpage.TrendMomentFragment
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.UserModel
import java.io.File

class ProfileFragment : BaseFragment(), PageSourceProvider, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AppBarLayout.OnOffsetChangedListener, PublishTaskListener {

    interface ProfileDataUpdateListener {
        fun onProfileDataUpdate(model: UserProfileFamilyBean?)
    }

    companion object {
        fun newInstance(userId: String?, source: String, page: String, cardKey: String?): ProfileFragment {
            val bundle = Bundle()
            bundle.putString("user_id", userId)
            bundle.putString("SOURCE", source)
            bundle.putString("PAGE", page)
            bundle.putString("cardKey", cardKey)
            val fragment = ProfileFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val selfID: String? = UserManager2.currentUserId

    private var userProfileFamilyModel: UserProfileFamilyBean? = null

    private var llFollowLayout: LinearLayout? = null
    private var txtTitle: TextView? = null

    private var medalList: List<MedalDataEntity>? = null

    private lateinit var familyGroupFragment: FamilyGroupFragment

    private var userInfo: UserModel? = null
    private lateinit var duetBannerFragment: DuetBannerFragment
    private var hadShowInfoGuideAfterApplyFamily: Boolean = false
    private var isCollab: Boolean? = null
    private var lTopLine: View? = null

    private var lytCoordinatorLayout: CoordinatorLayout? = null
    private var mVavAlbumForeground: ProfileVideoAnimationView? = null
    private var productsFragment: ProductsFragment? = null
    private var overviewFragment: OverviewFragment? = null
    private var lytHeader: AppBarLayout? = null
    private var mUserBean: UserModel? = null

    private var stbOverView: RelativeLayout? = null

    /**
     * A null model is stored but changes nothing else.
     */
    private fun showUserModel(model: UserProfileFamilyBean?, isCache: Boolean) {
        userProfileFamilyModel = model
        model?.let {
            // Custom profile flags are saved only for your own profile. Any flag that is missing
            // is stored as false.
            if (model.user?.userID == UserManager2.currentUserId) {
                UserPrefs.customProfileEnabled = model.customProfilePage?.isCustom ?: false
                UserPrefs.selfShowEnabled = model.customProfilePage?.isSelfShow ?: false
                UserPrefs.otherShowEnabled = model.customProfilePage?.isOtherShow ?: false
            }

            if (model.isHeightVip()) {
                stbOverView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                (followersAndFollowingLayoutBg?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    // For high VIP the header wraps its content, so the followers background is
                    // placed 50dp above the bottom of the real screen instead.
                    it.topMargin = DisplayUtils.getRealScreenHeightCompat() - ResourceUtils.dp(50)
                }
                vOverviewBottom.layoutParams.height = ResourceUtils.dp(72)

                 val url = model.customProfilePage?.fullScreenMp4 ?: ""
                 ProfileVideoCache.fetchVideo(url, object : FileReadyListener {
                    override fun onFileReady(path: String) {
                        // The video may become ready after the view is gone, so a null view just
                        // drops the result.
                        mVavAlbumForeground?.let {
                            val uri = Uri.fromFile(File(path))
                            it.setVideoSource(uri.toString())
                        }
                    }
                })
            } else {
                mVavAlbumForeground?.visibility = View.GONE
                mVavAlbumForeground?.setVideoSource(null)
                // The header is at least as tall as the screen is wide, but never below its
                // minimum height. With a 1080 px wide screen and no minimum height, it is 1080 px.
                stbOverView?.layoutParams?.height = Math.max(DisplayUtils.getScreenWidth(), stbOverView?.minimumHeight ?: 0)
                vOverviewBottom.layoutParams.height = ResourceUtils.dp(57)
                (followersAndFollowingLayoutBg?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    // This reads the height set just above, so it must run after it. It places the
                    // followers background 37dp above the header's bottom edge.
                    it.topMargin = (stbOverView?.layoutParams?.height ?: 0) - ResourceUtils.dp(37)
                }
            }

            // The overview fragment is rebuilt only when none exists or its VIP layout no longer
            // matches the model; otherwise it is reused and refreshed further down.
            if (overviewFragment == null || model.isHeightVip() != (overviewFragment?.isHeightVip() == true)) {
                val fragment = OverviewFragment.newInstance(model.isHeightVip())
                fragment.setOnClickListener(this)
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.d21, fragment)
                // State loss is allowed, so this commit may be dropped if it runs after state was
                // saved.
                transaction.commitAllowingStateLoss()
                overviewFragment = fragment
            }

            val profileUserId = model.user?.userID ?: ""

            if (UserManager2.isCurrentUser(profileUserId)) {
                val currentUser = UserManager2.getCurrentUser()
                if (currentUser != null) {
                    val mUserBean = model.user
                    mUserBean?.let {
                        // Keeps the stored VIP level when the profile response omits it, before
                        // this user replaces the current user.
                        if (mUserBean.userVipLevelInfo == null)
                            mUserBean.userVipLevelInfo = currentUser.userVipLevelInfo
                        mUserBean.intimateFriendList = model.friendShipList?.users
                        UserManager2.setCurrentUser(mUserBean)
                        RxEventBus.getInstance().post(AdSlotStub())
                        Logger.verboseTagged(TAG, """currentUser:$currentUser""")
                    }

                }
            }
            // Family guide after applying: shown fewer than 3 times and at most once a day
            if (model.mFamilyGroup?.popup == true && !hadShowInfoGuideAfterApplyFamily) {
                // The flag limits the guide to one attempt per fragment instance. The time check
                // requires more than 86,400,000 ms since the last recorded showing.
                if (UserPrefs.familyGuideShowCount < 3) {
                    if (System.currentTimeMillis() - UserPrefs.familyGuideShowTime > 24 * 60 * 60 * 1000) {
                        hadShowInfoGuideAfterApplyFamily = true
                        addDispose(FamilyServiceLocator.observeFamilyEvents())
                    }
                }
            }
            lastQuery = System.currentTimeMillis()
            this.userInfo = model.user
            medalList = model.medalList
            // When the fragment is not visible to the user, the model is stored above but none of
            // the views or child fragments below are updated.
            if (userVisibleHint) {
                model.user?.let {
                    mUserBean = it
                    overviewFragment?.setIsOwner(model.mFamilyGroup?.familyInfo?.isOwner() ?: false)
                    overviewFragment?.setUserBean(it, model.customProfilePage, model.usher)
                    overviewFragment?.setIntimateView(model, false)
                    overviewFragment?.setMedalBean(medalList)
                    txtTitle?.setText(ResourceUtils.safeText(it.stageName))
                    llFollowLayout?.visibility = (View.VISIBLE)
                    lTopLine?.visibility = (View.VISIBLE)
                    updateFollowButton(it.isFriend, it.isFollowed)
                    if (AppPreferences.enableAmsToast() && it.userID != UserManager2.currentUserId) {
                        showMessage()
                    } else {
                        hideMessage()
                    }
                }
                refreshTitleEnterView(model)

                if (isCollab == true) {
                    val behavior = (lytHeader?.layoutParams as CoordinatorLayout.LayoutParams).behavior
                    // For collab profiles the header is pre-scrolled by the bottom of lytPymk.
                    // This throws if the coordinator or header view is null.
                    behavior?.onNestedPreScroll(lytCoordinatorLayout!!, lytHeader!!, lytPymk, 0, lytPymk.bottom, intArrayOf(0, 0), 0)
                }

                if (productsFragment == null) {
                    // The products fragment is created once. Later calls only push the new model
                    // and tabs into it.
                    productsFragment = ProductsFragment.newInstance(userID, sourceName, currentPageName, cardKey, model, isCollab
                            ?: false, object : TrendMomentFragment.ScrollListener {
                        override fun onLastVisiblePositionChanged(lastVisible: Int) {
                            // The follow tip appears once position 10 or later is visible. It
                            // needs the user not followed, this fragment attached and the activity
                            // alive.
                            if (lastVisible >= 10 && userInfo?.isFollowed != true && isAdded && ActivityStateUtils.isAlive(activity)) {
                                showFollowTipDialog()
                            }
                        }

                        override fun onReachEnd(lastVisible: Int) {
                            // This covers lists that end early, at a last visible position from 2
                            // to 9, which the scroll callback never reaches.
                            if (lastVisible > 1 && lastVisible < 10 && userInfo?.isFollowed != true && isAdded && ActivityStateUtils.isAlive(activity)) {
                                showFollowTipDialog()
                            }
                        }

                    })
                } else {
                    productsFragment?.setUserProfile(model, false)
                    model.tabs?.let { productsFragment?.setTabBeans(it, userID) }
                }

                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.d22, productsFragment!!)
                // Your own profile always shows the family group. Other profiles show the duet
                // banner only when it is non-empty, and fall back to the family group otherwise.
                if (selfID == userID) {
                    transaction.replace(R.id.d1s, familyGroupFragment)
                } else {
                    if (model.duetBanner?.isEmpty() == false) {
                        transaction.replace(R.id.d1q, duetBannerFragment)
                    } else {
                        transaction.replace(R.id.d1s, familyGroupFragment)
                    }
                }
                transaction.commitAllowingStateLoss()

                //数据赋值给fragment
                if (selfID != userID) {
                    //初始化数据
                    if (model.duetBanner?.isEmpty() == false) {
                        duetBannerFragment.setDataAndRefresh(model.duetBanner)
                    } else {
                        model.mFamilyGroup?.let {
                            familyGroupFragment.setDataAndRefresh(it, selfID == userID, userID)
                        }
                    }
                } else {
                    model.mFamilyGroup?.let {
                        // The family moment check runs only when membership is known to be true. A
                        // null membership skips it.
                        if (it?.familyInfo?.isInFamily() != null) {
                            if (it?.familyInfo?.isInFamily() == true) {
                                checkFamilyMomentUpdate()
                            }
                        }
                        familyGroupFragment.setDataAndRefresh(it, selfID == userID, userID)
                    }
                }
                if (selfID == userID) {
                    showNewEntranceLayout(model)
                } else {
                    newEntrance.visibility = View.GONE
                }
                // Family invites are handled only for fresh data, never for a cached model.
                if (!isCache) {
                    initFamilyInvite(model.mFamilyGroup?.familyInvite)
                }
                if (userID == selfID && isShowVipExpireTip()) {
                    showVipExpireTip()
                }
            }
        }
    }

}
