/*
 * Builds one FamilyRoomAndLiveFragment per tab in titles. The tab whose key equals
 * FamilyHomeFragment.familyLiveTab() gets the lives list, and every other tab gets rooms, all
 * sharing familyId and listener. Fragments are cached per position, and assigning titles drops the
 * cache; together with POSITION_NONE, this makes the pager rebuild every page for the new tab set.
 */
package com.lorrenia.quasato.familylib.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.lorrenia.quasato.familyinterface.bean.FamilyLiveBean
import com.lorrenia.quasato.familyinterface.bean.FamilyRoomBean
import com.lorrenia.quasato.familylib.bean.FamilyHomeBean
import com.lorrenia.quasato.familylib.ui.FamilyHomeFragment
import com.lorrenia.quasato.familylib.ui.FamilyRoomAndLiveFragment

class FamilyRoomAndLivePager(fm: FragmentManager, private val familyId: String?, private val listener: FamilyRoomAndLiveFragment.TouchListener, private val rooms: ArrayList<FamilyRoomBean>?, private val lives: ArrayList<FamilyLiveBean>?) : FragmentStatePagerAdapter(fm) {


    /**
     * Setting this, even to the same list, clears the cache and notifies.
     */
    var titles: ArrayList<FamilyHomeBean.FamilyTab>? = null
        set(value) {
            field = value
            fragments.clear()
            notifyDataSetChanged()
        }

    private val fragments = mutableMapOf<Int, Fragment>()

    override fun getCount(): Int {
        return titles?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        val fragment = fragments[position] ?: {
            // A missing title or key becomes an empty string, which falls through to the rooms
            // branch.
            val page = titles?.get(position)?.key ?: ""
            if (page == FamilyHomeFragment.familyLiveTab()) {
                FamilyRoomAndLiveFragment.create(null, lives, familyId, listener)
            } else {
                FamilyRoomAndLiveFragment.create(rooms, null, familyId, listener)
            }
        }.invoke()
        // The cache is cleared when titles change, so a position gets a fragment for its new
        // tab.
        fragments[position] = fragment
        return fragment
    }

    override fun getItemPosition(item: Any): Int {
        // The pager discards all current pages on each notify, so a stale fragment for a replaced
        // tab is never kept.
        return PagerAdapter.POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Null titles, or a tab without a name, give a null page title.
        return titles?.get(position)?.name
    }
    
}
