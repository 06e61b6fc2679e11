/*
 * Renders one family's home page from the FamilyHomeBean that the presenter delivers.
 * onDataChanged is the main render path. It redraws the header, shortcut buttons, guide bar, owner
 * income, champions, intimacy card, room/live pager and join footer on every load, but it builds
 * the content tab pager only once. onNetworkData only sends analytics events and changes no views.
 * The app bar's last offset is shared state: it drives whether pull-to-refresh is enabled, the
 * title fade, and the newStatus button, whose scroll threshold onDataChanged recomputes. Event-bus
 * subscriptions made in onViewCreated refresh the page or task card, or jump to a content tab.
 */
package com.lorrenia.quasato.familylib.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.FixAppBarLayoutBounceBehavior
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.request.target.ImageTarget
import com.lorrenia.quasato.familyinterface.FamilyRouter
import com.lorrenia.quasato.familyinterface.bean.FamilyTrendAnnouncementBean
import com.lorrenia.quasato.familyinterface.model.AnnouncementHolder
import com.lorrenia.quasato.familyinterface.model.TrendAnnouncementState
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.adapter.FamilyRoomAndLivePager
import com.lorrenia.quasato.familylib.bean.FamilyHomeBean
import com.lorrenia.quasato.familylib.bean.FamilyHomeButton
import com.lorrenia.quasato.familylib.bean.FamilyPrivilegeBean
import com.lorrenia.quasato.familylib.bean.FamilyTitleGuideBean
import com.lorrenia.quasato.familylib.component.FamilyHomeRoomButtonComponent
import com.lorrenia.quasato.familylib.view2.FamilyHomePagePresenter
import com.lorrenia.quasato.familylib.view2.FamilyHomePageView
import com.lorrenia.quasato.familylib.element.FamilyChampionElement
import com.lorrenia.quasato.familylib.element.FamilyExperienceElement
import com.lorrenia.quasato.familylib.presenter.FamilyHomePresenter
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.base.RefreshListener
import com.lorrenia.quasato.general.event.FamilyPostTweetEvent
import com.lorrenia.quasato.general.event.KeywordEvent
import com.lorrenia.quasato.general.event.LiveEvent
import com.lorrenia.quasato.general.event.TextFlagEvent
import com.lorrenia.quasato.general.event.UploadEvent
import com.lorrenia.quasato.general.pendant.PendantListView
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.user.view.UserNameView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The fragment is its own listener for clicks, refresh, app bar offsets, task card links, shortcut
 * buttons and room/live touches. Every view is bound lazily with bindView, so no view field may be
 * read before onCreateView has inflated the layout.
 */
class FamilyHomeFragment : MVPFragment<FamilyHomePagePresenter, FamilyHomePageView>(), FamilyHomePageView, PageSourceProvider, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AppBarLayout.OnOffsetChangedListener, FamilyTaskCardFragment.OnTaskClickListener, FamilyHomeRoomButtonComponent.OnButtonClickListener, FamilyRoomAndLiveFragment.TouchListener {
    private var hasTweetEvent = false
    /**
     * Stays null until the presenter calls onApplyChanged. A true value makes showChangedApply
     * show the pending state even when the bean itself doesn't report isApplying.
     */
    private var familyApplied: Boolean? = null
    /**
     * Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0) and no child
     * list or pager is being touched. Several listeners below toggle it.
     */
    private val lytRefresh: SwipeRefreshLayout by bindView(R.id.l3)
    private val lytTitle: ViewGroup by bindView(R.id.r3)
    private val txtTitle: TextView by bindView(R.id.L6)
    private val imbBack: ImageButton by bindView(R.id.t1)
    private val imbSala: ImageButton by bindView(R.id.y1)
    private val imbMore: ImageButton by bindView(R.id.w1)
    private val vewLine: View by bindView(R.id.U6)
    private val lytHeader: AppBarLayout by bindView(R.id.e3)
    private val lytTopbar: CollapsingToolbarLayout by bindView(R.id.s3)
    private val imgGhost: ImageView by bindView(R.id.G0)
    private val imgCover: ImageView by bindView(R.id.z1)
    private val lytRank: ViewGroup by bindView(R.id.k3)
    private val txtRank: TextView by bindView(R.id.G6)
    private val txtName: UserNameView by bindView(R.id.A6)
    private val txtSerial: TextView by bindView(R.id.I6)
    private val txtOnline: TextView by bindView(R.id.B6)
    private val imgLevel: ImageView by bindView(R.id.C1)
    private val vStarFamily: View by bindView(R.id.X5)
    private val eleExp: FamilyExperienceElement by bindView(R.id.t0)
    private val txtExp: TextView by bindView(R.id.p6)
    private val vewExp: View by bindView(R.id.T6)
    private val lytDeduct: ViewGroup by bindView(R.id.H0)
    private val lytProfit: View by bindView(R.id.J0)
    private val lytIncome: View by bindView(R.id.I0)
    private val txtProfit: TextView by bindView(R.id.F6)
    private val txtIncome: TextView by bindView(R.id.s6)
    private val rccShortCut: RecyclerView by bindView(R.id.K0)
    private val eleGifter: FamilyChampionElement by bindView(R.id.E0)
    private val eleStarer: FamilyChampionElement by bindView(R.id.F0)
    private val eleCoster: FamilyChampionElement by bindView(R.id.D0)
    private val grpChampion: Group by bindView(R.id.g1)
    private val partyVtbPager: SlidingTabLayout by bindView(R.id.N3)
    private val partyVpgPager: ViewPager by bindView(R.id.M3)
    private val grpRooms: LinearLayout by bindView(R.id.L3)
    private val vtbPager: SlidingTabLayout by bindView(R.id.b7)
    private val vpgPager: ViewPager by bindView(R.id.Z6)
    private val familyPendantView by bindView<PendantListView>(R.id.M0)
    private val newStatus: FrameLayout by bindView(R.id.E3)
    private val lytFooter: ViewGroup by bindView(R.id.c3)
    private val btnJoin: Button by bindView(R.id.L)
    private val btnLook: Button by bindView(R.id.N)
    private val momentSortMenu by bindView<ImageView>(R.id.B3)

    /**
     * Read from the intent as a string. Only the value "true" triggers the delayed
     * collapse-and-route block in onDataChanged. It is set to "false" after one use and again in
     * onDestroyView, so later data loads don't route again.
     */
    private var isSrcollToMenu: String? = null
    /**
     * The tab to open when routing. It can be null, and it is clamped against tabCount before use.
     */
    private var routeTabIndex: Int? = null

    private var familyHome: FamilyHomeBean? = null
    private var annoucementBean: FamilyTrendAnnouncementBean? = null
    /**
     * The last vertical offset from the app bar: 0 when fully expanded, negative as it collapses.
     */
    private var offset: Int = 0
    private val lytGuid: View by bindView(R.id.d3)
    private val tvGuideBtn: TextView by bindView(R.id.v5)
    private val ivGuideClose: ImageView by bindView(R.id.d2)
    private var mPositionDialog: AlertDialog? = null
    private val tvGuideTitle: TextView by bindView(R.id.x5)
    private val familyVewLine2: View by bindView(R.id.W0)
    private val bgHeadIntimacyLayout: RelativeLayout by bindView(R.id.u)
    private val bgIntimacyLayout: FrameLayout by bindView(R.id.v)
    private val starValue: TextView by bindView(R.id.I4)
    private val ivStar: ImageView by bindView(R.id.y2)
    private val meAvatar: AvatarView by bindView(R.id.v3)
    private val meName: TextView by bindView(R.id.w3)
    private val otherAvatar: AvatarView by bindView(R.id.I3)
    private val otherName: TextView by bindView(R.id.J3)
    private val intimacyCard: RelativeLayout by bindView(R.id.F1)
    /**
     * The pixel distance the header must scroll before the newStatus button may show. It is
     * recomputed at the end of each onDataChanged.
     */
    private var newStatusShowMinValue = 0
    /**
     * True only when the latest shortcut list contains a button whose key equals
     * STATUS_BUTTON_LOG_KEY.
     */
    private var isShowNewStatus = false
    private val intimacyCardTopLine: View by bindView(R.id.e5)
    /**
     * Holds -1 until the user picks an option in the sort dialog. The confirm button writes it
     * only when it isn't -1 and differs from the stored mode.
     */
    private var sortMode = -1
    private var taskCardFragment: FamilyTaskCardFragment? = null
    /**
     * The shortcut button component is registered on this adapter in onCreate, before any data is
     * committed. Its click callbacks come back to onClick(FamilyHomeButton).
     */
    private val buttonAdapter = LegoAdapter()
    /**
     * The number of pages initPages built, used to clamp routeTabIndex.
     */
    private var tabCount = 0

    /**
     * Hands the host activity's intent to the presenter before returning it. If the fragment is
     * not attached, null is passed.
     */
    override fun createPresenter(): FamilyHomePagePresenter {
        val presenter = FamilyHomePresenter()
        presenter.setIntent(activity?.intent)
        return presenter
    }

    /**
     * Registers the shortcut component and reads the routing extras, so both are ready before the
     * first onDataChanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        buttonAdapter.register(FamilyHomeRoomButtonComponent(this))
        activity?.intent?.let {
            isSrcollToMenu = it.getStringExtra("isSrcollToMenu")
        }
        // The sub_page extra can be a string or an int. For example, "3" gives 3. A missing or
        // non-numeric string gives null, and the code falls back to getIntExtra, which returns
        // FAMILY_MONMENT_INDEX (0) when no int extra is stored under that key.
        routeTabIndex = activity?.intent?.getStringExtra("sub_page")?.toIntOrNull()
            ?: activity?.intent?.getIntExtra("sub_page",FAMILY_MONMENT_INDEX)
    }

    /**
     * Lets onResume skip the very first resume, so only later returns to the page can trigger its
     * refresh.
     */
    private var isFristResume = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.family_L, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lytRefresh.setColorSchemeResources(R.color.i)
        // The refresh spinner travels from the dimension-resource start offset down to 94dp.
        lytRefresh.setProgressViewOffset(false, resources.getDimensionPixelSize(R.dimen.e), ResourceUtils.dp(94))
        lytRefresh.setOnRefreshListener(this)
        imbBack.setOnClickListener(this)
        imbSala.setOnClickListener(this)
        imbMore.setOnClickListener(this)
        imgGhost.setOnClickListener(this)
        lytRank.setOnClickListener(this)
        vewExp.setOnClickListener(this)
        lytProfit.setOnClickListener(this)
        lytIncome.setOnClickListener(this)
        btnJoin.setOnClickListener(this)
        btnLook.setOnClickListener(this)
        eleGifter.setOnClickListener(this)
        eleStarer.setOnClickListener(this)
        eleCoster.setOnClickListener(this)
        newStatus.setOnClickListener(this)
        momentSortMenu.setOnClickListener(this)
        lytHeader.addOnOffsetChangedListener(this)
        rccShortCut.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rccShortCut.adapter = buttonAdapter
        // Keep pull-to-refresh from stealing horizontal swipes on the shortcut list
        rccShortCut.setOnTouchListener { _, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN ->{
                    lytRefresh.isEnabled = false
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->{
                    // On release, refresh is re-enabled only if the header is still fully
                    // expanded, matching the rule in onOffsetChanged.
                    lytRefresh.isEnabled = offset == 0
                }
                MotionEvent.ACTION_MOVE ->{
                    lytRefresh.isEnabled = false
                }
            }
            // Returning false leaves the RecyclerView to handle the gesture itself, so horizontal
            // scrolling keeps working.
            return@setOnTouchListener false
        }


        // The task card is added once, and a restored one is reused. Allowing state loss keeps a late commit
        // from throwing after the state is saved.
        val fragment = childFragmentManager.findFragmentById(R.id.h3) as? FamilyTaskCardFragment
                ?: FamilyTaskCardFragment.newInstance(presenter().getFamilyId()).also {
                    childFragmentManager.beginTransaction().add(R.id.h3, it).commitAllowingStateLoss()
                }
        taskCardFragment = fragment

        // A text-flag event reloads only the task card, with the same false argument that
        // onRefresh passes.
        addDispose(RxEventBus.getInstance().observe(TextFlagEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    taskCardFragment?.onRefresh(false)
                })

        // Debounce turns a burst of uploads into one refresh. For example, events at 0 s, 1 s and
        // 1.5 s give a single refresh at 3.5 s. The debounce timer emits off the main thread, so
        // observeOn must come after it, before views are touched.
        addDispose(RxEventBus.getInstance().observe(UploadEvent::class.java)
                .debounce(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    taskCardFragment?.onRefresh(false)
                })
        // After a tweet is posted, the header collapses and the pager jumps to the Moment tab.
        // momentPageIndex only points at Moment once initPages has run.
        addDispose(RxEventBus.getInstance().observe(FamilyPostTweetEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    lytHeader.setExpanded(false)
                    vpgPager.currentItem = momentPageIndex
                })
        // Any announcement change reloads the whole home page through the presenter.
        addDispose(RxEventBus.getInstance().observe(AnnouncementHolder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    presenter().refreshHomePage()
                })

        // A keyword event opens the page at the fixed FAMILY_ALBUM_INDEX (2). The index is not
        // looked up in tabList, so it only lands on Album when Album is the third tab.
        addDispose(RxEventBus.getInstance().observe(KeywordEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    lytHeader.setExpanded(false)
                    vpgPager.currentItem = FAMILY_ALBUM_INDEX
                })

        // The behavior is null when the app bar doesn't use FixAppBarLayoutBounceBehavior, and
        // then no drag callback is installed.
        val behavior = ((lytHeader.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? FixAppBarLayoutBounceBehavior)

        // Always allowing drags lets the user pull the app bar itself, not only scroll it through
        // the content below.
        behavior?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return true
            }
        })

    }

    /**
     * Swipe refresh reloads three things: the presenter's home data, the current content tab's
     * fragment if it implements RefreshListener, and the task card. The spinner is stopped later
     * by onLoadFinish.
     */
    override fun onRefresh() {
        presenter().refreshHomePage()
        (vpgPager.adapter as? FragmentPagerAdapter)?.getItem(vpgPager.currentItem)?.let {
            (it as? RefreshListener)?.onRefresh(false)
        }
        taskCardFragment?.onRefresh(false)

    }

    /**
     * Dispatches by view ID. The sala, join and look buttons first go through RxTempUserHelper's
     * login check and act only when its callback reports true.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.t1 -> activity?.finish()
            R.id.y1 -> RxTempUserHelper(requireContext()).requestLoginStatus(false, LoginConfig.googleLoginText).subscribe { isLogin ->
                if (isLogin)
                    jump2Square()
            }
            R.id.w1 -> showMoreAction()
            R.id.G0 -> jump2Info()
            R.id.k3 -> jump2Square()
            R.id.T6 -> jump2Level()
            R.id.J0, R.id.I0 -> jump2Deduct()
            // The three champion cards open the profile of the first entry in the gifters, starers
            // or costers list. getOrNull(0) passes a null user ID when the list is empty or no
            // data has loaded.
            R.id.E0 -> {
                context?.let {
                    FamilyRouter.jumpToProfileActivity(it, familyHome?.gifters?.getOrNull(0)?.userID)
                }
            }
            R.id.F0 -> {
                context?.let {
                    FamilyRouter.jumpToProfileActivity(it, familyHome?.starers?.getOrNull(0)?.userID)
                }
            }
            R.id.D0 -> {
                context?.let {
                    FamilyRouter.jumpToProfileActivity(it, familyHome?.costers?.getOrNull(0)?.userID)
                }
            }
            R.id.L -> RxTempUserHelper(requireContext()).requestLoginStatus(false, LoginConfig.googleLoginText).subscribe { isLogin ->
                if (isLogin)
                    joinFamily()
            }
            R.id.N -> RxTempUserHelper(requireContext()).requestLoginStatus(false, LoginConfig.googleLoginText).subscribe { isLogin ->
                if (isLogin)
                    jump2Square()
            }
            // The newStatus button logs a click and opens the image creation link tagged
            // "family_home".
            R.id.E3 -> {
                AppEventLogger.getInstance().trackClick(currentPageName, "creat_new", "", null)
                LinkRouter.openWithDefault(activity, DeepLinkUtils.getImageCreationUrl("family_home"))
            }
            R.id.B3 -> {
                showChangePositionDialog()
            }
        }


    }

    override fun getCurrentPageName(): String {
        // Falls back to this class's name when the host activity isn't an SMBaseActivity.
        return (activity as? SMBaseActivity)?.currentPageName ?: FamilyHomeFragment::class.java.name
    }

    override fun getSourceName(): String {
        return (activity as? SMBaseActivity)?.sourceName ?: ""
    }

    override fun showFamilyTaskReportGuide() {
        val dialog = FamilyReportGuideDialogFragment.create(currentPageName, source)
        dialog.showAllowingStateLoss(childFragmentManager, dialog.tag)
        AppEventLogger.getInstance().trackShow(this.currentPageName, "task_recommend", source, null)
    }

    override fun showFamilyTitleGuideDialog(guideTitleBean: FamilyTitleGuideBean?) {
        val dialog = FamilyTitleGuideDialogFragment.newInstance(guideTitleBean)
        dialog.showAllowingStateLoss(childFragmentManager, dialog.tag)
    }

    /**
     * The dialog is created even if the context is gone, but it is only shown while the context is
     * alive. The preference flag is cleared only after a real show, so a skipped guide stays
     * pending.
     */
    override fun showPrivilegeGuide(privileges: FamilyPrivilegeBean?) {
        val dialog = FamilyPrivilegeDialogFragment.newInstance(privileges, familyHome)
        if (context.isContextAlive) {
            dialog.showAllowingStateLoss(childFragmentManager, dialog.tag)
            UserPrefs.shouldShowFamilyPrivilege = false
            AppEventLogger.getInstance().trackShow(this.currentPageName, "privilege", this.sourceName, mapOf())
        }
    }

    /**
     * Runs on every load. this.familyHome is the same object as data, so the reordering of buttons
     * and tabList below also changes familyHome.
     */
    override fun onDataChanged(data: FamilyHomeBean) {
        this.familyHome = data
        // Tabs are built first because the routing block further down reads tabCount and
        // momentPageIndex.
        initPages(data)
        data.family?.let {
            if (null != familyPendantView) {
                // A family id that can't be parsed becomes 0 through toLongOrZero.
                familyPendantView.loadPendants("family", it.id.toLongOrZero(), 0L, "0")
            }
            // The same cover URL is loaded twice: blurred (radius 10, sampling 12) into imgGhost
            // as the backdrop, and sharp into imgCover with the same color as placeholder and
            // error image.
            val blur = GlideHelper.withFragment(this).loadString(it.coverUrl).withoutAnimation().withDeprecatedTransformations(CenterCrop(), BlurTransformation(context, 10, 12))
            blur.into(ImageTarget(imgGhost))
            GlideHelper.withFragment(this).loadString(it.coverUrl).withPlaceholderResource(R.color.o).withErrorResource(R.color.o).into(imgCover)
            GlideHelper.withFragment(this).loadString(it.level?.icon).into(imgLevel)
            // The icon request is issued even when the URL is empty. Visibility alone hides the
            // view in that case.
            imgLevel.visibility = if (!TextUtils.isEmpty(it.level?.icon)) View.VISIBLE else View.GONE
            txtTitle.text = it.name
            txtName.setFamilyTopic(it.familyLabel?.type, it.familyLabel?.icon, it.familyLabel?.deeplink)
            txtName.setName(it.name)
            txtSerial.text = ResourceUtils.getString(R.string.family_a0, it.id)
            txtOnline.text = ResourceUtils.getString(R.string.X, it.totalCount, it.maxCount)
            vStarFamily.visibility = if (it.isStarFamily) View.VISIBLE else View.GONE
            vStarFamily.setOnClickListener { }
            // Rank 5 shows the family_Y text formatted with 5. Rank 150 shows the fixed family_Z
            // text. A null or non-positive rank makes the block INVISIBLE, which keeps its layout
            // space, unlike GONE.
            val rank = it.rank
            if (rank != null && rank > 0) {
                if (rank < 100) {
                    lytRank.visibility = View.VISIBLE
                    txtRank.text = ResourceUtils.getString(R.string.family_Y, it.rank)
                } else {
                    lytRank.visibility = View.VISIBLE
                    txtRank.text = ResourceUtils.getString(R.string.family_Z)
                }
            } else {
                lytRank.visibility = View.INVISIBLE
            }
            // Paid and free experience go to the element separately, while the text shows their
            // sums. For example, paid 30/100 and free 20/50 give 50 and 150.
            eleExp.setExperience(it.getPaidExpLimit(), it.getPaidExpValue(), it.getFreeExpLimit(), it.getFreeExpValue())
            txtExp.text = ResourceUtils.getString(R.string.family_W1, it.getPaidExpValue() + it.getFreeExpValue(), it.getPaidExpLimit() + it.getFreeExpLimit())

            // Admins, owners and elders get the light flag. The announcement bean is broadcast so
            // TrendAnnouncementState subscribers receive the current description, family id and
            // membership.
            val isLight: Boolean = it.isAdmin() || it.isOwner() || it.isElder()
            annoucementBean = FamilyTrendAnnouncementBean(isLight, it.desc ?: "", presenter().getFamilyId() ?: "", it.isInFamily())
            RxEventBus.getInstance().post(TrendAnnouncementState(annoucementBean!!, it.isInFamily()))
        }

        // Stays 0 unless the owner income block is shown. It feeds newStatusShowMinValue at the
        // end of this method.
        var bottomMargin = 0
        val size = data.buttons?.size ?: 0
        if (size > 0) {
            val buttonKey = arrayListOf<String>()
            val newButtons = arrayListOf<FamilyHomeButton>()
            val clickedBotton = arrayListOf<FamilyHomeButton>()
            val alreadyClickedBotton = arrayListOf<FamilyHomeButton>()

            // Buttons with a non-empty new field that haven't been clicked go first, and all other
            // keyed buttons follow, each group keeping the server order. Buttons with a null key
            // are dropped. For example, A(new, unclicked), B(plain), C(new, clicked), D(null key)
            // becomes A, B, C.
            data.buttons!!.forEach {
                val key = it.key
                if (key != null) {
                    if ("family_control" == key) {
                        // The family_control button carries the bean's update times. Its show
                        // event is logged once per fragment instance, guarded by
                        // hasShowFmailyControl.
                        it.controlButtonsUpdateTimes = data.buttonsUpdateTimes
                        if (!hasShowFmailyControl) {
                            AppEventLogger.getInstance().trackShow(this.currentPageName, "shortcut", this.source, mapOf("name" to it.key, *generateLogParams()))
                            hasShowFmailyControl = true
                        }
                    }

                    // 区别已经点击和未点击的
                    if (!it.new.isNullOrEmpty() && !UserPrefs.isFamilyButtonClicked(it.key)) {
                        clickedBotton.add(it)
                    } else {
                        alreadyClickedBotton.add(it)
                    }
                    buttonKey.add(key)
                }
            }
            newButtons.addAll(clickedBotton)
            newButtons.addAll(alreadyClickedBotton)
            // The filtered, reordered list replaces the bean's list before it goes to the adapter.
            data.buttons = newButtons
            isShowNewStatus = buttonKey.contains(STATUS_BUTTON_LOG_KEY)
            buttonAdapter.commitData(data.buttons)
            rccShortCut.visibility = View.VISIBLE
        } else {
            isShowNewStatus = false
            rccShortCut.visibility = View.GONE
        }

        // The guide bar stays hidden when there is no guide, or when it was closed within the last
        // 172,800,000 ms (two days). For example, a close 30 hours ago keeps it hidden, while one
        // 49 hours ago lets it show.
        if (data.guide == null || System.currentTimeMillis() - UserPrefs.lastCloseFamilyGuideTime <= 86400 * 2 * 1000) {
            lytGuid.visibility = View.GONE
        } else {
            // The view tag remembers the last guide type shown. The show event is logged for the
            // first guide and then only when the type changes, not on every reload.
            if (lytGuid.tag != data.guide.type) {
                AppEventLogger.getInstance().trackShow(currentPageName, "tool_noticebar", source, mapOf("index" to data.guide.type))
            }

            lytGuid.tag = data.guide.type
            lytGuid.visibility = View.VISIBLE
            tvGuideBtn.text = data.guide.button
            tvGuideTitle.text = data.guide.text
            // Both buttons report the guide to the presenter. Closing also stamps the time that
            // the two-day rule above checks.
            ivGuideClose.setOnClickListener {
                presenter().handleGuide(data.guide)
                lytGuid.visibility = View.GONE
                UserPrefs.lastCloseFamilyGuideTime = System.currentTimeMillis()
            }
            tvGuideBtn.setOnClickListener {
                presenter().handleGuide(data.guide)
                LinkRouter.openUrl(it.context, data.guide.deeplink)
                AppEventLogger.getInstance().trackClick(currentPageName, "tool_noticebar", source, mapOf("index" to data.guide.type))
            }
        }

        val family = data.family
        val deduct = data.deduct
        // The income block is shown only to the owner and only when deduct data exists. It adds
        // 68dp − 24dp = 44dp to bottomMargin.
        if (family?.isOwner() == true && deduct != null) {
            lytDeduct.visibility = View.VISIBLE
            txtProfit.text = StringUtils.formatAmount(deduct.profit)
            txtIncome.text = StringUtils.formatAmount(deduct.income)
            bottomMargin = ResourceUtils.dp(68) - ResourceUtils.dp(24)
        }

        val gifter = data.gifters
        val starer = data.starers
        val coster = data.costers
        // The champion row needs all three lists to be non-empty. Each card shows the list's first
        // entry.
        if (!gifter.isNullOrEmpty() && !starer.isNullOrEmpty() && !coster.isNullOrEmpty()) {
            grpChampion.visibility = View.VISIBLE
            eleGifter.setData(gifter[0])
            eleStarer.setData(starer[0])
            eleCoster.setData(coster[0])
        } else {
            grpChampion.visibility = View.GONE
        }
        initFamilyIntimacyCard(data)

        initPartyLivePager(data)
        // Both calls read familyHome, which is set at the top of this method.
        showChangedApply()
        taskCardFragment?.onRuleChange(familyHome?.family)

        // Collapse the header and switch to the routed tab once the pages exist
        if (null != isSrcollToMenu) {
            // The 600 ms delay gives the just-built pager time to exist before switching. An index
            // past the last page, such as 7 with 5 tabs, falls back to Moment. A null
            // routeTabIndex only clears the flag. Any tab other than Moment hides the Moment-only
            // controls.
            MainHandler.postDelayed({
                if (isSrcollToMenu == "true") {
                    lytHeader.setExpanded(false)
                    routeTabIndex?.let {
                        if (it > tabCount - 1) {
                            vpgPager.currentItem = momentPageIndex
                        } else {
                            vpgPager.currentItem = it
                        }
                        if(vpgPager.currentItem != momentPageIndex){
                            newStatus.visibility =View.GONE
                            momentSortMenu.visibility =View.GONE
                        }

                    }
                    isSrcollToMenu = "false"
                }
            }, 600)
        }
        // The threshold is 116dp + bottomMargin + the shortcut list's height + 24dp. For example,
        // with the owner margin of 44dp and an 80dp list, it is 264dp. The height comes from the
        // list's last layout pass.
        newStatusShowMinValue = ResourceUtils.dp(116) + bottomMargin + (rccShortCut.height + ResourceUtils.dp(24))
    }

    private var hasShowFmailyControl = false

    override fun onLoadFinish() {
        lytRefresh.isRefreshing = false
    }

    /**
     * Only sends analytics. room_type is 0 when there are no rooms but the user is an owner or
     * elder, 1 for exactly one room, and 2 for more. apply_button is logged for non-members.
     */
    override fun onNetworkData(data: FamilyHomeBean) {
        val familyBean = data.family
        if (familyBean != null) {
            AppEventLogger.getInstance().trackVisit(currentPageName, null, sourceName, mapOf(*generateLogParams(), "family_role" to familyBean.role?.type))
            if (familyBean.isOwner() == true) {
                // 上报显示家族长收入
                if (data.deduct != null) {
                    AppEventLogger.getInstance().trackShow(currentPageName, "family_income", sourceName, mapOf(*generateLogParams()))
                }
            }
            val gifter = data.gifters
            val starer = data.starers
            val coster = data.costers
            // 上报显示家族明星
            if (!gifter.isNullOrEmpty() && !starer.isNullOrEmpty() && !coster.isNullOrEmpty()) {
                AppEventLogger.getInstance().trackShow(currentPageName, "superstar", sourceName, mapOf(*generateLogParams(), "g" to gifter[0].userID, "s" to starer[0].userID, "c" to coster[0].userID))
            }
            // 上报家族房间
            if (data.rooms.isNullOrEmpty() && (familyBean.isOwner() == true || familyBean.isElder() == true)) {
                AppEventLogger.getInstance().trackShow(currentPageName, "family_room", sourceName, mapOf(*generateLogParams(), "room_type" to 0))
            } else {
                if (!data.rooms.isNullOrEmpty()) {
                    AppEventLogger.getInstance().trackShow(currentPageName, "family_room", sourceName, mapOf(*generateLogParams(), "room_type" to if (data.rooms?.size == 1) 1 else 2))
                }
            }
            // 上报家族申请按钮
            if (!familyBean.isInFamily()) {
                // 非家族成员，显示 “申请加入” 按钮
                AppEventLogger.getInstance().trackShow(currentPageName, "apply_button", sourceName, mapOf(*generateLogParams()))
            }
        }
    }

    override fun onFail(message: String) {
        ToastUtils.showShort(message)
    }

    override fun onFinish() {
        activity?.finish()
    }

    /**
     * The dialog can't be cancelled, so its button, which finishes the activity, is the only way
     * out. Nothing is shown if DialogUtils returns null.
     */
    override fun onDisbanded(message: String) {
        val dialog = DialogUtils.createTextDialog(
                context,
                message,
                null,
                ResourceUtils.getString(R.string.f2),
                DialogInterface.OnClickListener { _, _ ->
                    activity?.finish()
                })
        dialog?.let {
            it.setCancelable(false)
            it.show()
        }
    }

    /**
     * Progress is |offset| divided by (screen width / 2 − dimension d). For example, on a 1080px
     * screen with d = 140px the divisor is 400, so offset −280 gives 0.7. That is past the 0.7
     * cut, so false is passed to changeStatusViewColor and the divider shows.
     */
    override fun onOffsetChanged(appBar: AppBarLayout, offset: Int) {
        this.offset = offset
        lytRefresh.isEnabled = offset == 0
        val collapseProgress = Math.abs(offset.toFloat() / (DisplayUtils.getScreenWidth() / 2 - ResourceUtils.getDimen(R.dimen.d))).toFloat()
        // The title fades in with the collapse and its alpha is capped at 1 once the progress
        // passes 1.
        lytTitle.alpha = Math.min(collapseProgress, 1f)
        if (collapseProgress < 0.7) {
            changeStatusViewColor(true)
            vewLine.visibility = View.GONE
        } else {
            changeStatusViewColor(false)
            vewLine.visibility = View.VISIBLE
        }

        // The button shows only when all three hold: the header has scrolled at least
        // newStatusShowMinValue, a Create shortcut exists, and the Moment tab is current. On other
        // tabs this branch leaves visibility as onPageSelected set it. The show event is logged
        // once per fragment.
        if (Math.abs(offset) < newStatusShowMinValue || !isShowNewStatus) {
            newStatus.visibility = View.GONE
        } else {
            if (vpgPager.currentItem == momentPageIndex) {
                newStatus.visibility = View.VISIBLE
                if (!hasLogShow) {
                    hasLogShow = true
                    AppEventLogger.getInstance().trackShow(currentPageName, "creat_new", "", null)
                }
            }
        }
    }

    /**
     * Reloads when the user comes back while the guide bar is on screen, for example after its
     * button opened a link. The first resume is skipped.
     */
    override fun onResume() {
        super.onResume()
        if (lytGuid.visibility == View.VISIBLE && !isFristResume) {
            presenter().refreshHomePage()
        }
        isFristResume = false
    }

    /**
     * familyVewLine2 shows when an intimacy card exists or all three champion lists do. The card's
     * top line shows only when both exist.
     */
    private fun initFamilyIntimacyCard(home: FamilyHomeBean) {
        if (home.initmacyCard == null) {
            if (!home.gifters.isNullOrEmpty() && !home.starers.isNullOrEmpty() && !home.costers.isNullOrEmpty()) {
                familyVewLine2.visibility = View.VISIBLE
            } else {
                familyVewLine2.visibility = View.GONE
            }
        } else {
            familyVewLine2.visibility = View.VISIBLE
        }
        if (home.initmacyCard == null) {
            intimacyCard.visibility = View.GONE
            return
        } else if (!home.gifters.isNullOrEmpty() && !home.starers.isNullOrEmpty() && !home.costers.isNullOrEmpty()) {
            intimacyCardTopLine.visibility = View.VISIBLE
        } else {
            intimacyCardTopLine.visibility = View.GONE
        }
        intimacyCard.visibility = View.VISIBLE
        bgHeadIntimacyLayout.setOnClickListener {
            LinkRouter.openWithDefault(activity, DeepLinkUtils.getFamilyIntimacyUrl(home.family?.id ?: ""))
        }

        // The relationship icon loads only while the fragment has an activity.
        activity?.let { GlideHelper.withFragmentActivity(it).loadString(home.initmacyCard?.relationshipIcon).into(ivStar) }
        ivStar.setOnClickListener {
            LinkRouter.openWithDefault(activity, home.initmacyCard?.deeplink)
        }
        // Relationship values 1 to 4 each pick a pair of backgrounds, a text color and a leading
        // drawable. Any other value leaves the previous styling in place.
        when (home.initmacyCard?.relationship) {
            1 -> {
                bgHeadIntimacyLayout.setBackgroundResource(R.drawable.q)
                bgIntimacyLayout.setBackgroundResource(R.drawable.d)
                starValue.setTextColor(Color.parseColor("#FF81E1"))
                starValue.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.H), null, ResourceUtils.getDrawable(R.drawable.I), null)
            }
            2 -> {
                bgHeadIntimacyLayout.setBackgroundResource(R.drawable.n)
                bgIntimacyLayout.setBackgroundResource(R.drawable.a)
                starValue.setTextColor(Color.parseColor("#FA72A1"))
                starValue.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.E), null, ResourceUtils.getDrawable(R.drawable.I), null)
            }
            3 -> {
                bgHeadIntimacyLayout.setBackgroundResource(R.drawable.o)
                bgIntimacyLayout.setBackgroundResource(R.drawable.b)
                starValue.setTextColor(Color.parseColor("#A66FFD"))
                starValue.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.F), null, ResourceUtils.getDrawable(R.drawable.I), null)
            }
            4 -> {
                bgHeadIntimacyLayout.setBackgroundResource(R.drawable.p)
                bgIntimacyLayout.setBackgroundResource(R.drawable.c)
                starValue.setTextColor(Color.parseColor("#7EA3F9"))
                starValue.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.G), null, ResourceUtils.getDrawable(R.drawable.I), null)
            }
        }
        // The intimacy count shows only when it is positive. A missing or zero value hides it.
        val yesterdayIntimacy = home.initmacyCard?.yesterdayIntimacy ?: 0L
        if (yesterdayIntimacy > 0) {
            starValue.text = StringUtils.formatCount(yesterdayIntimacy)
            starValue.visibility = View.VISIBLE
        } else {
            starValue.visibility = View.GONE
        }
        meAvatar.setAvatarUrl(home.initmacyCard?.meUser?.avatar)
        // The click handlers read the card from the captured home bean, so each uses the data from
        // the render that set it.
        meAvatar.setOnClickListener {
            LinkRouter.openWithDefault(activity, DeepLinkUtils.getProfileInfoUrl(home.initmacyCard?.meUser?.userID))
        }
        otherAvatar.setAvatarUrl(home.initmacyCard?.friendUser?.avatar)
        otherAvatar.setOnClickListener {
            LinkRouter.openWithDefault(activity, DeepLinkUtils.getProfileInfoUrl(home.initmacyCard?.friendUser?.userID))
        }
        meName.text = home.initmacyCard?.meUser?.stageName
        otherName.text = home.initmacyCard?.friendUser?.stageName
    }

    /**
     * Loads data the first time the base class reports the page as primary. Later primary changes
     * don't reload.
     */
    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        if (isFirstPrime) presenter().refreshHomePage()
    }

    /**
     * Records the applied state the presenter reports, then redraws the footer and task card rules
     * from it.
     */
    override fun onApplyChanged(data: Boolean) {
        familyApplied = data
        showChangedApply()
        taskCardFragment?.onRuleChange(familyHome?.family)
    }

    /**
     * The order of checks matters. No data or any member role hides the footer. A pending
     * application comes before a full family, so 50/50 plus applying shows the pending text. A
     * full family (totalCount == maxCount) disables the button, and otherwise it is enabled. While
     * the footer is visible, the pager gets 60dp of bottom padding.
     */
    private fun showChangedApply() {
        val familyBean = familyHome?.family
        if (familyBean == null || (familyBean.isOwner() || familyBean.isElder() || familyBean.isAdmin() || familyBean.isMember())) {
            lytFooter.visibility = View.GONE
        } else if (familyBean.isApplying() || familyApplied == true) {
            lytFooter.visibility = View.VISIBLE
            btnJoin.isEnabled = false
            btnJoin.setText(R.string.family_d0)
        } else if (familyBean.totalCount == familyBean.maxCount) {
            lytFooter.visibility = View.VISIBLE
            btnJoin.isEnabled = false
            btnJoin.setText(R.string.family_e0)
        } else if (familyBean.joinType == 2) {
            lytFooter.visibility = View.VISIBLE
            btnJoin.isEnabled = true
            btnJoin.setText(R.string.family_G)
        } else {
            lytFooter.visibility = View.VISIBLE
            btnJoin.isEnabled = true
            btnJoin.setText(R.string.family_G)
        }
        vpgPager.setPaddingRelative(0, 0, 0, if (lytFooter.visibility == View.VISIBLE) ResourceUtils.dp(60) else 0)

    }

    /**
     * Returned as an array so callers can spread it into mapOf with other pairs.
     */
    private fun generateLogParams(): Array<Pair<String, Any?>> {
        return arrayOf("family_id" to presenter().getFamilyId())
    }

    /**
     * 初始化互动和歌房的ViewPager
     */
    private fun initPartyLivePager(home: FamilyHomeBean) {
        val titles = arrayListOf<FamilyHomeBean.FamilyTab>()
        if (home.rooms.isNullOrEmpty() && (home.family?.isOwner() == true || home.family?.isElder() == true)) {
            titles.add(FamilyHomeBean.FamilyTab(ResourceUtils.getString(R.string.family_h0), FAMILY_ROOM_TAB))
            if (!home.lives.isNullOrEmpty())
                titles.add(FamilyHomeBean.FamilyTab(ResourceUtils.getString(R.string.family_c0), FAMILY_LIVE_TAB))
            grpRooms.visibility = View.VISIBLE
        } else if (!home.rooms.isNullOrEmpty() || home.family?.isOwner() == true || home.family?.isElder() == true) {
            titles.add(FamilyHomeBean.FamilyTab(ResourceUtils.getString(R.string.family_h0), FAMILY_ROOM_TAB))
            if (!home.lives.isNullOrEmpty())
                titles.add(FamilyHomeBean.FamilyTab(ResourceUtils.getString(R.string.family_c0), FAMILY_LIVE_TAB))
            grpRooms.visibility = View.VISIBLE
        } else if (!home.lives.isNullOrEmpty()) {
            titles.add(FamilyHomeBean.FamilyTab(ResourceUtils.getString(R.string.family_c0), FAMILY_LIVE_TAB))
            grpRooms.visibility = View.VISIBLE
        } else {
            grpRooms.visibility = View.GONE
        }

        // Right-to-left layouts reverse the tab order, so the first tab sits on the right.
        if (ResourceUtils.isRtl()) {
            titles.reverse()
        }

        // 先Viewpager 再 TabLayout
        if (!titles.isEmpty()) {
            val adapter = FamilyRoomAndLivePager(childFragmentManager,
                    presenter().getFamilyId(),
                    this,
                    home.rooms,
                    home.lives)
            partyVpgPager.adapter = adapter
            adapter.titles = titles
            partyVtbPager.setViewPager(partyVpgPager)
            // showDefaultTab picks the starting tab only when there are two titles. Values outside
            // 0..1, for example 5, fall back to 0.
            if (titles.size > 1) {
                var needChoose = home.showDefaultTab ?: 0
                if (needChoose in 0..1) {
                    partyVtbPager.currentTab = needChoose
                } else {
                    partyVtbPager.currentTab = 0
                }
            }
        }
        partyVtbPager.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * Builds the content tabs once. It returns early until a bean with a non-null tabList arrives,
     * and ignores tab changes in later loads.
     */
    private fun initPages(home: FamilyHomeBean) {
        if (hasInitPages)
            return
        val hasNoDataNoTitle = home.tabList == null
        if (hasNoDataNoTitle)
            return
        else {
            hasInitPages = true
        }
        val titles = arrayListOf<String>()
        var pages = arrayListOf<Fragment>()
        // In RTL, tabList is reversed and the last index is selected, which is the first tab in
        // server order. In LTR, -1 is passed, and ViewPager clamps it to page 0.
        val position = if (ResourceUtils.isRtl()) {
            home.tabList = home.tabList!!.reversed()
            home.tabList!!.size - 1
        } else {
            -1
        }
        // Unknown keys add neither a page nor a title, so the two lists stay aligned.
        // momentPageIndex is the page count before Moment is added. For example, Ranking, X,
        // Moment gives Moment index 1.
        home.tabList?.forEach { tab ->
            when (tab.key) {
                "Moment" -> {
                    momentPageIndex = pages.size
                    pages.add(FamilyRouter.getFamilyMomentFragment(presenter().getFamilyId(), familyHome?.family?.isInFamily(), "family_main"))
                    titles.add(tab.name)
                }
                "Ranking" -> {
                    pages.add(FamilyHomeRankFragment.newInstance(presenter().getFamilyId()))
                    titles.add(tab.name)
                }
                "Sing" -> {
                    pages.add(FamilyRouter.getFamilySingFragment(presenter().getFamilyId(), familyHome?.family?.isInFamily()))
                    titles.add(tab.name)
                }
                "Album" -> {
                    pages.add(FamilyAlbumPreviewFragment.newInstance(presenter().getFamilyId()))
                    titles.add(tab.name)
                }
                "Cover" -> {
                    pages.add(FamilyRouter.getFamilyCoverFragment(presenter().getFamilyId(), familyHome?.family?.isInFamily()))
                    titles.add(tab.name)
                }
                else -> {
                }
            }
        }

        // 先TabLayout 再Viewpager
        val tabs = Array(titles.size, { titles.get(it) })
        tabCount = pages.size
        vtbPager.setViewPager(vpgPager, tabs, activity, pages)

        // The sort menu is offered only to members, and only when the bean's showButton is true.
        if (familyHome?.family?.isInFamily() == true && familyHome?.showButton == true) {
            momentSortMenu.visibility = View.VISIBLE
        } else{
            momentSortMenu.visibility = View.GONE
        }
        vpgPager.currentItem = position

        vpgPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Arriving on Moment reapplies the same newStatus rule as onOffsetChanged. Leaving
            // Moment hides both Moment-only controls.
            override fun onPageSelected(index: Int) {
                if (index == momentPageIndex) {
                    newStatus.visibility = if (Math.abs(offset) < newStatusShowMinValue || !isShowNewStatus) View.GONE else View.VISIBLE


                    if (familyHome?.family?.isInFamily() == true && familyHome?.showButton == true) {
                        momentSortMenu.visibility = View.VISIBLE
                    }
                } else {
                    newStatus.visibility = View.GONE
                    momentSortMenu.visibility = View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

    }


    private var hasLogShow = false

    /**
     * When data is missing, the link passed to LinkRouter is null.
     */
    private fun jump2Level() {
        context?.let {
            LinkRouter.openUrl(it, familyHome?.family?.levelLink)
        }
    }

    private fun jump2Square() {
        context?.let {
            LinkRouter.openUrl(it, DeepLinkUtils.getFamilySquareUrl())
        }
    }

    private fun jump2Deduct() {
        AppEventLogger.getInstance().trackClick(currentPageName, "family_income", sourceName, mapOf(*generateLogParams()))
        context?.let {
            LinkRouter.openUrl(it, familyHome?.deduct?.deductLink)
        }
    }

    /**
     * Logs the click, then asks the presenter for privileges. The rest of the join flow comes back
     * through the presenter.
     */
    private fun joinFamily() {
        AppEventLogger.getInstance().trackClick(currentPageName, "apply_button", sourceName, mapOf(*generateLogParams()))
        presenter().requestPrivileges()
    }

    private fun jump2Info() {
        context?.let {
            LinkRouter.openUrl(it, DeepLinkUtils.getFamilyInfoUrl(presenter().getFamilyId()))
        }
    }

    /**
     * Inflates a new content view each time. It preselects the sort saved for the user's
     * membership status, but only after family data has loaded.
     */
    private fun showChangePositionDialog() {
        var contentView: View = layoutInflater.inflate(R.layout.family_E, null)
        val radioGroup = contentView.findViewById<RadioGroup>(R.id.d4)
        val momentSortByRecommend = contentView.findViewById<RadioButton>(R.id.E4)
        val momentSortByTime = contentView.findViewById<RadioButton>(R.id.F4)


        if (familyHome?.family != null) {
            var savedSort: Int = UserPrefs.getFamilyMomentSort(familyHome?.family?.isInFamily() ?: false)
            if (savedSort == SORT_BY_RECOMMEND) {
                radioGroup.check(R.id.E4)
            } else if (savedSort == SORT_BY_TIME) {
                radioGroup.check(R.id.F4)
            }
        }
        // Both buttons are set explicitly and the choice is kept in sortMode until confirm.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->

            if (checkedId == R.id.E4) {
                momentSortByRecommend.isChecked = true
                momentSortByTime.isChecked = false
                sortMode = SORT_BY_RECOMMEND

            } else if (checkedId == R.id.F4) {
                momentSortByRecommend.isChecked = false
                momentSortByTime.isChecked = true
                sortMode = SORT_BY_TIME
            }

        }
        contentView.findViewById<View>(R.id.F).setOnClickListener {
            dismissPositionDialog()
        }


        contentView.findViewById<View>(R.id.O).setOnClickListener {

            // For example, with 0 stored and 1 picked, 1 is saved and a LiveEvent is posted.
            // Picking 0 again posts nothing.
            if (sortMode != -1 && UserPrefs.familyMomentSortMode != sortMode) {
                UserPrefs.familyMomentSortMode = sortMode
                RxEventBus.getInstance().post(LiveEvent())
            }
            dismissPositionDialog()
        }
        // The dialog is shown only while the activity is alive. The reference is kept so
        // dismissPositionDialog can close it.
        mPositionDialog = DialogUtils.createViewDialog(activity, contentView, true)

        if (mPositionDialog != null && ActivityStateUtils.isAlive(activity)) {
            mPositionDialog?.setCanceledOnTouchOutside(true)
            mPositionDialog?.show()
        }
    }

    /**
     * Clears the reference after dismissing, so a second call does nothing.
     */
    private fun dismissPositionDialog() {
        if (mPositionDialog != null) {
            mPositionDialog?.dismiss()
            mPositionDialog = null
        }
    }

    /**
     * Index 0 opens the info page and index 1 shares the family. Other indexes from the string
     * array do nothing.
     */
    private fun showMoreAction() {
        val actions = ResourceUtils.getStringArray(R.array.b)
        val dialog = DialogUtils.createListDialog(context, null, actions, DialogInterface.OnClickListener { _, which ->
            when (which) {
                0 -> jump2Info()
                1 -> FamilyRouter.shareFamily(familyHome?.family)
            }
        })
        if (context.isContextAlive && dialog != null) dialog.show()
    }

    override fun onTaskClick(link: String): Boolean {
        // A link to this same family's home page (same base URL and matching id query parameter)
        // just collapses the header instead of opening it again. Every other link is routed. Both
        // cases report the click as handled.
        if (link.startsWith(DeepLinkUtils.getFamilyHomeBaseUrl()) && Uri.parse(link).getQueryParameter("id") == presenter().getFamilyId()) {
            lytHeader.setExpanded(false)
            return true
        } else {
            LinkRouter.openWithDefault(context, link)
            return true
        }
    }

    override fun onTouch(isDown: Boolean) {
        // Refresh is disabled while a room/live item is pressed. After release it returns only if
        // the header is expanded.
        lytRefresh.isEnabled = !isDown && offset == 0
    }

    override fun onStart() {
        super.onStart()
        // The pendant animation follows the start/stop lifecycle and is released with the view.
        if (null != familyPendantView) {
            familyPendantView.resumeAnimation()
        }


    }

    override fun onStop() {
        super.onStop()
        if (null != familyPendantView) {
            familyPendantView.pauseAnimation()
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (null != familyPendantView) {
            familyPendantView.release()
        }
        // Clears the routing flag, so a recreated view won't collapse and switch tabs again.
        isSrcollToMenu = "false"
    }


    /**
     * Only logs the shortcut click with its key and the family id.
     */
    override fun onClick(model: FamilyHomeButton) {
        AppEventLogger.getInstance().trackClick(currentPageName, "shortcut", sourceName, mapOf("name" to model.key, *generateLogParams()))
    }


    companion object {
        private const val FAMILY_ROOM_TAB = "family_room"
        private const val FAMILY_LIVE_TAB = "family_live_f"

        /**
         * Lets code outside this class read the live tab key.
         */
        fun familyLiveTab(): String {
            return FAMILY_LIVE_TAB
        }
    }

    /**
     * The default for routeTabIndex, and momentPageIndex's value until initPages sets it.
     */
    private var FAMILY_MONMENT_INDEX: Int = 0

    /**
     * The two sort-mode values that are compared with and stored in UserPrefs.
     */
    private var SORT_BY_RECOMMEND = 1
    private var SORT_BY_TIME = 0

    private val STATUS_BUTTON_LOG_KEY = "Create"
    private var hasInitPages: Boolean = false
    private var momentPageIndex: Int = FAMILY_MONMENT_INDEX
    /**
     * A fixed pager index used by the keyword event.
     */
    private var FAMILY_ALBUM_INDEX: Int = 2
}
