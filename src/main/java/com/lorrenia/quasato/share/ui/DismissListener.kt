/*
 * A singleton SMAlertDialog button listener whose only action is dismissing the dialog; the button
 * type argument is ignored, so it can serve any button.
 */
package com.lorrenia.quasato.share.ui

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog

internal object DismissListener : SMAlertDialog.OnButtonClickListener {
    init {
        AppMethodBeat.i(30301)
        AppMethodBeat.o(30301)
    }

    override fun onClick(smAlertDialog: SMAlertDialog, buttonType: ButtonType) {
        AppMethodBeat.i(30299)
        smAlertDialog.dismiss()
        AppMethodBeat.o(30299)
    }
}
