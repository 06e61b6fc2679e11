package com.lorrenia.quasato.profile

import android.content.DialogInterface

// Dismisses the dialog when a dialog button is clicked.
private object DismissClickListener : DialogInterface.OnClickListener {
    // Dismisses the dialog, if there is one.
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The button index is ignored, so any button dismisses. A null dialog does nothing.
        dialog?.dismiss()
    }

}
