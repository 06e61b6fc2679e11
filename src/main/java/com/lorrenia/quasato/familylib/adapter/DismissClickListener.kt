/*
 * Dialog button listener that just dismisses the clicked dialog, whichever button was pressed.
 */
package com.lorrenia.quasato.familylib.adapter

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
