/*
 * Hosts a tab strip and view pager of trend sub-pages whose tab list comes from a presenter, and
 * tracks the current tab for page visibility callbacks, visit logging and the billboard tab's
 * title arrow. The presenter is asked for tabs on the first primary callback, after a login event,
 * and from the error view's retry button. setTrendTabs then creates the adapter once, swaps in the
 * tab list and picks a starting tab. A selectTab call made before the adapter exists is kept in
 * deferredTabId and applied on the next setTrendTabs, while mCurrentTab and mStartTime are shared
 * by the page listener, hidden-state handling and logging.
 */
package com.lorrenia.quasato.newsing.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.EmptyView
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.base.FragmentVisibilityListener
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.activity.BillBoardCountryActivity
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.nativead.model.AdLoaderConfig
import com.lorrenia.quasato.nativead.BillboardTabEvent
import com.lorrenia.quasato.newsing.adapter.HomeTalentPageAdapter
import com.lorrenia.quasato.newsing.home.TalentTabsPresenter
import com.lorrenia.quasato.newsing.mvp.TrendTabsPresenter
import com.lorrenia.quasato.newsing.mvp.TrendTabsView
import com.lorrenia.quasato.recommendnotification.RecommendNotificationService
import com.lorrenia.quasato.trend.subpage.TrendSubFragment
import com.lorrenia.quasato.trend.tabchannel.TrendTabConfig
import com.lorrenia.quasato.user.model.LoginEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class HomeTalentFragment : MVPFragment<TrendTabsPresenter, TrendTabsView>(), TrendTabsView {

    private val mViewPager by bindView<ViewPager>(R.id.cwx)
    private var mTabLayout: SlidingTabLayout? = null
    /**
     * Tab index requested by selectTab while mPagerAdapter is still null; setTrendTabs uses it
     * ahead of the config default and then clears it.
     */
    private var deferredTabId: Int? = null

    private val loadingView by bindView<STLoadingView>(R.id.d2i)
    private val emptyView by bindView<EmptyView>(R.id.e_w)

    private var mPagerAdapter: HomeTalentPageAdapter? = null
    /**
     * Index last reported by onPageSelected; it can fall outside the adapter's range after the tab
     * list changes, so readers call resetCurrentTab first.
     */
    private var mCurrentTab = 0
    /**
     * Start of the current page visit in milliseconds, reset on view creation, on each page change
     * and after the close event is logged.
     */
    private var mStartTime: Long = 0

    /**
     * While added, returns the current page fragment's subPageName, or null when there is no
     * adapter or fragment; when not added, returns an empty string.
     */
    override fun getSubPageName(): String? = if (isAdded) {
            mPagerAdapter?.getFragment(mCurrentTab)?.let { (it as BaseFragment).subPageName }
        } else {
            ""
        }

    /**
     * Clamps mCurrentTab first, then reports the current page's subPageName if it is a
     * TrendSubFragment, falling back to "top" when there is no adapter, no such fragment or a null
     * name.
     */
    private val selectedPage: String
        get() {
            resetCurrentTab()
            return (mPagerAdapter?.getFragment(mCurrentTab) as? TrendSubFragment)?.subPageName
                ?: "top"
        }

    override fun createPresenter(): TrendTabsPresenter {
        return TalentTabsPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTabLayout = view.findViewById<SlidingTabLayout>(R.id.cwr)
        mStartTime = System.currentTimeMillis()
        initView()
        initEvent()
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        // Tabs are requested only on the first primary callback; later callbacks keep the existing
        // adapter.
        if (isFirstPrime) {
            presenter().loadTrendTabs()
        }
    }

    override fun onDestroyView() {
        // Logs the visit for the current page with its start time before the views go away, then
        // restarts the timer.
        TrendLogHelper.logPageClose(mStartTime, selectedPage, StateManager.getInstance().currentSourceName)
        mStartTime = System.currentTimeMillis()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Clamp first so the visibility callbacks below look up a valid page index.
        resetCurrentTab()
        // Passes the host's hidden state on to the current page, if that page implements
        // FragmentVisibilityListener.
        if (!hidden) {
            (mPagerAdapter?.getFragment(mCurrentTab) as? FragmentVisibilityListener)?.onResumeFragment()
        } else {
            (mPagerAdapter?.getFragment(mCurrentTab) as? FragmentVisibilityListener)?.onPauseFragment()
        }
    }

    private fun initEvent() {
        // Each subscription is delivered on the main thread and registered with addDispose;
        // AdLoaderConfig events also start the recommendation notification service after
        // refreshing the billboard title.
        addDispose(RxEventBus.getInstance().observe(AdLoaderConfig::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    updateBillboardTabTitle()
                    RecommendNotificationService.startNotificationService(activity)
                }))

        addDispose(RxEventBus.getInstance().observe(BillboardTabEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { updateBillboardTabTitle() }))

        // A login event reloads the tab list, which setTrendTabs ignores if it equals the current
        // tabs.
        addDispose(RxEventBus.getInstance().observe(LoginEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { presenter().loadTrendTabs() }))
    }

    private fun initView() {
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Pauses the old page using mCurrentTab before it is overwritten, then resumes the new
            // page, restarts the visit timer, logs the visit and refreshes the billboard arrow.
            override fun onPageSelected(position: Int) {
                (mPagerAdapter?.getFragment(mCurrentTab) as? FragmentVisibilityListener)?.onPauseFragment()
                (mPagerAdapter?.getFragment(position) as? FragmentVisibilityListener)?.onResumeFragment()
                mStartTime = System.currentTimeMillis()
                mCurrentTab = position
                recordLogTabVisit()
                setBillboardTitleArrow(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        mTabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

            }

            // Only a reselect opens the country activity; a first selection is left to the pager's
            // onPageSelected.
            override fun onTabReselect(position: Int) {
                val tabId = mPagerAdapter?.getTabId(position)
                // tab id 4 is the billboard tab
                if (tabId != null && tabId == 4) {
                    startActivity(Intent(this@HomeTalentFragment.activity, BillBoardCountryActivity::class.java))
                }
            }
        })

    }

    private fun initViewPagerAdapter(primaryIndex: Int) {
        // Creates the adapter only once; later tab updates replace adapter.tabs instead. Up to 3
        // pages on each side of the current one stay alive.
        if (mPagerAdapter == null) {
            mPagerAdapter = HomeTalentPageAdapter(childFragmentManager, primaryIndex)
            mViewPager.adapter = mPagerAdapter
            mTabLayout?.setViewPager(mViewPager)
            mViewPager.offscreenPageLimit = 3
        }
    }

    private fun recordLogTabVisit() {
        AppEventLogger.getInstance().reportEvent(selectedPage, "visit", null, null, null)
    }

    private fun resetCurrentTab() {
        // Keeps mCurrentTab within 0..count-1, e.g. mCurrentTab 5 with 3 tabs becomes 2; with a
        // count of 0 it becomes -1. Without an adapter it is left unchanged.
        mPagerAdapter?.let { adapter ->
            if (mCurrentTab >= adapter.count) {
                mCurrentTab = adapter.count - 1
            } else if (mCurrentTab < 0) {
                mCurrentTab = 0
            }
        }
    }

    override fun showLoading(isShow: Boolean) {
        loadingView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showNetError() {
        emptyView.setDrawable(R.drawable.c88)
        emptyView.setMessage(ResourceUtils.getString(R.string.feed_bg4))
        emptyView.setFeedBackMsg(ResourceUtils.getString(R.string.chp))
        // Retry reloads the tabs when a network is available and otherwise opens the system
        // settings.
        emptyView.setFeedBackListener(View.OnClickListener {
            if (NetworkUtils.isNetworkAvailable(context)) {
                presenter().loadTrendTabs()
            } else {
                DeviceInfoUtils.openSystemSettings(context)
            }
        })
        emptyView.visibility = View.VISIBLE
    }

    override fun showApiError() {
        emptyView.setDrawable(R.drawable.b1j)
        emptyView.setMessage(ResourceUtils.getString(R.string.d1a))
        emptyView.setFeedBackMsg(ResourceUtils.getString(R.string.chp))
        // Unlike the network error case, retry reloads the tabs without checking connectivity.
        emptyView.setFeedBackListener(View.OnClickListener {
            presenter().loadTrendTabs()
        })
        emptyView.visibility = View.VISIBLE
    }

    override fun setTrendTabs(trendTabConfig: TrendTabConfig?) {
        val tabList = trendTabConfig?.tabs
        // An unchanged tab list returns early, leaving the current page and selection as they are.
        if (ListUtils.isEqual(tabList, mPagerAdapter?.tabs)) return
        // mCurrentTab serves as the primary index only when the adapter is created here for the
        // first time.
        initViewPagerAdapter(mCurrentTab)
        mPagerAdapter?.tabs = trendTabConfig?.tabs
        mTabLayout?.notifyDataSetChanged()
        // In right-to-left layouts the pager first jumps to position 0 without animation before
        // the default tab is chosen.
        if (ResourceUtils.isRtl()) {
            selectTab(0, false)
        }
        // A tab index requested before the adapter existed is used first. Otherwise, position of
        // the config's defaultId, with a missing defaultId looked up as 0; when that
        // id has no tab, the current tab is kept. For example, defaultId 4 at position 2 gives
        // selectTab(2, true).
        val defaultItem = deferredTabId ?: mPagerAdapter?.getTabPositionOrNull(
                trendTabConfig?.defaultId ?: 0)
                ?: mCurrentTab
        deferredTabId = null
        // Position 0 is not scrolled to; only the billboard arrow is refreshed for it, while any
        // other position is selected with smooth scrolling.
        if (defaultItem == 0) {
            setBillboardTitleArrow(0)
        } else {
            selectTab(defaultItem, true)
        }
    }

    /**
     * Switches the pager to index, or stores it in deferredTabId when the adapter does not exist
     * yet; exceptions from setCurrentItem are logged and not rethrown.
     */
    fun selectTab(index: Int, smoothScroll: Boolean) {
        try {
            if (mPagerAdapter != null) {
                mViewPager.setCurrentItem(index, smoothScroll)
            } else {
                deferredTabId = index
            }
        } catch (e: Exception) {
            Logger.log(e.toString())
        }
    }

    /**
     * When position is the billboard tab it gets one right-side drawable, otherwise the billboard
     * tab gets the other; e.g. billboard at 2 and position 0 sets the second drawable on tab 2.
     * Nothing happens without a billboard tab.
     */
    private fun setBillboardTitleArrow(position: Int) {
        val billboardIndex = mPagerAdapter?.getTabPositionOrNull(4)
        val tabId = mPagerAdapter?.getTabId(position)
        if (tabId != null && tabId == 4) {
            mTabLayout?.setTitleCompoundDrawableRes(position, 0, 0, R.drawable.arm, 0)
        } else {
            if (billboardIndex == null) {
                return
            }
            if (mPagerAdapter?.getTabId(billboardIndex) == 4) {
                mTabLayout?.setTitleCompoundDrawableRes(billboardIndex, 0, 0, R.drawable.aro, 0)
            }
        }
    }

    /**
     * Sets the billboard tab's title text from the adapter's billboardTabName; skipped when there
     * is no adapter, no tab with id 4 or no name.
     */
    private fun updateBillboardTabTitle() {
        val billboardIndex = mPagerAdapter?.getTabPositionOrNull(4)
        val billboardTitle = mPagerAdapter?.billboardTabName

        if (billboardIndex == null || billboardTitle == null) {
            return
        }
        mTabLayout?.getTitleView(billboardIndex)?.text = billboardTitle
    }
}
