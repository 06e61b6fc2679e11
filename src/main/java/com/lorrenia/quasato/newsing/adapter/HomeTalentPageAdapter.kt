/*
 * Turns a list of tab categories into ViewPager fragments, choosing the fragment class by tab id.
 * Setting tabs calls notifyDataSetChanged, and because getItemPosition always returns
 * POSITION_NONE, every existing page is dropped and built again through getItem. Each fragment
 * that getItem builds is stored by position in a weak map that getFragment reads. Fragment tags
 * are built from the tab key, so a page is found again by its key rather than its position. The
 * title of the billboard tab comes from a country name.
 */
package com.lorrenia.quasato.newsing.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import com.lorrenia.quasato.country.CoutryList
import com.lorrenia.quasato.newsing.fragment.HomeTalentBillboardFragment
import com.lorrenia.quasato.newsing.fragment.HomeTalentStarFragment
import com.lorrenia.quasato.trend.subpage.TrendNearByFragment
import com.lorrenia.quasato.trend.subpage.TrendPopularFragment
import com.lorrenia.quasato.trend.subpage.TrendTabDetailFragment
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.user.UserPrefs

import java.util.WeakHashMap

class HomeTalentPageAdapter(val fm: FragmentManager, val primaryIndex: Int) : FragmentPagerAdapterEx(fm, primaryIndex) {

    /**
     * Setting this list triggers a full page rebuild, so assign the whole new list once rather
     * than changing it piece by piece.
     */
    var tabs: List<TrendTabCategory>? = null
        set(value) {
            AppMethodBeat.i(37076);
            field = value
            notifyDataSetChanged()
            AppMethodBeat.o(37076);
        }

    /**
     * Only getItem fills this map, and each call replaces the entry for its position, so it holds
     * the latest fragment built for each position.
     */
    val map = WeakHashMap<Int, Fragment>()

    override fun getItem(position: Int): Fragment {
        AppMethodBeat.i(37096);
        val tab = tabs?.get(position)
        // The tab id picks the fragment: for example, id 4 builds HomeTalentBillboardFragment. Ids
        // other than 2, 3, 4 and 8 fall through to TrendTabDetailFragment.
        val fragment = when (tab?.id) {
            2 -> {
                // 流行
                TrendPopularFragment.newInstance(tab)
            }
            3 -> {
                //附近
                TrendNearByFragment.newInstance(tab)
            }
            4 -> {
                // 排行榜
                HomeTalentBillboardFragment.newInstance(tab)
            }
            8 -> {
                HomeTalentStarFragment.newInstance(tab)
            }
            else -> {
                TrendTabDetailFragment.create(tab)
            }
        }
        map[position] = fragment

        AppMethodBeat.o(37096);
        return fragment
    }

    fun getFragment(position: Int): Fragment? {
        AppMethodBeat.i(37106);
        // A position at or past count returns the fragment for position 0. For example, with 3
        // tabs, position 5 gives map[0]. The result is null if getItem has not yet run for that
        // position.
        val fragment = if (position >= count) {
            map[0]
        } else {
            map[position]
        }
        AppMethodBeat.o(37106);
        return fragment
    }


    override fun getCount(): Int {
        AppMethodBeat.i(37109);
        val count = tabs?.size ?: 0
        AppMethodBeat.o(37109);
        return count
    }

    override fun getItemPosition(obj: Any): Int {
        AppMethodBeat.i(37115);
        AppMethodBeat.o(37115);
        // Because POSITION_NONE is returned for every object, each notifyDataSetChanged removes
        // and recreates all pages.
        return PagerAdapter.POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        AppMethodBeat.i(37123);
        // For the tab with id 4, the title is billboardTabName when one can be resolved; otherwise
        // it is the tab's own name.
        val title = if (tabs?.get(position)?.id == 4) {
            // 排行榜 tab 优先显示国家名称
            billboardTabName ?: tabs?.get(position)?.name
        } else {
            tabs?.get(position)?.name
        }
        AppMethodBeat.o(37123);
        return title
    }

    override fun getItemId(position: Int): Long {
        AppMethodBeat.i(37129);
        val tabHash = tabs?.get(position)?.superHashCode()
        AppMethodBeat.o(37129);
        // The id comes from the tab's superHashCode, so a tab keeps its id if its position
        // changes. When tabs is null, the position is used.
        return tabHash?.toLong() ?: position.toLong()

    }

    override fun makeFragmentName(viewId: Int, id: Long, position: Int): String {
        AppMethodBeat.i(37135);
        // With viewId 10 and a tab whose key is k, the tag is "android:switcher:10:k". If the
        // position has no tab, getOrNull puts "null" into the tag.
        val name = "android:switcher:" + viewId + ':' + tabs?.getOrNull(position)?.key
        AppMethodBeat.o(37135);
        return name
    }

    fun getTabPosition(tab: TrendTabCategory): Int {
        AppMethodBeat.i(37140);
        // Tabs are matched by id only, and the first match wins. The AppMethodBeat exit call comes
        // before each return so that entry and exit calls stay paired.
        for (i in 0 until count) {
            if (tabs?.get(i)?.id == tab.id) {
                AppMethodBeat.o(37140);
                return i
            }
        }

        AppMethodBeat.o(37140);
        // When no tab matches, the result is PagerAdapter.POSITION_NONE, which is a negative
        // value, not a valid index.
        return PagerAdapter.POSITION_NONE
    }

    fun getTabPositionOrNull(tabId: Int): Int {
        AppMethodBeat.i(37146);
        for (i in 0 until (tabs?.size ?: 0)) {
            if (tabId == tabs?.get(i)?.id) {
                AppMethodBeat.o(37146);
                return i
            }
        }

        AppMethodBeat.o(37146);
        // When no tab matches, or tabs is null, the result is 0, the first tab, not a "not found"
        // value.
        return 0
    }

    fun getTabId(tabPosition: Int): Int? {
        AppMethodBeat.i(37154);
        // This returns null if tabs is null, and it throws if tabPosition is outside the list.
        val tabId = tabs?.get(tabPosition)?.id
        AppMethodBeat.o(37154);
        return tabId
    }

    /**
     * The country code comes from AppPreferences, or from UserPrefs when that is empty. Under a
     * non-English locale, the system display name is tried first, and CoutryList is used when that
     * gives nothing. An empty result becomes null, so getPageTitle falls back to the tab name.
     */
    val billboardTabName: CharSequence?
        get() {
            AppMethodBeat.i(37164);
            // 获取国家标识符
            val cStr = if (AppPreferences.getCountryCode().isEmpty()) UserPrefs.countryCode else AppPreferences.getCountryCode()
            // 获取国家名称
            val cDesc = if (!SystemUtils.isEnglishLocale()) SystemUtils.getCountryDisplayName(cStr) else null
            // 转换国家名称
            val iStr = if (cDesc.isNullOrEmpty()) CoutryList.findCountryNameByValue(cStr) else cDesc
            AppMethodBeat.o(37164);
            return if (iStr.isNullOrEmpty()) null else iStr
        }
}
