package com.lorrenia.quasato.trend.subpage.billboard

import android.os.Bundle
import com.quavarex.lego.LegoAdapter

/**
 * The billboard's "rising stars" tab: the same two-column list and rule row as the top-trending
 * tab, with the new-entry cards (BillboardNewBinder) instead of the hot ones.
 */
class TrendBillboardNewFragment : TrendBillboardHotFragment() {

    override fun createAdapter(): LegoAdapter {
        return LegoAdapter()
            .also { it.register(BillboardNewBinder(getSubPageName(), "", billboartItemClickListener)) }
            .also { it.register(TrendBillboardFullSpanBinder(getRankTitle())) }
    }

    override fun getPageTag(): String = "trend_rising_stars"

    override fun getSubPageName(): String = "billboard_risingstars"

    companion object {
        fun newInstance(url: String): TrendBillboardNewFragment {
            val fragment = TrendBillboardNewFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_URL, url)
            }
            return fragment
        }
    }
}
