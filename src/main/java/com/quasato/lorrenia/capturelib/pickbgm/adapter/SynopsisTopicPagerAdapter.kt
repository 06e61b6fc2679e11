/*
 * Splits a fixed topic list into pages of three, each shown by a BgmTopicSubPagerFragment.
 * getCount and getSubPagerData round up the same way, so only the last page can be short.
 */
package com.quasato.lorrenia.capturelib.pickbgm.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.quasato.lorrenia.capturelib.pickbgm.ui.BgmTopicSubPagerFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import com.lorrenia.quasato.general.bean.TopicModel

class SynopsisTopicPagerAdapter(fm: FragmentManager, val topics: List<TopicModel>) : FragmentPagerAdapterEx(fm, 0) {

    private val perPagerCount: Int = 3

    private fun getSubPagerData(position: Int): List<TopicModel> {
        val sub = ArrayList<TopicModel>()
        // Only the last page takes the remainder. With 7 topics there are 3 pages: page 0 gets
        // topics 0 to 2, and page 2 gets just topic 6.
        var subCount = if (topics.size%perPagerCount > 0 && position == getCount() - 1) {
            topics.size%perPagerCount
        } else {
            perPagerCount
        }

        for (x in 0 until subCount) {
            if (topics.size > position * perPagerCount + x) {
                sub.add(topics[position * perPagerCount + x])
            }
        }
        return sub
    }

    override fun getCount(): Int {
        return if (topics.isNotEmpty()) {
            // Rounds up, so 6 topics give 2 pages and 7 give 3.
            var subPagerAdapterCount = if (topics.size%perPagerCount == 0) {
                topics.size/perPagerCount
            } else {
                topics.size/perPagerCount + 1
            }
            subPagerAdapterCount
        } else {
            0
        }
    }

    override fun getItem(position: Int): Fragment {
        return BgmTopicSubPagerFragment.newInstance(getSubPagerData(position))
    }

    override fun getItemPosition(item: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getPageWidth(position: Int): Float {
        return if (ResourceUtils.isRtl()) {
            1f
        } else {
            // In left-to-right layouts, each page but the last takes 90% of the width, so the next
            // page shows at the edge. Right-to-left layouts always use full width.
            if (position == getCount() - 1) 1f else 0.9f
        }
    }
}
