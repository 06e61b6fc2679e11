/*
 * Builds one SynopsisDialogPagerFragment per tab for a ViewPager, passing each the tab's url and
 * key plus the adapter's recordId. Assigning tabs refreshes the pager, and getItemPosition then
 * makes the pager treat every existing page as gone.
 */
package com.quasato.lorrenia.capturelib.pickbgm.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.quasato.lorrenia.capturelib.pickbgm.model.BgmTabBean
import com.quasato.lorrenia.capturelib.pickbgm.ui.SynopsisDialogPagerFragment
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import java.util.concurrent.CopyOnWriteArrayList

class SynopsisDialogPagerAdapter(fm: FragmentManager,
                                 val recordId: String? = null) : FragmentPagerAdapterEx(fm, 0) {
    val TAG = SynopsisDialogPagerAdapter::class.java.simpleName

    var tabs: CopyOnWriteArrayList<BgmTabBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int {
        return tabs?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        return SynopsisDialogPagerFragment.newInstance(tabs?.get(position)?.url, recordId, tabs?.get(position)?.key)
    }

    override fun getItemPosition(item: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabs?.get(position)?.name ?: ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Throws ClassCastException if the base class returns anything other than a
        // SynopsisDialogPagerFragment.
        return super.instantiateItem(container, position) as SynopsisDialogPagerFragment
    }
}
