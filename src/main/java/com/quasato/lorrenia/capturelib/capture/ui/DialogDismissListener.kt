/*
 * A button listener that closes its dialog no matter which button fired. A null dialog is skipped
 * by the safe call.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import android.content.DialogInterface
import com.tencent.matrix.trace.core.AppMethodBeat

private object DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AppMethodBeat.i(122320)
        dialog?.dismiss()
        AppMethodBeat.o(122320)
    }

    init {
        AppMethodBeat.i(122324)
        AppMethodBeat.o(122324)
    }
}
