/*
 * A single shared instance that dismisses whichever dialog invoked it, so one object can serve any
 * button; the clear-history dialog's negative button uses it.
 */
package com.lorrenia.chatlib.profile

import android.content.DialogInterface
import com.tencent.matrix.trace.core.AppMethodBeat

internal object DismissOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        AppMethodBeat.i(143290)
        dialog.dismiss()
        AppMethodBeat.o(143290)
    }
}
