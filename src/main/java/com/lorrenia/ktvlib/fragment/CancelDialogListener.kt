/*
 * Stateless singleton that cancels whichever dialog it is attached to, ignoring which button was
 * pressed.
 */
package com.lorrenia.ktvlib.fragment

import android.content.DialogInterface

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 点击后取消对话框
 *
 */
internal object CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        AppMethodBeat.i(150986)
        dialog.cancel()
        AppMethodBeat.o(150986)
    }

}
