/*
 * Supplies one fragment per tab to a ViewPager from the tabs list, which is replaced as a whole
 * through its setter. Assigning tabs triggers notifyDataSetChanged, and because getItemPosition
 * always answers POSITION_NONE, every page is rebuilt then. getItem reuses a cache keyed by tab
 * key, and instantiateItem then sets each fragment up for its tab. makeFragmentName tags fragments
 * by tab key rather than position. Tabs keyed nearby or recommend get a tweet page fragment, and
 * all others get a sub-sing pager fragment.
 */
package com.lorrenia.quasato.sing

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import com.lorrenia.quasato.sing.bean.TabBean
import com.lorrenia.quasato.sing.fragment.NewSingSubTweetPageFragment
import com.lorrenia.quasato.sing.fragment.NewSubSingPagerFragment
import com.lorrenia.quasato.trend.tabchannel.TrendDefCategory
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

class NewSingPagerAdapter(fm: FragmentManager) : FragmentPagerAdapterEx(fm, 0) {
    /**
     * Null means no tabs, which gives a count of zero; setting it refreshes the pager.
     */
    var tabs: CopyOnWriteArrayList<TrendDefCategory>? = null
        set(value) {
            AppMethodBeat.i(28886)
            field = value
            notifyDataSetChanged()
            AppMethodBeat.o(28886)
        }


    val TAG = NewSingPagerAdapter::class.java.simpleName


    /**
     * Forwarded to each tweet page through setIsRefreshByUser when that page is instantiated.
     */
    var isNeedAutoRefresh: Boolean = false
    /**
     * Weak keys let an entry vanish once its key string is no longer referenced elsewhere, after
     * which a fresh fragment is created; out-of-range positions all map to the null key.
     */
    val map = WeakHashMap<String?, androidx.fragment.app.Fragment>()

    // Fragments are cached per tab key.
    private fun createFragmentByPosition(position: Int): androidx.fragment.app.Fragment? {
        AppMethodBeat.i(28910)
        val key = tabs?.getOrNull(position)?.key
        val fragment = map[key] ?: let {
            val fragment = when (tabs?.getOrNull(position)?.key) {
                TAB_TWEET_NEARBY_KEY -> {
                    NewSingSubTweetPageFragment.newFragment()
                }
                TAB_TWEET_RECOMMEND_KEY -> {
                    NewSingSubTweetPageFragment.newFragment()
                }
                else -> {
                    NewSubSingPagerFragment.newInstance()
                }
            }
            map[key] = fragment
            return@let fragment
        }
        AppMethodBeat.o(28910)
        return fragment
    }

    override fun getCount(): Int {
        AppMethodBeat.i(28891)
        val count = tabs?.count() ?: 0
        AppMethodBeat.o(28891)
        return count
    }

    override fun getItemPosition(item: Any): Int {
        AppMethodBeat.i(28894)
        AppMethodBeat.o(28894)
        // Makes the pager remove and re-instantiate every page on each data-set change, which
        // re-runs the setup in instantiateItem.
        return PagerAdapter.POSITION_NONE
    }

    override fun getItem(position: Int): androidx.fragment.app.Fragment? {
        AppMethodBeat.i(28899)
        val createFragmentByPosition = createFragmentByPosition(position)
        AppMethodBeat.o(28899)
        return createFragmentByPosition
    }

    override fun getPageTitle(position: Int): CharSequence {
        AppMethodBeat.i(28897)
        val pageTitle = tabs?.get(position)?.name ?: ""
        AppMethodBeat.o(28897)
        return pageTitle
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        AppMethodBeat.i(28904)
        // The setup below runs on each instantiation, whether the fragment is new or cached.
        val item = super.instantiateItem(container, position)
        when {
            isTweetTab(position) && item is NewSingSubTweetPageFragment -> {
                val pager = item
                // Tweet pages receive the full tab list and their own position.
                pager.prepare(tabs, position)
                pager.setIsRefreshByUser(isNeedAutoRefresh)
                tabs?.get(position)?.key?.let {
                    // For example, the key Nearby becomes sing_nearby.
                    pager.setPlayDataSource("sing_${it.lowercase(Locale.getDefault())}")
                }
            }
            item is NewSubSingPagerFragment -> {
                val pager = item
                // Other pages receive a one-element list holding only their tab, so their index is
                // 0.
                pager.prepare(getSongsTabs(position), 0)
                tabs?.get(position)?.key?.let {
                    pager.setPlayDataSource("sing_${it.lowercase(Locale.getDefault())}")
                }
            }
        }
        AppMethodBeat.o(28904)
        return item
    }

    // Fragment tags use the tab key rather than the item id.
    override fun makeFragmentName(viewId: Int, id: Long, position: Int): String {
        AppMethodBeat.i(28906)
        // For example, view id 5 and tab key recommend give android:switcher:5:recommend; a
        // missing tab gives the text null as the key part.
        val fragmentName = "android:switcher:$viewId:${tabs?.getOrNull(position)?.key}"
        AppMethodBeat.o(28906)
        return fragmentName
    }

    private fun isTweetTab(position: Int): Boolean {
        AppMethodBeat.i(28915)
        val isTweet = when (tabs?.getOrNull(position)?.key) {
            TAB_TWEET_RECOMMEND_KEY, TAB_TWEET_NEARBY_KEY -> true
            else -> false
        }
        AppMethodBeat.o(28915)
        return isTweet
    }

    fun getLanguageIndex(): Int {
        AppMethodBeat.i(28925)
        // Returns the first position whose tab has a language list, or -1 when tabs is null or no
        // tab has one.
        val tabsCopy = tabs ?: return (-1).also { AppMethodBeat.o(28925) }
        (0 until count).forEach { index ->
            if (tabsCopy[index].hasLanguageList()) {
                return index.also { AppMethodBeat.o(28925) }
            }
        }
        val languageIndex = -1
        AppMethodBeat.o(28925)
        return languageIndex
    }

    fun currentTabKey(position: Int): String? {
        AppMethodBeat.i(28921)
        val key = tabs?.getOrNull(position)?.key
        AppMethodBeat.o(28921)
        return key
    }

    private fun getSongsTabs(position: Int): CopyOnWriteArrayList<TabBean>? {
        AppMethodBeat.i(28918)
        val list = mutableListOf<TabBean>()
        // The list is empty when tabs is null or the tab converts to null.
        tabs?.get(position)?.toTabBean()?.let {
            list.add(it)
        }
        val copyTabs = CopyOnWriteArrayList(list)
        AppMethodBeat.o(28918)
        return copyTabs
    }

    companion object {
        const val TAB_TWEET_NEARBY_KEY = "nearby"
        const val TAB_TWEET_RECOMMEND_KEY = "recommend"
    }
}
