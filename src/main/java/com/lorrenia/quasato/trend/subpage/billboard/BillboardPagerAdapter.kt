/*
 * Supplies the billboard ViewPager with one tab per ranking. The tab list is built from the
 * current region and language, with an optional regional tab first and then the given child tabs.
 * getItem picks a fragment type by tab key and caches the fragment by position for getFragment.
 * refreshTabs rebuilds the list, and because getItemPosition returns POSITION_NONE, every page is
 * recreated after the change.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.interceptor.UrlPlaceholderInterceptor
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import com.lorrenia.quasato.trend.subpage.TrendMainPageAdapter
import com.lorrenia.quasato.trend.tabchannel.TrendDefCategory
import com.lorrenia.quasato.trend.tabchannel.TrendDiyCategory
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.trend.tabchannel.TrendTabConfig
import com.lorrenia.quasato.user.UserPrefs
import java.util.WeakHashMap
import com.lorrenia.quasato.user.userLangage

/**
 *  排行榜PagerAdapter
 */
class BillboardPagerAdapter(var fm: FragmentManager, primaryIndex: Int, var childTabs: List<TrendDefCategory>?
) : FragmentPagerAdapterEx(fm, primaryIndex) {

    /**
     * Fragments created by getItem, keyed by tab position. getFragment reads them back.
     */
    val map = WeakHashMap<Int, Fragment>()

    /**
     * Built in init and rebuilt by refreshTabs. Count, titles, ids and fragment choice all index
     * into this list.
     */
    var tabs: List<TrendTabCategory?>? = null

    init {
        AppMethodBeat.i(31794)
        tabs = getDefaultTabs()
        AppMethodBeat.o(31794)
    }

    /**
     * Keys that getItem matches to choose a fragment class. TopTrending and any other key fall
     * through to the hot-list fragment.
     */
    companion object {
        const val key_top_area = "TopArea"
        const val key_top_share = "TopShare"
        const val key_top_rising = "RisingStars"
        const val key_top_trending = "TopTrending"
    }

    private fun getDefaultTabs(): ArrayList<TrendTabCategory?> {
        AppMethodBeat.i(31787)
        val region = AppPreferences.getRegion()
        val listOf: MutableList<TrendTabCategory?> = arrayListOf()

        //国家为印度或印尼（或未设置）且语言也是时，才在首位添加“地区排行”
        if ((listOf("IN", "ID").contains(region)
                        || region.isEmpty())
                && listOf("IN", "ID").contains(UserPrefs.userLangage)) {
            listOf.add(TrendDiyCategory().apply {
                name = TrendTabConfig.getCurrentRegionName()
                // The regional endpoint is built from the feed base URL after its placeholders are
                // replaced.
                callback = UrlPlaceholderInterceptor.replacePlaceholders("${TrendMainPageAdapter.feeBaseUrl}/moment/billboard/region-viral")
                diy = true
                key = "TopArea"
            })
        }

        // Child tabs are copied in their given order after the regional tab. Each copy is marked
        // diy and keeps its name, callback and key.
        if (!childTabs.isNullOrEmpty()) {
            childTabs?.forEach {
                listOf.add(TrendDiyCategory().apply {
                    name = it.name
                    callback = it.callback
                    diy = true
                    key = it.key
                })
            }
        }
        AppMethodBeat.o(31787)
        // This cast holds because arrayListOf creates an ArrayList.
        return listOf as ArrayList<TrendTabCategory?>
    }

    //地区排名tab的位置
    fun getAreaTabPosition(): Int? {
        // Returns the first index whose key is TopArea, or null if there is none. When the
        // regional tab exists, it is always at index 0.
        AppMethodBeat.i(31779)
        (0 until count).forEach {
            if (tabs?.get(it)?.key == key_top_area) {
                AppMethodBeat.o(31779)
                return it
            }
        }
        AppMethodBeat.o(31779)
        return null
    }

    override fun getCount(): Int {
        AppMethodBeat.i(31780)
        val count = tabs?.size ?: 0
        AppMethodBeat.o(31780)
        return count
    }

    /**
     * Tells the pager that no existing page keeps its place, so notifyDataSetChanged in
     * refreshTabs recreates all fragments.
     */
    override fun getItemPosition(obj: Any): Int {
        AppMethodBeat.i(31781)
        AppMethodBeat.o(31781)
        return PagerAdapter.POSITION_NONE
    }

    override fun getItemId(position: Int): Long {
        AppMethodBeat.i(31783)
        // The id comes from the tab object's superHashCode, so a rebuilt tab at the same position
        // gets a new id. A null tab falls back to its position.
        val id = (tabs?.get(position)?.superHashCode() ?: position).toLong()
        AppMethodBeat.o(31783)
        return id
    }

    fun getFragment(position: Int): Fragment? {
        AppMethodBeat.i(31777)
        // An out-of-range position falls back to the fragment at 0. The result is null if getItem
        // has not yet created that page.
        val fragment = if (position >= count) {
            map[0]
        } else {
            map[position]
        }
        AppMethodBeat.o(31777)
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        AppMethodBeat.i(31782)
        val name = tabs?.get(position)?.name
        AppMethodBeat.o(31782)
        return name
    }

    override fun getItem(position: Int): Fragment {
        AppMethodBeat.i(31776)
        // For example, key RisingStars gives TrendBillboardNewFragment and TopShare gives the
        // share-rank fragment. A missing callback is passed as an empty string.
        when (tabs?.get(position)?.key) {
            key_top_area -> {
                val fragment = TrendBillboardAreaFragment.create((tabs?.get(position)?.callback) ?: "")
                map[position] = fragment
                AppMethodBeat.o(31776)
                return fragment
            }
            key_top_rising -> {
                val fragment = TrendBillboardNewFragment.newInstance((tabs?.get(position)?.callback) ?: "")
                map[position] = fragment
                AppMethodBeat.o(31776)
                return fragment
            }
            key_top_share -> {
                val fragment = TrendBillboardShareRankFragment.newInstance((tabs?.get(position)?.callback) ?: "")
                map[position] = fragment
                AppMethodBeat.o(31776)
                return fragment
            }
            else -> {
                val fragment = TrendBillboardHotFragment.newInstance((tabs?.get(position)?.callback) ?: "")
                map[position] = fragment
                AppMethodBeat.o(31776)
                return fragment
            }
        }
    }

    /**
     * Re-reads region and language so that a change in either adds or removes the regional tab.
     */
    fun refreshTabs() {
        AppMethodBeat.i(31778)
        tabs = getDefaultTabs()
        notifyDataSetChanged()
        AppMethodBeat.o(31778)
    }

}
