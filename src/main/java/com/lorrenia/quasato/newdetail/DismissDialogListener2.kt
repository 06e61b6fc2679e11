/*
 * Shared stateless listener that dismisses the dialog, whichever button is pressed.
 */
package com.lorrenia.quasato.newdetail

import android.content.DialogInterface

internal object DismissDialogListener2 : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
