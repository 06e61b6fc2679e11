/*
 * Button handler for the dissolve-family popup. It logs a family_info click on pop_dissolve_family
 * with click_type "0", then dismisses the dialog; callers share one instance.
 */
package com.lorrenia.chatlib.group.detail

import android.content.DialogInterface
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils

internal class DissolveFamilyClickListener : DialogInterface.OnClickListener {

    companion object {
        val instance = DissolveFamilyClickListener()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        AppEventLogger.getInstance().trackClick("family_info", "pop_dissolve_family", null, CollectionUtils.buildMap("click_type", "0"))
        dialog.dismiss()
    }
}
