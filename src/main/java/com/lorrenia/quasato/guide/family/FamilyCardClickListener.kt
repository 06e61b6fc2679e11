/*
 * Opens the tapped family's detail screen and logs a click for the join-family guide dialog.
 */
package com.lorrenia.quasato.guide.family

import android.view.View

import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean

class FamilyCardClickListener(private val bean: FamilyInfoBean) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = v.context
        // A null id is still passed on, as an empty string, instead of skipping the call.
        FamilyServiceLocator.openFamilyDetail(context, bean.id ?: "")
        AppEventLogger.getInstance().trackClick("join_family_guide_dialog", "fam_info", StateManager.getInstance().currentSourceName, null)
    }
}
