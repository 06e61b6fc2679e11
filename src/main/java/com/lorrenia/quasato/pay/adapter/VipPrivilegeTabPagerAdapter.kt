/*
 * Supplies the VIP privilege pager with one VipPrivilegeFragment page per tab and a matching
 * title, all read from the list given to setTabs. Until setTabs is called the list is null and the
 * pager has no pages. setTabs then calls notifyDataSetChanged so the pager asks for the count and
 * pages again. Each method body is wrapped in a paired AppMethodBeat i/o call with the same id.
 */
package com.lorrenia.quasato.pay.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.pay.bean.VipLevelInfoBean
import com.lorrenia.quasato.pay.fragment.VipPrivilegeFragment

import java.util.concurrent.CopyOnWriteArrayList

class VipPrivilegeTabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    val TAG = VipPrivilegeTabPagerAdapter::class.java.simpleName
    private var tabs: CopyOnWriteArrayList<VipLevelInfoBean.TabBean>? = null

    override fun getCount(): Int {
        AppMethodBeat.i(66509)
        // A null list counts as zero pages, so getItem and getPageTitle are not asked for anything
        // before setTabs.
        val size = tabs?.size ?: 0
        AppMethodBeat.o(66509)
        return size
    }

    override fun getItem(position: Int): Fragment {
        AppMethodBeat.i(66511)
        val fragment = VipPrivilegeFragment()
        // position has to be inside the list, or CopyOnWriteArrayList.get throws. Every call
        // builds a new fragment that gets this tab and its privileges.
        val data = tabs?.get(position)
        fragment.setData(data, data?.vipPrivileges)
        AppMethodBeat.o(66511)
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        AppMethodBeat.i(66510)
        // If the list is null or the tab has no titleName, the title is an empty string.
        val name = tabs?.get(position)?.titleName ?: ""
        AppMethodBeat.o(66510)
        return name

    }

    fun setTabs(tabs: CopyOnWriteArrayList<VipLevelInfoBean.TabBean>) {
        AppMethodBeat.i(66508)
        this.tabs = tabs
        notifyDataSetChanged()
        AppMethodBeat.o(66508)
    }
}
