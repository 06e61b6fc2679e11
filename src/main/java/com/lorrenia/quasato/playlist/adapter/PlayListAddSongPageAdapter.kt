/*
 * Builds the three pages of a pager from the tab list, each page being one of three fragment types
 * picked by the tab's type. Every page gets the page and source strings passed to the constructor
 * as fragment arguments. Tab titles come from string resources when the adapter is created.
 */
package com.lorrenia.quasato.playlist.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.playlist.fragment.PlayListAddSongFriendFragment
import com.lorrenia.quasato.playlist.fragment.PlayListAddSongMineFragment
import com.lorrenia.quasato.playlist.fragment.PlayListAddSongRecommendFragment

class PlayListAddSongPageAdapter(
    fm: FragmentManager,
    primaryIndex: Int = 0,
    page: String,
    source: String
) : FragmentPagerAdapterEx(fm, primaryIndex) {

    /**
     * Set once in init from the constructor parameters, then copied into every fragment's
     * arguments under the "PAGE" and "SOURCE" keys.
     */
    var page: String = ""
    var source: String = ""

    /**
     * List order decides which fragment each pager position gets. getCount always reports 3, so
     * this list must keep at least three entries or getPageTitle and createFragment index out of
     * range.
     */
    var tabs: ArrayList<Tab> = arrayListOf(
        Tab(ResourceUtils.getString(R.string.c0y), MINE_SONGS),
        Tab(ResourceUtils.getString(R.string.c0w), FRIEND_SONGS),
        Tab(ResourceUtils.getString(R.string.c0z), RECOMMEND_SONGS)
    )

    init {
        this.page = page
        this.source = source
    }

    private fun createFragment(position: Int): BasePageFragment<*, *, *> {
        // An unknown type falls back to the mine fragment, so a Tab with type 5 would still show
        // it.
        return when (tabs[position].type) {
            MINE_SONGS -> PlayListAddSongMineFragment()
            FRIEND_SONGS -> PlayListAddSongFriendFragment()
            RECOMMEND_SONGS -> PlayListAddSongRecommendFragment()
            else -> PlayListAddSongMineFragment()
        }
    }

    override fun getItem(position: Int): Fragment {
        // Each call builds a new fragment with its own new Bundle.
        val fragment = createFragment(position)
        val args = Bundle()
        args.putString("PAGE", page)
        args.putString("SOURCE", source)
        fragment.arguments = args
        return fragment
    }

    override fun getCount(): Int {
        return 3
    }

    override fun getItemId(position: Int): Long {
        // The id equals the position, so the page at position 1 has id 1.
        return position.toLong()
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE makes the pager treat every page as changed, so all pages are
        // rebuilt after a data-set change.
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].title
    }

    class Tab(
        val title: String = "",
        val type: Int = 0
    )

    companion object {
        const val MINE_SONGS = 0
        const val FRIEND_SONGS = 1
        const val RECOMMEND_SONGS = 2
    }
}
