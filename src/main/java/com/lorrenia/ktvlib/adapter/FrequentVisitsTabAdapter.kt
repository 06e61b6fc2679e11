/*
 * Builds the pages of a tabbed pager from a list of FrequentVisitsTab entries. The list sets both
 * the page count and the page titles. Each tab's type chooses which fragment is created for that
 * page.
 */
package com.lorrenia.ktvlib.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import com.lorrenia.ktvlib.fragment.FamilyKtvFragment
import com.lorrenia.ktvlib.fragment.HistoryFragment
import com.lorrenia.ktvlib.fragment.LobbyUserListFragment
import com.lorrenia.quasato.ktv.bean.FrequentVisitsTab
import com.lorrenia.quasato.ktv.bean.LobbyPartyType

class FrequentVisitsTabAdapter (manager: FragmentManager, val tabList: List<FrequentVisitsTab>): FragmentPagerAdapterEx(manager, 0) {
    init {
        AppMethodBeat.i(148052)
        AppMethodBeat.o(148052)
    }

    override fun getCount(): Int {
        AppMethodBeat.i(148047)
        val size = tabList.size
        AppMethodBeat.o(148047)
        return size
    }

    override fun getItem(position: Int): Fragment? {
        AppMethodBeat.i(148041)
        var fragment: BaseFragment? = null
        // Type 0 gives a friends lobby list, 1 a history page and 2 a family page; any other type
        // leaves the result null.
        when(tabList[position].type) {
            0 -> fragment = LobbyUserListFragment.newInstance(LobbyPartyType.QUERY_FRIENDS.type)
            1 -> fragment = HistoryFragment()
            2 -> fragment = FamilyKtvFragment()
        }
        AppMethodBeat.o(148041)
        return fragment
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so a page's identity follows its index rather than its tab.
        return position.toLong()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        AppMethodBeat.i(148043)
        val name = tabList[position].name
        AppMethodBeat.o(148043)
        return name
    }
}
