/*
 * Hosts a ViewPager of billboard sub-pages, with a SlidingTabLayout bound to it. The pages come
 * from a BillboardPagerAdapter built from the TrendTabCategory passed in the arguments. One tab
 * can be an area tab. Reselecting the "TopArea" tab opens SelectAreaActivity. Its result, area and
 * ad-config bus events, and the fragment becoming primary all end in onAreaChange. That method
 * renames the area tab to the current region, redraws the tab titles and the arrow, and reloads
 * the area page only when the name changed.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.base.RefreshListener
import com.lorrenia.quasato.nativead.model.AdLoaderConfig
import com.lorrenia.quasato.nativead.AreaUpdateEvent
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.trend.tabchannel.TrendTabConfig
import io.reactivex.android.schedulers.AndroidSchedulers

open class TrendBillboardFragment : MVPFragment<TrendBillboardPresenter, TrendBillboardView>(), TrendBillboardView, RefreshListener {
    /**
     * Assigned in onViewCreated; until then updateArea does nothing.
     */
    private var stlBillboard: SlidingTabLayout? = null
    private val billboardViewPager: ViewPager by ViewFinder.bindView(this, R.id.jy)
    protected var adapter: BillboardPagerAdapter? = null
    /**
     * Page index applied in onViewCreated, so a select() call made before the view exists still
     * takes effect.
     */
    private var defaultTab: Int = 0

    /**
     * Both event types lead to the same tab rebuild. They are observed on the main thread because
     * updateArea touches views.
     */
    private fun initEvents() {
        addDispose(RxEventBus.getInstance().observe(AreaUpdateEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updateArea()
        })
        addDispose(RxEventBus.getInstance().observe(AdLoaderConfig::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updateArea()
        })
    }

    /**
     * Acts only when the adapter reports an area tab. The arrow drawable is shown only when
     * provinces exist, matching when reselecting the area tab can open the picker.
     */
    private fun setArrow() {
        if (adapter?.getAreaTabPosition() != null) {
            if (TrendTabConfig.loadProvinces().isNotEmpty()) {
                stlBillboard?.setTitleCompoundDrawableRes(0, 0, 0, R.drawable.aki, 0)
                // Passes the current page back to the tab strip so the selected tab is drawn again
                // after its drawable changes.
                stlBillboard?.onPageSelected(billboardViewPager.currentItem)
            } else {
                stlBillboard?.setTitleCompoundDrawableRes(0, 0, 0, 0, 0)
            }
        }
    }

    override fun createPresenter(): TrendBillboardPresenter = TrendBillboardPresenter()

    fun startLoad() {
    }

    override fun showModel() {
    }

    fun getCurrentFragment(): Fragment? {
        // Null before onViewCreated creates the adapter.
        return adapter?.getFragment(billboardViewPager.currentItem)
    }

    override fun getSubPageName(): String {
        // Empty string when the current page is not a TrendBillboardBaseFragment.
        return (getCurrentFragment() as? TrendBillboardBaseFragment)?.getSubPageName() ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the area picker's request counts, and only when confirmed; a cancelled pick leaves
        // the tab as it was.
        if (requestCode == INTENT_SELECT_AREA && resultCode == Activity.RESULT_OK) {
            onAreaChange()
        }
    }

    override fun onAreaChange() {
        // The pager gets its adapter only in onViewCreated, so earlier calls do nothing.
        if (billboardViewPager.adapter != null) {
            if (adapter?.getAreaTabPosition() != null) {
                val pos = adapter?.getAreaTabPosition() ?: 0
                val areaName = TrendTabConfig.getCurrentRegionName()
                // Compared before the rename, since the names match afterwards. For example, tab
                // "X" with region "Y" gives true: the tab becomes "Y" and the area page reloads. A
                // second call with region "Y" gives false, so nothing reloads.
                val shouldRefresh = adapter?.tabs?.get(pos)?.name != areaName
                if (adapter?.tabs?.get(pos)?.name != areaName) {
                    adapter?.tabs?.get(pos)?.name = areaName
                }
                // Titles are redrawn even when the name did not change.
                stlBillboard?.notifyDataSetChanged()
                setArrow()
                if (adapter?.getFragment(pos) is TrendBillboardAreaFragment && shouldRefresh) {
                    (adapter?.getFragment(pos) as TrendBillboardAreaFragment).autoRefresh()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        // Each time this page becomes primary, it resyncs the area tab with the current region,
        // picking up changes made elsewhere.
        onAreaChange()
    }

    override fun onRefresh(isIndicatorVisible: Boolean) {
        // Reloads only the visible page, and only when it is a BasePageFragment.
        if (isResumed) {
            (adapter?.getFragment(billboardViewPager.currentItem) as? BasePageFragment<*, *, *>)?.autoRefresh()
        }
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // newInstance stores the category under this key; the non-null cast requires it to be
        // present.
        val tabCategory = arguments?.get("trend_tabs") as TrendTabCategory
        adapter = BillboardPagerAdapter(childFragmentManager, defaultTab, tabCategory.tabs)
        stlBillboard = view.findViewById(R.id.d2g)
        stlBillboard?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
            }

            // Reselecting the area tab opens the area picker
            override fun onTabReselect(position: Int) {
                // The picker opens only for the "TopArea" tab, and only when provinces are loaded.
                val key = adapter?.tabs?.get(position)?.key
                if (key == "TopArea" && TrendTabConfig.loadProvinces().isNotEmpty()) {
                    startActivityForResult(Intent(context, SelectAreaActivity::class.java), INTENT_SELECT_AREA)
                }
            }
        })
        billboardViewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // Pages that are BaseFragments log a "visit" event under their sub-page name.
            // Share-rank pages are also told they were selected.
            override fun onPageSelected(position: Int) {
                (adapter?.getFragment(position) as? BaseFragment)?.apply {
                    AppEventLogger.getInstance().reportEvent(this.getSubPageName(), "visit", null, null, null)
                }
                (adapter?.getFragment(position) as? TrendBillboardShareRankFragment)?.apply {
                    this.onSelected()
                }
            }
        })
        // The adapter is set before the current item and before the tab layout binds, since the
        // tab layout builds its tabs from the pager's adapter.
        billboardViewPager.adapter = adapter
        billboardViewPager.currentItem = defaultTab
        stlBillboard?.setViewPager(billboardViewPager)
        // Subscribed last, so event handlers find stlBillboard and the adapter already set.
        initEvents()
    }

    open fun getLayoutResId(): Int = R.layout.xw

    fun select(subTabId: Int) {
        defaultTab = subTabId
        // Moves the pager at once when the view exists; otherwise onViewCreated applies
        // defaultTab.
        if (view != null) billboardViewPager.currentItem = defaultTab
    }

    /**
     * Rebuilds the adapter's tabs, redraws the strip, then resyncs the area tab name. It is
     * skipped until the tab layout exists.
     */
    open fun updateArea() {
        adapter?.apply {
            if (stlBillboard != null) {
                this.refreshTabs()
                stlBillboard?.notifyDataSetChanged()
                onAreaChange()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Request code matched in onActivityResult for the area picker.
         */
        private const val INTENT_SELECT_AREA = 1230

        fun newInstance(tab: TrendTabCategory): TrendBillboardFragment {
            val fragment = TrendBillboardFragment()
            fragment.arguments = Bundle().apply {
                this.putParcelable("trend_tabs", tab)
            }
            return fragment
        }
    }
}
