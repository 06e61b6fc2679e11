/*
 * Reuses TrendMainPageAdapter's tabs but builds each page as a TopicDetailSubFragment from that
 * position's tab and pageStyle, and records every created fragment in map under its position.
 */
package com.lorrenia.quasato.contentclassify.topic.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.trend.subpage.TrendMainPageAdapter

class TopicDetailPageAdapter(override var fm: FragmentManager, override var primaryIndex: Int = 0) :
    TrendMainPageAdapter(fm, primaryIndex) {

    /**
     * Read only when a page is created, so it must be set before the pager asks for its pages.
     */
    var pageStyle: Int? = null

    override fun getItem(position: Int): Fragment {
        AppMethodBeat.i(45479)
        return TopicDetailSubFragment.newInstance(tabs?.get(position), pageStyle).apply {
            map.put(position, this)
        }.apply {
            AppMethodBeat.o(45479)
        }
    }
}
