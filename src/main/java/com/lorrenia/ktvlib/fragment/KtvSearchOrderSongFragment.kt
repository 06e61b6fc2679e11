/*
 * Builds a tabbed song-ordering screen from a search entry, two shortcut labels that open deep
 * links, and a ViewPager of pages paired with a SlidingTabLayout. onViewCreated wires the views
 * and the adapter, then asks the presenter for tabs. The presenter answers through the TabView
 * callbacks, which either switch the ContentContainer between its states or, in onDataLoaded, fill
 * the pager.
 */
package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.adapter.KtvSingPagerAdapter
import com.lorrenia.ktvlib.contract.TabPresenter
import com.lorrenia.ktvlib.contract.TabView
import com.lorrenia.ktvlib.presenter.LibraryPresenter
import com.lorrenia.ktvlib.utils.RouterHelper
import com.lorrenia.quasato.sing.bean.TabBean
import com.lorrenia.quasato.sing.entity.TabEntity
import java.util.concurrent.CopyOnWriteArrayList

class KtvSearchOrderSongFragment : MVPFragment<TabPresenter, TabView>(), TabView {

    /**
     * Copy of the last applied tabs in the presenter's order, used only to skip reloading
     * identical tabs; null until the first load.
     */
    private var tabBeanList: List<TabBean>? = null
    private lateinit var pagerAdapter: KtvSingPagerAdapter

    private val txtSearch: View by bindView(R.id.Ii)
    private val vLabelArtist: View by bindView(R.id.B7)
    private val vLabelSelection: View by bindView(R.id.D7)
    private val contentContainer: ContentContainer by bindView(R.id.s1)
    private val tabLayout: SlidingTabLayout by bindView(R.id.Wj)
    private val viewPager: ViewPager by bindView(R.id.Uj)

    override fun createPresenter(): LibraryPresenter {
        return LibraryPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.y0, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        txtSearch.setOnClickListener {
            RouterHelper.launchSearchHashtag(activity)
        }
        vLabelArtist.setOnClickListener {
            LinkRouter.openWithDefault(context, DeepLinkUtils.getArtistsUrl(16))
        }
        vLabelSelection.setOnClickListener {
            LinkRouter.openWithDefault(context, DeepLinkUtils.getSingCategoriesUrl(16))
        }
        pagerAdapter = KtvSingPagerAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on swipe.
        viewPager.offscreenPageLimit = 3
        // The adapter is set on the pager first, so the tab layout is bound to a pager that
        // already has pages.
        tabLayout.setViewPager(viewPager)
        // Called last so that onDataLoaded, which writes through the lateinit pagerAdapter, cannot
        // run before the adapter is assigned.
        presenter().loadTabs()
    }

    fun showNetError(msg: String) {
        // Unlike showApiError, this warning offers a retry action.
        contentContainer.showWarningWithRetry(msg)
    }

    override fun showApiError(msg: String?) {
        contentContainer.showWarning(msg)
    }

    override fun showContent() {
        contentContainer.showContent()
    }

    override fun showLoading() {
        contentContainer.showLoading()
    }

    override fun showEmpty() {
        contentContainer.showEmpty()
    }

    override fun onDataLoaded(tabEntity: TabEntity) {
        val tabs = tabEntity.list
        if (ListUtils.isEqual(tabBeanList, tabs)) {
            return
        }

        // toList copies before the in-place reverse below, so the saved list keeps the unreversed
        // order that later loads are compared with.
        tabBeanList = tabs.toList()
        val rtl = ResourceUtils.isRtl()
        if (rtl) {
            // right-to-left layouts show the tabs reversed and start on the last one
            tabs.reverse()
        }
        // The adapter gets its own list, separate from the entity's list, and the tab strip then
        // rebuilds from it.
        pagerAdapter.tabs = CopyOnWriteArrayList(tabs)
        tabLayout.notifyDataSetChanged()
        // Right-to-left starts on the last tab, so four tabs select item 3; max keeps an empty
        // list at 0 rather than -1.
        val position = if (rtl) {
            Math.max(tabs.size - 1, 0)
        } else {
            0
        }
        viewPager.currentItem = position
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
