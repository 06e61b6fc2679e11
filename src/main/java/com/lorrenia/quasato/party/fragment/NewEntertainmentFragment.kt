/*
 * Builds the party entertainment pager: initPages lists the page keys, createPageAdapter supplies
 * the adapter, and initView wires a search icon and a ranking icon that each open a screen and log
 * a click. When getPrefInt110() returns 12 the "live" page is left out, so navPage remaps incoming
 * indices to fit. The search icon shows only while page 0 is selected.
 */
package com.lorrenia.quasato.party.fragment

import android.view.View
import android.widget.ImageView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.ktvinterfacelib.KtvRouter
import com.lorrenia.quasato.party.activity.PartyRankHomeActivity
import com.lorrenia.quasato.party.adapter.BaseEntertainmentPageAdapter
import com.lorrenia.quasato.party.adapter.NewEntertainmentPageAdapter

class NewEntertainmentFragment : BaseEntertainmentFragment() {

    override fun getLayoutId(): Int {
        return R.layout.app_sn
    }

    private val ivSearch: ImageView by ViewFinder.bindView(this, R.id.ctu)
    private val ivRank: ImageView by ViewFinder.bindView(this, R.id.cdm)

    override fun createPageAdapter(): BaseEntertainmentPageAdapter {
        return NewEntertainmentPageAdapter(childFragmentManager)
    }

    override fun getAdapter(): NewEntertainmentPageAdapter? {
        return super.getAdapter() as? NewEntertainmentPageAdapter
    }

    /**
     * "solo" is always added first, so it sits at index 0, which is the page where onPageSelected
     * shows the search icon.
     */
    override fun initPages() {
        mPages.add("solo")
        if (AppPreferences.getPrefInt110() != 12) {
            mPages.add("live")
        }
    }

    override fun initView() {
        super.initView()
        ivSearch.setOnClickListener(SearchClickListener.instance)
        ivRank.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The ranking screen opens only while the fragment has a context, but the click is
                // logged either way.
                context?.let { PartyRankHomeActivity.Companion.start(it) }
                AppEventLogger.getInstance().trackClick("party_home", "party_home_ranking", "", null)
            }
        })
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if (position == 0) {
            ivSearch.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the header layout does not
            // shift when pages change.
            ivSearch.visibility = View.INVISIBLE
        }
    }

    override fun navPage(targetIndex: Int, smoothScroll: Boolean) {
        val adapter = mPagerAdapter ?: return
        var index = targetIndex
        val scene = AppPreferences.getPrefInt110()
        // In scene 12 the "live" page is not added, so later indices shift down by one
        if (scene == 12) {
            // Example with value 12: target 1 returns without moving, target 2 becomes 1, and
            // target 0 stays 0.
            if (index == 1) return
            if (index > 1) index --
        }
        // Indices outside the adapter's range are dropped without moving the pager.
        if (index in 0 until adapter.count) {
            mViewPager.setCurrentItem(index, smoothScroll)
        }
    }


}

/**
 * One shared instance, which holds no state, serves every search icon click.
 */
private class SearchClickListener : View.OnClickListener {
    companion object {
        val instance = SearchClickListener()
    }

    override fun onClick(v: View?) {
        KtvRouter.searchPartyRoom()
        AppEventLogger.getInstance().trackClick("party_home", "search", "", null)
    }

}
