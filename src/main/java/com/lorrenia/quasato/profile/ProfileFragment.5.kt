package com.lorrenia.quasato.profile

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.load.resource.bitmap.k_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.FixAppBarLayoutBounceBehavior
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.familyinterface.bean.FamilyInviteBean
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.ProfileEntryBean
import com.lorrenia.quasato.profile.bean.FamilyInviteReq
import com.lorrenia.quasato.profile.bean.FamilyInviteResp
import com.lorrenia.quasato.profile.bean.UserProfileFamilyBean
import com.lorrenia.quasato.profile.newentrance.fragment.ProfileMiddleEntranceFragment
import com.lorrenia.quasato.publish.upload.PublishTaskListener
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.login.phone.ThrottleGate
import com.lorrenia.quasato.user.model.UserModel
import common.text.util.format.CountFormatter

class ProfileFragment : BaseFragment(), PageSourceProvider, SwipeRefreshLayout.OnRefreshListener, AppBarLayout.d,
    View.OnClickListener, PublishTaskListener {

    private val httpClient: QuasatoApiClient = Network.getQuasaToApiService()
    private var llMessage: LinearLayout? = null
    private var lytError: View? = null
    private var lytHeader: AppBarLayout? = null
    private var lytTitle: TranslucentTopBar? = null
    private var vMidSpline: View? = null
    private lateinit var mProfileMiddleEntranceFragment: ProfileMiddleEntranceFragment
    private var newEntranceShowing: Boolean = false

    private lateinit var mPymkFragment: RecommendFragment
    private var pymkShowing: Boolean = false

    /**
     * Once this is true, showFollowTipDialog does nothing.
     */
    var hasShowFollowTipDialog: Boolean = false
    private var followTipDialogFragment: ProfileFollowTipDialogFragment? = null
    private var userInfo: UserModel? = null

    private fun sendInvite(
        inviteCopy: String,
        dialog: FamilyInviteDialog,
    ) {
        // send invite
        if (ThrottleGate.tryAcquire()) return
        // onFinished dismisses this progress dialog on every outcome.
        progress.showDialog()
        val subscriber = object : ApiSubscriber<FamilyInviteResp>() {
            override fun onNext(t: FamilyInviteResp?) {
                dialog.dismiss()
                tvInviteBtn.text = t?.button
                tvInviteBtn.setBackgroundResource(R.drawable.yr)
                tvInviteBtn.setTextColorID(R.color.e9)
                // The button takes its sent look and loses its listener, so it cannot send the
                // invite again.
                tvInviteBtn.setOnClickListener(null)
                UserPrefs.markInviteShown(inviteCopy)
                ToastUtils.showShort(ResourceUtils.getString(R.string.c4x))
                t?.text?.let {
                    val msgDialog = DialogUtils.createTextDialog(
                        context,
                        null,
                        it,
                        ResourceUtils.getString(R.string.bix),
                        { dialogInterface, _ -> dialogInterface.dismiss() }
                    )
                    msgDialog?.show()
                }
            }

            override fun onError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg5))
            }

            override fun onServerError(code: Int, msg: String?) {
                // The server's message is preferred, and a fixed string is used when it is null.
                ToastUtils.showShort(msg ?: ResourceUtils.getString(R.string.c4v))
            }

            override fun onFinished() {
                progress.dismissDialog()
            }
        }
        httpClient.apiService.familyInvite(FamilyInviteReq(userID, inviteCopy))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDispose(subscriber.disposable)
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    private fun setCoordinatorEnabled(enable: Boolean) {
        // This cast throws if lytHeader is still null or not inside a CoordinatorLayout, so call
        // it only after the header view is bound.
        val params = (lytHeader?.layoutParams as CoordinatorLayout.LayoutParams)
        if (enable) {
            params.behavior = FixAppBarLayoutBounceBehavior()
        } else {
            // Without a behavior the header no longer moves with scrolling, and the title bar is
            // made fully transparent.
            params.behavior = null
            lytTitle?.alpha = 0f
        }
    }

    @RequiresApi(Build.VERSION_CODES.GINGERBREAD)
    private fun setLastQuery(lastQuery: Long) {
        activity?.getPreferences(Context.MODE_PRIVATE)?.edit()?.run {
            // The key includes the user ID, so each profile keeps its own timestamp in this
            // activity's preferences.
            putLong("last_query_$userID", lastQuery)
            apply()
        }
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    private fun showErrorView() {
        lytError?.visibility = View.VISIBLE
        // While the error view shows, header scrolling is switched off.
        setCoordinatorEnabled(false)
    }

    private fun showFamilyInviteDialog(familyInvite: FamilyInviteBean) {
        // With no context (the fragment is detached) nothing is shown.
        context?.let {
            FamilyInviteDialog(
                it,
                familyInvite,
                object : FamilyInviteDialog.InviteListener {
                    override fun onInvite(inviteCopy: String, dialog: FamilyInviteDialog) {
                        sendInvite(inviteCopy, dialog)
                    }
                }
            ).show()
        }
    }
    private fun showFollowTipDialog() {
        val user = userInfo ?: return
        // The tip appears only when the follower count is above QUALITY_MBR_BY_FOLLOWER (exactly
        // 5000 does not qualify, and a null count counts as 0), the flag is still false, and the
        // user ID is non-null and passes UserIdChecker.
        if ((user.followerCount ?: 0) > QUALITY_MBR_BY_FOLLOWER && !hasShowFollowTipDialog && user.userID != null && UserIdChecker.isValid(user.userID)) {
            UserManager2.instance.apply {
                // The tip is never offered on the signed-in user's own profile.
                if (this.isCurrentUser(user.userID)) {
                    return
                }
            }
            followTipDialogFragment = ProfileFollowTipDialogFragment.newInstance(user).apply {
                setDialogListener(ShowTipListener(user.userID, user, this@ProfileFragment))
            }
            followTipDialogFragment?.setFollowListener(FollowClickListener(user, this))

            followTipDialogFragment?.run {
                // The dialog is still shown after the fragment's state is saved, and is tagged
                // with the dialog class's simple name.
                showAllowingStateLoss(
                    this@ProfileFragment.childFragmentManager,
                    ProfileFollowTipDialogFragment::class.java.simpleName,
                )
            }
        }
    }

    private fun showMessage() {
        vMidSpline?.visibility = View.VISIBLE
        llMessage?.visibility = View.VISIBLE
    }

    private fun showNewEntranceLayout(model: UserProfileFamilyBean) {
        // apply changes the entry beans in place, so the entrance fragment gets the same objects.
        // A null entry list returns here and the entrance section stays hidden.
        val entryBeanList = model.mEntryBeanList?.map {
            it.apply {
                if (it.key == "FRIENDSHIP") {
                    // The window is 7 days: 7*24*60*60*1000 = 604,800,000 ms, which still fits in
                    // an Int.
                    isShowRedDot = UserPrefs.hasFriendshipTime() && (UserPrefs.getFriendshipTime() == 0L || UserPrefs.getFriendshipTime() - System.currentTimeMillis() > 7 * 24 * 60 * 60 * 1000)
                } else {
                    val key = it.getKey()
                    if (key != null) {
                        val lastUpdateTime = it.lastUpdateTime
                        // A missing stored time counts as 0, so any positive server time shows the
                        // dot the first time.
                        val lastTime = UserPrefs.getLastUpdateTime(key)?.toLong() ?: 0L
                        isShowRedDot = lastUpdateTime > lastTime
                        // The new time is stored right away, so the next call shows the dot only
                        // if the server time has moved on. Entries with a null key keep their flag
                        // unchanged.
                        UserPrefs.setLastUpdateTime(key, it.lastUpdateTime)
                    }
                }
            }
        } ?: return
        mProfileMiddleEntranceFragment = ProfileMiddleEntranceFragment()
        mProfileMiddleEntranceFragment.userId = model.user?.userID
        mProfileMiddleEntranceFragment.entryBeanList = entryBeanList as MutableList<ProfileEntryBean>
        newEntrance.visibility = View.VISIBLE
        // replace swaps whatever is in the container, so repeated calls never stack entrance
        // fragments.
        childFragmentManager.beginTransaction()
            .replace(R.id.d20, mProfileMiddleEntranceFragment)
            .commitAllowingStateLoss()
        newEntranceShowing = true
    }

    private fun showPymk() {
        // The guard stops a second transaction, and one RecommendFragment instance is reused
        // across calls.
        if (pymkShowing) return
        val pymkFragment = if (::mPymkFragment.isInitialized) {
            mPymkFragment
        } else {
            RecommendFragment().also { mPymkFragment = it }
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.d24, pymkFragment)
            .commitAllowingStateLoss()
        lytPymk.visibility = View.VISIBLE
        pymkShowing = true
    }

    @SuppressLint("InflateParams")
    private fun showUnfollowDialog() {
        // This check is what makes the later context!! hold.
        context ?: return
        val user = userInfo ?: return

        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.qh, null)

        val dialog = SMAlertDialog.Builder(context!!).apply {
            setCustomView(view)
        }.create()

        val header = view.findViewById<ImageView>(R.id.hl)
        GlideHelper.withFragment(this@ProfileFragment)
            .load(user.avatar)
            .transform(k_2())
            .dontAnimate().into(header)

        view.findViewById<TextView>(R.id.d6v).apply {
            val text =
                "${ResourceUtils.getString(R.string.d2i)}${user.stageName}?"
            this.text = CountFormatter.format(text)
        }
        val confirm = view.findViewById<View>(R.id.oj)
        confirm.setOnClickListener(UnfollowConfirmListener(dialog, this))


        val cancel = view.findViewById<View>(R.id.m6)
        cancel.setOnClickListener(CancelClickListener(dialog))

        dialog.show()
    }

    companion object {
        private const val ARG_USER_ID = "user_id"
        private const val KEY_SOURCE = "SOURCE"
        private const val KEY_PAGE = "PAGE"
        private const val KEY_CARD_KEY = "cardKey"

        const val QUALITY_MBR_BY_FOLLOWER = 5000

        /**
         * userId and cardKey may be null, and they are stored as null in the arguments.
         */
        fun newInstance(userId: String?, source: String, page: String, cardKey: String?) = ProfileFragment().apply {
            AppMethodBeat.i(44426)
            val args = Bundle()
            args.putString(ARG_USER_ID, userId)
            args.putString(KEY_SOURCE, source)
            args.putString(KEY_PAGE, page)
            args.putString(KEY_CARD_KEY, cardKey)
            arguments = args
            AppMethodBeat.o(44426)
        }
    }

    interface ProfileDataListener {
        fun onProfileDataUpdate(profileData: UserProfileFamilyBean)
    }

}
