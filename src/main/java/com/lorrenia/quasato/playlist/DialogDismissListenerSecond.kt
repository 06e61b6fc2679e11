/*
 * Dialog button listener that dismisses the dialog it is attached to for any button, with Matrix
 * trace markers around the call.
 */
package com.lorrenia.quasato.playlist

import android.content.DialogInterface
import com.tencent.matrix.trace.core.AppMethodBeat

internal object DialogDismissListenerSecond : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        AppMethodBeat.i(49903)
        dialogInterface.dismiss()
        AppMethodBeat.o(49903)
    }
}
