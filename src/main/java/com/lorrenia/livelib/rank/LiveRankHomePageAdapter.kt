/*
 * Supplies the two top-level rank tabs to a ViewPager. The constructor builds both titles and both
 * LiveRankTypeFragment pages once, for the diamonds_got and gifts_sent types, with the given user
 * id. The pager then reads them back by position. Titles and fragments share indices, so position
 * 0 pairs the first title with the diamonds_got page, and any position must be below COUNT.
 */
package com.lorrenia.livelib.rank

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import java.lang.ref.WeakReference

/**
 * 礼物榜Home页
 */
class LiveRankHomePageAdapter(fm: FragmentManager, private val mUserId: String) : FragmentStatePagerAdapter(fm) {

    companion object {
        const val COUNT = 2
    }

    private var mPageCount = COUNT
    private val mTitles = mutableListOf<String>()
    private val mFragments = mutableListOf<Fragment>()
    private val fragmentReferences = ArrayMap<Int, WeakReference<Fragment>>(mPageCount)

    init {
        assembleTabs()
    }

    private fun assembleTabs() {
        mTitles.add(ResourceUtils.getString(R.string.live_rank_diamonds_got))
        mTitles.add(ResourceUtils.getString(R.string.live_rank_gifts_sent))

        mFragments.add(LiveRankTypeFragment.newInstance("diamonds_got", mUserId))
        mFragments.add(LiveRankTypeFragment.newInstance("gifts_sent", mUserId))
    }

    override fun getCount() = mPageCount

    override fun getItem(position: Int): Fragment {
        val fragment = mFragments[position]
        // Records each page it hands out under its position as a weak reference.
        fragmentReferences[position] = WeakReference(fragment)
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTitles[position]
    }
}
