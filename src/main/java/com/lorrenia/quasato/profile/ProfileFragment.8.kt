package com.lorrenia.quasato.profile

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.reflect.TypeToken
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.general.album.base.AlbumUploadManager
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.online.view.ProfileVideoAnimationView
import com.lorrenia.quasato.popup.FamilyRecommendDialog
import com.lorrenia.quasato.profile.bean.GiftInfoBean
import com.lorrenia.quasato.profile.bean.UserProfileFamilyBean
import com.lorrenia.quasato.profile.extras.FlagPair
import com.lorrenia.quasato.profile.view.ProfileTitleItemView
import com.lorrenia.quasato.publish.upload.PublishState
import com.lorrenia.quasato.publish.upload.PublishTaskListener
import com.lorrenia.quasato.publish.upload.PublishTaskManager
import kotterknife.bindView
import java.util.ArrayList

class ProfileFragment : BaseFragment(), PageSourceProvider, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
    AppBarLayout.OnOffsetChangedListener, PublishTaskListener {
    companion object Factory {
        private const val EXTRA_USER_ID = "user_id"
        private const val EXTRA_FROM_SOURCE = "SOURCE"
        private const val EXTRA_PAGE = "PAGE"
        private const val EXTRA_CARD_KEY = "cardKey"

        private const val RATIO_DEGREE_INVISIBLE = 0.7
        private const val RATIO_DEGREE_LOADING = 0.99

        @JvmStatic
        fun newInstance(userId: String?, source: String, page: String, cardKey: String?): ProfileFragment {
            AppMethodBeat.i(44426)
            val args = Bundle()
            args.putString(EXTRA_USER_ID, userId)
            args.putString(EXTRA_FROM_SOURCE, source)
            args.putString(EXTRA_PAGE, page)
            args.putString(EXTRA_CARD_KEY, cardKey)
            val fragment = ProfileFragment()
            fragment.arguments = args
            AppMethodBeat.o(44426)
            return fragment
        }

    }

    private val recordingDbManager: RecordingRepository by lazy {
        AppMethodBeat.i(44291)
        val result = RecordingRepository.INSTANCE
        AppMethodBeat.o(44291)
        result
    }

    private val publishTaskUpdater: PublishTaskManager by lazy {
        AppMethodBeat.i(44289)
        val result = PublishTaskManager.getInstance()
        AppMethodBeat.o(44289)
        result
    }

    private val progress: OptionDialogController by lazy {
        AppMethodBeat.i(44295)
        // Built from the activity at first access, so it must first be used while the fragment is
        // attached.
        val result = OptionDialogController(activity)
        AppMethodBeat.o(44295)
        result
    }

    /**
     * Read once when the fragment is constructed, so it is not refreshed if the signed-in user
     * changes later.
     */
    private val selfID: String = RecordingRepository.INSTANCE.selfId
    private val httpClient: QuasatoApiClient = QuasatoApiClient.getInstance()
    private val cardKey: String by lazy {
        AppMethodBeat.i(44301)
        // Falls back to an empty string when no card key was passed to newInstance.
        val result = arguments?.getString(EXTRA_CARD_KEY) ?: ""
        AppMethodBeat.o(44301)
        result
    }

    private val familyGuidePopupWindow by lazy {
        AppMethodBeat.i(44302)
        val result = FamilyRecommendDialog()
        AppMethodBeat.o(44302)
        result
    }


    private var lytCoordinatorLayout: CoordinatorLayout? = null
    private var lytFailed: LinearLayout? = null
    private var lytHeader: AppBarLayout? = null
    private var lytTopbar: CollapsingToolbarLayout? = null
    private var lytAction: View? = null
    private var lytTitle: TranslucentTopBar? = null
    private val lytPymk: FrameLayout by bindView(R.id.bmr)
    private val newEntrance: FrameLayout by bindView(R.id.bmi)
    private val followersAndFollowingLayoutBg: FrameLayout by bindView(R.id.bnh)
    private val followersAndFollowingContainer: LinearLayout by bindView(R.id.bnj)
    private val llInvite: LinearLayout by bindView(R.id.bod)
    private val llVipExpire: View by bindView(R.id.bn6)
    private val ivCloseVipTip: ImageView by bindView(R.id.b1_)
    private val mProductsMargin: View by bindView(R.id.cxb)


    private var txtTitle: TextView? = null
    private var failedDivider: View? = null
    private var llFollowLayout: LinearLayout? = null
    private var ivMessage: ImageView? = null
    private var lTopLine: View? = null
    private var tvMessage: TextView? = null
    private var llMessage: LinearLayout? = null

    private var mVavAlbumForeground: ProfileVideoAnimationView? = null

    private var txtFailed: TextView? = null
    private var imgAction: ImageView? = null
    private var txtAction: TextView? = null
    private var vMidSpline: View? = null
    private var stbOverView: RelativeLayout? = null

    private var tvErrorContent: TextView? = null
    private var lytError: View? = null
    private var spcError: View? = null
    private var reloadButton: TextView? = null
    private var titleViewLists: ArrayList<ProfileTitleItemView> = arrayListOf<ProfileTitleItemView>()
    /**
     * Written only inside this class, in onViewCreated.
     */
    var lytRefresh: SwipeRefreshLayout? = null

        private set

    private var giftInfo: GiftInfoBean? = null

    private var clickListener: View.OnClickListener? = null

    /**
     * Stays null until setCollabMode is called.
     */
    private var isCollab: Boolean? = null

    private var isFirstShow = false

    private var mOverviewAnimPlaying = false
    private var overviewFragment: OverviewFragment? = null


    private var isNeedLoading = false
    private var mForegroundShowing = false

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        AppMethodBeat.i(44396)
        // verticalOffset is 0 when the header is fully expanded and grows negative as it
        // collapses, so ratio runs from 0 upward. Example: header 1080 px, 48 dp = 144 px at
        // density 3, and the dimension at 100 px gives a range of 836; an offset of -585 gives a
        // ratio of 0.7. Without a header the screen width is used as its height.
        val ratio = Math.abs((1f * verticalOffset) / ((lytHeader?.height
                ?: DisplayUtils.getScreenWidth()) - ResourceUtils.dip2px(48) - ResourceUtils.getDimensionPixelSize(R.dimen.a1i)))
        lytTitle?.alpha = ratio
        // Pull-to-refresh works only while fully expanded, so a downward drag reopens the header
        // instead of starting a refresh.
        lytRefresh?.isEnabled = verticalOffset == 0
        (activity as? ProfileActivity)?.onScrollContent(ratio)
        // Fully expanded: nothing is posted and no player changes. AppMethodBeat.o must still run
        // before any early return so the i/o pair stays balanced.
        if (ratio == 0F) {
            AppMethodBeat.o(44396)
            return
        }

        // Below 0.7 the overview counts as visible, so its media resumes. From 0.7 up it is paused
        // and FlagPair(true, ...) is posted instead. The two branches are exhaustive.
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
        // The foreground player starts only when the header is almost fully collapsed. Below 0.99
        // it is hidden and paused. This branch does not change its visibility.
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

    override fun onPrimary(firstPrimary: Boolean) {
        AppMethodBeat.i(44384)
        super.onPrimary(firstPrimary)
        isFirstShow = firstPrimary
        // The profile is fetched from the network only on the first primary call. On the
        // own-profile tab, failed posts are re-queried on every call.
        if (firstPrimary) {
            requestDataNetwork(firstPrimary)
        }
        if (isMeTab()) {
            queryPostFailed()
        }
        AppMethodBeat.o(44384)
    }

    override fun onRefresh() {
        AppMethodBeat.i(44391)
        requestDataNetwork(false)
        queryPostFailed()
        (parentFragment as? UserFragment)?.requestGiftData()
        AppMethodBeat.o(44391)
    }

    override fun onStart() {
        AppMethodBeat.i(44380)
        super.onStart()
        AlbumUploadManager.getInstance().retryUnuploaded()
        if (isMeTab()) {
            // The listener is added in onStart and removed in onStop under the same isMeTab()
            // check. Both must change together or a listener is left registered.
            publishTaskUpdater.addListener(this)
        }
        AppMethodBeat.o(44380)
    }

    override fun onStateChanged(id: Long, state: PublishState) {
        AppMethodBeat.i(45917)
        // Any state change of any publish task triggers a fresh failed-post query.
        queryPostFailed()
        AppMethodBeat.o(45917)
    }

    override fun onStop() {
        AppMethodBeat.i(44382)
        if (isMeTab()) {
            publishTaskUpdater.removeListener(this)
        }
        super.onStop()
        AppMethodBeat.o(44382)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(44366)
        super.onViewCreated(view, savedInstanceState)

        // A new OverviewFragment is created for every view creation and replaces whatever is in
        // the container. The click listener is set before the commit.
        overviewFragment = OverviewFragment.newInstance(false)
        overviewFragment?.setOnClickListener(this)
        overviewFragment?.let {
            val fragmentManager = childFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.d21, it)
            fragmentTransaction.commit()
        }
        // The title items are stored in this fixed order.
        titleViewLists.add(getTitleItem1())
        titleViewLists.add(getTitleItem2())
        titleViewLists.add(getTitleItem3())
        titleViewLists.add(getTitleItem4())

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
        // On one's own profile the action bar stays INVISIBLE, so it keeps its space, and the
        // products margin is removed. Otherwise both are shown.
        lytAction = view.findViewById<View>(R.id.bt5)?.apply {
            visibility = if (selfID == getUserID()) {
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

        // The overview area is at least as tall as the screen is wide.
        stbOverView?.minimumHeight = DisplayUtils.getScreenWidth()
        // Consumes clicks on the VIP expiry banner so they do not reach the views below
        llVipExpire.setOnClickListener { }

        // The spacer's parent must be a LinearLayout, or this cast throws. Its height matches the
        // screen width on one's own profile and is reduced by a dimension otherwise.
        val params = spcError?.layoutParams as LinearLayout.LayoutParams
        if (selfID == getUserID()) {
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

    private var mProfileCallback: ProfileDataListener? = null

    fun requestDataNetwork(isInit: Boolean) {
        AppMethodBeat.i(45924)

        // The spinner appears only if isNeedLoading is still true 700 ms later, so quick loads
        // never show it. If it is false by then, any refresh indicator is cleared.
        lytRefresh?.postDelayed({
            AppMethodBeat.i(44362)
            lytRefresh?.isRefreshing = isNeedLoading
            AppMethodBeat.o(44362)
        }, 700)


        // The cache is per user. On init the cached profile is delivered first through
        // getDataCallback(true). The network result is then written to the same key and delivered
        // through getDataCallback(false).
        val cacheKey = "profile_${getUserID()}"
        if (isInit) {
            CacheTransformers.loadFromCache(cacheKey, object : TypeToken<UserProfileFamilyBean>() {}.type)
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(getDataCallback(true))
        }

        val observal = httpClient.getUserProfile(getUserID())

        val observer = getDataCallback(false)

        CacheTransformers
                .saveToCache(cacheKey, observal)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer)

        // Only the network subscription is registered for disposal.
        addDispose(observer.disposable)
        AppMethodBeat.o(45924)
    }

    fun setCollabMode(isCollab: Boolean) {
        AppMethodBeat.i(46046)
        this.isCollab = isCollab
        AppMethodBeat.o(46046)
    }

    fun setGiftInfo(info: GiftInfoBean?) {
        AppMethodBeat.i(44354)
        giftInfo = info
        // If the overview fragment does not exist yet, the info is only stored here.
        overviewFragment?.setGiftInfoBean(info)
        AppMethodBeat.o(44354)
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        AppMethodBeat.i(45921)
        clickListener = listener
        AppMethodBeat.o(45921)
    }

    /**
     * Notified with the loaded profile, which may be null.
     */
    interface ProfileDataListener {
        fun onProfileDataUpdate(userProfileFamilyBean: UserProfileFamilyBean?)
    }

    fun setProfileCallback(profileCallback: ProfileDataListener?) {
        mProfileCallback = profileCallback
    }


}
