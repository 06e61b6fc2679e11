/*
 * Supplies a pager with one KtvSingSubpageFragment per entry in tabs, with each page titled by its
 * tab's name. Assigning tabs calls notifyDataSetChanged, and because getItemPosition answers
 * POSITION_NONE, every existing page is discarded and rebuilt. instantiateItem then passes the
 * whole tab list and the page position to the fragment through prepare, whether the fragment is
 * new or already existed.
 */
package com.lorrenia.ktvlib.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.ktvlib.fragment.KtvSingSubpageFragment
import com.lorrenia.quasato.sing.bean.TabBean
import java.util.concurrent.CopyOnWriteArrayList

class KtvSingPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    val TAG = KtvSingPagerAdapter::class.java.simpleName

    /**
     * Only reassigning the list notifies the pager; adding to or removing from the current list in
     * place does not.
     */
    var tabs: CopyOnWriteArrayList<TabBean>? = null
        set(value) {
            AppMethodBeat.i(148059)
            field = value
            notifyDataSetChanged()
            AppMethodBeat.o(148059)
        }

    override fun getCount(): Int {
        AppMethodBeat.i(148061)
        // A null list gives zero pages.
        val count = tabs?.size ?: 0
        AppMethodBeat.o(148061)
        return count
    }

    override fun getItem(position: Int): Fragment {
        AppMethodBeat.i(148068)
        // The fragment is created blank; it learns its tab only when instantiateItem calls
        // prepare.
        val fragment = KtvSingSubpageFragment.newInstance()
        AppMethodBeat.o(148068)
        return fragment
    }

    override fun getItemPosition(item: Any): Int {
        AppMethodBeat.i(148064)
        AppMethodBeat.o(148064)
        // POSITION_NONE marks every page as gone after each data change, so all pages are
        // instantiated again.
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        AppMethodBeat.i(148066)
        // A null list or a null name gives an empty title.
        val title = tabs?.get(position)?.name ?: ""
        AppMethodBeat.o(148066)
        return title
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        AppMethodBeat.i(148069)
        val item = super.instantiateItem(container, position)
        // The cast holds because getItem only creates KtvSingSubpageFragment, and prepare runs on
        // every instantiate.
        val fragment = item as KtvSingSubpageFragment
        fragment.prepare(tabs, position)
        AppMethodBeat.o(148069)
        return fragment
    }
}
