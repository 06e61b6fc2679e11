/*
 * Supplies a fragment pager whose pages come from a list of tab beans, each page being a
 * PickSongSubPageFragment built from one tab's url and key plus the optional SongRouter. Assigning
 * a new tabs list calls notifyDataSetChanged. getItemPosition always answers POSITION_NONE, so on
 * each such change the pager drops its existing pages and rebuilds them from the new list. Two
 * lookup methods convert between a tab's key and its index, with fallbacks when nothing matches.
 * Every method pairs AppMethodBeat.i and AppMethodBeat.o with the same id.
 */
package com.lorrenia.recorder.recorderlib.picksong.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import com.lorrenia.recorder.recorderlib.picksong.bean.PickSongTabBean
import com.lorrenia.recorder.recorderlib.picksong.contract.SongRouter
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongSubPageFragment
import java.util.concurrent.CopyOnWriteArrayList

class PickSongPagerAdapter(fm: FragmentManager, firstItem: Int = 0, private val pickSongInteractionListener: SongRouter? = null) : FragmentPagerAdapterEx(fm, firstItem) {

    /**
     * Only assigning a new list runs the setter and refreshes the pager; adding to or removing
     * from the current list in place does not notify.
     */
    var tabs: CopyOnWriteArrayList<PickSongTabBean>? = null
        set(value) {
            AppMethodBeat.i(136271)
            field = value
            notifyDataSetChanged()
            AppMethodBeat.o(136271)
        }

    override fun getCount(): Int {
        AppMethodBeat.i(136274)
        // A null list counts as zero pages.
        val i = tabs?.size ?: 0
        AppMethodBeat.o(136274)
        return i
    }

    override fun getItemPosition(item: Any): Int {
        AppMethodBeat.i(136276)
        val itemPosition = POSITION_NONE
        AppMethodBeat.o(136276)
        return itemPosition
    }

    override fun getPageTitle(position: Int): CharSequence {
        AppMethodBeat.i(136279)
        // Gives an empty title when the list or the tab's name is null; an index outside a
        // non-null list throws IndexOutOfBoundsException.
        val pageTitle: String = tabs?.get(position)?.name ?: ""
        AppMethodBeat.o(136279)
        return pageTitle
    }

    override fun getItem(position: Int): Fragment {
        AppMethodBeat.i(136282)
        // A null url or key is passed to the fragment unchanged.
        val newInstance = PickSongSubPageFragment.newInstance(tabs?.get(position)?.url, tabs?.get(position)?.key, pickSongInteractionListener)
        AppMethodBeat.o(136282)
        return newInstance
    }

    fun getTabPostionKey(position: Int): String {
        AppMethodBeat.i(136292)
        // Falls back to "recommend" when the list is null or the tab has no key.
        val tabPostionKey = tabs?.get(position)?.key ?: "recommend"
        AppMethodBeat.o(136292)
        return tabPostionKey
    }

    /**
     * Scans from the start and returns the first index whose key equals tabKey. With keys
     * [recommend, hot], "hot" gives 1 and "x" gives 0, so an unknown key lands on the first tab.
     */
    fun getTabPositon(tabKey: String?): Int {
        AppMethodBeat.i(136289)
        for (position in 0 until getCount()) {
            val bean = tabs?.get(position)
            val key = bean?.key
            if (key == tabKey) {
                // Closes the trace before the early return so the i/o pair stays balanced.
                AppMethodBeat.o(136289)
                return position
            }
        }
        AppMethodBeat.o(136289)
        return 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        AppMethodBeat.i(136287)
        // Casts to PickSongSubPageFragment, the only type getItem creates.
        val fragment = super.instantiateItem(container, position) as PickSongSubPageFragment
        AppMethodBeat.o(136287)
        return fragment
    }
}
