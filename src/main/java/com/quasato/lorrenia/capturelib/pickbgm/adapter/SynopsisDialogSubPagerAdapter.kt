/*
 * Serves a fixed, caller-built list of fragments, one page per entry in order. getItem returns the
 * same instances each time and throws for out-of-range positions.
 */
package com.quasato.lorrenia.capturelib.pickbgm.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lorrenia.framework.view.FragmentPagerAdapterEx

class SynopsisDialogSubPagerAdapter : FragmentPagerAdapterEx {
    private val fragmentList: List<Fragment>

    constructor(fm: FragmentManager, fragmentList: List<Fragment>) : super(fm, 0) {
        this.fragmentList = fragmentList
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList.get(position)
    }
}
