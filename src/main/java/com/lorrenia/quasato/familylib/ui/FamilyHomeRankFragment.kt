/*
 * Fragment that hosts a tabbed pager of family ranking pages. The id given to newInstance goes
 * into the fragment arguments, then into the presenter's pageKey, and from there into the pager
 * adapter built in onViewCreated. mCurrentItem holds the selected page and is shared by tab setup,
 * page-change logging and visit logging. Refresh requests go to whichever page is current.
 */
package com.lorrenia.quasato.familylib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.adapter.FamilyHomeRankPagerAdapter
import com.lorrenia.quasato.familylib.presenter.DefaultFamilyPresenter
import com.lorrenia.quasato.familylib.view2.FamilyKeyPresenter
import com.lorrenia.quasato.familylib.view2.FamilyKeyView
import com.lorrenia.quasato.general.base.RefreshListener

class FamilyHomeRankFragment : MVPFragment<FamilyKeyPresenter, FamilyKeyView>(), FamilyKeyView,
    RefreshListener {

    private val mTabView: TabLayout by bindView(R.id.O4)
    private val mPager: ViewPager by bindView(R.id.K3)

    /**
     * Null until onViewCreated runs, so code that may run earlier uses safe calls and fallbacks.
     */
    private var mAdapter: FamilyHomeRankPagerAdapter? = null
    /**
     * Starts at 0 and is changed only by onPageSelected.
     */
    private var mCurrentItem: Int = 0
    /**
     * Loaded when the fragment object is constructed; its length sets how many tabs initTabView
     * adds.
     */
    private val tabTitles = ResourceUtils.getStringArray(R.array.c)


    companion object {
        // Stores id under the "id" key that createPresenter reads back, so a fragment built
        // without this method gets a null pageKey.
        fun newInstance(id: String?): Fragment {
            AppMethodBeat.i(146347)
            val bundle = Bundle()
            bundle.putString("id", id)
            val fragment = FamilyHomeRankFragment()
            fragment.arguments = bundle
            AppMethodBeat.o(146347)
            return fragment
        }
    }

    private fun initTabView() {
        AppMethodBeat.i(146374)
        mTabView.let {
            val len = tabTitles.size
            for (k in 0 until len) {
                it.addTab(it.newTab().setText(tabTitles[k]))
            }
            // Binding happens after the tabs are added; false stops the tabs from being rebuilt
            // automatically when the adapter's data changes.
            it.setupWithViewPager(mPager, false)
            // The safe call skips selection when no tab exists at mCurrentItem.
            it.getTabAt(mCurrentItem)?.select()
        }
        AppMethodBeat.o(146374)
    }

    override fun getSubPageName(): String? = "family_main_ranking"

    override fun createPresenter(): FamilyKeyPresenter {
        AppMethodBeat.i(146360)
        val presenter = DefaultFamilyPresenter()
        presenter.pageKey = arguments?.getString("id")
        AppMethodBeat.o(146360)
        return presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(146364)
        val view = inflater.inflate(R.layout.family_M, container, false)
        AppMethodBeat.o(146364)
        return view
    }

    override fun onPrimary(primary: Boolean) {
        AppMethodBeat.i(146366)
        super.onPrimary(primary)
        AppEventLogger.getInstance().trackVisit(subPageName, null, null, null)
        // Logs two visits: the fragment's own sub-page name, then the current tab's record page,
        // with the contributor page name as a fallback while mAdapter is still null.
        AppEventLogger.getInstance().trackVisit(mAdapter?.getRecordPage(mCurrentItem) ?: "family_ranking_contributor", null, null, null)
        AppMethodBeat.o(146366)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(146369)
        super.onViewCreated(view, savedInstanceState)
        mAdapter = FamilyHomeRankPagerAdapter(childFragmentManager, presenter().pageKey)
        mPager.adapter = mAdapter
        // Titles reach the adapter before initTabView binds the tab layout to the pager.
        mAdapter?.titles = tabTitles
        initTabView()

        mPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                AppMethodBeat.i(146350)
                // Kept so a later onPrimary logs the page last selected, e.g. after selecting page
                // 1, page 1's record name is logged.
                mCurrentItem = position
                AppEventLogger.getInstance().trackVisit(mAdapter?.getRecordPage(position), null, null, null)
                AppMethodBeat.o(146350)
            }

        })
        AppMethodBeat.o(146369)
    }

    /**
     * Does nothing when the adapter is null or the current page item is not a RefreshListener.
     */
    override fun onRefresh(force: Boolean) {
        AppMethodBeat.i(146381)
        (mAdapter?.getItem(mPager.currentItem) as? RefreshListener)?.onRefresh(force)
        AppMethodBeat.o(146381)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(146405)
        super.onDestroyView()
        AppMethodBeat.o(146405)
    }
}
