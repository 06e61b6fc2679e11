/*
 * Shared dialog button listener that closes the clicked dialog whatever button fired, wrapped in
 * Matrix method-trace entry and exit markers.
 */
package com.lorrenia.quasato.playlist

import android.content.DialogInterface
import com.tencent.matrix.trace.core.AppMethodBeat

internal object DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        AppMethodBeat.i(49920)
        dialogInterface.dismiss()
        AppMethodBeat.o(49920)
    }
}
