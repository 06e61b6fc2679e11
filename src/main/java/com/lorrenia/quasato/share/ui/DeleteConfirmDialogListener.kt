/*
 * Dismisses the dialog whatever button was pressed; it serves as the negative button of the delete
 * prompt.
 */
package com.lorrenia.quasato.share.ui

import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog

internal object DeleteConfirmDialogListener : SMAlertDialog.OnButtonClickListener {
    override fun onClick(dialog: SMAlertDialog, buttonType: ButtonType) {
        dialog.dismiss()
    }

}
