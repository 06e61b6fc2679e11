/*
 * Supplies the family ranking tabs to a pager. The page count and titles come from titles, and
 * each position maps to a fixed ranking key that is handed to FamilySubRankFragment together with
 * familyId. Fragments are created on first request and cached per position, so repeated getItem
 * calls return the same instance.
 */
package com.lorrenia.quasato.familylib.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import com.lorrenia.quasato.familylib.ui.FamilySubRankFragment
import kotlin.properties.Delegates

class FamilyHomeRankPagerAdapter(fm: FragmentManager, private val familyId: String?, primaryItem: Int = 0) : FragmentPagerAdapterEx(fm, primaryItem) {

    /**
     * Any assignment, null included, calls notifyDataSetChanged; null makes getCount return 0.
     */
    var titles: Array<String>? by Delegates.observable(null, { _, _, _ ->
        notifyDataSetChanged()
    })

    /**
     * The order is fixed (0 contributor, 1 star, 2 gifter), and getItem and getRecordPage index it
     * by the same position.
     */
    private val pages = arrayListOf("family_ranking_contributor", "family_ranking_star", "family_ranking_gifter")
    private val fragments = mutableMapOf<Int, Fragment>()

    override fun getCount(): Int {
        return titles?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        val fragment = fragments[position] ?: FamilySubRankFragment.newInstance(pages[position], familyId)
        fragments[position] = fragment
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles?.get(position)
    }

    fun getRecordPage(position: Int): String {
        return pages[position]
    }
}
