/*
 * Closes the download limit dialog on its single positive button and logs nothing.
 */
package com.lorrenia.quasato.share.ui

import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog

internal object DownloadLimitDialogListener : SMAlertDialog.OnButtonClickListener {
    override fun onClick(dialog: SMAlertDialog, buttonType: ButtonType) {
        dialog.dismiss()
    }
}
