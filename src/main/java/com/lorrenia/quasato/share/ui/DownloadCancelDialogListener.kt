/*
 * Closes the download tips dialog when its cancel button is pressed, and records a cancel click
 * against the current source page.
 */
package com.lorrenia.quasato.share.ui

import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager

internal object DownloadCancelDialogListener : SMAlertDialog.OnButtonClickListener {
    override fun onClick(dialog: SMAlertDialog, buttonType: ButtonType) {
        dialog.dismiss()
        // The click is logged after the dialog is dismissed, with an empty parameter map.
        AppEventLogger.getInstance().trackClick("download_tips_dialog", "cancel",
                StateManager.getInstance().currentSourceName, mutableMapOf<String, Any?>())
    }
}
