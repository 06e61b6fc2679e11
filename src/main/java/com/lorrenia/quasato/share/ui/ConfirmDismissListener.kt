/*
 * A shared dialog button listener that closes the SMAlertDialog it is attached to, whichever
 * button type was pressed, and does nothing else.
 */
package com.lorrenia.quasato.share.ui

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog

internal object ConfirmDismissListener : SMAlertDialog.OnButtonClickListener {
    init {
        AppMethodBeat.i(30296)
        AppMethodBeat.o(30296)
    }

    override fun onClick(smAlertDialog: SMAlertDialog, buttonType: ButtonType) {
        AppMethodBeat.i(30293)
        smAlertDialog.dismiss()
        AppMethodBeat.o(30293)
    }
}
