/*
 * Supplies a pager with one fragment per entry in tabs, picking the fragment class from the tab id
 * and recording each created fragment by position in a weak map. Assigning tabs calls
 * notifyDataSetChanged, and because getItemPosition always answers POSITION_NONE the pager
 * discards its current pages and asks getItem again. Fragment names are built from the tab key,
 * not the position, so a tab that moves keeps its name. The remaining helpers map positions to
 * titles, keys and ids, returning null out of range, and map an id back to a position.
 */
package com.lorrenia.quasato.newsing.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import com.lorrenia.quasato.newsing.fragment.HomeCelebrityFragment
import com.lorrenia.quasato.newsing.fragment.HomeTalentFragment
import com.lorrenia.quasato.sing.fragment.NewSingFragment
import com.lorrenia.quasato.trend.tabchannel.TrendDefCategory
import java.util.WeakHashMap

class NewSingHomePageAdapter(val fm: FragmentManager, primaryIndex: Int) : FragmentPagerAdapterEx(fm, primaryIndex) {

    /**
     * Filled by getItem and read by getFragment; a later getItem call for the same position
     * overwrites the entry.
     */
    val map = WeakHashMap<Int, Fragment>()

    /**
     * 切换的时候都会重绘
     * 因为牵扯到key变化 导致需要刷新UI
     */
    var tabs: List<TrendDefCategory> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount() = tabs.size

    fun getFragment(position: Int): Fragment? {
        // Positions past the end fall back to position 0, e.g. position 5 with 3 tabs returns
        // map[0], which is still null if that page was never created.
        return if (position >= count) {
            map[0]
        } else {
            map[position]
        }
    }

    override fun getItem(position: Int): Fragment {
        val tab = tabs[position]
        // Id 9 and any id other than 10 or 11 both give a NewSingFragment.
        val fragment = when (tab.id) {
            9 -> {
                NewSingFragment.newInstance()
            }
            10 -> {
                HomeCelebrityFragment()
            }
            11 -> {
                HomeTalentFragment()
            }
            else -> {
                NewSingFragment.newInstance()
            }
        }
        map[position] = fragment
        return fragment
    }

    override fun getItemPosition(item: Any) = PagerAdapter.POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs.getOrNull(position)?.name
    }

    override fun makeFragmentName(viewId: Int, id: Long, position: Int): String {
        // A position with no tab gives the text null in place of the key.
        return "android:switcher:$viewId:${tabs.getOrNull(position)?.key}"
    }

    fun getTabKey(tabPosition: Int): String? {
        return tabs.getOrNull(tabPosition)?.key
    }

    /**
     * Returns the size of [tabs] when no tab has the given id.
     */
    fun getPositionByTabId(tabId: Int): Int {
        // Returns the first match, so duplicate ids resolve to the earliest tab; e.g. ids [9, 10,
        // 11] and tabId 12 give 3.
        tabs.forEachIndexed { index, category ->
             if (category.id == tabId) {
                 return index
             }
        }
        return tabs.size
    }

    fun getTabId(tabPosition: Int): Int? {
        return tabs.getOrNull(tabPosition)?.id

    }

}
