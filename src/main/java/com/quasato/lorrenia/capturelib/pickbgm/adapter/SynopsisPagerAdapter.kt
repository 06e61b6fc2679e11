/*
 * Maps the tab list to NominateFragment pages, each given its tab's url and key and the shared
 * PickBgmNavigator. It also converts between tab keys and page positions. Assigning tabs refreshes
 * the pager, and getItemPosition makes every existing page count as removed.
 */
package com.quasato.lorrenia.capturelib.pickbgm.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.quasato.lorrenia.capturelib.pickbgm.contract.PickBgmNavigator
import com.quasato.lorrenia.capturelib.pickbgm.model.BgmTabBean
import com.quasato.lorrenia.capturelib.pickbgm.ui.NominateFragment
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import java.util.concurrent.CopyOnWriteArrayList

class SynopsisPagerAdapter(fm: FragmentManager,
                           firstItem: Int = FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT,
                           val bgmInteractionListener: PickBgmNavigator? = null
) : FragmentPagerAdapterEx(fm, firstItem) {
    val TAG = SynopsisPagerAdapter::class.java.simpleName

    var tabs: CopyOnWriteArrayList<BgmTabBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int {
        return tabs?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        return NominateFragment.newInstance(tabs?.get(position)?.url, tabs?.get(position)?.key, bgmInteractionListener)
    }

    override fun getItemPosition(item: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabs?.get(position)?.name ?: ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position) as NominateFragment
    }

    fun getTabPositon(tabKey: String?): Int {
        // Searches linearly for the first tab whose key equals tabKey, and a null tabKey matches a
        // null key. With keys a, b, c, the key b gives 1, while z, or no tabs at all, falls back
        // to 0.
        val count = count
        for (position in 0 until count) {
            if (tabs?.get(position)?.key == tabKey) {
                return position
            }
        }
        return 0
    }

    fun getTabPostionKey(position: Int): String {
        // Falls back to recommend when tabs is null or the tab has no key. A position past the end
        // of a non-null list throws.
        return tabs?.get(position)?.key ?: "recommend"
    }
}
