/*
 * Runnable that finds the page fragment for tabId through the adapter and, if it is a
 * TrendBillboardFragment, selects subTabId on it.
 */
package com.lorrenia.quasato.trend.main

import com.lorrenia.quasato.trend.subpage.TrendMainPageAdapter
import com.lorrenia.quasato.trend.subpage.billboard.TrendBillboardFragment

class BillboardTabSelector(val adapter: TrendMainPageAdapter, val tabId: Int, val subTabId: Int) :
    Runnable {

    override fun run() {
        (adapter.getFragment(adapter.getTabPosition(tabId)) as? TrendBillboardFragment)
            ?.select(subTabId)
    }
}
