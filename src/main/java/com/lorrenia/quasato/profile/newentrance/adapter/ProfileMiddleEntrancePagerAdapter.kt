/*
 * Supplies fragments to a pager and mirrors their order on right-to-left layouts, so the first
 * fragment sits at the right end.
 */
package com.lorrenia.quasato.profile.newentrance.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorrenia.framework.utils.ResourceUtils

class ProfileMiddleEntrancePagerAdapter(fm: FragmentManager, var fragmentList: List<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return if (ResourceUtils.isRtl())
            // For three fragments, position 0 maps to index 2 and position 2 maps to index 0.
            fragmentList[fragmentList.size - position - 1]
        else
            fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }
}
