/*
 * A shared dialog button handler whose click does nothing.
 */
package com.lorrenia.ktvlib.element

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {}
}
