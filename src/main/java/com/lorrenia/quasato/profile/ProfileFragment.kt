package com.lorrenia.quasato.profile

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.general.bean.MedalDataEntity
import com.lorrenia.quasato.general.recorder.RecordingDbManager
import com.lorrenia.quasato.online.view.ProfileVideoAnimationView
import com.lorrenia.quasato.popup.FamilyRecommendDialog
import com.lorrenia.quasato.profile.bean.GiftInfoBean
import com.lorrenia.quasato.profile.bean.UserProfileFamilyBean
import com.lorrenia.quasato.profile.newentrance.fragment.ProfileMiddleEntranceFragment
import com.lorrenia.quasato.profile.view.ProfileTitleItemView
import com.lorrenia.quasato.profile.view.ProfileVisitAnimView
import com.lorrenia.quasato.publish.upload.PublishTaskListener
import com.lorrenia.quasato.publish.upload.PublishTaskUpdater
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel

/**
 * Besides being a page, the fragment receives its own refresh, app bar, click and publish-task
 * callbacks, so each of these interfaces must stay implemented here.
 */
class ProfileFragment : BaseFragment(), PageSourceProvider, SwipeRefreshLayout.OnRefreshListener, AppBarLayout.d, View.OnClickListener, PublishTaskListener {

    interface ProfileDataListener {
        /**
         * Profile数据变化
         */
        fun onProfileDataUpdate(bean: UserProfileFamilyBean)

    }

    /**
     * This is resolved when the fragment object is constructed, so the application component must
     * already be set up before any ProfileFragment is created.
     */
    private val httpClient: QuasatoApiClient = QuasaToApplication.getApplicationComponent().httpClient()

    private val publishTaskUpdater by lazy { PublishTaskUpdater() }
    private val recordingDbManager by lazy { RecordingDbManager.get() }
    /**
     * The lazy block reads context on first use, so the first access must happen while the
     * fragment is attached.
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

    private var overviewFragment: OverviewFragment? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var familyGroupFragment: FamilyGroupFragment

    private var mPymkFragment: RecommendFragment? = null

    private var productsFragment: ProductsFragment? = null

    private var followTipDialogFragment: ProfileFollowTipDialogFragment? = null

    private var isCollab: Boolean? = null

    private var mUserBean: UserModel? = null
    /**
     * This is captured once when the fragment is constructed and does not follow later changes to
     * the current user.
     */
    private val selfID: String = UserManager2.instance.currentUserId
    /**
     * This throws if arguments were never set; newInstance always sets them. The value may still
     * be null because newInstance accepts a null userId. It is cached after the first read.
     */
    private val userID: String? by lazy { arguments!!.getString(KEY_USER_ID) }
    private var userInfo: UserModel? = null
    private var userProfileBean: UserProfileFamilyBean? = null
    private var userProfileFamilyModel: UserProfileFamilyBean? = null
    private var giftInfo: GiftInfoBean? = null
    private var lTopLine: View? = null
    /**
     * The key must match the literal used in newInstance.
     */
    private val cardKey: String? by lazy { arguments!!.getString("cardKey") }

    /**
     * The lazy block runs once. If it is first read while context is null, that null is cached for
     * the fragment's whole life.
     */
    private val familyGuidePopupWindow: FamilyRecommendDialog? by lazy { context?.let { FamilyRecommendDialog(it) } }

    private var mOverviewAnimPlaying = true

    private var mVavAlbumForeground: ProfileVideoAnimationView? = null
    private var mForegroundShowing = false

    private val visitAnimView: ProfileVisitAnimView by bindView(R.id.e_5)
    private var hasShowVisitAnim = false

    private var medalList: List<MedalDataEntity>? = null

    private var hasBlocked = false
    private var hasLoad = false

    private var mProfileMiddleEntranceFragment: ProfileMiddleEntranceFragment? = null

    private var hasShowFollowTipDialog = false

    private var duetBannerFragment: DuetBannerFragment? = null

    companion object {
        /**
         * This is the same key for writing in newInstance and reading in userID, so both stay in
         * sync.
         */
        private const val KEY_USER_ID = "user_id"

        private const val PROFILE_VIP_LIMIT_TIME = 24

        /**
         * Every AppMethodBeat.i call is paired with an o call carrying the same id, marking the
         * start and end of a traced block.
         */
        init {
            AppMethodBeat.i(44286)
            AppMethodBeat.o(44286)
        }

        /**
         * Arguments are attached before the fragment is returned, so the lazy userID and cardKey
         * readers can rely on arguments being non-null.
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
            // The end marker comes before the return so the traced block closes on this path.
            AppMethodBeat.o(44426)
            return fragment
        }
    }

    private val lytPymk: FrameLayout by bindView(R.id.d24)
    private var pymkShowing = false

    private val newEntrance: FrameLayout by bindView(R.id.d20)
    private var newEntranceShowing = false

    private var isFirstShow = false
    private val followersAndFollowingLayoutBg: FrameLayout by bindView(R.id.a9q)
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

    private var isNeedLoading = true

    private var hadShowInfoGuideAfterApplyFamily = false

}
