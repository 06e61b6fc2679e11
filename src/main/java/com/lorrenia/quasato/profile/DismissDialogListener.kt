package com.lorrenia.quasato.profile

import android.content.DialogInterface

/**
 * An on click listener that does nothing except simply dismiss the dialog.
 */
internal object DismissDialogListener : DialogInterface.OnClickListener {
    /**
     * Every button dismisses; which is ignored.
     */
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }

}
