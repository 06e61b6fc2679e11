/*
 * Pager adapter over PartyHomeTabEntity tabs that builds one NewPartyFeedFragment per tab type.
 * Fragments are created in createFragmentByPosition and cached in a WeakHashMap by type.
 * makeFragmentName tags each page with its tab type rather than its position. Setting tabs
 * notifies the pager, and POSITION_NONE makes every page instantiated again after each change.
 */
package com.lorrenia.ktvlib.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import com.lorrenia.ktvlib.fragment.NewPartyFeedFragment
import com.lorrenia.quasato.ktv.bean.feed.PartyHomeTabEntity
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

class PartyHomePagerAdapter(fm: FragmentManager) : FragmentPagerAdapterEx(fm, 0) {

    val TAG = PartyHomePagerAdapter::class.java.simpleName


    /**
     * Caches fragments by tab type with weak keys; when an entry is missing,
     * createFragmentByPosition builds a new fragment.
     */
    val map = WeakHashMap<Int?, Fragment>()


    /**
     * Only reassigning the list notifies; in-place changes to it do not.
     */
    var tabs: CopyOnWriteArrayList<PartyHomeTabEntity>? = null
        set(value) {
            AppMethodBeat.i(148105)
            field = value
            notifyDataSetChanged()
            AppMethodBeat.o(148105)
        }

    override fun getCount(): Int {
        AppMethodBeat.i(148107)
        val count = tabs?.size ?: 0
        AppMethodBeat.o(148107)
        return count
    }

    /**
     * May return null when the position is out of range or the tab has no type.
     */
    override fun getItem(position: Int): Fragment? {
        AppMethodBeat.i(148113)
        val itemByPosition = createFragmentByPosition(position)
        AppMethodBeat.o(148113)
        return itemByPosition
    }

    override fun getItemPosition(item: Any): Int {
        AppMethodBeat.i(148109)
        AppMethodBeat.o(148109)
        // Every page is treated as removed after each data change.
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        AppMethodBeat.i(148111)
        // A null list or null name gives an empty title.
        val title = tabs?.get(position)?.name ?: ""
        AppMethodBeat.o(148111)
        return title
    }

    private fun createFragmentByPosition(position: Int): Fragment? {
        AppMethodBeat.i(148119)
        val tabEntity = tabs?.getOrNull(position)
        val tabType = tabEntity?.type
        val key = tabEntity?.key
        // Creates a fragment only for a known, uncached type; tabs sharing a type get the same
        // cached fragment.
        if (tabType != null && map[tabType] == null) {
            val fragment = NewPartyFeedFragment.newInstance(tabType, key)
            map[tabType] = fragment
        }
        // With a null type nothing is ever stored, so this lookup yields null.
        val fragment = map[tabType]
        AppMethodBeat.o(148119)
        return fragment
    }

    fun currentTabType(position: Int): Int? {
        AppMethodBeat.i(148120)
        // getOrNull turns a missing list or an out-of-range position into a null type.
        val tabEntity = tabs?.getOrNull(position)
        val tabType = tabEntity?.type
        AppMethodBeat.o(148120)
        return tabType
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        AppMethodBeat.i(148114)
        val item = super.instantiateItem(container, position)
        AppMethodBeat.o(148114)
        return item
    }

    override fun makeFragmentName(viewId: Int, index: Long, position: Int): String {
        AppMethodBeat.i(148116)
        // For view id V and tab type 3 this gives "android:switcher:V:3"; a missing type puts
        // "null" in the tag.
        val tag = "android:switcher:$viewId:${tabs?.getOrNull(position)?.type}"
        AppMethodBeat.o(148116)
        return tag
    }
}
