/*
 * Closes the given SMAlertDialog whenever the view it is set on is clicked; the block dialog's
 * cancel view uses it.
 */
package com.lorrenia.chatlib.profile

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog

internal class DismissClickListener(private val dialog: SMAlertDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        AppMethodBeat.i(143282)
        dialog.dismiss()
        AppMethodBeat.o(143282)
    }
}
