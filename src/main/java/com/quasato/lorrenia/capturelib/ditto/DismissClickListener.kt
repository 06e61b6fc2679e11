/*
 * A dialog click listener whose onClick ignores both the dialog and the button index.
 */
package com.quasato.lorrenia.capturelib.ditto

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) = Unit
}
