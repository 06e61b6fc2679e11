/*
 * A dialog button listener whose click handler does nothing at all.
 */
package com.lorrenia.ktvlib.fragment

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
