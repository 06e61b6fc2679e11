/*
 * Runs the library page: header cards, banner, search hot words, a label strip, a live recommend
 * row and a tabbed ViewPager of category pages. The SingLibraryPresenter loads data on the first
 * foreground show, on pull-to-refresh and on login or content-language events. It then calls back
 * the show* and handle* methods, which fill or hide each section. The view model feeds the live
 * recommend row through LiveData. The mIsRefreshByVPSwipeRefresh flag is set in onRefresh and read
 * in showTrendTabCategory, so a pull refresh keeps the selected tab. Event subscriptions start in
 * onCreate, and views are wired in onViewCreated.
 */
package com.lorrenia.quasato.sing.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.horadrim.android.sargam.R
import com.lorrenia.common.device.NotchHelper
import com.lorrenia.common.device.NotchInsetsListener
import com.lorrenia.common.event.AppForegroundFlag
import com.lorrenia.common.view.EmptyView
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.view.CompatSwipeRefreshLayout
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.page.PageSourceProvider
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.UIUtils
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.framework.utils.view.bindOptionalView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.common.log.PageSourceHelper
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.diagnostics.SingLanguageStore
import com.lorrenia.quasato.nativead.model.BooleanFlagEvent
import com.lorrenia.quasato.nativead.model.CountEvent
import com.lorrenia.quasato.nativead.model.EventStubI
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.bean.LabelBean
import com.lorrenia.quasato.general.contentlanguage.ContentLanguagePlaceholder
import com.lorrenia.quasato.guide.LoginGuide
import com.lorrenia.quasato.invite.getSingIndex
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity
import com.lorrenia.quasato.search.bean.HotKeywordBean
import com.lorrenia.quasato.search.bean.SearchHotKeywords
import com.lorrenia.quasato.sing.NewSingPagerAdapter
import com.lorrenia.quasato.sing.activity.LibraryRecommendSongAc
import com.lorrenia.quasato.sing.adapter.SingTopLabelAdapter
import com.lorrenia.quasato.sing.artist.SingLibraryPresenter
import com.lorrenia.quasato.sing.bean.LibrarySingRes
import com.lorrenia.quasato.sing.contract.FriendsPresenter
import com.lorrenia.quasato.sing.contract.SingPageView
import com.lorrenia.quasato.sing.entity.SingFloatConfigEntity
import com.lorrenia.quasato.sing.fragment.viewmodel.NewSingFragmentViewModel
import com.lorrenia.quasato.trend.adapter.TrendLivePartyAdapter
import com.lorrenia.quasato.trend.tabchannel.TrendDefCategory
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.checkIn.CheckInSingletons
import com.lorrenia.quasato.user.model.LoginEvent
import com.lorrenia.quasato.view.CompatCollapsingToolbarLayout
import com.lorrenia.quasato.view.SearchSwitcherView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

/**
 * Acts as its own click listener for the header views, page-change listener for the pager, refresh
 * listener for the swipe layout and offset listener for the app bar.
 */
class NewSingFragment : MVPFragment<FriendsPresenter, SingPageView>(), SingPageView,
    PageSourceProvider, View.OnClickListener,
    ViewPager.OnPageChangeListener,
    androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener,
    AppBarLayout.OnOffsetChangedListener {


    companion object {

        /**
         * 获取Fragment
         */
        @JvmStatic
        fun newInstance(): NewSingFragment {
            return NewSingFragment()
        }
    }

    // true while a pull-to-refresh is running, so the current page is kept when the tabs arrive
    private var mIsRefreshByVPSwipeRefresh: Boolean = false

    /**
     * Bound as optional and read only through safe calls, so notch handling skips it when it
     * resolves to null.
     */
    private val mCtlFragmentSingNew by bindOptionalView<CompatCollapsingToolbarLayout>(R.id.a05)

    private val mSingTopBar by bindOptionalView<TranslucentTopBar>(R.id.cwv)

    private val mLytEmpty by bindView<EmptyView>(R.id.bum)

    private val mLytContent by bindView<View>(R.id.bu4)

    private val mLoadingView by bindView<STLoadingView>(R.id.ean)

    private val mAppBarLayout by bindView<AppBarLayout>(R.id.b0)

    private val mLytRefresh by bindView<CompatSwipeRefreshLayout>(R.id.bxf)

    private val searchSwitcherView by bindView<SearchSwitcherView>(R.id.cu0)

    private val ivTask by bindView<ImageView>(R.id.b93)

    private val vTaskTip by bindView<View>(R.id.ebe)

    private val rccTopLabel by bindView<RecyclerView>(R.id.cf_)

    private val skbTopLabelIndicator by bindView<SeekBar>(R.id.cx_)

    private val llCard by bindView<View>(R.id.crc)

    private val flCategory by bindView<View>(R.id.qi)

    private val flArtist by bindView<View>(R.id.go)

    private val flMySongs by bindView<View>(R.id.c3_)

    private val tvMySongsCount by bindView<TextView>(R.id.dw9)

    private val erlBanner by bindView<View>(R.id.a5b)

    private val ivBanner by bindView<ImageView>(R.id.axr)

    private val lytSongList by bindView<View>(R.id.aa6)

    private val songListTitle by bindView<TextView>(R.id.duf)

    private val songListMore by bindView<TextView>(R.id.duj)

    private val mVpgPager by bindView<ViewPager>(R.id.efo)

    private val mVtbPager by bindView<SlidingTabLayout>(R.id.eg1)

    private val mVtbPagerLine by bindView<View>(R.id.eg2)

    private val nsvScrollEmpty by bindView<View>(R.id.c67)

    private val emptyView by bindView<View>(R.id.a4r)

    private val flPostBtn by bindView<View>(R.id.aaw)

    private val mLiveRecommendRecyclerView by bindView<RecyclerView>(R.id.bk7)

    /**
     * Created lazily and scoped to this fragment, so repeated refreshes reuse one view model.
     */
    private val mViewModel: NewSingFragmentViewModel by lazy {
        ViewModelProvider(this).get(NewSingFragmentViewModel::class.java)
    }

    /**
     * Created on the first non-empty label list and then reused for later label updates.
     */
    private var rccLabelAdapter: SingTopLabelAdapter? = null

    /**
     * Keeps the last LiveData from loadLiveRecommend so its observers can be removed before a new
     * one is attached.
     */
    private var liveRecommendData: LiveData<*>? = null

    // ------ common head ------
    private var mSingSpace: Space? = null
    /**
     * True only while the app bar offset is 0. It is set in onOffsetChanged and read by the
     * CountEvent handler.
     */
    private var isAppbarExpanded = false
    // ------- top table ------
    private var mPagerAdapter: NewSingPagerAdapter? = null
    /**
     * Stays null until showFloatPostView reports a value, so the login handler only reapplies a
     * state it has actually received.
     */
    private var expectShowSingButton: Boolean? = null

    /**
     * On notch info with a value, sets the spacer height and the collapsing toolbar's minimum
     * height to the reported height. It also passes height and inset to the top bar. The layout
     * params are assigned back so the new height takes effect.
     */
    private fun adaptNotch() {
        NotchHelper.dispatchNotchInfo(activity?.window, object : NotchInsetsListener {
            override fun onInsetsChanged(hasValue: Boolean, inset: Int, height: Int) {
                if (hasValue) {
                    val layoutParams = mSingSpace?.layoutParams
                    layoutParams?.height = height
                    if (layoutParams != null) {
                        mSingSpace?.layoutParams = layoutParams
                    }
                    mCtlFragmentSingNew?.minimumHeight = height
                    mSingTopBar?.updateStatusBar(height, inset)
                }
            }
        })
    }

    /**
     * Run after tabs arrive: treats position 0 as selected for the arrow and writes the stored
     * language name into the language tab title.
     */
    private fun firstUpdateTabLanguageTab() {
        setLanguageTitleArrow(0)
        updateSlidingLanguageTabTitle()
    }
    /**
     * 设置语言Tab标题右侧箭头
     */
    private fun setLanguageTitleArrow(position: Int) {
        // Does nothing when there is no adapter or no tabs, or when position is at or past the
        // count. For tabs [hot, language, new], selecting 1 gives tab 1 the arn drawable, and
        // selecting 0 or 2 resets tab 1 to arm.
        mPagerAdapter?.let {
            val tabs = it.tabs ?: return
            if (position >= it.count) return
            if (tabs[position].hasLanguageList()) {
                mVtbPager.setTitleCompoundDrawableRes(position, 0, 0, R.drawable.arn, 0)
            } else {
                //如果当前不是语言Tab，那么找到语言Tab，换回它的箭头
                val languageIndex = it.getLanguageIndex()
                if (languageIndex != -1) mVtbPager.setTitleCompoundDrawableRes(languageIndex, 0, 0, R.drawable.arm, 0)
            }
        }
    }
    /**
     * 刷新国家
     */
    private fun updateSlidingLanguageTabTitle() {
        // Skips when no tab has a language list. An empty stored name leaves the current title
        // unchanged.
        mPagerAdapter?.let {
            val languageIndex = it.getLanguageIndex()
            if (languageIndex == -1) return@updateSlidingLanguageTabTitle
            val countryCode = SingLanguageStore.getLanguageName()
            if (countryCode.isNotEmpty()) mVtbPager.getTitleView(languageIndex)?.text = countryCode
        }
    }


    /**
     * Builds a new placeholder keyword from a string resource on each call. It seeds the search
     * switcher and brackets the real hot words.
     */
    private fun getDefaultWord(): HotKeywordBean {
        return HotKeywordBean().apply {
            keyword = ResourceUtils.getString(R.string.ck9)
        }
    }

    /**
     * Called once from onCreate. Each subscription is handed to addDispose.
     */
    private fun initEvent() {
        addDispose(EventBusHolder.RxEventBus.getInstance().observe(ContentLanguagePlaceholder::class.java)
                .subscribe {
                    // A content-language change forces a full reload through loadData(true).
                    presenter().loadData(true)
                })
        //订阅登录成功事件，重新加载数据
        addDispose(EventBusHolder.RxEventBus.getInstance().observe(LoginEvent::class.java).subscribe {
            // Reapplies the last requested post-button visibility, which showFloatPostView may
            // have hidden while the user was logged out, then reloads.
            expectShowSingButton?.let { show -> flPostBtn.visibility = if (show) View.VISIBLE else View.GONE }
            presenter().loadData(true)
        })
        // Returning to the foreground hides the task tip on the main thread and stores the hide
        // time.
        addDispose(EventBusHolder.RxEventBus.getInstance().observe(AppForegroundFlag::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            vTaskTip.visibility = View.GONE
            AppPreferences.setTaskTipHideTime(System.currentTimeMillis())
        })
        addDispose(EventBusHolder.RxEventBus.getInstance().observe(CountEvent::class.java).subscribe {
            // Only when the event value equals getSingIndex() and the app bar is not fully
            // expanded, posts a refresh for the current tab key with the flag true.
            if (it.value == getSingIndex() && !isAppbarExpanded) {
                EventBusHolder.RxEventBus.getInstance().post(NewSingSubTweetPageFragment.CategoryRefreshEvent(mPagerAdapter?.currentTabKey(mVpgPager.currentItem).orEmpty(), true))
            }
        })

        // Rewrites the language tab title on the main thread whenever this event arrives.
        addDispose(EventBusHolder.RxEventBus.getInstance().observe(EventStubI::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updateSlidingLanguageTabTitle()
        })
    }

    private fun initLiveRecommendRecyclerView() {
        // Removes the observer from the previous LiveData, so calls from both onViewCreated and
        // onRefresh do not stack observers on old results.
        liveRecommendData?.removeObservers(this)
        mViewModel.loadLiveRecommend("home").also { liveRecommendData = it }.observe(this, Observer {
            val list = it.recommendList ?: emptyList()
            // A non-empty list installs a fresh horizontal layout manager and adapter on every
            // emission. A null or empty list hides the row.
            if (list.isNotEmpty()) {
                mLiveRecommendRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                mLiveRecommendRecyclerView.adapter = TrendLivePartyAdapter(LivePartyItemClickListener, LiveRecommendCallback()).apply {
                    setItems(list)
                }
                mLiveRecommendRecyclerView.visibility = View.VISIBLE
            } else {
                mLiveRecommendRecyclerView.visibility = View.GONE
            }

        })
    }

    private fun initView() {
        // The task tip shows only when the stored check-in tip time falls before today.
        if (CheckInSingletons.isBeforeToday(AppPreferences.getCheckInTipTime())) {
            vTaskTip.visibility = View.VISIBLE
        } else {
            vTaskTip.visibility = View.GONE
        }
        rccTopLabel.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rccTopLabel.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // All three measures are horizontal. With range 1200 and extent 400, max becomes
                // 800. At offset 300 the progress is 300, or 500 under RTL, so the thumb follows
                // the reversed layout.
                val verticalScrollExtent = recyclerView.computeHorizontalScrollExtent()
                val verticalScrollRange = recyclerView.computeHorizontalScrollRange() - verticalScrollExtent
                val verticalScrollOffset = recyclerView.computeHorizontalScrollOffset()
                skbTopLabelIndicator.max = verticalScrollRange
                skbTopLabelIndicator.progress = if (ResourceUtils.isRtl()) verticalScrollRange - verticalScrollOffset else verticalScrollOffset
            }
        })
        // Uses the child fragment manager because the tab pages are fragments nested in this one.
        mPagerAdapter = NewSingPagerAdapter(childFragmentManager)
        mVpgPager.adapter = mPagerAdapter
        // Keeps three pages on each side of the current one alive, so switching nearby tabs does
        // not rebuild them.
        mVpgPager.offscreenPageLimit = 3
        mVpgPager.addOnPageChangeListener(this)
        mVtbPager.setViewPager(mVpgPager)
        mVtbPager.setOnTabSelectListener(object : OnTabSelectListener {
            // Reselecting the tab that has a language list logs a click and opens language
            // selection with argument 1. Other tabs do nothing.
            override fun onTabReselect(position: Int) {
                mPagerAdapter?.let {
                    val tabs = mPagerAdapter?.tabs
                    if (tabs != null && position < tabs.size) {
                        //当前点击的该语言,跳转语言选择页面
                        if (tabs[position].hasLanguageList()) {
                            AppEventLogger.getInstance().trackClick("library", "language", null, null)
                            ActivityJumpUtil.openSingLanguageSelect(requireContext(),1)
                        }
                    }
                }
            }

            // Selecting the language tab only logs a click. The arrow drawable is updated through
            // onPageSelected.
            override fun onTabSelect(position: Int) {
                mPagerAdapter?.let {
                    val tabs = mPagerAdapter?.tabs
                    if (tabs != null && position < tabs.size) {
                        //当前选中位置是语言,please select language
                        if (tabs[position].hasLanguageList()) {
                            AppEventLogger.getInstance().trackClick("library", "language", null, null)
                        }
                    }
                }
            }
        })
        emptyView.setBackgroundColor(Color.TRANSPARENT)

        mLytRefresh.setColorSchemeResources(R.color.mq)
        // The refresh spinner's start and end offsets come from dimension resources and are not
        // scaled.
        mLytRefresh.setProgressViewOffset(false
                , resources.getDimensionPixelSize(R.dimen.er)
                , resources.getDimensionPixelSize(R.dimen.eq))
        mLytRefresh.setOnRefreshListener(this)
    }

    /**
     * Logs one show per header card each time showContent runs, including after refreshes.
     */
    private fun logCardShow() {
        AppEventLogger.getInstance().trackShow(getCurrentPageName(), "selection", null, null)
        AppEventLogger.getInstance().trackShow(getCurrentPageName(), "artists", null, null)
        AppEventLogger.getInstance().trackShow(getCurrentPageName(), "my_songs", null, null)

    }

    /**
     * Hides the content and shows the empty view with an API-error message. Its feedback action
     * retries a non-forced loadData().
     */
    private fun showApiError() {
        mLytContent.visibility = View.GONE
        mLytEmpty.setDrawable(R.drawable.b1j)
        mLytEmpty.setMessage(ResourceUtils.getString(R.string.d1a))
        mLytEmpty.setFeedBackMsg(ResourceUtils.getString(R.string.chp))
        mLytEmpty.setFeedBackListener(View.OnClickListener {
            presenter().loadData()
        })
        mLytEmpty.visibility = View.VISIBLE
    }

    /**
     * Same layout swap as the API error, but the retry first checks the network and shows a
     * no-network notice instead of loading when offline.
     */
    private fun showNetError() {
        mLytContent.visibility = View.GONE
        mLytEmpty.setDrawable(R.drawable.c88)
        mLytEmpty.setMessage(ResourceUtils.getString(R.string.feed_bg4))
        mLytEmpty.setFeedBackMsg(ResourceUtils.getString(R.string.chp))
        mLytEmpty.setFeedBackListener(View.OnClickListener {
            if (NetworkUtils.isNetworkAvailable(context)) {
                presenter().loadData()
            } else {
                UIUtils.showNoNetwork(context)
            }
        })
        mLytEmpty.visibility = View.VISIBLE
    }

    override fun getCurrentPageName(): String {
        return "library"
    }

    override fun getSubPageName(): String {
        // Returns "library:" plus the current tab key when the fragment is added and the current
        // item is within the tab list, such as "library:pop" for item 2 with key pop; otherwise
        // returns plain "library".
        return if (this.isAdded && mVpgPager.currentItem >= 0
                && mPagerAdapter?.let { (it.tabs?.size ?: 0) > mVpgPager.currentItem } == true) {
            "library:" + mPagerAdapter?.tabs?.get(mVpgPager.currentItem)?.key
        } else {
            "library"
        }
    }

    override fun getSourceName() = "library"

    override fun createPresenter(): FriendsPresenter = SingLibraryPresenter()

    override fun handleErrorMsg(code: Int, errMsg: String?) = showApiError()

    override fun handleNetError() = showNetError()

    override fun onClick(view: View?) {
        when (view?.id) {
            // The task icon and the task tip share one action: log daily_task and open the
            // platform tasks URL.
            R.id.b93, R.id.ebe -> {
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "daily_task", null, null)
                context?.run {
                    LinkRouter.openUrl(this, DeepLinkUtils.getPlatformTasksUrl())
                }
            }
            R.id.qi -> {
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "selection", null, null)
                LinkRouter.openUrl(context!!, DeepLinkUtils.getLibraryTabUrl("selection"))
            }
            R.id.go -> {
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "artists", null, null)
                LinkRouter.openWithDefault(context, DeepLinkUtils.getArtistsUrl())
            }
            R.id.c3_ -> {
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "my_songs", null, null)
                LinkRouter.openWithDefault(context, DeepLinkUtils.RouteUrls.mySongsUrl())
            }
            R.id.aaw -> {
                // Opens mix recording with mode argument "1" and hide_mode_switcher set to
                // "false".
                context?.run {
                    MixRecordActivity.launchMe(requireContext(), 1.toString(), null, mapOf("hide_mode_switcher" to "false"))
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initEvent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.v6, container, false)


    override fun onDestroy() {
        presenter().refresh()
        super.onDestroy()
    }

    override fun onOffsetChanged(abl: AppBarLayout?, offset: Int) {
        // Percent is the collapsed fraction, |offset| / (app bar height − 73dp). With a 600px
        // range, offset −300 gives 0.5 and posts BooleanFlagEvent(false), while −500 gives 0.83
        // and posts nothing. Offset 0 is checked on its own because a zero range makes percent
        // NaN, which fails the comparison.
        val percent = abs(offset * 1F / (mAppBarLayout.height - ResourceUtils.dp2px(73)))
        // Pull-to-refresh is enabled only when the app bar is fully expanded.
        mLytRefresh.isEnabled = offset == 0
        isAppbarExpanded = offset == 0
        if (offset == 0 || percent < 0.7F) {
            EventBusHolder.RxEventBus.getInstance().post(BooleanFlagEvent(false))
        }
    }

    override fun onPageSelected(position: Int) {
        setLanguageTitleArrow(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }
    /**
     * was this fragment first show in foreground.
     *
     * @param isFirstPrime True if it's first time this fragment being shows in the foreground
     * False otherwise.
     */
    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        // Loads only on the first foreground show. Clearing the flag makes the incoming tabs reset
        // to the first page.
        if (isFirstPrime) {
            mIsRefreshByVPSwipeRefresh = false
            presenter().loadData()
        }
    }

    override fun onRefresh() {
        // Set before loading so showTrendTabCategory keeps the current page. The live recommend
        // row is reloaded alongside.
        mIsRefreshByVPSwipeRefresh = true
        presenter().loadData(true)
        initLiveRecommendRecyclerView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first so the adapter and listeners exist before data arrives. mSingSpace
        // is found before adaptNotch uses it.
        initView()
        mSingSpace = view.findViewById(R.id.cwo)
        ivTask.setOnClickListener(this)
        vTaskTip.setOnClickListener(this)
        flCategory.setOnClickListener(this)
        flArtist.setOnClickListener(this)
        flMySongs.setOnClickListener(this)
        flPostBtn.setOnClickListener(this)
        mAppBarLayout.addOnOffsetChangedListener(this)
        // Seeds the switcher with the placeholder word until showSearchHot supplies real keywords.
        searchSwitcherView.setHotWords(arrayListOf(getDefaultWord()))
        adaptNotch()
        initLiveRecommendRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showBanner(bannerBean: BannerBean?) {
        // Hides the banner when its image is null or empty. The banner show event, with banner_id,
        // is logged only when it becomes visible.
        erlBanner.visibility = if (bannerBean?.bannerImage.isNullOrEmpty()) View.GONE else {
            AppEventLogger.getInstance().trackShow("library", "banner", null, mutableMapOf<String, Any?>("banner_id" to bannerBean?.id))
            View.VISIBLE
        }
        context?.run {
            // The image load and click listener are still applied when the banner is hidden.
            GlideHelper.withContext(this).load(bannerBean?.bannerImage).into(ivBanner)
        }
        ivBanner.setOnClickListener {
            // Appends page source sing_banner to the banner URL, then logs the click with
            // banner_id.
            LinkRouter.openUrl(context!!, PageSourceHelper.addPageSource(bannerBean?.url, "sing_banner"))
            val map: MutableMap<String, Any?> = ArrayMap(1)
            map["banner_id"] = bannerBean?.id
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "banner", null, map)
        }
    }

    override fun showLabelData(labelList: List<LabelBean>?) {
        // A null or empty list hides both the strip and its indicator and leaves the adapter's old
        // items as they were.
        if (labelList.isNullOrEmpty()) {
            rccTopLabel.visibility = View.GONE
            skbTopLabelIndicator.visibility = View.GONE
            return
        }
        rccTopLabel.visibility = View.VISIBLE
        if (rccLabelAdapter == null) {
            // When context is null, no adapter is created, and the assignments below then set a
            // null adapter and skip the items.
            context?.run {
                rccLabelAdapter = SingTopLabelAdapter(this)
            }
        }
        rccTopLabel.adapter = rccLabelAdapter
        rccLabelAdapter?.items = labelList
        // The indicator shows only when labels exceed one page of four. For example, 5 labels show
        // it and 4 hide it.
        val pageLabelCount = 4
        skbTopLabelIndicator.visibility = if (labelList.size > pageLabelCount) View.VISIBLE else View.GONE
    }

    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            mLytEmpty.visibility = View.GONE
            mLoadingView.visibility = View.VISIBLE
        } else {
            // Hiding changes visibility only when the loading view is currently visible.
            if (mLoadingView.visibility == View.VISIBLE) mLoadingView.visibility = View.GONE
        }
    }

    override fun showSearchHot(data: SearchHotKeywords?) {
        val list = ArrayList<HotKeywordBean>()
        // Null or empty data yields just the placeholder. Otherwise the placeholder goes first and
        // last, with up to the first 10 keywords between, so 15 keywords give 12 entries.
        if (data?.listKeywordBeans.isNullOrEmpty()) {
            list.add(getDefaultWord())
        } else {
            list.add(getDefaultWord())
            if (data!!.listKeywordBeans!!.size > 10) {
                list.addAll(data.listKeywordBeans!!.subList(0, 10))
            } else {
                list.addAll(data.listKeywordBeans!!)
            }
            list.add(getDefaultWord())
        }
        searchSwitcherView.setHotWords(list)
    }

    override fun showContent() {
        // Stops the refresh spinner, because content arrival is what ends a pull refresh.
        mLytRefresh.isRefreshing = false
        mLytEmpty.visibility = View.GONE
        llCard.visibility = View.VISIBLE
        mLytContent.visibility = View.VISIBLE
        logCardShow()
    }

    override fun onShowEmpty() {
    }

    override fun showSongData(songList: List<Any>, singSelection: LibrarySingRes.LibrarySingSelection?) {
        // The section is hidden without a selection or when fewer songs than pageSize arrive. For
        // example, pageSize 6 with 5 songs hides it.
        if (singSelection == null || songList.isNullOrEmpty() || songList.size < singSelection.pageSize) {
            lytSongList.visibility = View.GONE
        } else {
            // Logs see_more with the list name and page size, then opens the full recommended list
            // for the selection URL.
            songListMore.setOnClickListener {
                // see_more | 点击查看更多时上报
                AppEventLogger.getInstance().trackClick("library", "see_more", null, mutableMapOf<String, Any?>("songlist_name" to singSelection.selectionName, "page_size" to singSelection.pageSize))
                LibraryRecommendSongAc.launch(context, singSelection.url, singSelection.selectionName)
            }
            lytSongList.visibility = View.VISIBLE
            songListTitle.text = singSelection.selectionName
            val songListFragment = NewSingSongListFragment()
            songListFragment.setData(songList, singSelection)
            // Each call replaces the fragment in the song container. commitAllowingStateLoss lets
            // the commit run after state is saved, at the cost of that state.
            childFragmentManager.beginTransaction().replace(R.id.aa9, songListFragment).commitAllowingStateLoss()
        }
    }

    override fun showTrendTabCategory(trendTabCategory: MutableList<TrendDefCategory>, isNeedRefresh: Boolean) {
        // An empty category list hides the tabs, divider and pager and shows the empty view
        // instead.
        if (trendTabCategory.isEmpty()) {
            mVtbPager.visibility = View.GONE
            mVtbPagerLine.visibility = View.GONE
            mVpgPager.visibility = View.GONE
            nsvScrollEmpty.visibility = View.VISIBLE
            emptyView.visibility = View.VISIBLE
        } else {
            mPagerAdapter?.apply {
                // The auto-refresh flag is handed to the adapter before the tabs are set.
                isNeedAutoRefresh = isNeedRefresh
            }
            // The CopyOnWriteArrayList copies the list, so later changes to the caller's list do
            // not reach the adapter.
            mPagerAdapter?.tabs = CopyOnWriteArrayList(trendTabCategory)
            mVtbPager.notifyDataSetChanged()
            mVtbPager.visibility = View.VISIBLE
            mVtbPagerLine.visibility = View.VISIBLE
            mVpgPager.visibility = View.VISIBLE
            nsvScrollEmpty.visibility = View.GONE
            emptyView.visibility = View.GONE
            // Outside a pull refresh the pager jumps to the first page without animation. The flag
            // is cleared right after, so it affects one delivery only.
            if (!mIsRefreshByVPSwipeRefresh) {
                mVpgPager.setCurrentItem(0, false)
            }
            mIsRefreshByVPSwipeRefresh = false
            // When a refresh is requested, posts a refresh for the current tab key with the flag
            // false.
            if (isNeedRefresh) {
                EventBusHolder.RxEventBus.getInstance().post(NewSingSubTweetPageFragment.CategoryRefreshEvent(mPagerAdapter?.currentTabKey(mVpgPager.currentItem).orEmpty(), false))
            }

            // Only the first tab with a language list is used. Its list is saved as JSON, the
            // arrow and title are updated, and the method returns.
            mPagerAdapter?.tabs?.forEach {
                if (it.hasLanguageList()) {
                    SingLanguageStore.saveLanguageList(Gsons.defaultGson().toJson(it.languageList))
                    firstUpdateTabLanguageTab()
                    return
                }
            }
        }
    }

    override fun showMySongCount(songCount: Int) {
        if (songCount > 0) {
            // Counts above 999 show a string resource instead of the number, so 1200 is not
            // printed. A count of 0 or less hides the badge.
            tvMySongsCount.text = if (songCount > 999) ResourceUtils.getString(R.string.bfy) else songCount.toString()
            tvMySongsCount.visibility = View.VISIBLE
        } else {
            tvMySongsCount.visibility = View.GONE
        }
    }

    override fun showFloatView(songFloatConfig: SingFloatConfigEntity?) {

    }

    override fun showFloatPostView(show: Boolean) {
        // The requested state is stored first so the login handler can reapply it later.
        expectShowSingButton = show
        // While the login guide is due and the user is logged out, the button stays hidden
        // whatever show is.
        if (LoginGuide.isLoginGuideDue()) {
            if (!UserManager2.isLoggedIn) {
                flPostBtn.visibility = View.GONE
                return
            }
        }
        flPostBtn.visibility = if (show) View.VISIBLE else View.GONE
    }
}
