/*
 * Hosts the home screen's tabbed pager and the header above it: tabs load through the presenter on
 * the first onPrimary or after a login, and come back through setTabs, which fills the adapter,
 * shows the tab strip only for two or more tabs, and picks the starting page. A scroll listener
 * installed on each HomeCelebrityFragment child feeds a scroll offset into onScrollChangeColor,
 * which fades the header color out as the list scrolls. The header is painted only while the
 * current tab id is 10; other tabs, hiding the fragment and low alpha reset it. lastColor and
 * lastAlpah carry that state between scroll, page-change and visibility callbacks.
 */
package com.lorrenia.quasato.newsing.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.horadrim.android.sargam.R
import com.lorrenia.common.device.NotchHelper
import com.lorrenia.common.device.NotchInsetsListener
import com.lorrenia.common.event.AppForegroundFlag
import com.lorrenia.common.view.EmptyView
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindOptionalView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.quasato.general.view.banner.BannerView.BannerScrollListener
import com.lorrenia.quasato.nativead.model.AdLengthHolder
import com.lorrenia.quasato.newsing.adapter.NewSingHomePageAdapter
import com.lorrenia.quasato.newsing.bean.BaseHomeTabConfig
import com.lorrenia.quasato.newsing.home.SingHomePresenter
import com.lorrenia.quasato.newsing.mvp.HomeTabsPresenter
import com.lorrenia.quasato.newsing.mvp.HomeTabsView
import com.lorrenia.quasato.search.bean.HotKeywordBean
import com.lorrenia.quasato.search.bean.SearchHotKeywords
import com.lorrenia.quasato.trend.tabchannel.TrendDefCategory
import com.lorrenia.quasato.user.checkIn.CheckInSingletons
import com.lorrenia.quasato.user.model.LoginEvent
import com.lorrenia.quasato.view.SearchSwitcherView
import io.reactivex.android.schedulers.AndroidSchedulers

class NewHomeContainerFragment : MVPFragment<HomeTabsPresenter, HomeTabsView>(), HomeTabsView, ViewPager.OnPageChangeListener, View.OnClickListener, BannerScrollListener {

    interface TabChangeListener {
        fun changSingTabView(showTab: Boolean)
    }

    /**
     * Told after each setTabs whether more than one tab exists, so a listener can show or hide its
     * own tab view.
     */
    var changTabListener: TabChangeListener? = null
    /**
     * One-shot override for the starting tab; set from the sticky AdLengthHolder, read by setTabs
     * ahead of the server's defaultId, and cleared on login.
     */
    private var defaultTabId: Int? = null
    private var tabLayout: SlidingTabLayout? = null
    private val emptyView: EmptyView by bindView<EmptyView>(R.id.a4s)
    private val loading: STLoadingView by bindView<STLoadingView>(R.id.ean)
    private val ivTask: ImageView by bindView<ImageView>(R.id.b93)
    private val taskTipDot: View by bindView<View>(R.id.ebe)
    private val viewPager: ViewPager by bindView<ViewPager>(R.id.eat)
    private val searchView: SearchSwitcherView by bindView<SearchSwitcherView>(R.id.cu0)
    private val mStatusBar: View? by bindOptionalView<View>(R.id.d1m)

    private val lytTabHeader: View by bindView<View>(R.id.bym)

    private val bannerTopPlace: View by bindView<View>(R.id.j6)
    /**
     * Clamped, accumulated vertical scroll offset of the child list in pixels, written by the
     * listener from onAttachFragment.
     */
    private var lastAlpah = 0
    /**
     * Last faded header color as ARGB; 0 means nothing to paint, so callers skip
     * setHeaderBackGround while it is 0.
     */
    private var lastColor = 0
    private var pagerAdapter: NewSingHomePageAdapter? = null

    override fun createPresenter(): SingHomePresenter {
        return SingHomePresenter()
    }

    override fun getSubPageName(): String {
        return "home_page"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before initView, which hides the tab strip and binds it to the pager.
        tabLayout = view.findViewById(R.id.d4b)
        initView()
        initEvent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.v5, container, false)
    }

    private fun initEvent() {
        addDispose(RxEventBus.getInstance().observe<AppForegroundFlag>(AppForegroundFlag::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Returning to the foreground counts as dismissing the task dot and stores the time,
            // which initView compares against today on the next view creation.
            taskTipDot.visibility = View.GONE
            AppPreferences.setTaskTipDismissTime(System.currentTimeMillis())
        })
        addDispose(RxEventBus.getInstance().observe<LoginEvent>(LoginEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The reload after a login shows the server's default tab, not the requested one.
            defaultTabId = null
            presenter().loadHomeTabs()
        })
        // No observeOn here, so the id is stored on whichever thread emits; it only takes effect
        // at the next setTabs.
        addDispose(RxEventBus.getInstance().observeSticky<AdLengthHolder>(AdLengthHolder::class.java).subscribe {
            // Removing the sticky event makes the requested tab apply once rather than on every
            // later subscription.
            RxEventBus.getInstance().removeSticky(AdLengthHolder::class.java)
            defaultTabId = it.length
        })
    }

    private fun adaptNotch() {
        NotchHelper.dispatchNotchInfo(activity?.window, object : NotchInsetsListener {
            override fun onInsetsChanged(hasNotch: Boolean, insetTop: Int, insetBottom: Int) {
                // Only a notch resizes the status-bar placeholder; without one it keeps its layout
                // height.
                if (hasNotch && mStatusBar != null) {
                    mStatusBar?.setHeight(insetTop)
                }
            }
        })
    }

    private fun initView() {
        taskTipDot.visibility = if (CheckInSingletons.isBeforeToday(AppPreferences.getTaskTipDismissTime())) View.VISIBLE else View.GONE
        setSearchHotWords()
        adaptNotch()
        // Kept hidden until setTabs knows whether there are at least two tabs.
        tabLayout?.isVisible = false
        viewPager.addOnPageChangeListener(this)
        pagerAdapter = NewSingHomePageAdapter(childFragmentManager, 0)
        // The adapter is attached before setViewPager, which reads the pager's adapter to build
        // the tab titles.
        viewPager.adapter = pagerAdapter
        tabLayout?.setViewPager(viewPager)
        // Keeps up to three pages on each side of the current one alive, so switching nearby tabs
        // does not recreate their fragments.
        viewPager.offscreenPageLimit = 3
        ivTask.setOnClickListener(this)
        taskTipDot.setOnClickListener(this)
    }

    private fun getDefaultWord(): HotKeywordBean {
        val bean = HotKeywordBean()
        bean.keyword = ResourceUtils.getString(R.string.ck9)
        return bean
    }

    /**
     * Builds the switcher list as the default word, at most the first 10 server keywords, then the
     * default word again. For example, 15 keywords give 12 entries, 3 give 5, and null or empty
     * data gives only the single default word.
     */
    override fun setSearchHotWords(data: SearchHotKeywords?) {
        var listHotWordBeans = data?.listKeywordBeans
        if (listHotWordBeans == null) {
            listHotWordBeans = emptyList()
        }

        val arrayList = ArrayList<HotKeywordBean>()
        if (listHotWordBeans.isEmpty()) {
            arrayList.add(getDefaultWord())
        } else {
            arrayList.add(getDefaultWord())
            if (listHotWordBeans.size > 10) {
                arrayList.addAll(listHotWordBeans.subList(0, 10))
            } else {
                arrayList.addAll(listHotWordBeans)
            }
            arrayList.add(getDefaultWord())
        }
        searchView.setHotWords(arrayList)
    }

    /**
     * 记录曝光
     */
    private fun recordHomeTabsShow(tabs: List<TrendDefCategory>) {
        // Logs one show event per tab, keyed by the tab key with a _tab suffix.
        tabs.forEach {
            AppEventLogger.getInstance().trackShow("home_page", it.key + "_tab", null, null)
        }
    }

    override fun setTabs(data: BaseHomeTabConfig?) {
        showLoading(false)
        val tabs = data?.tabs
        // With no tabs a single placeholder tab keyed Sing is used, and the current page is left
        // unchanged.
        if (tabs.isNullOrEmpty()) {
            val trendDefCategory = TrendDefCategory()
            trendDefCategory.key = "Sing"
            pagerAdapter?.tabs = arrayListOf(trendDefCategory)
            tabLayout?.isVisible = false
        } else {
            recordHomeTabsShow(tabs)
            // A single tab gets no tab strip; notifyDataSetChanged is only needed when the strip
            // is visible and must rebuild its titles.
            if (tabs.size < 2) {
                tabLayout?.isVisible = false
                pagerAdapter?.tabs = tabs
            } else {
                tabLayout?.isVisible = true
                pagerAdapter?.tabs = tabs
                tabLayout?.notifyDataSetChanged()
            }
            val tabId = defaultTabId
            // data is non-null here because tabs came from it and is non-empty. Falls back to
            // position 0 only when the adapter is null.
            viewPager.setCurrentItem(pagerAdapter?.getPositionByTabId(tabId
                ?: data!!.defaultId) ?: 0, false)
        }
        // True only for two or more tabs, matching the strip's visibility above.
        this.changTabListener?.changSingTabView(tabs != null && tabs.size > 1)
        emptyView.setVisibility(View.GONE)
    }

    override fun showLoading(isShow: Boolean) {
        loading.setVisibility(if (isShow) View.VISIBLE else View.GONE)
    }

    override fun showApiError(errorMsg: String?) {
        emptyView.setDrawable(R.drawable.b1j)
        emptyView.setMessage(ResourceUtils.getString(R.string.d1a))
        emptyView.setFeedBackMsg(ResourceUtils.getString(R.string.chp))
        // Retry reloads the tabs, and a later setTabs hides the empty view again.
        emptyView.setFeedBackListener {
            presenter().loadHomeTabs()
        }
        emptyView.setVisibility(View.VISIBLE)
    }

    override fun showNetError() {
        emptyView.setDrawable(R.drawable.c88)
        emptyView.setMessage(ResourceUtils.getString(R.string.feed_bg4))
        emptyView.setFeedBackMsg(ResourceUtils.getString(R.string.chp))
        emptyView.setFeedBackListener {
            // Retry reloads only when the network is available; otherwise it opens the system
            // settings.
            if (NetworkUtils.isNetworkAvailable(context)) {
                presenter().loadHomeTabs()
            } else {
                DeviceInfoUtils.openSystemSettings(context)
            }
        }
        emptyView.setVisibility(View.VISIBLE)
    }

    /**
     * Clears the tab header and banner spacer and puts the status bar, view and window, back to
     * the a4j color.
     */
    private fun resetHeaderBackGround() {
        lytTabHeader.background = null
        bannerTopPlace.background = null
        mStatusBar?.setBackgroundColor(ResourceUtils.getColor(R.color.a4j))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.statusBarColor = ResourceUtils.getColor(R.color.a4j)
        }
        changeStatusViewColor(false)
    }

    /**
     * Paints the header and spacer with the given ARGB color on Lollipop and later. Its alpha byte
     * decides the status bar: below 136 the status bar stays at a4j and the tab text switches to
     * m4; otherwise the status-bar view takes the header color.
     */
    private fun setHeaderBackGround(color: Int) {
        if (tabLayout?.getTextSelectColor() != ResourceUtils.getColor(R.color.a5w)) {
            tabLayout?.setTextSelectColor(ResourceUtils.getColor(R.color.a5w))
            tabLayout?.setTextUnselectColor(ResourceUtils.getColor(R.color.a6a))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lytTabHeader.setBackgroundColor(color)
            bannerTopPlace.setBackgroundColor(color)
            // Extracts the alpha byte: (color and 0xff000000) ushr 24, so 0x7Fxxxxxx gives 127 and
            // 0xFFxxxxxx gives 255.
            val alphaValue = color and 0xff000000.toInt() ushr 24
            if (alphaValue < 136) {
                mStatusBar?.setBackgroundColor(ResourceUtils.getColor(R.color.a4j))
                activity?.window?.statusBarColor = ResourceUtils.getColor(R.color.a4j)
                changeStatusViewColor(false)
                if (tabLayout?.getTextSelectColor() != ResourceUtils.getColor(R.color.m4)) {
                    tabLayout?.setTextSelectColor(ResourceUtils.getColor(R.color.m4))
                    tabLayout?.setTextUnselectColor(ResourceUtils.getColor(R.color.m4))
                }
            } else {
                changeStatusViewColor(true)
                activity?.window?.statusBarColor?.let {
                    activity?.window?.statusBarColor = ResourceUtils.getColor(R.color.a4j)
                }
                mStatusBar?.setBackgroundColor(color)
            }
        } else {
            changeStatusViewColor(true)
        }
    }

    override fun onFragmentVisible(isFirstVisible: Boolean) {
        super.onFragmentVisible(isFirstVisible)
        // Refreshes the pages each time this fragment becomes visible.
        pagerAdapter?.notifyDataSetChanged()
    }

    override fun onScrollChangeColor(color: Int, alpha: Float) {
        // header alpha fades out as the list scrolls down to 250
        lastColor = color and 0xFFFFFF or ((255 * (1 - Math.min(lastAlpah.toFloat(), ResourceUtils.dpToPx(250).toFloat()) / ResourceUtils.dpToPx(250))).toInt() shl 24)
        if (lastColor != 0) {
            // The header is painted only on the tab with id 10; every other case falls through to
            // the reset.
            if (pagerAdapter?.getTabId(viewPager.currentItem) == 10) {
                setHeaderBackGround(lastColor)
                return
            }
        }
        resetHeaderBackGround()
        if (tabLayout?.getTextSelectColor() != ResourceUtils.getColor(R.color.m4)) {
            tabLayout?.setTextSelectColor(ResourceUtils.getColor(R.color.m4))
            tabLayout?.setTextUnselectColor(ResourceUtils.getColor(R.color.m4))
        }
    }

    private fun recordTabVisit(position: Int) {
        var tabKey = pagerAdapter?.getTabKey(position)
        AppEventLogger.getInstance().trackVisit(tabKey, null, "home_page", null)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        recordTabVisit(position)
        updateTabLayout(position)
    }

    /**
     * Runs on each page selection after the visit is logged. Leaving tab 10 makes the search
     * background opaque and resets the header; entering it repaints only if the header is not
     * already painted and a color exists.
     */
    private fun updateTabLayout(position: Int) {
        val tabId = pagerAdapter?.getTabId(position)
        if (tabId != 10) {
            tabLayout?.setTextSelectColor(ResourceUtils.getColor(R.color.m4))
            tabLayout?.setTextUnselectColor(ResourceUtils.getColor(R.color.m4))
            searchView.setBGTransparent(1f)
            resetHeaderBackGround()
        } else {
            if (lytTabHeader.background == null && lastColor != 0) {
                tabLayout?.setTextSelectColor(ResourceUtils.getColor(R.color.a5w))
                tabLayout?.setTextUnselectColor(ResourceUtils.getColor(R.color.a6a))
                searchView.setBGTransparent(0.8f)
                setHeaderBackGround(lastColor)
            }
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // Only HomeCelebrityFragment children on Lollipop or later drive the header fade; other
        // children leave it static.
        if (childFragment is HomeCelebrityFragment && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            childFragment.apply {
                bannerScrollListener = this@NewHomeContainerFragment
                onListScrollListener = (object : RecyclerView.OnScrollListener() {
                    // Each attached child gets its own listener, so the offset starts again at 0
                    // for a newly attached fragment.
                    var totalY = 0
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        totalY += dy
                        // Negative totals are clamped to 0, so an overscroll upward cannot push
                        // alpha above 255.
                        totalY = if (totalY > 0) totalY else 0
                        lastAlpah = totalY
                        // Passes lastColor back in, so only its alpha changes with scroll while
                        // its RGB is kept.
                        onScrollChangeColor(lastColor, 0f)
                    }
                })
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The task icon and its dot both open the same tasks link.
            R.id.b93, R.id.ebe -> {
                AppEventLogger.getInstance().trackClick(getSubPageName(), "daily_task", null, null)
                context?.apply {
                    LinkRouter.openUrl(this, DeepLinkUtils.getPlatformTasksUrl())
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While hidden the status bar returns to a4j. When shown again the header color is
        // reapplied only on tab 10 with a nonzero lastColor.
        if (hidden) {
            mStatusBar?.setBackgroundColor(ResourceUtils.getColor(R.color.a4j))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity?.window?.statusBarColor = ResourceUtils.getColor(R.color.a4j)
            }
        } else {
            if (lastColor != 0) {
                if (pagerAdapter?.getTabId(viewPager.currentItem) == 10) {
                    setHeaderBackGround(lastColor)
                }
            }
        }
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        // Tabs load only the first time this fragment becomes primary; later loads come from login
        // events or the error retry buttons.
        if (isFirstPrime) {
            presenter().loadHomeTabs()
        }
    }
}
