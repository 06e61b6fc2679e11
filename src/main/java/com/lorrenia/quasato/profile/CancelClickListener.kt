package com.lorrenia.quasato.profile

import android.view.View
import com.lorrenia.common.smdialogs.SMAlertDialog

/**
 * An on click listener that cancels the dialog.
 */
internal class CancelClickListener(private val dialog: SMAlertDialog) : View.OnClickListener {
    // Only closes the dialog.
    override fun onClick(v: View) {
        // Unlike UnfollowConfirmListener, this only closes the dialog and requests nothing.
        dialog.cancel()
    }

}
