/*
 * A stateless singleton dialog button handler that dismisses the clicked dialog, whatever the
 * value of which.
 */
package com.lorrenia.quasato.profile.rank

import android.content.DialogInterface
import com.tencent.matrix.trace.core.AppMethodBeat

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        AppMethodBeat.i(43010)
        dialog.dismiss()
        AppMethodBeat.o(43010)
    }
}
