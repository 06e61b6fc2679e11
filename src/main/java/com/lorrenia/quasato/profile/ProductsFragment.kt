/*
 * Shows a user's profile content as swipeable pages under a sliding tab strip, using arguments
 * that newInstance packs into a bundle. onViewCreated builds the ProductsPagerAdapter, links the
 * ViewPager to the SlidingTabLayout and subscribes to RxEventBus events that switch tabs or toggle
 * the top line. setTabBeans rebuilds the tab list and pushes it into the adapter. Lifecycle,
 * hidden-state and page-change callbacks tell only the current child page when it resumes or
 * pauses. Every method brackets its body with AppMethodBeat.i and AppMethodBeat.o using the same
 * id, and every return path calls o first.
 */
package com.lorrenia.quasato.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.base.FragmentVisibilityListener
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.nativead.model.IndexEvent
import com.lorrenia.quasato.general.bean.TabBean
import com.lorrenia.quasato.general.bean.TabType
import com.lorrenia.quasato.general.bean.UserProfileBean
import com.lorrenia.quasato.profile.extras.FlagPair
import com.lorrenia.quasato.profile.extras.ProfileFlagsStub
import com.lorrenia.quasato.trend.subpage.TrendMomentFragment
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.android.schedulers.AndroidSchedulers

class ProductsFragment : BaseFragment(), PageSourceProvider {
    private lateinit var vpgPager: ViewPager // 商品内容页
    private lateinit var vtbPager: SlidingTabLayout // 商品TAB

    private var topLine: View? = null
    /**
     * The tab list in display order, kept equal to the list last handed to pagerAdapter.setItems,
     * so an index into it is also a page index.
     */
    var tabs: ArrayList<TabBean> = ArrayList()
    /**
     * Read once on first access; arguments!! throws if the fragment was built without an arguments
     * bundle, so instances are expected to come from newInstance.
     */
    private val userProfileBean : UserProfileBean? by lazy {
        AppMethodBeat.i(44177)
        arguments!!.getParcelable<UserProfileBean>(KEY_PROFILE_USER).also {
            AppMethodBeat.o(44177)
        }
    }

    private val userId : String? by lazy {
        AppMethodBeat.i(44179)
        arguments!!.getString(KEY_USER_ID).also {
            AppMethodBeat.o(44179)
        }
    }
    private lateinit var pagerAdapter : ProductsPagerAdapter
    /**
     * Captured when the fragment object is built and later compared with userId to decide whether
     * this is the viewer's own profile.
     */
    private val selfID = UserManager2.getCurrentUserId()
    /**
     * Mirrors the ViewPager's selected page; it needs vpgPager, so it is usable only after
     * onViewCreated.
     */
    var currentItem : Int
        get() {
            AppMethodBeat.i(44181)
            val item = vpgPager.currentItem
            AppMethodBeat.o(44181)
            return item
        }
        set(index) {
            AppMethodBeat.i(44183)
            vpgPager.currentItem = index
            AppMethodBeat.o(44183)
        }

    private val cardKey : String? by lazy {
        AppMethodBeat.i(44184)
        arguments!!.getString("cardKey").also {
            AppMethodBeat.o(44184)
        }
    }

    override fun getCurrentPageName(): String {
        AppMethodBeat.i(44194)
        // The local shadows the inherited page property so AppMethodBeat.o can run before the
        // value is returned; getSourceName does the same with source.
        val page = page
        AppMethodBeat.o(44194)
        return page
    }

    /**
     * Mirrors the tab strip's selected index; the setter also calls notifyDataSetChanged on the
     * strip after changing the index.
     */
    var currentTab : Int
        get() {
            AppMethodBeat.i(44185)
            val tab = vtbPager.currentTab
            AppMethodBeat.o(44185)
            return tab
        }
        set(value) {
            AppMethodBeat.i(44188)
            vtbPager.currentTab = value
            vtbPager.notifyDataSetChanged()
            AppMethodBeat.o(44188)
        }

    override fun getSourceName(): String {
        AppMethodBeat.i(44197)
        val source = source
        AppMethodBeat.o(44197)
        return source
    }

    private val isCollab : Boolean by lazy {
        AppMethodBeat.i(44187)
        arguments!!.getBoolean(KEY_CARD_COLLAB).also {
            AppMethodBeat.o(44187)
        }
    }

    /**
     * Hands back the current page's own sub-page name. Returns null if the fragment is not added,
     * the adapter has no pages, or no fragment exists yet at that position.
     */
    override fun getSubPageName(): String? {
        AppMethodBeat.i(44209)
        if (isAdded) {
            if (pagerAdapter.count > 0) {
                val fragment = pagerAdapter.getFragment(vpgPager.currentItem)
                if (fragment != null) {
                    val name = (fragment as BaseFragment).subPageName
                    AppMethodBeat.o(44209)
                    return name
                }
            }
        }
        AppMethodBeat.o(44209)
        return null
    }

    /**
     * Starts at 0 and is updated by onPageSelected, which uses the old value to pause the page
     * being left.
     */
    var lastCurrentTab : Int = 0 // 上次切换前页面的索引
    var momentScrollListener : TrendMomentFragment.ScrollListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(44199)
        val view = inflater.inflate(R.layout.wn, container, false)
        AppMethodBeat.o(44199)
        return view
    }

    /**
     * 监听Fragment的可见状态
     */
    override fun onHiddenChanged(hidden: Boolean) {
        AppMethodBeat.i(44206)
        super.onHiddenChanged(hidden)
        // The bounds check skips the call when the adapter is empty or the tab index falls outside
        // its pages, e.g. currentTab 4 with only 3 pages.
        if (pagerAdapter.count > 0 && currentTab >= 0 && currentTab < pagerAdapter.count) {
            if (!hidden) {
                (pagerAdapter.getFragment(currentTab) as? FragmentVisibilityListener)?.onResumeFragment()
            } else {
                (pagerAdapter.getFragment(currentTab) as? FragmentVisibilityListener)?.onPauseFragment()
            }
        }
        AppMethodBeat.o(44206)
    }

    override fun onPause() {
        AppMethodBeat.i(44224)
        // A hidden fragment's child was already paused by onHiddenChanged, so it is paused here
        // only while visible; this happens before super.onPause.
        if (!isHidden) {
            if (pagerAdapter.count > 0 && currentTab >= 0 && currentTab < pagerAdapter.count) {
                (pagerAdapter.getFragment(currentTab) as? FragmentVisibilityListener)?.onPauseFragment()
            }
        }
        super.onPause()
        AppMethodBeat.o(44224)
    }

    override fun onResume() {
        AppMethodBeat.i(44221)
        super.onResume()
        if (!isHidden && pagerAdapter.count > 0 && currentTab >= 0 && currentTab < pagerAdapter.count) {
            (pagerAdapter.getFragment(currentTab) as? FragmentVisibilityListener)?.onResumeFragment()
        }
        AppMethodBeat.o(44221)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(44204)
        super.onViewCreated(view, savedInstanceState)
        vpgPager = view.findViewById<View>(R.id.efn) as ViewPager
        // Keeps up to ten pages on each side of the current one alive, so child fragments such as
        // the DetailFragment instances handled in setTabBeans stay in childFragmentManager.
        vpgPager.offscreenPageLimit = 10
        pagerAdapter = ProductsPagerAdapter(childFragmentManager,
                currentPageName, sourceName, userProfileBean)
        pagerAdapter.let {
            it.momentScrollListener = momentScrollListener
            vpgPager.adapter = it
        }
        vtbPager = view.findViewById<View>(R.id.eg1) as SlidingTabLayout
        vtbPager.setViewPager(vpgPager)
        
        // Tabs are filled here only when the profile argument carries a tab list; otherwise the
        // list stays empty until setTabBeans is called again.
        userProfileBean?.tabs?.also {
            setTabBeans(it, userId)
        }
        setTabView()
        // For every ProfileFlagsStub event the same tab position is selected in either layout
        // direction. When RTL reverses the list, left-to-right index 3 becomes size - 1 - 3, which
        // is size - 4, e.g. 1 with 5 tabs.
        addDispose(RxEventBus.getInstance().observe(ProfileFlagsStub::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    if (ResourceUtils.isRtl() && tabs.size > 3) {
                        vtbPager.currentTab = tabs.size - 4
                    } else {
                        vtbPager.currentTab = 3
                    }
                })
        vpgPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            
            override fun onPageSelected(position: Int) {
                AppMethodBeat.i(44170)
                (pagerAdapter.getFragment(lastCurrentTab) as? FragmentVisibilityListener)?.onPauseFragment()
                (pagerAdapter.getFragment(position) as? FragmentVisibilityListener)?.onResumeFragment()
                lastCurrentTab = position
                if (TabType.PLAYLIST.name == pagerAdapter.getTabKeyByPosition(position)) {
                    AppEventLogger.getInstance().reportEvent("profile:playlist", "page_open", null, null, null)
                }
                AppMethodBeat.o(44170)
            }
            
            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        topLine = view.findViewById<View>(R.id.bzo) as View
        // Only on the viewer's own profile is the top line shown and bound to FlagPair events.
        // There, a visible flag hides the line and a hidden flag shows it.
        if (selfID != userId) {
            topLine?.visibility = View.GONE
        } else {
            topLine?.visibility = View.VISIBLE
            addDispose(RxEventBus.getInstance().observe(FlagPair::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (it.visible) {
                    topLine?.visibility = View.GONE
                } else {
                    topLine?.visibility = View.VISIBLE
                }
            })
        }
        if (activity is MainActivity) {
            // The sticky event is removed as soon as it arrives, so it switches the tab once and
            // is not replayed to later subscribers.
            addDispose(RxEventBus.getInstance().observeSticky(IndexEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
                RxEventBus.getInstance().removeSticky(IndexEvent::class.java)
                if (event.value == 1) {
                    currentTab = 1
                }
            })
        }
        AppMethodBeat.o(44204)
    }

    private fun showPlayListDot() {
        AppMethodBeat.i(44219)
        // The badge appears only while the preference is set and the profile belongs to the
        // current user. The key is compared with PLAYLIST case-insensitively, and the loop stops
        // at the first match.
        if (UserPrefs.isShowPlaylistLabelBadge && userId == UserManager2.getCurrentUserId()) {
            for ((i, tabBean) in tabs.withIndex()) {
                if (tabBean.key != null && TabType.PLAYLIST.toString().equals(tabBean.key?.name
                                ?: "", ignoreCase = true)) {
                    vtbPager.showDot(i)
                    // Setting this listener replaces any earlier tab-select listener. Selecting
                    // the badged tab hides its dot and clears the preference, so the badge does
                    // not return on later visits.
                    vtbPager.setOnTabSelectListener(object : OnTabSelectListener {
                        override fun onTabSelect(position: Int) {
                            AppMethodBeat.i(44176)
                            if (position == i) {
                                vtbPager.hideMsg(i)
                                UserPrefs.isShowPlaylistLabelBadge = false
                            }
                            AppMethodBeat.o(44176)
                        }

                        override fun onTabReselect(position: Int) {
                        }
                    })
                    break
                }
            }
        }

        AppMethodBeat.o(44219)
    }

    private fun setTabView() {
        AppMethodBeat.i(44228)
        // First selects the page for cardKey, falling back to MOMENTS. Any tab flagged default
        // then overrides the strip's selection, and the last flagged tab wins, e.g. defaults at 1
        // and 3 leave currentTab 3.
        currentItem = pagerAdapter.getIndexByKey(cardKey
                ?: TabType.MOMENTS.name)
        tabs.forEachIndexed { index, tabBean ->
            if (tabBean.default) {
                currentTab = index
            }
        }
        AppMethodBeat.o(44228)
    }

    fun setTabBeans(tabBeans: List<TabBean>, userId: String?) {
        AppMethodBeat.i(44217)
        // Returns before touching resources or views when the fragment is not attached.
        if (!isAdded) {
            AppMethodBeat.o(44217)
            return
        }
        this.tabs.clear()
        this.tabs.addAll(tabBeans)
        val tabBean = TabBean()
        tabBean.name = resources.getString(R.string.c4l)
        tabBean.key = TabType.PROFILE
        // PROFILE is put first, except when the incoming list is empty in the main flavor.
        // Example: [A, B, C] becomes [PROFILE, A, B, C]. An empty list stays empty in the main
        // flavor and becomes [PROFILE] otherwise.
        if (this.tabs.isNotEmpty() || !AppConfig.isMainFlavor()) {
            this.tabs.add(0, tabBean)
        }
        // In right-to-left layouts the whole list is reversed, so [PROFILE, A, B, C] is shown as
        // [C, B, A, PROFILE] and PROFILE ends up last.
        if (ResourceUtils.isRtl()) {
            this.tabs.reverse()
        }
        vtbPager.currentTab = currentTab
        pagerAdapter.setItems(this.tabs, userId)
        vtbPager.notifyDataSetChanged()
        showPlayListDot()

        // 需要重新设置一遍mNeedRefresh值
        val fragments = childFragmentManager.fragments
        // Existing detail pages are gathered first. Then the adapter's primary item refreshes now,
        // and the others are only flagged to refresh later.
        val detailFragments = ArrayList<DetailFragment>()
        for (f: Fragment in fragments) {
            if (f is DetailFragment) {
                detailFragments.add(f)
            }
        }
        for (f in detailFragments) {
            if (f == pagerAdapter.primaryItem) {
                f.onRefresh()
            } else {
                f.needRefresh = true
            }
        }
        // Selected again because inserting PROFILE or reversing the list can change which index
        // holds the cardKey tab.
        currentItem = pagerAdapter.getIndexByKey(cardKey
                ?: TabType.MOMENTS.name)
        AppMethodBeat.o(44217)
    }

    fun setUserProfile(userProfileBean: UserProfileBean?, needNotifyImmediately: Boolean) {
        AppMethodBeat.i(44212)
        // A null profile, or a fragment that is not attached, leaves the pages unchanged;
        // otherwise the adapter receives the new profile together with the immediacy flag.
        if (userProfileBean == null || !isAdded) {
            AppMethodBeat.o(44212)
            return
        }
        pagerAdapter.notifyDataSetChanged(userProfileBean, needNotifyImmediately)
        AppMethodBeat.o(44212)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(44258)
        super.onDestroyView()
        AppMethodBeat.o(44258)
    }

    companion object {
        private const val KEY_USER_ID = "user_id"
        private const val KEY_PROFILE_USER = "key_profile_user"
        private const val KEY_CARD_COLLAB = "key_card_collab"

        /**
         * Stores the user id, source, page, card key, profile and collab flag in the arguments
         * bundle that the lazy properties read.
         */
        fun newInstance(userId: String?, source: String, page: String,
                cardKey: String?, userProfile: UserProfileBean?, collab: Boolean,
                scrollListener: TrendMomentFragment.ScrollListener?): ProductsFragment {
            AppMethodBeat.i(44190)
            val fragment = ProductsFragment()
            val bundle = Bundle()
            bundle.putString(KEY_USER_ID, userId)
            bundle.putString("SOURCE", source)
            bundle.putString("PAGE", page)
            bundle.putString("cardKey", cardKey)
            bundle.putParcelable(KEY_PROFILE_USER, userProfile)
            bundle.putBoolean(KEY_CARD_COLLAB, collab)
            // The scroll listener is kept in a field rather than the bundle; onViewCreated passes
            // it on to the pager adapter.
            fragment.momentScrollListener = scrollListener
            fragment.arguments = bundle
            AppMethodBeat.o(44190)
            return fragment
        }
    }
}
