/*
 * Cancels the given dialog on click and does nothing else.
 */
package com.lorrenia.quasato.playdetail.ui

import android.view.View
import com.lorrenia.common.smdialogs.SMAlertDialog

internal class UnfollowCancelListener(private val dialog: SMAlertDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.cancel()
    }
}
