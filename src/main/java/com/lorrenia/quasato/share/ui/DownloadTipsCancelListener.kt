/*
 * Handles the cancel button of the download tips dialog: it first dismisses the dialog, then
 * reports a click event to AppEventLogger.
 */
package com.lorrenia.quasato.share.ui

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import java.util.LinkedHashMap

internal object DownloadTipsCancelListener : SMAlertDialog.OnButtonClickListener {
    init {
        AppMethodBeat.i(30288)
        AppMethodBeat.o(30288)
    }

    override fun onClick(smAlertDialog: SMAlertDialog, buttonType: ButtonType) {
        AppMethodBeat.i(30284)
        smAlertDialog.dismiss()
        // The event is tagged with the current source name from StateManager and an empty
        // parameter map, so no extra fields are attached.
        AppEventLogger.getInstance().trackClick("download_tips_dialog", "cancel", StateManager.getInstance().getCurrentSourceName(), LinkedHashMap())
        AppMethodBeat.o(30284)
    }
}
