/*
 * A singleton dialog button listener that dismisses whichever dialog was clicked.
 */
package com.lorrenia.quasato.test.develop

import android.content.DialogInterface

private object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
