/*
 * Shows a two-tab pager of contribution rankings for one user, both of type "send": the first for
 * "24" and the second for "total". Titles and fragments are built eagerly in init, with matching
 * indexes, so getItem and getPageTitle are plain list lookups. getItem also records a weak
 * reference to each fragment it hands out, keyed by position.
 */
package com.lorrenia.livelib.room.adapter

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.rank.contribution.LiveContributeRankFragment
import java.lang.ref.WeakReference

/**
 * mUserId is read only while init runs, so assigning it later does not change the fragments
 * already built.
 */
class LiveContributeRankPagerAdapter(fm: FragmentManager, var mUserId: String) : FragmentStatePagerAdapter(fm) {

    /**
     * Fixed at COUNT, so it must equal the number of entries assembleTabs adds, or getItem and
     * getPageTitle index past the lists.
     */
    private var mPageCount = COUNT
    private val mTitles = mutableListOf<String>()
    private val mFragments = mutableListOf<Fragment>()

    /**
     * Weak references, so this map alone does not keep a handed-out fragment alive.
     */
    private val fragmentReferences: ArrayMap<Int, WeakReference<Fragment?>> = ArrayMap(mPageCount)

    init {
        assembleTabs()
    }

    private fun assembleTabs() {
        AppMethodBeat.i(127194)
        mTitles.add(ResourceUtils.getString(R.string.livelib_D5))
        mTitles.add(ResourceUtils.getString(R.string.E5))
        // toLong throws NumberFormatException for a non-numeric id, which makes construction of
        // the adapter fail.
        mFragments.add(LiveContributeRankFragment.newInstance(mUserId.toLong(), "send", "24"))
        mFragments.add(LiveContributeRankFragment.newInstance(mUserId.toLong(), "send", "total"))
        AppMethodBeat.o(127194)
    }

    override fun getCount() = mPageCount

    override fun getItem(position: Int): Fragment {
        AppMethodBeat.i(127198)
        val item = mFragments[position]
        fragmentReferences[position] = WeakReference(item)
        AppMethodBeat.o(127198)
        return item
    }

    override fun getPageTitle(position: Int): CharSequence {
        AppMethodBeat.i(127199)
        val pageTitle = mTitles[position]
        AppMethodBeat.o(127199)
        return pageTitle
    }

    companion object {
        const val COUNT = 2
    }

}
