/*
 * Builds a dialog for a failed order fetch. The message comes from string resources, and the
 * caller supplies the actions for retry and cancel.
 */
package com.lorrenia.quasato.purchase.dialog

import android.content.Context
import android.content.DialogInterface
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.quasato.purchase.R

object OrderFailureDialogHelper {

    /**
     * Builds the alert shown when an order could not be fetched, offering retry and cancel.
     */
    fun createRetryDialog(ctx: Context, retryClicked: DialogInterface.OnClickListener, cancelClicked: DialogInterface.OnClickListener): SMAlertDialog {
        val message = ctx.getString(R.string.fail_get_order_message)
        val builder = SMAlertDialog.Builder(ctx)
        builder.setMessageText(message)
        builder.setPositiveButtonTextWithListener("Try Again", retryClicked)
        builder.setNegativeButtonTextWithListener("Cancel", cancelClicked)
        val createDialog = builder.create()
        // Lets a touch outside the dialog dismiss it, so the user can leave without choosing
        // either button.
        createDialog.setCanceledOnTouchOutside(true)
        return createDialog
    }
}
