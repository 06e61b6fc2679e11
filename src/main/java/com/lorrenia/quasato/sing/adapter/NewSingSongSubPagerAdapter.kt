/*
 * Feeds a fixed fragment list to a view pager, one page per list entry.
 */
package com.lorrenia.quasato.sing.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorrenia.framework.utils.ResourceUtils

class NewSingSongSubPagerAdapter(fm: FragmentManager, private val fragmentList: List<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int = fragmentList.size

    // Pages are served in reverse order for right-to-left layouts.
    override fun getItem(position: Int): Fragment =
        if (ResourceUtils.isRtl()) {
            // With three fragments, position 0 maps to index 2 and position 2 maps to index 0.
            fragmentList[fragmentList.size - position - 1]
        } else {
            fragmentList[position]
        }
}
