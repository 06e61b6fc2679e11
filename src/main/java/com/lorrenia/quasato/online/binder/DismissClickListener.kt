/*
 * A single shared, stateless dialog button listener that just closes whichever dialog was clicked.
 */
package com.lorrenia.quasato.online.binder

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
