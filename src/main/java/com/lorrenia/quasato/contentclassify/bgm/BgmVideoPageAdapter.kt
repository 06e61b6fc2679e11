/*
 * Pager adapter that builds a BgmVideoSubFragment for each tab position and stores it in the
 * inherited map under that position.
 */
package com.lorrenia.quasato.contentclassify.bgm

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.trend.subpage.TrendMainPageAdapter

class BgmVideoPageAdapter(override var fm: FragmentManager, override var primaryIndex: Int = 0) : TrendMainPageAdapter(fm, primaryIndex) {
    init {
        AppMethodBeat.i(45671)
        AppMethodBeat.o(45671)
    }

    override fun getItem(position: Int): Fragment {
        AppMethodBeat.i(45664)
        // When tabs is null, the fragment gets a null category.
        val subFragment = BgmVideoSubFragment.newInstance(tabs?.get(position))
        // A repeated call for the same position replaces the stored fragment.
        map.put(position, subFragment)
        AppMethodBeat.o(45664)
        return subFragment
    }
}
