/*
 * Shows ranking lists as tabs over a view pager, with pages chosen by AppConfig.isMainFlavor().
 * The main flavor gets a song page plus top stars and top gifters, and any other flavor gets only
 * stars and gifters. The pager adapter is built the first time the view becomes primary and
 * dropped in onDestroyView. Selecting a tab logs a page visit, using the key in mPages at that
 * tab's index.
 */
package com.lorrenia.quasato.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.horadrim.android.sargam.R
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.base.BaseUshowFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import com.lorrenia.quasato.ktvseat.impl.KtvFragmentFactory
import com.lorrenia.quasato.online.fragment.rank.PartyHomeRankTopGiftersFragment
import com.lorrenia.quasato.online.fragment.rank.PartyHomeRankTopStarsFragment
import com.lorrenia.quasato.user.UserManager2

class PartyRankingFragment : BaseUshowFragment() {

    // Looked up in the current view each time: the view is made again when the fragment comes
    // back to its pager, and a cached lookup would keep the old one.
    private val mTabView: SlidingTabLayout get() = requireView().findViewById(R.id.d4b)
    private val mPager: ViewPager get() = requireView().findViewById(R.id.c7e)
    /**
     * Page keys in the same order as the adapter positions, so this list's size must equal
     * getCount(); both read the same flavor check.
     */
    private val mPages: List<String>

    /**
     * Null until onPrimary runs for the current view.
     */
    private var mAdapter: RankingPagerAdapter? = null

    init {
        mPages = if (AppConfig.isMainFlavor()) {
            mutableListOf("ranking:toproooms", "ranking:topstars", "ranking:gifters")
        } else {
            mutableListOf("ranking:topstars", "ranking:gifters")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout must contain the tab strip and pager ids, since both are looked up through
        // requireView().
        return inflater.inflate(R.layout.vr, container, false)
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        // The adapter is built the first time each view of this fragment becomes primary, so the
        // pages load lazily and later calls keep the same pages.
        if (mAdapter == null) {
            mAdapter = RankingPagerAdapter.create(childFragmentManager)
            mPager.adapter = mAdapter

            // Bound after the pager has its adapter, because the tab strip builds its tabs from
            // that adapter.
            mTabView.setViewPager(mPager)
        }
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        mTabView.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(i: Int) {
                // The tab index is used directly as a key index, e.g. in a non-main flavor tab 1
                // logs "ranking:gifters".
                AppEventLogger.getInstance().trackVisitWithPage(mPages[i], null)
            }

            // Reselecting the current tab logs nothing.
            override fun onTabReselect(i: Int) {

            }

        })
    }

    class RankingPagerAdapter(fm: FragmentManager) : FragmentPagerAdapterEx(fm, 0) {

        /**
         * Titles by position: three in the main flavor, and two in other flavors, which drop the
         * first one.
         */
        private val mTitles: Array<String>
        private val noRoomRankTitles: Array<String>
        /**
         * Built only when a song page is first requested.
         */
        private val mKtvFragmentRepository: KtvFragmentFactory by lazy { KtvFragmentFactory() }

        init {
            mTitles = arrayOf(ResourceUtils.getString(R.string.bxm),
                              ResourceUtils.getString(R.string.bxn),
                              ResourceUtils.getString(R.string.bxl))
            noRoomRankTitles = arrayOf(ResourceUtils.getString(R.string.bxn),
                                ResourceUtils.getString(R.string.bxl))
        }

        /**
         * Picks each page by flavor and position, e.g. position 0 gives the song page in the main
         * flavor but top stars otherwise. Out-of-range positions fall back to the first page's
         * type.
         */
        private fun createRankSubFragment(position: Int): Fragment {
            if (AppConfig.isMainFlavor()) {
                return when (position) {
                    0 -> mKtvFragmentRepository.createSongFragment()
                    1, 2 -> {
                        if (position == 1) PartyHomeRankTopStarsFragment.newInstance(UserManager2.getCurrentUserId())
                        else PartyHomeRankTopGiftersFragment.newInstance(UserManager2.getCurrentUserId())
                    }
                    else -> mKtvFragmentRepository.createSongFragment()
                }
            }
            // Reached only outside the main flavor.
            return when (position) {
                0 -> PartyHomeRankTopStarsFragment.newInstance(UserManager2.getCurrentUserId())
                1 -> PartyHomeRankTopGiftersFragment.newInstance(UserManager2.getCurrentUserId())
                else -> PartyHomeRankTopStarsFragment.newInstance(UserManager2.getCurrentUserId())
            }
        }

        /**
         * In a non-main flavor this gives 3 - 1 = 2, matching noRoomRankTitles and mPages.
         */
        override fun getCount(): Int = if (AppConfig.isMainFlavor()) COUNT else COUNT - 1

        override fun getItem(position: Int): Fragment {
            // Each call builds a new fragment for the current user id.
            return createRankSubFragment(position)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return if (AppConfig.isMainFlavor()) mTitles[position] else noRoomRankTitles[position]
        }

        companion object {
            const val COUNT = 3

            fun create(manager: FragmentManager): RankingPagerAdapter {
                return RankingPagerAdapter(manager)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view gets a new adapter from onPrimary, on the child manager of that time.
        mAdapter = null
    }

    companion object {
        fun create(): Fragment {
            return PartyRankingFragment()
        }
    }
}
