/*
 * A dialog button listener that dismisses its dialog, whichever button was pressed.
 */
package com.lorrenia.chatlib.group.detail

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
