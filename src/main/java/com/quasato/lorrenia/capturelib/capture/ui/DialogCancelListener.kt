/*
 * Dismisses whichever dialog it is attached to on any button press. The which argument is ignored,
 * and a null dialog does nothing.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import android.content.DialogInterface
import com.tencent.matrix.trace.core.AppMethodBeat

private object DialogCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AppMethodBeat.i(122321)
        dialog?.dismiss()
        AppMethodBeat.o(122321)
    }

    init {
        AppMethodBeat.i(122325)
        AppMethodBeat.o(122325)
    }
}
