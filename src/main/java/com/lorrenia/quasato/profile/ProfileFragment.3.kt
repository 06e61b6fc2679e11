package com.lorrenia.quasato.profile

import android.content.Context
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.familyinterface.bean.FamilyInviteBean
import com.lorrenia.quasato.familyinterface.model.FamilyCodeMessagePair
import com.lorrenia.quasato.familyinterface.model.FamilyKeyLabelPair
import com.lorrenia.quasato.familyinterface.model.FamilyKeyValuePair
import com.lorrenia.quasato.familyinterface.model.FamilyStringHolder
import com.lorrenia.quasato.familyinterface.model.MemberRoleInfo
import com.lorrenia.quasato.general.album.AlbumExtra
import com.lorrenia.quasato.profile.bean.UserProfileFamilyBean
import com.lorrenia.quasato.profile.extras.ProfileFlagsStub
import com.lorrenia.quasato.profile.extras.ProfileTagStub
import com.lorrenia.quasato.profile.extras.SingleFlag
import com.lorrenia.quasato.profile.view.ProfileTitleItemView
import com.lorrenia.quasato.publish.upload.PublishTaskListener
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.UserModel
import java.util.concurrent.TimeUnit

class ProfileFragment : BaseFragment(), View.OnClickListener, PageSourceProvider, SwipeRefreshLayout.OnRefreshListener, AppBarLayout.d, PublishTaskListener {

    private var lytCoordinatorLayout: CoordinatorLayout? = null
    private var lytHeader: AppBarLayout? = null
    private var overviewFragment: OverviewFragment? = null
    private var lytError: View? = null
    private var userInfo: UserModel? = null
    private var hasBlocked: Boolean = false
    private var vMidSpline: View? = null
    private var llMessage: LinearLayout? = null
    private var userProfileBean: UserProfileFamilyBean? = null

    interface OnProfileDataUpdateListener {
        fun onProfileDataUpdate(bean: UserProfileFamilyBean?)
    }

    companion object {
        /**
         * `userId` and `cardKey` may be null. The keys must match those read back from
         * `arguments`.
         */
        fun newInstance(userId: String?, source: String, page: String, cardKey: String?): ProfileFragment {
            AppMethodBeat.i(44426)
            val args = Bundle()
            args.putString("user_id", userId)
            args.putString("SOURCE", source)
            args.putString("PAGE", page)
            args.putString("cardKey", cardKey)

            val fragment = ProfileFragment()
            fragment.arguments = args
            AppMethodBeat.o(44426)
            return fragment
        }
    }

    private fun getLastQuery(): Long {
        AppMethodBeat.i(44348)
        // `getPreferences` is private to the hosting activity, so the stored time differs between
        // host activities.
        val preferences = activity?.getPreferences(Context.MODE_PRIVATE)
        if (preferences != null) {
            AppMethodBeat.o(44348)
            // The key holds one value per profile user, for example `last_query_42`. It reads 0 if
            // never stored, just as when there is no activity.
            return preferences.getLong("last_query_$userID", 0)
        }
        AppMethodBeat.o(44348)
        return 0
    }

    private fun getRankItem(): ProfileTitleItemView? {
        AppMethodBeat.i(45987)
        if (followersAndFollowingContainer == null) {
            AppMethodBeat.o(45987)
            return null
        }
        val count = followersAndFollowingContainer.childCount
        for (i in 0 until count) {
            val child = followersAndFollowingContainer.getChildAt(i)
            // The first child tagged `"rank"` wins; the tag is compared with `equals`.
            if (child is ProfileTitleItemView && child.tag == "rank") {
                AppMethodBeat.o(45987)
                return child
            }
        }
        AppMethodBeat.o(45987)
        return null
    }

    @RequiresApi(VERSION_CODES.HONEYCOMB)
    private fun hideErrorView() {
        AppMethodBeat.i(46018)
        lytError?.visibility = View.GONE
        setCoordinatorEnabled(true)
        AppMethodBeat.o(46018)
    }

    private fun hideMessage() {
        AppMethodBeat.i(46002)
        vMidSpline?.visibility = View.GONE
        llMessage?.visibility = View.GONE
        AppMethodBeat.o(46002)
    }

    private fun hideVipExpireTip() {
        AppMethodBeat.i(46063)
        mProductsMargin.visibility = View.GONE
        llVipExpire.visibility = View.GONE
        AppMethodBeat.o(46063)
    }

    private fun initEvent() {
        AppMethodBeat.i(44377)
        addDispose(UserManager.observeFollowEvent().A0(object : i.b.c0.d<FollowEvent> {
            override fun accept(followEvent: FollowEvent) {
                AppMethodBeat.i(44297)
                if (userInfo?.userID == followEvent.userID) {
                    userInfo?.run {
                        isFollowed = followEvent.isFollow
                        isFriend = followEvent.isFriend
                    }
                    updateFollowButton(followEvent.isFriend, followEvent.isFollow)
                }
                AppMethodBeat.o(44297)
            }
        }))
        addDispose(RxEventBus.getInstance().observe(ProfileFlagsStub::class.java).m0(i.b.a0.c.a.a()).A0(object : i.b.c0.d<ProfileFlagsStub> {
            override fun accept(t: ProfileFlagsStub) {
                AppMethodBeat.i(44300)
                // Collapse the header down to the bottom of the PYMK section
                (lytHeader?.layoutParams as CoordinatorLayout.LayoutParams).behavior?.onNestedPreScroll(
                        lytCoordinatorLayout!!, lytHeader!!, lytPymk, 0,
                        lytPymk.bottom, intArrayOf(0, 0), ViewCompat.TYPE_TOUCH
                )
                AppMethodBeat.o(44300)
            }
        }))
        addDispose(RxEventBus.getInstance().observe(SingleFlag::class.java).m0(i.b.a0.c.a.a()).A0(object : i.b.c0.d<SingleFlag> {
            override fun accept(t: SingleFlag) {
                AppMethodBeat.i(44311)
                val currentUser = UserManager.getCurrentUser()
                if (currentUser != null) {
                    currentUser.isIntimacyHide = t.visible
                }
                UserManager.setCurrentUser(currentUser)
                if (overviewFragment != null) {
                    overviewFragment?.setIntimateView(userProfileBean, t.visible)
                }
                AppMethodBeat.o(44311)
            }
        }))
        // One refresher is shared by the family events below, and each fires
        // `requestDataNetwork(false)`.
        val simpleDispose = object : i.b.c0.d<Any> {
            override fun accept(t: Any) {
                AppMethodBeat.i(44309)
                requestDataNetwork(false)
                AppMethodBeat.o(44309)
            }
        }

        // Refreshes only for this profile's user when the event's family equals the one shown.
        addDispose(RxEventBus.getInstance().observe(FamilyCodeMessagePair::class.java)
                .O { event -> event.code == userID }
                .O { event -> event.message == userProfileBean?.mFamilyGroup?.familyInfo?.id }
                .m0(i.b.a0.c.a.a()).A0(simpleDispose))

        // Refreshes only for this profile's user when the label differs from the shown family id.
        addDispose(RxEventBus.getInstance().observe(FamilyKeyLabelPair::class.java)
                .O { event -> event.key == userID }
                .O { event -> event.label != userProfileBean?.mFamilyGroup?.familyInfo?.id }
                .m0(i.b.a0.c.a.a()).A0(simpleDispose))

        addDispose(RxEventBus.getInstance().observe(FamilyKeyValuePair::class.java)
                .O { event -> event.key == userID }
                .O { event -> event.value != userProfileBean?.mFamilyGroup?.familyInfo?.id }
                .m0(i.b.a0.c.a.a()).A0(simpleDispose))

        addDispose(RxEventBus.getInstance().observe(FamilyStringHolder::class.java)
                .O { event -> event.text == userID }
                .m0(i.b.a0.c.a.a()).A0(simpleDispose))

        addDispose(RxEventBus.getInstance().observe(MemberRoleInfo::class.java)
                .O { it.memberId == userID }
                .O {
                    // Refresh when the member is now in a family other than the shown one, or the role in the shown family changed
                    val familyInfo = userProfileBean?.mFamilyGroup?.familyInfo
                    // `&&` binds tighter than `||`, so this reads (A && B) || (C && D). With no
                    // family shown, `familyInfo?.id` is null: the first half then refreshes
                    // whenever the member is in a family with a non-null id, and the second half
                    // needs a null `nickname`.
                    familyInfo?.id != it.nickname && it.role?.isInFamily() == true || familyInfo?.id == it.nickname && familyInfo?.role != it.role
                }
                .m0(i.b.a0.c.a.a()).A0(simpleDispose))

        addDispose(RxEventBus.getInstance()
                .observeSticky(ProfileTagStub::class.java)
                .m0(i.b.a0.c.a.a())
                .A0(object : i.b.c0.d<ProfileTagStub> {
                    override fun accept(t: ProfileTagStub) {
                        AppMethodBeat.i(44352)
                        requestDataNetwork(false)
                        // The sticky stub is removed after the refresh, so one posting causes one
                        // refresh here.
                        RxEventBus.getInstance().removeSticky(ProfileTagStub::class.java)
                        AppMethodBeat.o(44352)
                    }
                }))
        AppMethodBeat.o(44377)
    }

    private fun initFamilyInvite(bean: FamilyInviteBean?) {
        AppMethodBeat.i(45949)
        // The view is hidden before the null check so a previous invite does not stay visible.
        // `INVISIBLE` keeps its layout space.
        llInvite.visibility = View.INVISIBLE
        if (bean == null) {
            AppMethodBeat.o(45949)
            return
        }
        llInvite.visibility = View.VISIBLE
        tvInviteContent.text = bean.text
        tvInviteBtn.text = bean.button
        // A null `can_invite` is treated as false.
        if (bean.can_invite == true) {
            tvInviteBtn.setBackgroundResource(R.drawable.yp)
            tvInviteBtn.setTextColorID(R.color.a5w)
            tvInviteBtn.setOnClickListener {
                AppMethodBeat.i(44376)
                showFamilyInviteDialog(bean)
                AppMethodBeat.o(44376)
            }
        } else {
            tvInviteBtn.setBackgroundResource(R.drawable.yr)
            tvInviteBtn.setTextColorID(R.color.e9)
            // The listener is cleared so a click handler from an earlier enabled bind cannot fire.
            tvInviteBtn.setOnClickListener(null)
        }
        AppMethodBeat.o(45949)
    }

    private fun isMeTab(): Boolean {
        AppMethodBeat.i(44347)
        // A null activity, when the fragment is detached, also counts as the me tab, since `null
        // !is ProfileActivity` is true.
        val isMyTab = activity !is ProfileActivity
        AppMethodBeat.o(44347)
        return isMyTab
    }

    private fun isShowVipExpireTip(): Boolean {
        AppMethodBeat.i(46061)
        //只有我的vip到期才展示，并且间隔至少是24小时展示一次
        val result = if (isMeTab() && (UserManager.getCurrentUser()?.vipExpireDate ?: 0L) > 0) {
            val pref = UserPrefs
            if (pref.vipExpireTipShownTime > 0) {
                // The comparison is strict. Shown at time T, the tip is due only after T +
                // 86_400_000 ms, not at exactly that moment.
                System.currentTimeMillis() - pref.vipExpireTipShownTime > TimeUnit.DAYS.toMillis(1)
            } else {
                true
            }
        } else {
            // The tip is hidden here as a side effect whenever it does not apply.
            hideVipExpireTip()
            false
        }
        AppMethodBeat.o(46061)
        return result
    }

    private fun jumpToAlbum() {
        AppMethodBeat.i(45906)
        // A blocked profile never opens the album.
        if (hasBlocked) {
            AppMethodBeat.o(45906)
            return
        }
        userInfo?.run {
            // `userID` is qualified with `this@ProfileFragment` because inside `run` a bare
            // `userID` would resolve to the `UserModel` receiver's property. The fragment's own id
            // is passed instead.
            ActivityJumpUtil.openAlbumForUser(activity, this@ProfileFragment.userID, AlbumExtra.createDefault())
        }
        AppMethodBeat.o(45906)
    }

    private fun messageAction() {
        AppMethodBeat.i(45903)
        userInfo?.run {
            AppEventLogger.getInstance().trackClick(page, "chat_enter_conversation", null, null)
            // The click is logged even when a detached fragment has no context and no chat opens.
            context?.let { ctx ->
                ChatServiceProxy.launchPrivateChatByUserModel(ctx, this, "message")
            }
        }
        AppMethodBeat.o(45903)
    }

    private fun onCLickFolloweeItem() {
        AppMethodBeat.i(45888)
        // A blocked profile opens neither the list nor the toast.
        if (hasBlocked) {
            AppMethodBeat.o(45888)
            return
        }

        // The own profile always opens, whatever `isFollowShow` says. Anyone else's opens only
        // when following is shown, otherwise a toast appears.
        if (userInfo?.isFollowShow == true || userInfo?.userID == UserManager.getCurrentUserId()) {
            userInfo?.run {
                // Qualified the same way, so the fragment's `userID` is passed rather than the
                // `UserModel` receiver's property.
                ActivityJumpUtil.openUserUrlVariant(context, this@ProfileFragment.userID)
            }
            AppMethodBeat.o(45888)
            return
        }
        ToastUtils.showShortRes(R.string.cz_)
        AppMethodBeat.o(45888)
    }

}
