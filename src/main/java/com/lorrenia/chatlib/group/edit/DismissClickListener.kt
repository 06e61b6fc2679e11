/*
 * A stateless singleton used as the cancel action of the removal dialog. Any button click on it
 * only dismisses the dialog, whatever index is passed.
 */
package com.lorrenia.chatlib.group.edit

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    init {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142372)
        com.tencent.matrix.trace.core.AppMethodBeat.o(142372)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142369)
        dialog.dismiss()
        com.tencent.matrix.trace.core.AppMethodBeat.o(142369)
    }
}
