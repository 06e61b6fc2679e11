/*
 * A dialog button listener that dismisses the dialog, ignoring which button was pressed.
 */
package com.lorrenia.chatlib.group.detail

import android.content.DialogInterface

object DismissConfirmListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
