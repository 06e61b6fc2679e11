/*
 * Supplies the trend screen's pager with one fragment per tab, picking the fragment type from the
 * tab's id. Assigning tabs triggers a data refresh, and since every page reports POSITION_NONE,
 * the pager rebuilds all pages from the new list. Each created fragment is recorded by position so
 * callers can reach it later through getFragment. The lookup helpers turn a tab object, key or id
 * into a pager position, and the companion builds a default four-tab list whose feed URLs have
 * their placeholders already filled in.
 */
package com.lorrenia.quasato.trend.subpage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lorrenia.framework.throttle.ApiClientFactory
import com.lorrenia.framework.interceptor.UrlPlaceholderInterceptor
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import com.lorrenia.quasato.country.CoutryList
import com.lorrenia.quasato.trend.subpage.billboard.TrendBillboardFragment
import com.lorrenia.quasato.trend.tabchannel.TrendDiyCategory
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.user.UserPrefs
import java.util.ArrayList
import java.util.WeakHashMap

/**
 * Trend 主页面Adapter
 *
 */
open class TrendMainPageAdapter(open var fm: FragmentManager, open var primaryIndex: Int) : FragmentPagerAdapterEx(fm, primaryIndex) {
    var tabs: List<TrendTabCategory>? = null
        set(value) {
            // The field is stored before notifying so that getCount and getItem read the new list
            // during the refresh.
            field = value
            notifyDataSetChanged()
        }

    /**
     * getItem fills this, keyed by page position, and getFragment reads it.
     */
    val map: WeakHashMap<Int, Fragment> = WeakHashMap()

    fun getFragment(position: Int): Fragment? {
        // A position past the current count falls back to the first page's fragment, e.g. position
        // 5 with three tabs returns map[0].
        return (if (position >= count) map[0] else map[position])
    }

    override fun getCount() = tabs?.size ?: 0

    override fun getItem(position: Int): Fragment {
        // If tabs is null, tab is null and the else branch receives null.
        val tab = tabs?.get(position)
        // 按tab id选择对应的Fragment
        val item: Fragment = when(tab?.id) {
            1 -> TrendFollowFragment.newInstance(tab)
            2 -> TrendPopularFragment.newInstance(tab)
            3 -> TrendNearByFragment.newInstance(tab)
            4 -> TrendBillboardFragment.newInstance(tab)
            5 -> TrendExploreFragment.newInstance(tab)
            6 -> TrendSquareFragment.create(tab)
            7 -> TrendFamilyFragment.newInstance(tab)
            else -> TrendTabDetailFragment.create(tab)
        }
        // The entry is overwritten each time the pager recreates the page at this position.
        map[position] = item
        return item
    }

    override fun getItemId(position: Int): Long {
        // The id comes from the tab's own superHashCode, so a tab moved to another position keeps
        // its id; the position is used only when no tab is available.
        return tabs?.get(position)?.superHashCode()?.toLong() ?: position.toLong()
    }

    override fun getItemPosition(obj: Any): Int {
        // Forces every existing page to be destroyed and recreated whenever tabs changes.
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs?.get(position)?.run {
            // Only the billboard tab (id 4) shows a country name, and it falls back to the tab's
            // name when no country name is found.
            if (id == 4) getBillboardTabName() ?: name else name
        }
    }

    fun getBillboardTabName(): CharSequence? {
        // The country code from AppPreferences wins unless it is empty, in which case the user's
        // code is used.
        var country = if (AppPreferences.countryCode().isEmpty()) UserPrefs.countryCode else AppPreferences.countryCode()
        var displayName: CharSequence? = null
        if (!SystemUtils.isEnglishLocale()) {
            displayName = SystemUtils.getCountryDisplayName(country)
        }
        // Reached in English locales, or when the system name came back empty.
        if (displayName.isNullOrEmpty()) {
            displayName = CoutryList.findCountryNameByValue(country)
        }
        return if (displayName.isNullOrEmpty()) null else displayName
    }

    fun getTabId(tabPosition: Int): Int? {
        return tabs?.get(tabPosition)?.id
    }

    // 根据position取得tab名
    fun getTabNameByPosition(position: Int): String? {
        return getTabNameList().getOrNull(position)
    }

    fun getTabNameList(): List<String> {
        // A tab without a key becomes an empty string, so list indices stay aligned with pager
        // positions.
        return tabs?.map { it.key ?: "" } ?: emptyList()
    }

    fun getTabPosition(tab: TrendTabCategory): Int {
        // Tabs are matched by id only; the first match wins.
        for (index in 0 until count) {
            val item = tabs?.get(index)?.id
            if (item == tab.id) {
                return index
            }
        }
        return POSITION_NONE
    }

    fun getTabPosition(tabKey: String): Int {
        //忽略大小写，按key匹配
        val size = count
        for (i in 0 until size) {
            // Both sides are lowercased, so "following" matches the key "Following".
            if (tabKey.lowercase() == tabs?.get(i)?.key?.lowercase()) {
                return i
            }
        }
        return POSITION_NONE
    }

    fun getTabPositionOrNull(tabId: Int) :Int? {
        // A fallback of -1 marks "not found", which is turned into null.
        return indexOfTabId(tabs, tabId, -1).let {
            if (it >= 0) it else null
        }
    }

    fun getTabPosition(tabId:Int) :Int {
        // An unknown id yields 0, i.e. the first page.
        return indexOfTabId(tabs, tabId)
    }

    companion object {
        /**
         * Evaluated once when the companion loads; the braced placeholders stay in the string
         * until replacePlaceholders runs.
         */
        val feeBaseUrl: String = ApiClientFactory.resolveBaseUrl() + "/api/v17/android/{flavor}/{language}/phone/{density}"

        fun createDefaultTabs(): ArrayList<TrendTabCategory> {
            val tabs = ArrayList<TrendTabCategory>()
            tabs += TrendDiyCategory().apply {
                id = 1
                name = "following"
                callback = UrlPlaceholderInterceptor.replacePlaceholders(feeBaseUrl + "/sm/feeds/following")
                this.diy = true
                this.key = "Following"
            }
            tabs += TrendDiyCategory().apply {
                id = 2
                name = "popular"
                callback = UrlPlaceholderInterceptor.replacePlaceholders(feeBaseUrl + "/moment/popular")
                this.diy = true
                this.key = "Popular"
            }
            tabs += TrendDiyCategory().apply {
                // Billboard is listed third though its id is 4, so positions do not follow ids.
                id = 4
                name = "billboard"
                callback = UrlPlaceholderInterceptor.replacePlaceholders(feeBaseUrl + "/sm/feeds/channel?channel_id=2")
                this.diy = true
                this.key = "Billboard"
            }
            tabs += TrendDiyCategory().apply {
                id = 3
                name = "nearby"
                callback = UrlPlaceholderInterceptor.replacePlaceholders(feeBaseUrl + "/sm/users/nearby")
                this.diy = true
                this.key = "Nearby"
            }
            return tabs
        }

        fun indexOfTabId(tabs: List<TrendTabCategory>?, tabId: Int, fallback: Int = 0): Int {
            val size = tabs?.size ?: 0
            // A null list gives size 0, so the fallback is returned.
            for (i in 0 until size) {
                if (tabs?.get(i)?.run { id == tabId } == true) return i
            }
            return fallback
        }
    }
}
