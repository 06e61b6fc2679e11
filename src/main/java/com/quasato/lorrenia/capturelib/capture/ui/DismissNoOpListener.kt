/*
 * A button listener whose onClick ignores both the dialog and the button and takes no action of
 * its own.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import android.content.DialogInterface
import com.tencent.matrix.trace.core.AppMethodBeat

private object DismissNoOpListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // NO-OP
    }

    init {
        AppMethodBeat.i(122351)
        AppMethodBeat.o(122351)
    }
}
