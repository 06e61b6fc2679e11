/*
 * Dialog button handler whose click only dismisses the dialog; callers share the single instance.
 */
package com.lorrenia.chatlib.group.detail

import android.content.DialogInterface

internal class CancelDismissListener : DialogInterface.OnClickListener {

    companion object {
        val instance = CancelDismissListener()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
