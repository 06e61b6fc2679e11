/*
 * A single shared click listener that closes whichever dialog it is attached to, whatever button
 * was pressed.
 */
package com.lorrenia.chatlib.chat

import android.content.DialogInterface

internal class DialogDismissListener private constructor() : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        val instance = DialogDismissListener()
    }
}
