/*
 * Button handler for the exit-family popup. It logs a family_info click on pop_exit_family with
 * click_type "0", then dismisses the dialog; callers share one instance.
 */
package com.lorrenia.chatlib.group.detail

import android.content.DialogInterface
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils

internal class ExitFamilyClickListener : DialogInterface.OnClickListener {

    companion object {
        val instance = ExitFamilyClickListener()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        AppEventLogger.getInstance().trackClick("family_info", "pop_exit_family", null, CollectionUtils.buildMap("click_type", "0"))
        dialog.dismiss()
    }
}
