/*
 * Dialog button listener that dismisses its dialog whichever button was pressed.
 */
package com.lorrenia.quasato.familylib.component

import android.content.DialogInterface

object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
