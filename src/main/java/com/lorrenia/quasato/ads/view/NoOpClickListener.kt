/*
 * Dialog click listener with an empty body, for buttons that need no action of their own.
 */
package com.lorrenia.quasato.ads.view

import android.content.DialogInterface

object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
