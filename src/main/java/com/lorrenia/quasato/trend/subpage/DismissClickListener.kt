/*
 * Android dialog click listener that dismisses the dialog on any button.
 */
package com.lorrenia.quasato.trend.subpage

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
