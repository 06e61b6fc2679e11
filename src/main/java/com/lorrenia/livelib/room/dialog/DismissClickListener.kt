/*
 * Dialog button listener that just dismisses the dialog it was clicked on.
 */
package com.lorrenia.livelib.room.dialog

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
