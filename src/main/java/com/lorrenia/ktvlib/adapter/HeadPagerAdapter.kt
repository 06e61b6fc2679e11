/*
 * Serves a fixed two-page pager. Page 0 is always the singer queue. Page 1 is either the stage or
 * the information fragment, chosen by isStage. Each fragment getItem creates is stored under its
 * position as a weak reference, so the two properties can hand out the live page without keeping
 * it alive. Because getItemPosition reports POSITION_NONE, calling notifyDataSetChanged rebuilds
 * the pages and picks up a changed isStage.
 */
package com.lorrenia.ktvlib.adapter

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseUshowFragment
import com.lorrenia.ktvlib.fragment.BaseViewerFragment
import com.lorrenia.ktvlib.fragment.PartyInformationFragment
import com.lorrenia.ktvlib.fragment.PartySingerQueueFragment
import com.lorrenia.ktvlib.fragment.PartyStageFragment
import java.lang.ref.WeakReference

class HeadPagerAdapter(
    fm: FragmentManager,
    val parentFragment: BaseUshowFragment,
    var isStage: Boolean
) : FragmentStatePagerAdapter(fm) {

    /**
     * A new getItem call for a position replaces the earlier entry, and only fragments made
     * through getItem are recorded here.
     */
    private val fragmentReferences = ArrayMap<Int, WeakReference<BaseUshowFragment>>()

    init {
        AppMethodBeat.i(148074)
        AppMethodBeat.o(148074)
    }

    override fun getCount(): Int {
        return COUNT
    }

    override fun getItem(position: Int): Fragment {
        AppMethodBeat.i(148051)
        val fragment: BaseUshowFragment
        if (position == 0) {
            fragment = PartySingerQueueFragment.newInstance(this)
        } else {
            // isStage is read only when the page is created, so changing it affects page 1 only
            // after that page is rebuilt.
            fragment = if (isStage) {
                PartyStageFragment.newInstance(this)
            } else {
                PartyInformationFragment.newInstance(this)
            }
        }
        fragmentReferences.put(position, WeakReference(fragment))
        AppMethodBeat.o(148051)
        return fragment
    }

    override fun getItemPosition(obj: Any): Int {
        AppMethodBeat.i(148057)
        AppMethodBeat.o(148057)
        // Every page is treated as removed on notifyDataSetChanged, which forces getItem to run
        // again.
        return PagerAdapter.POSITION_NONE
    }

    val partySingerQueueFragment: PartySingerQueueFragment?
        get() {
            AppMethodBeat.i(148063)
            // Null when page 0 was never created here, has been garbage-collected, or is not a
            // PartySingerQueueFragment.
            val fragment = fragmentReferences[0]?.get() as? PartySingerQueueFragment
            AppMethodBeat.o(148063)
            return fragment
        }

    val viewerFragment: BaseViewerFragment?
        get() {
            AppMethodBeat.i(148067)
            // Null when page 1 is missing, collected, or not a BaseViewerFragment.
            val fragment = fragmentReferences[1]?.get() as? BaseViewerFragment
            AppMethodBeat.o(148067)
            return fragment
        }

    companion object {
        const val COUNT = 2
        init {
            AppMethodBeat.i(148075)
            AppMethodBeat.o(148075)
        }
    }
}
