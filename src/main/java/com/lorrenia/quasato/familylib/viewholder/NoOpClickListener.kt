/*
 * A dialog click listener that ignores every click. It is the button action of the reward tips
 * dialog.
 */
package com.lorrenia.quasato.familylib.viewholder

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
