/*
 * Hosts five child pages in a pager under a sliding tab strip. onViewCreated attaches a tab
 * listener that logs a page visit for tabs that have a key in mPages. onPrimary builds
 * HonorPagerAdapter on the child fragment manager once per view and binds the pager and tab strip
 * to it, and onDestroyView clears it so the next view gets its own. The adapter turns positions
 * into child fragments and takes its titles from string resources; mPages, mTitles and
 * createSubFragment all use the same position order.
 */
package com.lorrenia.quasato.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseUshowFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import com.lorrenia.quasato.ktvseat.impl.KtvFragmentFactory
import com.lorrenia.quasato.online.fragment.honor.PartyHonorLiveFragment
import com.lorrenia.quasato.online.fragment.rank.PartyHomeRankTopGiftersFragment
import com.lorrenia.quasato.online.fragment.rank.PartyHomeRankTopStarsFragment
import com.lorrenia.quasato.party.fragment.PartyHonorEventFragment
import com.lorrenia.quasato.user.UserManager

/**
 * Callers get instances through create(). Its child pages exist only after the current view has
 * first become primary.
 */
class PartyHonorFragment : BaseUshowFragment() {
    // Looked up in the current view each time: the view is made again when the fragment comes
    // back to its pager, and a cached lookup would keep the old one.
    private val mTabView: SlidingTabLayout get() = requireView().findViewById(R.id.d4b)
    private val mPager: ViewPager get() = requireView().findViewById(R.id.c7e)

    /**
     * Null until the first onPrimary of the current view, and null again after onDestroyView; it
     * also marks whether the pager has been set up.
     */
    private var mAdapter: HonorPagerAdapter? = null

    // Log keys per tab; empty entries are not logged
    private val mPages = listOf(
            "",
            "",
            "",
            "ranking:topstars",
            "ranking:gifters"
    )

    companion object {
        fun create(): Fragment {
            AppMethodBeat.i(46190)
            val fragment = PartyHonorFragment()
            AppMethodBeat.o(46190)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(46161)
        val view =  inflater.inflate(R.layout.vk, container, false)
        AppMethodBeat.o(46161)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(46164)
        super.onViewCreated(view, savedInstanceState)
        mTabView.setOnTabSelectListener(object : OnTabSelectListener {
            // The position indexes mPages directly, so mPages must keep one entry per adapter page
            // in the same order. For example, selecting tab 3 logs "ranking:topstars", while tabs
            // 0 to 2 log nothing.
            override fun onTabSelect(position: Int) {
                AppMethodBeat.i(46183)
                mPages[position].let {
                    if (!TextUtils.isEmpty(it)) {
                        AppEventLogger.getInstance().trackVisitWithPage(it, null)
                    }
                }
                AppMethodBeat.o(46183)
            }

            // Tapping the tab that is already selected logs nothing.
            override fun onTabReselect(position: Int) {
            }
        })
        AppMethodBeat.o(46164)
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        AppMethodBeat.i(46167)
        super.onPrimary(isFirstPrime)
        // The adapter is built the first time each view of this fragment becomes primary, so the
        // five child pages are not created while it stays hidden; the null check keeps later calls
        // from replacing it.
        if (mAdapter == null) {
            mAdapter = HonorPagerAdapter(childFragmentManager)
            mPager.adapter = mAdapter
            mTabView.setViewPager(mPager)
        }
        AppMethodBeat.o(46167)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(46184)
        super.onDestroyView()
        // The next view gets a new adapter from onPrimary, on the child manager of that time.
        mAdapter = null
        AppMethodBeat.o(46184)
    }

    /**
     * Child pages are attached through the given manager, which onPrimary supplies as the host's
     * child fragment manager.
     */
    class HonorPagerAdapter(fm: FragmentManager) : FragmentPagerAdapterEx(fm, 0) {

        /**
         * Built on first use and shared by position 0 and the fallback branch, so at most one
         * factory exists per adapter.
         */
        private val mKtvFragmentRepository by lazy {
            AppMethodBeat.i(46165)
            val ktvFragmentRepository = KtvFragmentFactory()
            AppMethodBeat.o(46165)
            ktvFragmentRepository
        }

        /**
         * Titles are read once, when the adapter is built. The array's length sets the page count,
         * so adding a title needs a matching branch in createSubFragment and a matching entry in
         * mPages.
         */
        private val mTitles = arrayOf(
                ResourceUtils.getString(R.string.bni),
                ResourceUtils.getString(R.string.bnh),
                ResourceUtils.getString(R.string.bng),
                ResourceUtils.getString(R.string.bxn),
                ResourceUtils.getString(R.string.bxl)
        )

        /**
         * Hands the position to createSubFragment, which returns a new fragment on every call.
         */
        override fun getItem(position: Int): Fragment {
            AppMethodBeat.i(46162)
            val fragment = createSubFragment(position)
            AppMethodBeat.o(46162)
            return fragment
        }

        override fun getCount(): Int {
            return mTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }

        /**
         * Positions 3 and 4 read the current user ID when the page is built, so that page keeps
         * the ID it was created with. Any position outside 0 to 4 falls back to the same playlist
         * page as position 0.
         */
        private fun createSubFragment(position: Int): Fragment = when (position) {
            0 -> mKtvFragmentRepository.createPlaylistFragment()
            1 -> {
                PartyHonorLiveFragment.newInstance()
            }
            2 -> {
                PartyHonorEventFragment.newInstance()
            }
            3 -> {
                PartyHomeRankTopStarsFragment.newInstance(UserManager.getCurrentUserID())
            }
            4 -> {
                PartyHomeRankTopGiftersFragment.newInstance(UserManager.getCurrentUserID())
            }
            else -> {
                mKtvFragmentRepository.createPlaylistFragment()
            }
        }

    }
}
