/*
 * Shared dialog button listener that only dismisses the dialog that was clicked.
 */
package com.lorrenia.quasato.trend.subpage

import android.content.DialogInterface

internal object DismissOnClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
