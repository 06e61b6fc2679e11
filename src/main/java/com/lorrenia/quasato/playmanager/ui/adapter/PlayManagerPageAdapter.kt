/*
 * Supplies the pages and titles for the play-queue tab pager from the tabs list. Assigning that
 * list triggers a refresh. getItemPosition then reports every old page as gone, so getItem builds
 * fresh list fragments for the new tabs. Each created fragment is recorded in map by its position.
 * getTabPosition turns a tab key into a page index.
 */
package com.lorrenia.quasato.playmanager.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import com.lorrenia.quasato.playmanager.ui.PlayManagerListFragment
import com.lorrenia.quasato.playmanager.ui.model.PlayListManagerTabModel
import java.util.ArrayList
import java.util.WeakHashMap

/**
 * 弹奏队列TAB适配器
 */
class PlayManagerPageAdapter(fm: FragmentManager, var primaryIndex: Int) : FragmentPagerAdapterEx(fm, primaryIndex) {

    //UI列表
    var tabs: List<PlayListManagerTabModel>? = null
        set(value) {
            AppMethodBeat.i(52535)
            // Notifying right after the assignment makes the pager re-query count, titles and
            // pages from the new list.
            field = value
            notifyDataSetChanged()
            AppMethodBeat.o(52535)
        }

    var fm: FragmentManager = fm
    //缓存fragment
    val map = WeakHashMap<Int, Fragment>()

    override fun getCount(): Int {
        AppMethodBeat.i(52546)
        // With null tabs the pager shows no pages.
        val count = tabs?.size ?: 0
        AppMethodBeat.o(52546)
        return count
    }

    override fun getItem(position: Int): Fragment {
        AppMethodBeat.i(52542)
        // A new fragment is built on every call and handed its tab model. The model is only null
        // if tabs was cleared after count was read.
        val f = PlayManagerListFragment.newInstance(tabs?.get(position))
        map[position] = f
        AppMethodBeat.o(52542)
        return f
    }

    override fun getItemPosition(`object`: Any): Int {
        AppMethodBeat.i(52550)
        // Returning POSITION_NONE for every page makes each data-set change discard all existing
        // pages and rebuild them through getItem.
        val position = POSITION_NONE
        AppMethodBeat.o(52550)
        return position
    }

    override fun getPageTitle(position: Int): CharSequence? {
        AppMethodBeat.i(52564)
        val title = tabs?.get(position)?.title
        AppMethodBeat.o(52564)
        return title
    }

    /**
     * 获取某个key的位置
     */
    fun getTabPosition(tabKey: String): Int {
        AppMethodBeat.i(52571)
        // Matching ignores case. For example, with the default LTR tabs, "PLAYLIST_LIST" gives 1;
        // in RTL it gives 0.
        val count = count
        for (i in 0 until count) {
            val key = tabs?.get(i)?.key
            if (tabKey.equals(key, ignoreCase = true)) {
                AppMethodBeat.o(52571)
                return i
            }
        }
        AppMethodBeat.o(52571)
        // Callers must compare against POSITION_NONE, not -1, to detect a missing key.
        return POSITION_NONE
    }

    companion object {

        /**
         * 默认列表
         */
        fun createDefaultTabs(): ArrayList<PlayListManagerTabModel> {
            AppMethodBeat.i(52527)
            val result = ArrayList<PlayListManagerTabModel>()
            // The keys are fixed identifiers, and only the localized titles are uppercased.
            result.add(PlayListManagerTabModel("playlist_recording", ResourceUtils.getString(R.string.c2z).uppercase()))
            result.add(PlayListManagerTabModel("playlist_list", ResourceUtils.getString(R.string.c2y).uppercase()))
            //RTL布局下反转TAB顺序
            if (ResourceUtils.isRtl()) {
                // Reversing the list puts the playlist_list tab first, so the reading order
                // matches the right-to-left layout.
                result.reverse()
            }
            AppMethodBeat.o(52527)
            return result
        }
    }
}
