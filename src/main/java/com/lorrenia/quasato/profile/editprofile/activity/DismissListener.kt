/*
 * Dismisses the dialog on any button click; the shared instance is the exit prompt's cancel
 * action.
 */
package com.lorrenia.quasato.profile.editprofile.activity

import android.content.DialogInterface

internal class DismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }

    companion object {
        val instance = DismissListener()
    }
}
