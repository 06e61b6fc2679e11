/*
 * Supplies a two-page pager whose pages are LivePkMenuItemFragment instances sharing the same
 * pageType and differing by a second argument of 0 or 1, each with its own string title.
 */
package com.lorrenia.livelib.room.pk.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.pk.fragment.LivePkMenuItemFragment

class LivePkMenuDetailAdapter(fragmentManager: FragmentManager, pageType: Int) :
    FragmentStatePagerAdapter(fragmentManager) {
    data class MenuBean(val title: String, val frag: Fragment)

    private val menuList: MutableList<MenuBean> = mutableListOf()

    /**
     * Both fragments are created once here and held in menuList, so getItem returns the same
     * instance each time it is asked; insertion order fixes position 0 to argument 0 and position
     * 1 to argument 1.
     */
    init {
        var title = ResourceUtils.getString(R.string.livelib_Y1)
        val listFragmentNormal = LivePkMenuItemFragment.newInstance(pageType, 0)
        menuList.add(MenuBean(title, listFragmentNormal))

        title = ResourceUtils.getString(R.string.livelib_R1)
        val listFragmentPunish = LivePkMenuItemFragment.newInstance(pageType, 1)
        menuList.add(MenuBean(title, listFragmentPunish))
    }

    override fun getCount(): Int {
        return this.menuList.size
    }

    /**
     * Positions outside 0..1 throw IndexOutOfBoundsException from the list lookup.
     */
    override fun getItem(position: Int): Fragment {
        return menuList[position].frag
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return menuList[position].title
    }
}
