/*
 * Supplies the entertainment layout and adapter, and lists the page keys solo, live and
 * multiguest. Solo is left out when the adapter has no KTV solo, and live is left out when
 * tabStatus is 12.
 */
package com.lorrenia.quasato.party.fragment

import com.horadrim.android.sargam.R
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.quasato.party.adapter.BaseEntertainmentPageAdapter
import com.lorrenia.quasato.party.adapter.EntertainmentPageAdapter

class EntertainmentFragment : BaseEntertainmentFragment() {

    override fun createPageAdapter(): BaseEntertainmentPageAdapter {
        return EntertainmentPageAdapter(childFragmentManager)
    }

    override fun getAdapter(): BaseEntertainmentPageAdapter? {
        return getEntertainmentAdapter()
    }

    /**
     * Appends to mPages and relies on initView having created the adapter, which decides whether
     * solo is present.
     */
    override fun initPages() {
        mPages.run {
            getEntertainmentAdapter()?.let {
                if (it.isHaveKtvSolo()) {
                    add("solo")
                }
            }
            if (AppPreferences.tabStatus != 12) {
                add("live")
            }
            add("multiguest")
        }
    }

    /**
     * targetIndex assumes the full solo, live, multiguest order and is shifted down past missing
     * pages. Example: with tabStatus 12 and no solo, a target of 2 becomes 1 and then 0, which is
     * the only page, multiguest. A target that names an absent page returns without moving.
     */
    override fun navPage(targetIndex: Int, smoothScroll: Boolean) {
        mPagerAdapter?.let { adapter ->
            val livePosition = when(AppPreferences.tabStatus) {
                // 12：没有直播页
                12 -> 1
                else -> 0
            }
            if (livePosition != 0 && targetIndex == 1) {
                return
            }
            var actualIndex = if (livePosition != 0 && targetIndex > 1) {
                targetIndex - 1
            } else {
                targetIndex
            }
            if (getEntertainmentAdapter()?.isHaveKtvSolo()?.not() == true) {
                if (targetIndex == 0) {
                    return
                } else {
                    actualIndex--
                }
            }

            // Results outside the adapter's range are ignored.
            if (actualIndex in 0 until adapter.count) {
                mViewPager.setCurrentItem(actualIndex, smoothScroll)
            }
        }

    }

    fun getEntertainmentAdapter(): EntertainmentPageAdapter? {
        return super.getAdapter() as? EntertainmentPageAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.app_sm
    }
}
