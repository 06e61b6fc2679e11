/*
 * Handles the cancel button of the download tips dialog. It dismisses the dialog, then logs a
 * cancel click with the current source name and an empty extra map.
 */
package com.lorrenia.quasato.newdetail

import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager

internal object DownloadCancelListener : SMAlertDialog.OnButtonClickListener {
    override fun onClick(dialog: SMAlertDialog, button: ButtonType) {
        dialog.dismiss()
        AppEventLogger.getInstance().trackClick("download_tips_dialog", "cancel", StateManager.getInstance().currentSourceName, mutableMapOf())
    }
}
