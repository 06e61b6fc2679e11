/*
 * Renders one user's profile page and keeps it in step with the server and with app-wide events.
 * requestDataNetwork fetches the profile, on the initial load first from the local cache and then
 * from the network. Each response goes through a subscriber from getDataCallback, which either
 * calls showUserModel to fill the header, title entries and child fragments, or shows the error
 * view and sets hasBlocked. userInfo, userProfileBean and hasBlocked are the shared state read by
 * the click handlers, follow callbacks and event-bus consumers. onCreate must create the family
 * and duet child fragments, and onViewCreated must bind views and register events, before
 * onPrimary(true) starts the first load.
 */
package com.lorrenia.quasato.profile

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.FixAppBarLayoutBounceBehavior
import com.google.gson.reflect.TypeToken
import com.horadrim.android.sargam.R
import com.lorrenia.common.device.NotchHelper
import com.lorrenia.common.device.NotchInsetsListener
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.interfaces.LogParamsInterface
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.setMargin
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.detail.bean.FamilyMomentUpdateBean
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.diagnostics.FileReadyListener
import com.lorrenia.quasato.diagnostics.ProfileVideoCache
import com.lorrenia.quasato.draft.TweetDraftManager
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.familyinterface.bean.FamilyInviteBean
import com.lorrenia.quasato.familyinterface.model.FamilyCodeMessagePair
import com.lorrenia.quasato.familyinterface.model.FamilyKeyLabelPair
import com.lorrenia.quasato.familyinterface.model.FamilyKeyValuePair
import com.lorrenia.quasato.familyinterface.model.FamilyStringHolder
import com.lorrenia.quasato.familyinterface.model.MemberRoleInfo
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.album.AlbumExtra
import com.lorrenia.quasato.general.album.base.AlbumUploadManager
import com.lorrenia.quasato.general.bean.MedalDataEntity
import com.lorrenia.quasato.general.bean.ProfileEntryBean
import com.lorrenia.quasato.general.bean.ProfileTitleItemBean
import com.lorrenia.quasato.general.bean.UserProfileBean
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.nativead.model.AdSlotStub
import com.lorrenia.quasato.online.view.ProfileVideoAnimationView
import com.lorrenia.quasato.popup.FamilyRecommendDialog
import com.lorrenia.quasato.profile.bean.FamilyInviteReq
import com.lorrenia.quasato.profile.bean.FamilyInviteResp
import com.lorrenia.quasato.profile.bean.GiftInfoBean
import com.lorrenia.quasato.profile.bean.UserProfileFamilyBean
import com.lorrenia.quasato.profile.contract.GiftRankPresenter
import com.lorrenia.quasato.profile.extras.FlagPair
import com.lorrenia.quasato.profile.extras.ProfileFlagsStub
import com.lorrenia.quasato.profile.extras.ProfileTagStub
import com.lorrenia.quasato.profile.extras.SingleFlag
import com.lorrenia.quasato.profile.newentrance.fragment.ProfileMiddleEntranceFragment
import com.lorrenia.quasato.profile.rank.UserRankDetailActivity
import com.lorrenia.quasato.profile.view.ProfileTitleItemView
import com.lorrenia.quasato.profile.view.ProfileVisitAnimView
import com.lorrenia.quasato.profile.view.ProfileAnimationManager
import com.lorrenia.quasato.publish.upload.PublishState
import com.lorrenia.quasato.publish.upload.PublishTaskListener
import com.lorrenia.quasato.publish.upload.PublishTaskManager
import com.lorrenia.quasato.share.model.ShareRecommendFamilyModel
import com.lorrenia.quasato.trend.subpage.TrendMomentFragment
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.login.phone.ThrottleGate
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import common.text.util.format.CountFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Serves as its own pull-to-refresh listener (onRefresh), app-bar offset listener (onOffsetChanged
 * drives title alpha and media playback), click listener for its own views and for
 * OverviewFragment, and publish task listener on the me tab, so all these callbacks work on the
 * same fields.
 */
class ProfileFragment : BaseFragment(), PageSourceProvider, SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener, View.OnClickListener, PublishTaskListener {

    /**
     * Gets userProfileBean from each getDataCallback subscriber's onFinished. On the initial load
     * both the cached and the network subscriber report. After an error it carries whatever bean
     * was last stored, which may be null.
     */
    interface ProfileDataListener {
        /**
         * Profile数据变化
         */
        fun onProfileDataUpdate(bean: UserProfileFamilyBean?)

    }

    /**
     * Resolved from the application component when the fragment object is built. It serves the
     * profile request, the post-follow family recommendation and the family invite.
     */
    private val httpClient: QuasatoApiClient = QuasaToApplication.getApplicationComponent().httpClient

    private val publishTaskUpdater by lazy { PublishTaskManager.getInstance() }
    private val recordingDbManager by lazy { RecordingRepository.getInstance() }
    /**
     * Built with the fragment's context on first use, which happens inside sendInvite, so it must
     * not be touched before the fragment is attached.
     */
    private val progress by lazy { OptionDialogController(context) }

    private var lytAction: View? = null
    private var txtAction: TextView? = null
    private var imgAction: ImageView? = null
    private var lytFailed: LinearLayout? = null
    private var txtFailed: TextView? = null
    private var llMessage: LinearLayout? = null
    private var ivMessage: ImageView? = null
    private var tvMessage: TextView? = null
    private var llFollowLayout: LinearLayout? = null
    private var failedDivider: View? = null
    /**
     * Receives any click whose id onClick does not handle itself; the host sets it through
     * setOnClickListener.
     */
    private var clickListener: View.OnClickListener? = null
    private var spcError: View? = null
    private var tvErrorContent: TextView? = null
    private var reloadButton: TextView? = null
    private var vMidSpline: View? = null

    private var mProfileCallback: ProfileDataListener? = null

    private var stbOverView: RelativeLayout? = null
    private var lytCoordinatorLayout: CoordinatorLayout? = null
    private var lytHeader: AppBarLayout? = null
    private var lytError: View? = null
    private var txtTitle: TextView? = null
    private var lytTitle: TranslucentTopBar? = null
    private var lytTopbar: CollapsingToolbarLayout? = null
    private var lytRefresh: SwipeRefreshLayout? = null

    /**
     * Starts as the non-VIP instance committed in onViewCreated. showUserModel swaps it whenever
     * the loaded profile's isHeightVip differs, so a reference to it kept elsewhere may point at a
     * replaced fragment.
     */
    private var overviewFragment: OverviewFragment? = null
    /**
     * Created in onCreate. cleanViewModel, cleanViewModelOnUserBanned, showUserModel and
     * checkFamilyMomentUpdate use it without a check, so they would throw if run earlier.
     */
    private lateinit var familyGroupFragment: FamilyGroupFragment

    private lateinit var mPymkFragment: RecommendFragment

    private var productsFragment: ProductsFragment? = null

    private var followTipDialogFragment: ProfileFollowTipDialogFragment? = null

    /**
     * Null until setCollabMode is called. showUserModel collapses the header only when this is
     * true and passes false to ProductsFragment when it is null.
     */
    private var isCollab: Boolean? = null

    /**
     * The user bound to the header. showUserModel sets it only while userVisibleHint is true,
     * unlike userInfo, and it backs the rank, intimacy and intimacy-hidden checks.
     */
    private var mUserBean: UserModel? = null
    /**
     * Read once when the fragment object is created. Every self-versus-other choice compares it
     * with userID, so a later account switch does not change this instance's layout.
     */
    private val selfID: String? = UserManager2.getCurrentUserId()
    /**
     * Read lazily from the arguments with !!, so the first access throws if the fragment was built
     * without arguments; newInstance always sets them.
     */
    private val userID: String? by lazy { arguments!!.getString(KEY_USER_ID) }
    /**
     * The displayed user. showUserModel sets it from model.user, a permission 1 response sets it
     * from bean.user, and both clean methods null it. The error callbacks show the error view only
     * while it is null, so a failed refresh keeps an already shown profile.
     */
    var userInfo: UserModel? = null
    /**
     * Raw bean from the latest onData that was not a ban, including permission 1 responses and
     * null beans. userProfileFamilyModel below is set only when showUserModel runs.
     */
    private var userProfileBean: UserProfileFamilyBean? = null
    private var userProfileFamilyModel: UserProfileFamilyBean? = null
    private var giftInfo: GiftInfoBean? = null
    private var lTopLine: View? = null
    private val cardKey: String? by lazy { arguments!!.getString("cardKey") }

    /**
     * Created on first access. Because the lazy value is cached, it stays null for the fragment's
     * lifetime if context was null at that moment.
     */
    private val familyGuidePopupWindow: FamilyRecommendDialog? by lazy { context?.let { FamilyRecommendDialog(it) } }

    /**
     * Tracks whether the overview's media is running. onOffsetChanged clears it once the header
     * collapses past RATIO_DEGREE_INVISIBLE and sets it again below that. onHiddenChanged forwards
     * show events to OverviewFragment only while it is true.
     */
    private var mOverviewAnimPlaying = true

    private var mVavAlbumForeground: ProfileVideoAnimationView? = null
    /**
     * True once the header is collapsed past RATIO_DEGREE_LOADING and the foreground player was
     * started. onHiddenChanged restarts the player on show only when it is true.
     */
    private var mForegroundShowing = false

    private val visitAnimView: ProfileVisitAnimView by bindView(R.id.e_5)
    /**
     * Set only when the visit animation actually plays, so getDataCallback's onFinished tries
     * again after every load until an animation file is available locally.
     */
    private var hasShowVisitAnim = false

    /**
     * Kept from the latest shown model so the follow callbacks can re-apply medals after they
     * rebind the overview.
     */
    private var medalList: List<MedalDataEntity>? = null

    /**
     * Set when the profile cannot be shown (ban, permission 1, or a server error while nothing is
     * displayed) and cleared on permission 0. The album, follower, followee, rank, intimacy and
     * visit-animation paths return early while it is true.
     */
    private var hasBlocked = false
    /**
     * True from the moment a family moment request is sent until its data arrives. Together with
     * isFirstShow it suppresses a second request during the first display.
     */
    private var hasLoad = false

    private lateinit var mProfileMiddleEntranceFragment: ProfileMiddleEntranceFragment

    var hasShowFollowTipDialog = false

    private lateinit var duetBannerFragment: DuetBannerFragment

    companion object {
        private const val KEY_USER_ID = "user_id"

        private const val PROFILE_VIP_LIMIT_TIME = 24

        /**
         * The follow tip needs strictly more followers than this: 5001 qualifies, 5000 does not.
         */
        const val QUALITY_MBR_BY_FOLLOWER = 5000

        /**
         * Compared with the collapse ratio from onOffsetChanged. Below 0.7 the overview media
         * plays, and at 0.7 or above it pauses. At 0.99 or above the foreground album video
         * starts.
         */
        private const val RATIO_DEGREE_INVISIBLE = 0.7
        private const val RATIO_DEGREE_LOADING = 0.99

        init {
            AppMethodBeat.i(44286)
            AppMethodBeat.o(44286)
        }

        /**
         * Stores the user id and card key, which userID and cardKey read back lazily. A null
         * userId stays null, and string templates then turn it into "null" inside the cache and
         * preference keys.
         */
        fun newInstance(userId: String?, source: String, page: String, cardKey: String?): ProfileFragment {
            AppMethodBeat.i(44426)
            val args = Bundle()
            args.putString(KEY_USER_ID, userId)
            args.putString("SOURCE", source)
            args.putString("PAGE", page)
            args.putString("cardKey", cardKey)
            val fragment = ProfileFragment()
            fragment.arguments = args
            AppMethodBeat.o(44426)
            return fragment
        }
    }

    private val lytPymk: FrameLayout by bindView(R.id.d24)
    /**
     * Guards showPymk so the recommend fragment is committed into its container only once per
     * fragment instance.
     */
    private var pymkShowing = false

    private val newEntrance: FrameLayout by bindView(R.id.d20)
    /**
     * Set when showNewEntranceLayout commits the middle entrance fragment.
     */
    private var newEntranceShowing = false

    /**
     * Mirrors the firstPrimary flag of the last onPrimary call; only checkFamilyMomentUpdate reads
     * it.
     */
    private var isFirstShow = false
    private val followersAndFollowingLayoutBg: FrameLayout by bindView(R.id.a9q)
    /**
     * Filled in onViewCreated with the four title items in screen order. refreshTitleEnterView
     * pairs xList entry i with item i.
     */
    private var titleViewLists: ArrayList<ProfileTitleItemView> = arrayListOf()
    private val followersAndFollowingContainer: LinearLayout by bindView(R.id.bou)
    private val llInvite: LinearLayout by bindView(R.id.bns)
    private val tvInviteContent: TextView by bindView(R.id.dja)
    private val tvInviteBtn: TextView by bindView(R.id.dj6)
    private val titleItem1: ProfileTitleItemView by bindView(R.id.bvy)
    private val titleItem2: ProfileTitleItemView by bindView(R.id.bvz)
    private val titleItem3: ProfileTitleItemView by bindView(R.id.bw0)
    private val titleItem4: ProfileTitleItemView by bindView(R.id.bw1)
    private val llVipExpire: View by bindView(R.id.bqp)
    private val tvVipTip: TextView by bindView(R.id.dyv)
    private val tvVipRenew: TextView by bindView(R.id.dyx)
    private val ivCloseVipTip: ImageView by bindView(R.id.ayr)
    private val vOverviewBottom: View by bindView(R.id.eas)
    private val mProductsMargin: View by bindView(R.id.c7c)

    /**
     * Starts true and every response path of getDataCallback clears it. The runnable that
     * requestDataNetwork posts reads it 700 ms later and turns the spinner on only while it is
     * still true.
     */
    private var isNeedLoading = true

    /**
     * Limits the family guide check in showUserModel to once per fragment instance.
     */
    private var hadShowInfoGuideAfterApplyFamily = false


    /**
     * Sizes the collapsing header from the notch callback. The top bar's minimum height becomes
     * the toolbar height, and the overview container's minimum height becomes screen width plus
     * toolbar height minus dimen a1h. With a 1080 px screen, a 168 px toolbar and a 144 px dimen
     * that gives 1080 + 24 = 1104 px, which showUserModel later reads through minimumHeight.
     */
    private fun adaptNotch() {
        AppMethodBeat.i(44368)
        NotchHelper.dispatchNotchInfo(activity?.window, object : NotchInsetsListener {
            override fun onInsetsChanged(isNotch: Boolean, statusBarHeight: Int, toolBarHeight: Int) {
                AppMethodBeat.i(44285)
                lytTopbar?.minimumHeight = toolBarHeight
                lytTitle?.setBarHeights(toolBarHeight, statusBarHeight)
                if (stbOverView != null) {
                    stbOverView!!.minimumHeight = DisplayUtils.getScreenWidth() + (toolBarHeight - ResourceUtils.getDimensionPixelSize(R.dimen.a1h))
                }
                AppMethodBeat.o(44285)
            }
        })
        AppMethodBeat.o(44368)
    }



    /**
     * Asks the server for new family-moment avatars and hands them to familyGroupFragment. It is
     * skipped for anonymous users and while a request from the first display is still pending.
     * Server and network errors are ignored, and onData clears hasLoad so a later showUserModel
     * can ask again.
     */
    private fun checkFamilyMomentUpdate() {
        AppMethodBeat.i(45926)
        if (isFirstShow && hasLoad) {
            AppMethodBeat.o(45926)
            return
        }
        if (UserManager2.isAnonymous) {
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
                hasLoad = false
                AppMethodBeat.o(44364)
            }
        }
        // The sort order stored in UserPrefs is sent as the request argument named page.
        val page = UserPrefs.getFamilyMomentSort(true)
        QuasaToApplication.getApplicationComponent().apiClient.getFamilyMomentUpdate(page)
            .subscribe(apiSubscriber)
        addDispose(apiSubscriber.disposable)
        // Set after subscribing, so a second showUserModel during the first display sees the
        // pending request and returns at the guard above.
        hasLoad = true
        AppMethodBeat.o(45926)
    }

    /**
     * Wipes the displayed profile. It clears userInfo and removes the cached profile under the
     * same key requestDataNetwork uses, so a later initial load cannot show the stale copy. It
     * then empties the overview, products, family, duet banner, title and follower row. The reload
     * button is hidden only if hasBlocked was already true; callers set hasBlocked afterwards and
     * hide the button themselves.
     */
    private fun cleanViewModel() {
        AppMethodBeat.i(45971)
        userInfo = null
        CacheManager.getInstance().remove("profile_" + userID)
        overviewFragment?.setUserBean(userInfo, null)
        productsFragment?.setUserProfile(null, true)
        familyGroupFragment.hideAllView()
        duetBannerFragment.hideAllView()
        if (txtTitle != null) {
            txtTitle!!.text = ""

        }
        followersAndFollowingLayoutBg.visibility = View.GONE
        followersAndFollowingContainer.visibility = View.GONE
        if (hasBlocked) {
            if (reloadButton != null) {
                reloadButton!!.visibility = View.GONE
            }
        }
        overviewFragment?.cleanAlbum()
        AppMethodBeat.o(45971)
    }

    /**
     * Variant of cleanViewModel for banned accounts. It keeps the follower row visible with four
     * placeholder items (follower, followee, rank, gift) styled as first, middle, middle and last.
     * It also shows the passed name and id in the overview and recolours the overview bottom.
     * userId defaults to 0, but the caller passes bean.user?.sid, which can be null.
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
        newEntrance.visibility = View.GONE
        vOverviewBottom.setBackgroundColor(ResourceUtils.getColor(R.color.ag))
        followersAndFollowingLayoutBg.visibility = View.VISIBLE
        followersAndFollowingContainer.visibility = View.VISIBLE
        titleItem1.visibility = View.VISIBLE
        titleItem2.visibility = View.VISIBLE
        titleItem3.visibility = View.VISIBLE
        titleItem4.visibility = View.VISIBLE
        titleItem1.setDataBaned("follower")
        titleItem2.setDataBaned("followee")
        titleItem3.setDataBaned("rank")
        titleItem4.setDataBaned("gift")
        titleItem1.setBackgroundAndRightLine(R.drawable.f9, true)
        titleItem2.setBackgroundAndRightLine(R.drawable.fa, true)
        titleItem3.setBackgroundAndRightLine(R.drawable.fa, true)
        titleItem4.setBackgroundAndRightLine(R.drawable.ff, false)
        overviewFragment?.showUserBannedAlumBg()

        AppMethodBeat.o(45975)
    }


    /**
     * Entry point for the follow button (id bnk). With no network it only shows a toast. Anonymous
     * users get a login prompt and return without following, even if they then log in. Otherwise
     * an already followed user gets the confirmation dialog and any other user a follow request;
     * nothing happens while userInfo is null.
     */
    internal fun followOrUnfollowUser() {
        AppMethodBeat.i(45879)
        if (NetworkUtils2.isNetworkConnected(context)) {
            if (UserManager2.isAnonymous) {
                RxTempUserHelper(requireContext()).requestLoginStatus(true, "")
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


    /**
     * Builds a fresh subscriber per request, so the cached and network loads started by
     * requestDataNetwork each carry their own showAction. needCheckCache reaches showUserModel as
     * isCache. It is true only for the cache subscriber, which keeps the family invite row from
     * being built from cached data.
     */
    private fun getDataCallback(needCheckCache: Boolean): ApiSubscriber<UserProfileFamilyBean> {
        AppMethodBeat.i(45930)
        val subscriber = object : ApiSubscriber<UserProfileFamilyBean>() {
            // Chosen by onData or the error callbacks and applied in onFinished; only a permission
            // 0 response sets it to true.
            private var showAction: Boolean = false

            override fun onFinished() {
                AppMethodBeat.i(44378)
                lytRefresh?.isRefreshing = false
                // The action bar is handled only inside ProfileActivity. On one's own profile
                // there it is hidden with INVISIBLE, which keeps its space, and the products
                // margin is removed. Another user's profile shows both only after a permission 0
                // response.
                if (!isMeTab()) {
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

                // The title margin depends on isSupportSearch of the new bean. The visit animation
                // is tried again here until hasShowVisitAnim is set.
                updateTitleMargin()
                mProfileCallback?.onProfileDataUpdate(userProfileBean)
                if (!hasShowVisitAnim) {
                    showVisitAnimation(userProfileBean, true)
                }
                AppMethodBeat.o(44378)
            }

            // Code 201003 shows the server's own message and wipes the view; any other code shows
            // a generic string. The error view, hasBlocked and the hidden reload button apply only
            // while nothing is displayed, so a failing refresh leaves an existing profile on
            // screen.
            @RequiresApi(11)
            override fun onServerError(errorCode: Int, message: String) {
                AppMethodBeat.i(44381)
                isNeedLoading = false
                lytRefresh?.isRefreshing = false
                if (errorCode == 201003) {
                    tvErrorContent?.text = message
                    cleanViewModel()
                } else {
                    tvErrorContent?.text = ResourceUtils.getString(R.string.bh2)
                }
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

                // Bans are handled before userProfileBean is updated, so the previous bean stays
                // in place.
                if (bean?.isBan == true) {
                    isNeedLoading = false
                    lytRefresh?.isRefreshing = false
                    tvErrorContent?.text = bean.banMessage
                    cleanViewModelOnUserBanned(bean.user?.stageName, bean.user?.sid)

                    // cleanViewModelOnUserBanned has just nulled userInfo, so this block always
                    // runs on the ban path.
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

                // Stored even when bean is null or restricted, so onFinished reports it to
                // mProfileCallback in every case.
                userProfileBean = bean

                if (bean != null) {
                    // Permission 0 shows the profile and permission 1 shows the restricted message
                    // with content hidden. Any other value leaves the views as they are, with
                    // showAction false.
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
                            // Restored after cleanViewModel cleared it. Later error callbacks
                            // therefore no longer show the error view, and the follow and message
                            // actions still see the user while content stays blocked.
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


    /**
     * Reads the time that setLastQuery stored for this userID in the activity's private
     * preferences. It returns 0 when there is no activity or no stored value.
     */
    private fun getLastQuery(): Long {
        AppMethodBeat.i(44348)
        val preferences = activity?.getPreferences(Context.MODE_PRIVATE)
        if (preferences != null) {
            AppMethodBeat.o(44348)
            return preferences.getLong("last_query_$userID", 0)
        }
        AppMethodBeat.o(44348)
        return 0
    }

    /**
     * Finds the title item tagged "rank". Tags are assigned from xList keys in
     * refreshTitleEnterView, so on the legacy layout or before any load this returns null and
     * onHiddenChanged skips the badge update.
     */
    private fun getRankItem(): ProfileTitleItemView? {
        AppMethodBeat.i(45987)
        if (followersAndFollowingContainer == null) {
            AppMethodBeat.o(45987)
            return null
        }
        val count = followersAndFollowingContainer.childCount
        for (i in 0 until count) {
            val child = followersAndFollowingContainer.getChildAt(i)
            if (child is ProfileTitleItemView && child.tag == "rank") {
                AppMethodBeat.o(45987)
                return child
            }
        }
        AppMethodBeat.o(45987)
        return null
    }

    /**
     * Hiding the error layout also restores the header's scroll behavior.
     */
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

    /**
     * Also hides the products margin, which otherwise follows the action bar state set in
     * onViewCreated and onFinished.
     */
    private fun hideVipExpireTip() {
        AppMethodBeat.i(46063)
        mProductsMargin.visibility = View.GONE
        llVipExpire.visibility = View.GONE
        AppMethodBeat.o(46063)
    }

    /**
     * Registers all event-bus and follow-event consumers and hands every subscription to
     * addDispose. It is called from onViewCreated after lytHeader and lytCoordinatorLayout are
     * found, which the collapse handler relies on through !!.
     */
    private fun initEvent() {
        AppMethodBeat.i(44377)
        // Follow changes made elsewhere are applied only when they concern the displayed user,
        // updating both the model and the button.
        addDispose(UserManager.observeFollowEvent().subscribe(object : Consumer<FollowEvent> {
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
        // The cast requires the header's layout params to be CoordinatorLayout params. When
        // setCoordinatorEnabled(false) has removed the behavior, the ?. call skips the collapse.
        addDispose(RxEventBus.getInstance().observe(ProfileFlagsStub::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<ProfileFlagsStub> {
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
        // Copies the flag into the stored current user and stores it again, also when it is null.
        // It then refreshes the overview's intimate view with the current bean.
        addDispose(RxEventBus.getInstance().observe(SingleFlag::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<SingleFlag> {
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
        // Shared by the family events below. Any event that passes its filters reloads the profile
        // from the network, without the cache step.
        val simpleDispose = object : Consumer<Any> {
            override fun accept(t: Any) {
                AppMethodBeat.i(44309)
                requestDataNetwork(false)
                AppMethodBeat.o(44309)
            }
        }

        // Reloads when the event's code is this user and its message equals the id of the family
        // currently shown.
        addDispose(RxEventBus.getInstance().observe(FamilyCodeMessagePair::class.java)
                .filter { event -> event.code == userID }
                .filter { event -> event.message == userProfileBean?.mFamilyGroup?.familyInfo?.id }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(simpleDispose))

        // Reloads when the key is this user and the label differs from the shown family id, which
        // includes the case where no family is shown.
        addDispose(RxEventBus.getInstance().observe(FamilyKeyLabelPair::class.java)
                .filter { event -> event.key == userID }
                .filter { event -> event.label != userProfileBean?.mFamilyGroup?.familyInfo?.id }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(simpleDispose))

        // Same rule as the label event: the key must be this user and the value must differ from
        // the shown family id.
        addDispose(RxEventBus.getInstance().observe(FamilyKeyValuePair::class.java)
                .filter { event -> event.key == userID }
                .filter { event -> event.value != userProfileBean?.mFamilyGroup?.familyInfo?.id }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(simpleDispose))

        // Any holder event whose text equals this user's id reloads without further checks.
        addDispose(RxEventBus.getInstance().observe(FamilyStringHolder::class.java)
                .filter { event -> event.text == userID }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(simpleDispose))

        addDispose(RxEventBus.getInstance().observe(MemberRoleInfo::class.java)
                .filter { it.memberId == userID }
                .filter {
                    // Refresh when the member is now in a family other than the shown one, or the role in the shown family changed
                    val familyInfo = userProfileBean?.mFamilyGroup?.familyInfo
                    // && binds tighter than ||. Example: with family "A" shown, an event with
                    // nickname "B" and an in-family role refreshes through the first clause.
                    // Nickname "A" with the same role as shown matches neither clause and is
                    // dropped.
                    familyInfo?.id != it.nickname && it.role?.isInFamily() == true || familyInfo?.id == it.nickname && familyInfo?.role != it.role
                }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(simpleDispose))

        // Sticky events posted before this subscription are still delivered once. Removing the
        // event after the reload keeps the next subscriber from reloading again.
        addDispose(RxEventBus.getInstance()
                .observeSticky(ProfileTagStub::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ProfileTagStub> {
                    override fun accept(t: ProfileTagStub) {
                        AppMethodBeat.i(44352)
                        requestDataNetwork(false)
                        RxEventBus.getInstance().removeSticky(ProfileTagStub::class.java)
                        AppMethodBeat.o(44352)
                    }
                }))
        AppMethodBeat.o(44377)
    }

    /**
     * Uses INVISIBLE rather than GONE when there is no invite, so the row keeps its space. With
     * can_invite true the button is styled active and opens the invite dialog; otherwise it is
     * greyed and its listener removed. showUserModel calls this only for network data.
     */
    private fun initFamilyInvite(bean: FamilyInviteBean?) {
        AppMethodBeat.i(45949)
        llInvite.visibility = View.INVISIBLE
        if (bean == null) {
            AppMethodBeat.o(45949)
            return
        }
        llInvite.visibility = View.VISIBLE
        tvInviteContent.text = bean.text
        tvInviteBtn.text = bean.button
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
            tvInviteBtn.setOnClickListener(null)
        }
        AppMethodBeat.o(45949)
    }

    /**
     * True for any host other than ProfileActivity, including when the fragment is detached and
     * activity is null.
     */
    private fun isMeTab(): Boolean {
        AppMethodBeat.i(44347)
        val isMyTab = activity !is ProfileActivity
        AppMethodBeat.o(44347)
        return isMyTab
    }

    /**
     * Tells whether the VIP expiry banner may appear: only on the me tab, with a positive expiry
     * date, and not within a day of the user closing it. Example: closed 25 hours ago gives true,
     * 23 hours ago gives false, and never closed (0) gives true. The branch for other tabs or no
     * expiry date also hides the banner.
     */
    private fun isShowVipExpireTip(): Boolean {
        AppMethodBeat.i(46061)
        //只有我的vip到期才展示，并且间隔至少是24小时展示一次
        val result = if (isMeTab() && (UserManager.getCurrentUser()?.vipExpireDate ?: 0L) > 0) {
            val pref = UserPrefs
            if (pref.lastShowVipExpireTip > 0) {
                System.currentTimeMillis() - pref.lastShowVipExpireTip > TimeUnit.DAYS.toMillis(1)
            } else {
                true
            }
        } else {
            hideVipExpireTip()
            false
        }
        AppMethodBeat.o(46061)
        return result
    }

    /**
     * Opens the album for the fragment's userID rather than the model's id, and only when a
     * profile is loaded and not blocked.
     */
    private fun jumpToAlbum() {
        AppMethodBeat.i(45906)
        if (hasBlocked) {
            AppMethodBeat.o(45906)
            return
        }
        userInfo?.run {
            ActivityJumpUtil.openAlbumForUser(activity, this@ProfileFragment.userID, AlbumExtra.createDefault())
        }
        AppMethodBeat.o(45906)
    }

    /**
     * Reached only from the bo6 click, after the login check reports true; does nothing while
     * userInfo is null.
     */
    private fun messageAction() {
        AppMethodBeat.i(45903)
        userInfo?.run {
            AppEventLogger.getInstance().trackClick(page, "chat_enter_conversation", null, null)
            context?.let { ctx ->
                ChatServiceProxy.launchPrivateChatByUserModel(ctx, this, "message")
            }
        }
        AppMethodBeat.o(45903)
    }

    /**
     * Opens the followee list when the user allows it to be seen or is the viewer; otherwise a
     * toast is shown.
     */
    private fun onCLickFolloweeItem() {
        AppMethodBeat.i(45888)
        if (hasBlocked) {
            AppMethodBeat.o(45888)
            return
        }

        if (userInfo?.isFollowShow == true || userInfo?.userID == UserManager.getCurrentUserId()) {
            userInfo?.run {
                ActivityJumpUtil.openUserUrlVariant(context, this@ProfileFragment.userID)
            }
            AppMethodBeat.o(45888)
            return
        }
        ToastUtils.showShortRes(R.string.cz_)
        AppMethodBeat.o(45888)
    }


    /**
     * A hidden follower list stays closed to other users. Unregistered viewers get a login prompt,
     * and the method runs again once login succeeds; registered viewers get a toast. Visible
     * lists, and one's own list, open whenever a profile is loaded.
     */
    private fun onCLickFollowerItem() {
        if (hasBlocked) return

        val userInfo = this.userInfo
        if (userInfo == null || !userInfo.isFollowShow) {
            val targetUserID = userInfo?.userID
            val userManager = UserManager2
            if (targetUserID != userManager.getCurrentUserId()) {
                if (!userManager.isRegistered) {
                    addDispose(RxTempUserHelper(requireContext()).requestLoginStatus(false).subscribe { isLogin ->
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
        if (this.userInfo != null) {
            ActivityJumpUtil.openUserProfileUrl(context, userID)
        }
    }

    /**
     * Marks the intimacy entry as seen and hides its dot before navigating to the item's deep
     * link. When the link is empty it falls back to the special-relation URL for mUserBean's id.
     * The click is logged with self 0 on one's own profile and 1 otherwise.
     */
    private fun onClickIntimacy(bean: ProfileTitleItemBean, view: ProfileTitleItemView) {
        if (hasBlocked) return

        UserPrefs.hasClickIntimacyItem = true
        view.setDotVisible(false)

        val deepLink = bean.deepLinkUrl
        if (deepLink.isNullOrEmpty()) {
            mUserBean?.userID?.let {
                LinkRouter.openWithDefault(context, DeepLinkUtils.getSpecialRelationUrl(it))
            }
        } else {
            LinkRouter.openWithDefault(context, deepLink)
        }

        AppEventLogger.getInstance().trackClick("profile", "Intimate", null, mapOf("self" to when (selfID == userID) {
            true -> 0
            false -> 1
        }))
    }

    /**
     * Dispatches on the exact key; keys not listed do nothing on click. "gift" clears the dot and
     * badge, logs whether the profile is one's own and opens the link if present. "intimate" is
     * allowed on one's own profile or when intimacy is not hidden, and otherwise shows a toast.
     */
    private fun onClickProfileTitleItem(bean: ProfileTitleItemBean, view: ProfileTitleItemView) {
        when (bean.key) {
            "follower" -> onCLickFollowerItem()
            "followee" -> onCLickFolloweeItem()
            "rank" -> onClickRankItem(view)
            "gift" -> {
                view.setDotVisible(false)
                view.setNewBadge(false, 0)
                trackGift(selfID == userID)
                val link = bean.deepLinkUrl
                if (link != null) {
                    LinkRouter.openWithDefault(context, link)
                }
            }
            "intimate" -> {
                if (UserManager2.isCurrentUser(mUserBean?.userID) || mUserBean?.isIntimacyHide != true) {
                    onClickIntimacy(bean, view)
                } else {
                    ToastUtils.showShortRes(R.string.c59)
                }
            }
        }
    }

    /**
     * Logs whether the badge was showing before clearing it. On one's own profile it stores
     * rankNum as the last seen rank. The detail screen opens only when the activity is alive and
     * userID is non-empty.
     */
    private fun onClickRankItem(titleItemView: ProfileTitleItemView) {
        if (hasBlocked) return

        mUserBean?.apply {
            //认为被点击过了
            trackRankRecord(titleItemView.isShowingBadge())
            titleItemView.setDotVisible(false)
            titleItemView.setNewBadge(false, 0)
            if (UserManager2.isCurrentUser(mUserBean?.userID)) {
                UserPrefs.profileRankLastNum = rankNum
            }
        }

        val activity = activity
        if (ActivityStateUtils.isAlive(activity) && activity != null) {
            val userID = this.userID
            if (!TextUtils.isEmpty(userID)) {
                UserRankDetailActivity.open(
                    activity,
                    userID,
                    "rankrecords"
                )
            }
        }
    }

    /**
     * Counts posts that did not get published. With no latest task, or a failed latest task, all
     * of this user's locally saved recordings count; otherwise only those listed for the latest
     * task's publishId. Unpublished drafts are added: 2 recordings and 1 draft give 3 and show the
     * row and divider with that count, while 0 hides both.
     */
    private fun queryPostFailed() {
        var count = 0
        val publishTask = publishTaskUpdater?.latestTask
        if (publishTask == null || publishTask.state == PublishState.STATE_PUBLISH_FAILED) {
            count = recordingDbManager.listLocalSavedByUser(userID)?.size ?: 0
        } else {
            val list = recordingDbManager.listLocalSavedByUserAndId(userID, publishTask.publishId)
            count = list?.size ?: 0
        }
        count += TweetDraftManager.listUnpublishedDraftsType2()?.size ?: 0
        lytFailed?.visibility = if (count > 0) View.VISIBLE else View.GONE
        failedDivider?.visibility = if (count > 0) View.VISIBLE else View.GONE
        txtFailed?.text = getString(R.string.d7k, count)
    }

    /**
     * Lays the follower row over the bottom of a square header: 84 dp tall, with a top margin of
     * screen width minus 37 dp. On a 1080 px screen at 3x density the margin is 1080 - 111 = 969
     * px. showUserModel overrides the margin once data is known.
     */
    private fun refreshFollowLayout() {
        var layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            height = ResourceUtils.dpToPx(84)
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
            // Legacy layout, used when the user, xList or title items are missing. Follower and
            // followee are always shown, rank only when the user is ranked or is the viewer, and
            // the last visible item gets the end background; gift stays hidden. Without a user the
            // whole row is hidden.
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
                if (userProfileFamilyBean.user!!.rankNum != 0 || userProfileFamilyBean.user!!.userID == UserManager2.getCurrentUserId()) {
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

        // xList path: all four items are hidden first and each is shown again only when bound
        // below, so items beyond the list stay hidden.
        followersAndFollowingLayoutBg.visibility = View.VISIBLE
        followersAndFollowingContainer.visibility = View.VISIBLE

        titleItem1?.visibility = View.GONE
        titleItem2?.visibility = View.GONE
        titleItem3?.visibility = View.GONE
        titleItem4?.visibility = View.GONE
        /**
         * 取数据和ItemView中较少的数量
         */
        val modelSize = if (userProfileFamilyBean.xList!!.size < titleViewLists!!.size) userProfileFamilyBean.xList!!.size else titleViewLists!!.size

        // Binds min(xList size, item count) entries; for example, 6 entries and 4 items bind 4.
        // The break is an extra bound check on the item list.
        var i = 0
        while (i < modelSize) {
            if (i > titleViewLists!!.size - 1) {
                break
            }
            val view = titleViewLists!![i]
            val titleItemBean = userProfileFamilyBean.xList!![i]
            view.tag = titleItemBean.key
            if (!titleItemBean.key.isNullOrEmpty()) {
                view.apply {
                    // Rank hides for other users whose rankNum is 0.
                    if (titleItemBean.key!!.contains("rank") && (userProfileFamilyBean.user!!.rankNum == 0 && userProfileFamilyBean.user!!.userID != UserManager2.getCurrentUserId())) {
                        //不是自己，并且没有上榜，应该隐藏排行
                        visibility = View.GONE
                        return@apply
                    }
                    // Gift hides for other users who received zero gifts.
                    if (titleItemBean.key!!.contains("gift")) {
                        val giftNum = titleItemBean.allNum
                        if (giftNum == 0 && userProfileFamilyBean.user!!.userID != UserManager2.getCurrentUserId()) {
                            //没有收礼 并且 自己查看别人时隐藏
                            visibility = View.GONE
                            return@apply
                        }
                    }
                    visibility = View.VISIBLE
                    // The background follows the list index, not the visible order. Index 0 gets
                    // the start style, modelSize - 1 the end style and the rest the middle style,
                    // so hiding an item does not change its neighbours' styles.
                    if (i == 0) {
                        setBackgroundAndRightLine(R.drawable.f9, true)
                    } else if (i == modelSize - 1) {
                        setBackgroundAndRightLine(R.drawable.ff, false)
                    } else {
                        setBackgroundAndRightLine(R.drawable.fa, true)
                    }
                    bindItem(titleItemBean, userProfileFamilyBean.user!!)
                }

                // Each listener captures the bean and view of its own iteration.
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        onClickProfileTitleItem(titleItemBean, view)
                    }
                })
            } else {
                // Entries with an empty key are hidden; their tag was already set to that key.
                view.visibility = View.GONE
            }
            i++
        }
    }

    // ==================== Follow event =================

    /** 发送关注请求 */
    private fun requestFollow() {
        // Follows through UserManager2, with an absent userID sent as an empty string, and reports
        // through FollowCallback with follow true. A viewer without a family also gets a family
        // recommendation request. Its result fills the popup only when a reason is given, and its
        // errors are ignored.
        val followCallback = FollowCallback(true)
        UserManager2.followUser("profile_page", userID ?: "").subscribe(followCallback)
        addDispose(followCallback.disposable)
        val currentUser = UserManager2.getCurrentUser()
        val familyId = currentUser?.family?.familyId
        if (familyId.isNullOrEmpty()) {
            //在还没加入族群的情况下，才需要请求推荐
            addDispose(httpClient.apiService.getRecommendFamilyAfterFollow(userID)
                .compose(CacheTransformers.defaultTransformer<ShareRecommendFamilyModel>())
                .subscribe({ familyModel ->
                    val recommendReason = familyModel.recommendReason
                    if (!recommendReason.isNullOrEmpty()) {
                        familyGuidePopupWindow?.bindModel(familyModel)
                    }
                }, { }))
        }
    }

    /**
     * Unfollows through UserManager with TAG as the source and reports through
     * FollowBeanCallback(false). That response carries no friend flag, so the button is redrawn as
     * plain not-followed.
     */
    fun requestUnfollow() {
        val followCallback = FollowBeanCallback(false)
        UserManager.unfollowUser(TAG, userID ?: "").subscribe(followCallback)
        addDispose(followCallback.disposable)
    }


    /**
     * Throttled calls return before the progress dialog appears. On success the invite button is
     * disabled with the server's new label, the text is remembered in UserPrefs and a toast
     * confirms. The server's text, if any, is then shown in a dialog, and onFinished dismisses the
     * progress dialog.
     */
    private fun sendInvite(
        inviteCopy: String,
        dialog: FamilyInviteDialog,
    ) {
        // send invite
        if (ThrottleGate.isThrottled()) return
        progress.showDialog()
        val subscriber = object : ApiSubscriber<FamilyInviteResp>() {
            override fun onData(t: FamilyInviteResp?) {
                dialog.dismiss()
                tvInviteBtn.text = t?.button
                tvInviteBtn.setBackgroundResource(R.drawable.yr)
                tvInviteBtn.setTextColorID(R.color.e9)
                tvInviteBtn.setOnClickListener(null)
                UserPrefs.lastInviteText = inviteCopy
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

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg5))
            }

            override fun onServerError(code: Int, msg: String?) {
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

    /**
     * Enabling installs a new FixAppBarLayoutBounceBehavior. Disabling removes the behavior, which
     * stops the header from collapsing, and sets the translucent title bar's alpha to 0.
     */
    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    private fun setCoordinatorEnabled(enable: Boolean) {
        val params = (lytHeader?.layoutParams as CoordinatorLayout.LayoutParams)
        if (enable) {
            params.behavior = FixAppBarLayoutBounceBehavior()
        } else {
            params.behavior = null
            lytTitle?.alpha = 0f
        }
    }

    @RequiresApi(Build.VERSION_CODES.GINGERBREAD)
    private fun setLastQuery(lastQuery: Long) {
        activity?.getPreferences(Context.MODE_PRIVATE)?.edit()?.run {
            putLong("last_query_$userID", lastQuery)
            apply()
        }
    }

    /**
     * Counterpart of hideErrorView; also locks the header.
     */
    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    private fun showErrorView() {
        lytError?.visibility = View.VISIBLE
        setCoordinatorEnabled(false)
    }

    /**
     * Needs a context. The dialog's onInvite sends the chosen text to sendInvite along with the
     * dialog, so the dialog can be dismissed on success.
     */
    private fun showFamilyInviteDialog(familyInvite: FamilyInviteBean) {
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
    /**
     * Called from the products scroll listener in showUserModel. The user must have more than
     * QUALITY_MBR_BY_FOLLOWER followers and a non-null id accepted by UserIdChecker, must not be
     * the viewer, and hasShowFollowTipDialog must be false. The dialog is shown through
     * childFragmentManager, allowing state loss, with the class name as tag.
     */
    private fun showFollowTipDialog() {
        val user = userInfo ?: return
        if ((user.followerCount ?: 0) > QUALITY_MBR_BY_FOLLOWER && !hasShowFollowTipDialog && user.userID != null && UserIdChecker.isValid(user.userID!!)) {
            UserManager2.apply {
                if (this.isCurrentUser(user.userID)) {
                    return
                }
            }
            followTipDialogFragment = ProfileFollowTipDialogFragment.newInstance(user).apply {
                dialogListener = ShowTipListener(user.userID!!, user, this@ProfileFragment)
            }
            followTipDialogFragment?.followListener = FollowClickListener(user, this)

            followTipDialogFragment?.run {
                showAllowingStateLoss(
                    this@ProfileFragment.childFragmentManager,
                    ProfileFollowTipDialogFragment::class.java.simpleName,
                )
            }
        }
    }

    /**
     * Shows the message button and its divider.
     */
    private fun showMessage() {
        vMidSpline?.visibility = View.VISIBLE
        llMessage?.visibility = View.VISIBLE
    }

    /**
     * Builds the middle entrance from mEntryBeanList, or does nothing when that list is null. It
     * sets each entry's red dot, then commits a new ProfileMiddleEntranceFragment in place of the
     * old one.
     */
    private fun showNewEntranceLayout(model: UserProfileFamilyBean) {
        val entryBeanList = model.mEntryBeanList?.map {
            it.apply {
                if (it.key == "FRIENDSHIP") {
                    // FRIENDSHIP shows a dot when a time was recorded and that time is 0 or older
                    // than 7 days (604,800,000 ms).
                    showRedDot = UserPrefs.hasFriendshipTime() && (UserPrefs.getFriendshipTime() == 0L || System.currentTimeMillis() - UserPrefs.getFriendshipTime() > 7 * 24 * 60 * 60 * 1000)
                } else {
                    val key = it.key
                    if (key != null) {
                        val lastUpdateTime = it.lastUpdateTime
                        val lastTime = UserPrefs.getLastUpdateTime(key)?.toLong() ?: 0L
                        // Other keys show a dot when lastUpdateTime is newer than the stored
                        // value, which is overwritten at once, so the same data shows the dot only
                        // on the first pass. Example: stored 100 and server 150 gives a dot and
                        // stores 150.
                        showRedDot = lastUpdateTime > lastTime
                        UserPrefs.setLastUpdateTime(key, it.lastUpdateTime)
                    }
                }
            }
        } ?: return
        mProfileMiddleEntranceFragment = ProfileMiddleEntranceFragment()
        mProfileMiddleEntranceFragment.setUserId(model.user?.userID)
        mProfileMiddleEntranceFragment.setEntryBeanList(entryBeanList as MutableList<ProfileEntryBean>)
        newEntrance.visibility = View.VISIBLE
        childFragmentManager.beginTransaction()
            .replace(R.id.d20, mProfileMiddleEntranceFragment)
            .commitAllowingStateLoss()
        newEntranceShowing = true
    }

    /**
     * Returns at once after the first success. The recommend fragment is created on first use and
     * reused after that.
     */
    private fun showPymk() {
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

    /**
     * Builds the unfollow confirmation from a custom layout: a circle-cropped avatar loaded with
     * Glide, and a prompt ending in the user's stage name and "?". The confirm button is handled
     * by UnfollowConfirmListener with this fragment, and the cancel button by CancelClickListener.
     * Returns early without a context or userInfo.
     */
    @SuppressLint("InflateParams")
    private fun showUnfollowDialog() {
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
            .transform(CircleCrop())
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

    /**
     * Applies a loaded profile. Own-profile settings and header geometry are always applied.
     * Header data, title entries and child fragments are bound only while userVisibleHint is true;
     * otherwise just userInfo and medalList are kept. isCache is true for the cached copy, which
     * skips the family invite.
     */
    private fun showUserModel(model: UserProfileFamilyBean?, isCache: Boolean) {
        userProfileFamilyModel = model
        model?.let {
            // Custom profile page permissions are stored only when the loaded user is the viewer.
            if (model.user?.userID == UserManager2.getCurrentUserId()) {
                UserPrefs.canSetProfileVideo = model.customProfilePage?.isCustom ?: false
                UserPrefs.isSelfShowProfileVideo = model.customProfilePage?.isSelfShow ?: false
                UserPrefs.isOtherShowProfileVideo = model.customProfilePage?.isOtherShow ?: false
            }

            // Height VIP: the header wraps its content, the follower row sits 50 dp above the
            // bottom of the real screen height and the overview bottom is 72 dp. The full-screen
            // video is fetched, and its path goes to the foreground view once ready. A missing URL
            // is passed as an empty string.
            if (model.isHeightVip) {
                stbOverView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                (followersAndFollowingLayoutBg?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.topMargin = DisplayUtils.getRealScreenHeightCompat() - ResourceUtils.dp(50)
                }
                vOverviewBottom.layoutParams.height = ResourceUtils.dp(72)

                 val url = model.customProfilePage?.fullScreenMp4 ?: ""
                 ProfileVideoCache.fetchVideo(url, object : FileReadyListener {
                    override fun onFileReady(path: String) {
                        mVavAlbumForeground?.let {
                            val uri = Uri.fromFile(File(path))
                            it.setVideoSource(uri.toString())
                        }
                    }
                })
            } else {
                // Regular layout: the foreground video is hidden and cleared. The header becomes
                // max(screen width, minimumHeight) tall, e.g. max(1080, 1104) = 1104 px, and the
                // follower row's top margin is that height minus 37 dp.
                mVavAlbumForeground?.visibility = View.GONE
                mVavAlbumForeground?.setVideoSource(null)
                stbOverView?.layoutParams?.height = Math.max(DisplayUtils.getScreenWidth(), stbOverView?.minimumHeight ?: 0)
                vOverviewBottom.layoutParams.height = ResourceUtils.dp(57)
                (followersAndFollowingLayoutBg?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.topMargin = (stbOverView?.layoutParams?.height ?: 0) - ResourceUtils.dp(37)
                }
            }

            // Replaces the overview only when none exists or its VIP mode differs from the
            // model's, so an ordinary refresh keeps the same instance.
            if (overviewFragment == null || model.isHeightVip != (overviewFragment?.isHeightVip() == true)) {
                val fragment = OverviewFragment.newInstance(model.isHeightVip)
                fragment.setOnClickListener(this)
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.d21, fragment)
                transaction.commitAllowingStateLoss()
                overviewFragment = fragment
            }

            val profileUserId = model.user?.userID ?: ""

            // On one's own profile the model's user becomes the current user. Missing VIP level
            // info is taken from the stored user and the intimate friend list is attached, then
            // AdSlotStub is posted.
            if (UserManager2.isCurrentUser(profileUserId)) {
                val currentUser = UserManager2.getCurrentUser()
                if (currentUser != null) {
                    val mUserBean = model.user
                    mUserBean?.let {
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
                // This check only sets the per-instance flag and subscribes to family events. It
                // reads the show count and last show time in UserPrefs but does not write them.
                if (UserPrefs.infoGuideAfterApplyFamilyShowTimes < 3) {
                    if (System.currentTimeMillis() - UserPrefs.infoGuideAfterApplyFamilyLastShowTime > 24 * 60 * 60 * 1000) {
                        hadShowInfoGuideAfterApplyFamily = true
                        addDispose(FamilyServiceLocator.observeFamilyEvents())
                    }
                }
            }
            // Records when this user's profile was last loaded; getLastQuery reads it back.
            setLastQuery(System.currentTimeMillis())
            this.userInfo = model.user
            medalList = model.medalList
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
                    // The message button is shown only when the preference flag is on and the
                    // profile belongs to someone else.
                    if (AppPreferences.enableAmsToast && it.userID != UserManager2.getCurrentUserId()) {
                        showMessage()
                    } else {
                        hideMessage()
                    }
                }
                refreshTitleEnterView(model)

                // In collab mode the header is collapsed to the bottom of lytPymk, using the same
                // call as the ProfileFlagsStub handler.
                if (isCollab == true) {
                    val behavior = (lytHeader?.layoutParams as CoordinatorLayout.LayoutParams).behavior
                    behavior?.onNestedPreScroll(lytCoordinatorLayout!!, lytHeader!!, lytPymk, 0, lytPymk.bottom, intArrayOf(0, 0), 0)
                }

                // ProductsFragment is built once with the model and a scroll listener; later loads
                // push the new model and tabs into it instead.
                if (productsFragment == null) {
                    productsFragment = ProductsFragment.newInstance(userID, sourceName, currentPageName, cardKey, model, isCollab
                            ?: false, object : TrendMomentFragment.ScrollListener {
                        // The follow tip triggers when item 10 or later becomes visible, or when
                        // the list ends between items 2 and 9, e.g. onReachEnd(5). Both cases
                        // require that the user is not followed and that the fragment is attached
                        // to a live activity.
                        override fun onLastVisiblePositionChanged(lastVisible: Int) {
                            if (lastVisible >= 10 && userInfo?.isFollowed != true && isAdded && ActivityStateUtils.isAlive(activity)) {
                                showFollowTipDialog()
                            }
                        }

                        override fun onReachEnd(lastVisible: Int) {
                            if (lastVisible > 1 && lastVisible < 10 && userInfo?.isFollowed != true && isAdded && ActivityStateUtils.isAlive(activity)) {
                                showFollowTipDialog()
                            }
                        }

                    })
                } else {
                    productsFragment?.setUserProfile(model, false)
                    model.tabs?.let { productsFragment?.setTabBeans(it, userID) }
                }

                // One's own profile puts familyGroupFragment in d1s. Another user's profile puts
                // duetBannerFragment in d1q when duetBanner has entries, and otherwise
                // familyGroupFragment in d1s.
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.d22, productsFragment!!)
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
                        // Data goes to the same fragment that the transaction above placed.
                        duetBannerFragment.setDataAndRefresh(model.duetBanner)
                    } else {
                        model.mFamilyGroup?.let {
                            familyGroupFragment.setDataAndRefresh(it, selfID == userID, userID)
                        }
                    }
                } else {
                    model.mFamilyGroup?.let {
                        // The moment check runs only when isInFamily() is true; false and null
                        // both skip it.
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
                // Cached data does not build the invite row; only the network copy does.
                if (!isCache) {
                    initFamilyInvite(model.mFamilyGroup?.familyInvite)
                }
                // The VIP banner is considered only on one's own profile.
                if (userID == selfID && isShowVipExpireTip()) {
                    showVipExpireTip()
                }
            }
        }
    }


    /**
     * vipExpireDate is in seconds and is turned into milliseconds before now is subtracted. With
     * time left, any partial day rounds up, because the remainder is always under 24 hours: 2 days
     * 5 hours gives 3. After expiry the truncated day count is negative or 0, and 0 becomes 1.
     * Expired 10 hours ago gives 1 and 30 hours ago gives -1; both count as one day.
     */
    private fun showVipExpireTip() {
        val model = UserManager2.getCurrentUser()
        val remainMillis = (model?.vipExpireDate ?: 0L) * 1000 - System.currentTimeMillis()
        val days = remainMillis / 86400000L
        if (remainMillis > 0L) {
            // A started day counts as a whole remaining day
            val restMillis = remainMillis % 86400000L
            showVipExpiringTip(if (restMillis != 0L && restMillis / 3600000L <= 24) days + 1L else days)
        } else {
            showVipExpiredTip(if (days == 0L) 1L else days)
        }
    }

    /**
     * Shows the expired text only for 1 to 3 days, by absolute value; otherwise the banner is
     * hidden.
     */
    private fun showVipExpiredTip(expireDays: Long) {
        val abs = Math.abs(expireDays)
        if (abs < 1L || abs > 3L) {
            hideVipExpireTip()
        } else {
            tvVipTip.text = ResourceUtils.getString(R.string.d_z)
            tvVipRenew.text = ResourceUtils.getString(R.string.da7)
            mProductsMargin.visibility = View.VISIBLE
            llVipExpire.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the expiring text with a plural count for 1 to 5 days; otherwise the banner is hidden.
     */
    private fun showVipExpiringTip(expireDays: Long) {
        if (expireDays < 1L || expireDays > 5L) {
            hideVipExpireTip()
        } else {
            tvVipTip.text = ResourceUtils.getQuantityString(R.plurals.u, expireDays.toInt())
            tvVipRenew.text = ResourceUtils.getString(R.string.da5)
            mProductsMargin.visibility = View.VISIBLE
            llVipExpire.visibility = View.VISIBLE
        }
    }

    /**
     * Plays the visit animation over the page. With refresh true on the viewer's own profile, the
     * animation settings are first stored in UserPrefs. On the me tab playback also needs
     * isSelfShowProfileAnim. The animation file must already be local, and hasShowVisitAnim is set
     * only when it plays.
     */
    private fun showVisitAnimation(model: UserProfileBean?, refresh: Boolean) {
        if (hasBlocked) {
            return
        }
        if (refresh && model != null) {
            val visitAnim = model.visitAnim
            // The visit animation settings are stored only for the current user's own profile
            if (visitAnim != null && UserManager2.isCurrentUser(model.user?.userID)) {
                UserPrefs.canSetProfileAnim = visitAnim.isCanSet ?: false
                UserPrefs.isSelfShowProfileAnim = visitAnim.isSelfShow ?: false
                UserPrefs.isOtherShowProfileAnim = visitAnim.isOtherShow ?: false
            }
        }
        if (model != null) {
            val visitAnim = model.visitAnim
            if (visitAnim != null) {
                if (isMeTab() && !UserPrefs.isSelfShowProfileAnim) {
                    return
                }
                val animPath = ProfileAnimationManager.findLocalPath(visitAnim.visitAnimId) ?: return
                hasShowVisitAnim = true
                visitAnimView.show(
                        animPath,
                        model.user?.stageName ?: "",
                        model.user?.avatar,
                        model.user?.portraitPendantInfo?.url)
            }
        }
    }

    override fun getCurrentPageName(): String = page

    override fun getSourceName(): String = source

    /**
     * Delegates to the products fragment; null before that fragment exists.
     */
    override fun getSubPageName(): String? = productsFragment?.getSubPageName()

    fun getUserBean(): UserModel? = userInfo

    /**
     * Friend status takes precedence over follow status; each state sets its own text, color and
     * icon.
     */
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

    /**
     * Only updates a tip dialog that is currently visible while this fragment is added.
     */
    private fun updateFollowTipStatus(isFollow: Boolean) {
        if (isAdded && followTipDialogFragment != null && followTipDialogFragment?.isVisible == true) {
            followTipDialogFragment?.updateFollowView(isFollow)
        }
    }

    /**
     * Gives the title equal left and right margins: dimen k7 on the me tab, n9 elsewhere, plus
     * dimen js when the bean supports search. E.g. 48 px plus 24 px gives 72 px on both sides.
     */
    private fun updateTitleMargin() {
        val margin = if (isMeTab()) {
            ResourceUtils.getDimensionPixelSize(R.dimen.k7)
        } else {
            ResourceUtils.getDimensionPixelSize(R.dimen.n9)
        }
        val arrowMargin = if (userProfileBean != null && userProfileBean!!.isSupportSearch) {
            margin + ResourceUtils.getDimensionPixelSize(R.dimen.js)
        } else {
            margin
        }
        txtTitle?.let {
            it.setMargin(arrowMargin, 0, arrowMargin, 0)
        }
    }

    /**
     * Central click handler for this fragment's views and OverviewFragment's; ids not listed are
     * passed to clickListener.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // All of these ids open the album, subject to jumpToAlbum's checks.
            R.id.bwq, R.id.axl, R.id.b2, R.id.ebo -> {
                jumpToAlbum()
            }
            // Opens and logs the usher link of the shown model, only when a URL exists.
            R.id.dpb -> {
                userProfileFamilyModel?.usher?.url?.let {
                    LinkRouter.openUrl(context!!, it)
                    AppEventLogger.getInstance().trackClick(page, "profile_live_entrance", source, null)
                }
            }
            R.id.dh8 -> ActivityJumpUtil.openVipOrPurchase(context)
            R.id.bnk -> followOrUnfollowUser()
            // Opens the chat only after the login check reports true.
            R.id.bo6 -> {
                RxTempUserHelper(requireActivity())
                        .requestLoginStatus(true)
                        .subscribe(object : Consumer<Boolean> {
                            override fun accept(aBoolean: Boolean) {
                                if (aBoolean) {
                                    messageAction()
                                }
                            }
                        })
            }
            // Reload button: reloads when online, otherwise opens the system settings.
            R.id.c50 -> {
                if (NetworkUtils.isNetworkConnected(context)) {
                    requestDataNetwork(false)
                } else {
                    DeviceInfoUtils.openSystemSettings(context)
                }
            }
            // The sent and received gift rankings open only when a profile is loaded.
            R.id.cma -> {
                if (userInfo != null) {
                    ActivityJumpUtil.openProfileGiftRank(activity, userID, GiftRankPresenter.TYPE_SEND)
                }
            }
            R.id.cnk -> {
                if (userInfo != null) {
                    ActivityJumpUtil.openProfileGiftRank(activity, userID, GiftRankPresenter.TYPE_RECEIVE)
                }
            }
            R.id.dyx -> {
                LinkRouter.openWithDefault(context, DeepLinkUtils.getVipRechargeUrl())
            }
            // Closing the banner records the time, which isShowVipExpireTip uses to keep it hidden
            // for 24 hours.
            R.id.ayr -> {
                UserPrefs.lastShowVipExpireTip = System.currentTimeMillis()
                hideVipExpireTip()
            }
            // Opens the angel user's profile, with log parameters when the host implements
            // LogParamsInterface. It does nothing when there is no angel or the angel is the
            // displayed user.
            R.id.a_p -> {
                var logParams: LogRecordBean? = null
                if (activity is LogParamsInterface) {
                    logParams = LogRecordBean(
                            (activity as LogParamsInterface).getCurrentPageName(),
                            (activity as LogParamsInterface).getSourceName(),
                            0)
                }
                val bean = userInfo ?: return
                val userId = bean.angelsInfo?.userId ?: return
                if (userID != userId) {
                    ActivityJumpUtil.openProfileWithLog(activity, userId, logParams)
                }
            }
            R.id.but -> {
                ActivityJumpUtil.openPublishFailed(context)
            }
            else -> {
                clickListener?.onClick(view)
            }
        }
    }

    /**
     * Creates here, before any view or data exists, the child fragments that showUserModel and the
     * clean methods use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        familyGroupFragment = FamilyGroupFragment.newInstance(getSourceName(), getCurrentPageName())
        duetBannerFragment = DuetBannerFragment.newInstance(getSourceName(), getCurrentPageName())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wo, container, false)
    }

    /**
     * Showing again calls onPrimary(false), which recounts failed posts on the me tab without
     * reloading. It also refreshes the rank badge and resumes the foreground video if it was
     * showing; hiding pauses that video. On the me tab the publish listener follows visibility and
     * a stored visit animation may replay. OverviewFragment gets the change while its media plays
     * or when the page hides.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onPrimary(false)
            getRankItem()?.updateRankBadge(mUserBean)
            if (mForegroundShowing) {
                mVavAlbumForeground?.startPlayer()
            }
        } else {
            mVavAlbumForeground?.pausePlayer()
        }

        if (isMeTab()) {
            if (hidden) {
                publishTaskUpdater.removeListener(this)
            } else {
                showVisitAnimation(userProfileBean, false)
                publishTaskUpdater.addListener(this)
            }
        }
        if (mOverviewAnimPlaying || hidden) {
            overviewFragment?.onHiddenChanged(hidden)
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        AppMethodBeat.i(44396)
        // Collapse ratio = |offset| / (header height - 48 dp - dimen a1i). E.g. a 1200 px header
        // minus 144 px and 168 px gives 888, so offset -444 gives 0.5. The title bar alpha follows
        // the ratio, and pull-to-refresh works only when the header is fully expanded.
        val ratio = Math.abs((1f * verticalOffset) / ((lytHeader?.height
                ?: DisplayUtils.getScreenWidth()) - ResourceUtils.dip2px(48) - ResourceUtils.getDimensionPixelSize(R.dimen.a1i)))
        lytTitle?.alpha = ratio
        lytRefresh?.isEnabled = verticalOffset == 0
        (activity as? ProfileActivity)?.onScrollContent(ratio)
        // At ratio 0 the media states stay as they are.
        if (ratio == 0F) {
            AppMethodBeat.o(44396)
            return
        }

        // Below the threshold the status view color and overview media are switched back on and
        // FlagPair(false, …) is posted. At or past it they are paused and FlagPair(true, …) is
        // posted.
        if (ratio < RATIO_DEGREE_INVISIBLE) {
            RxEventBus.getInstance().post(FlagPair(false, isMeTab()))

            changeStatusViewColor(true)
            overviewFragment?.resumeMv()
            overviewFragment?.playHeightVipVideo()
            mOverviewAnimPlaying = true
        } else if (ratio >= RATIO_DEGREE_INVISIBLE) {
            RxEventBus.getInstance().post(FlagPair(true, isMeTab()))

            changeStatusViewColor(false)
            overviewFragment?.pauseMv()
            overviewFragment?.stopHeightVipVideo()
            mOverviewAnimPlaying = false
        }
        // Past 0.99 the foreground album video starts; below that the view is hidden and paused.
        if (ratio >= RATIO_DEGREE_LOADING) {
            mVavAlbumForeground?.startPlayer()
            mForegroundShowing = true
        } else if (ratio < RATIO_DEGREE_LOADING) {
            mVavAlbumForeground?.visibility = View.GONE
            mVavAlbumForeground?.pausePlayer()
            mForegroundShowing = false
        }
        Logger.verboseTagged(TAG, "ratio:$ratio lytTopbar?.height:${lytTopbar?.height} lytTopbar?.minimumHeight:${lytTopbar?.minimumHeight}")
        AppMethodBeat.o(44396)
    }

    /**
     * Only the first primary call loads data, with the cached copy first; on the me tab every call
     * recounts failed posts.
     */
    override fun onPrimary(firstPrimary: Boolean) {
        AppMethodBeat.i(44384)
        super.onPrimary(firstPrimary)
        isFirstShow = firstPrimary
        if (firstPrimary) {
            requestDataNetwork(firstPrimary)
        }
        if (isMeTab()) {
            queryPostFailed()
        }
        AppMethodBeat.o(44384)
    }

    /**
     * Pull-to-refresh reloads from the network and recounts failed posts. When the parent is a
     * UserFragment, it also asks that parent to reload gift data.
     */
    override fun onRefresh() {
        AppMethodBeat.i(44391)
        requestDataNetwork(false)
        queryPostFailed()
        (parentFragment as? UserFragment)?.requestGiftData()
        AppMethodBeat.o(44391)
    }

    /**
     * Retries pending album uploads each time the page starts. On the me tab it also listens for
     * publish state changes until onStop.
     */
    override fun onStart() {
        AppMethodBeat.i(44380)
        super.onStart()
        AlbumUploadManager.getInstance().retryUnuploaded()
        if (isMeTab()) {
            publishTaskUpdater.addListener(this)
        }
        AppMethodBeat.o(44380)
    }

    /**
     * Any publish state change recounts failed posts.
     */
    override fun onStateChanged(id: Long, state: PublishState) {
        AppMethodBeat.i(45917)
        queryPostFailed()
        AppMethodBeat.o(45917)
    }

    /**
     * The listener is removed before super.onStop runs.
     */
    override fun onStop() {
        AppMethodBeat.i(44382)
        if (isMeTab()) {
            publishTaskUpdater.removeListener(this)
        }
        super.onStop()
        AppMethodBeat.o(44382)
    }

    /**
     * Order matters here. The initial overview is committed first and the title items are
     * collected, then the views are found. initEvent runs only after lytHeader and
     * lytCoordinatorLayout are assigned. refreshFollowLayout and adaptNotch then set header
     * geometry, which showUserModel refines once data arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(44366)
        super.onViewCreated(view, savedInstanceState)

        overviewFragment = OverviewFragment.newInstance(false)
        overviewFragment?.setOnClickListener(this)
        overviewFragment?.let {
            val fragmentManager = childFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.d21, it)
            fragmentTransaction.commit()
        }
        titleViewLists.add(titleItem1)
        titleViewLists.add(titleItem2)
        titleViewLists.add(titleItem3)
        titleViewLists.add(titleItem4)

        lytError = view.findViewById(R.id.bup)
        spcError = view.findViewById(R.id.czu)

        tvErrorContent = view.findViewById(R.id.c52)
        reloadButton = view.findViewById(R.id.c50)

        reloadButton?.setOnClickListener(this)
        mVavAlbumForeground = view.findViewById(R.id.ebp)
        lytRefresh = view.findViewById(R.id.bu2)

        lytRefresh?.setColorSchemeResources(R.color.mq)
        lytRefresh?.setProgressViewOffset(false, resources.getDimensionPixelSize(R.dimen.er), resources.getDimensionPixelSize(R.dimen.eq))
        lytRefresh?.setOnRefreshListener(this)

        llInvite.setOnClickListener(this)
        lytHeader = view.findViewById(R.id.bvm)
        lytHeader?.addOnOffsetChangedListener(this)

        lytTopbar = view.findViewById(R.id.byw)
        lytCoordinatorLayout = view.findViewById(R.id.bu8)
        lytTitle = view.findViewById(R.id.byr)
        txtTitle = view.findViewById(R.id.e76)

        updateTitleMargin()

        lytFailed = view.findViewById(R.id.but)
        failedDivider = view.findViewById(R.id.a7k)
        lytFailed?.setOnClickListener(this)
        txtFailed = view.findViewById(R.id.e1q)
        // On one's own profile the action bar is INVISIBLE, keeping its space, and the products
        // margin is GONE. Other profiles show both until getDataCallback decides.
        lytAction = view.findViewById<View>(R.id.bt5)?.apply {
            visibility = if (selfID == userID) {
                mProductsMargin.visibility = View.GONE
                View.INVISIBLE
            } else {
                mProductsMargin.visibility = View.VISIBLE
                View.VISIBLE
            }
        }
        imgAction = view.findViewById(R.id.an2)
        txtAction = view.findViewById(R.id.e07)
        vMidSpline = view.findViewById(R.id.eaq)
        llMessage = view.findViewById(R.id.bo6)
        llFollowLayout = view.findViewById(R.id.bnk)
        lTopLine = view.findViewById(R.id.d8o)
        ivMessage = view.findViewById(R.id.b4n)
        tvMessage = view.findViewById(R.id.dll)
        stbOverView = view.findViewById(R.id.d21)

        llMessage?.setOnClickListener(this)
        llFollowLayout?.setOnClickListener(this)

        // The header is square by default; adaptNotch may raise it later.
        stbOverView?.minimumHeight = DisplayUtils.getScreenWidth()
        // Consumes clicks on the VIP expiry banner so they do not reach the views below
        llVipExpire.setOnClickListener { }

        // The error spacer needs LinearLayout params. One's own profile gets a screen-width
        // spacer, and other profiles get screen width minus dimen a1g.
        val params = spcError?.layoutParams as LinearLayout.LayoutParams
        if (selfID == userID) {
            params.height = DeviceInfoUtils.getScreenWidth()
        } else {
            params.height = DeviceInfoUtils.getScreenWidth() - resources.getDimensionPixelSize(R.dimen.a1g)
        }
        tvVipRenew.setOnClickListener(this)
        ivCloseVipTip.setOnClickListener(this)

        initEvent()


        refreshFollowLayout()

        mVavAlbumForeground?.visibility = View.GONE

        adaptNotch()
        AppMethodBeat.o(44366)
    }


    /**
     * Loads the profile for userID. The refresh spinner turns on after 700 ms only if
     * isNeedLoading is still true. On the initial load the copy cached under "profile_<userID>" is
     * emitted first through a cache subscriber. The network request is then wrapped by
     * CacheTransformers.cache under the same key, which the clean methods remove.
     */
    fun requestDataNetwork(isInit: Boolean) {
        AppMethodBeat.i(45924)

        lytRefresh?.postDelayed({
            AppMethodBeat.i(44362)
            lytRefresh?.isRefreshing = isNeedLoading
            AppMethodBeat.o(44362)
        }, 700)


        val cacheKey = "profile_${userID}"
        if (isInit) {
            CacheTransformers.loadFromCache<UserProfileFamilyBean>(cacheKey, object : TypeToken<UserProfileFamilyBean>() {}.type)
                    .compose(CacheTransformers.defaultTransformer<UserProfileFamilyBean>())
                    .subscribe(getDataCallback(true))
        }

        val observal = httpClient.getUserProfile(userID)

        val observer = getDataCallback(false)

        CacheTransformers
                .cache(cacheKey, observal)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer)

        addDispose(observer.disposable)
        AppMethodBeat.o(45924)
    }

    /**
     * Must be set before data arrives, because showUserModel reads it to collapse the header and
     * to create ProductsFragment.
     */
    fun setCollabMode(isCollab: Boolean) {
        AppMethodBeat.i(46046)
        this.isCollab = isCollab
        AppMethodBeat.o(46046)
    }

    /**
     * Passes the info to the overview when it exists; before onViewCreated only the field is set.
     */
    fun setGiftInfo(info: GiftInfoBean?) {
        AppMethodBeat.i(44354)
        giftInfo = info
        overviewFragment?.setGiftInfoBean(info)
        AppMethodBeat.o(44354)
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        AppMethodBeat.i(45921)
        clickListener = listener
        AppMethodBeat.o(45921)
    }

    fun setProfileCallback(profileCallback: ProfileDataListener?) {
        mProfileCallback = profileCallback
    }


    /**
     * Upload progress is not shown on this page.
     */
    override fun onProgressChanged(id: Long, progress: Int) {}

    /**
     * Follow callback created by requestFollow with follow true; onFinished logs the result with
     * the subscriber's isDelivered().
     */
    private inner class FollowCallback(private val follow: Boolean) : ApiSubscriber<FollowResponseBean>() {

        override fun onData(resp: FollowResponseBean) {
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

        /**
         * Applies the new state to the local model: the button with the server's friend flag, the
         * tip dialog, isFollowed and the follower count. The count goes up by 1 on follow and down
         * by 1 on unfollow, floored at 0, so 0 stays 0. It then rebinds the overview and the
         * follower item and sets the medals again.
         */
        fun applyFollowResult(model: FollowResponseBean) {
            val user = userInfo
            if (user != null) {
                updateFollowButton(model.isFriend, follow)
                updateFollowTipStatus(follow)
                user.isFollowed = follow
                if (user.isFollowed)
                    user.followerCount++
                else
                    user.followerCount = max(0, user.followerCount - 1)
                overviewFragment?.setUserBean(userInfo, userProfileFamilyModel?.customProfilePage)
                titleItem1.updateCountByType(user, "follower")
            }
            medalList?.let { overviewFragment?.setMedalBean(it) }
        }
    }

    /**
     * Unfollow callback for requestUnfollow. It follows the same flow as FollowCallback, but with
     * an empty response, so friendship is always drawn as false.
     */
    private inner class FollowBeanCallback(private val follow: Boolean) : ApiSubscriber<EmptyResponse>() {

        override fun onData(resp: EmptyResponse) {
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

        /**
         * Differs from FollowCallback's version only in the friend flag and in rebinding the
         * overview with userProfileBean's custom page instead of userProfileFamilyModel's.
         */
        fun applyFollowResult(model: EmptyResponse) {
            val user = userInfo
            if (user != null) {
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

}
