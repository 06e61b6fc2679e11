/*
 * Logs a click event for the family main page each time a tab is selected, using the key of the
 * tab at the selected index.
 */
package com.lorrenia.quasato.familylib.ui

import com.flyco.tablayout.listener.OnTabSelectListener
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.quasato.familylib.bean.FamilyHomeBean

class TabSelectListener(private val tabs: ArrayList<FamilyHomeBean.FamilyTab>) : OnTabSelectListener {
    override fun onTabSelect(position: Int) {
        AppMethodBeat.i(146306)
        // A null tab or key is logged as an empty string.
        AppEventLogger.getInstance().trackClick("family_main", tabs[position]?.key
                ?: "", "", null)
        AppMethodBeat.o(146306)
    }

    override fun onTabReselect(position: Int) {

    }

}
