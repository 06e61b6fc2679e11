/*
 * Builds a message dialog with a cancel option through DialogUtils, fills its texts from string
 * resources, and shows it only when the context is alive and a dialog was returned. The helper
 * keeps no state, and the listeners pass straight through, so callers decide what each button and
 * cancelling do.
 */
package com.lorrenia.recorder.recorderlib.ui

import android.content.Context
import android.content.DialogInterface
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.quasato.general.action.DialogUtils

class ConfirmDialogHelper {

    companion object {

        fun showConfirmDialog(
            context: Context?,
            negativeClickListener: DialogInterface.OnClickListener?,
            positiveClickListener: DialogInterface.OnClickListener?,
            dismissListener: DialogInterface.OnCancelListener?) {
            AppMethodBeat.i(135821)
            // In the argument list, each listener comes right after the text it is paired with: C0
            // before the negative listener and G before the positive one. The cancel listener
            // comes last.
            val messageDialog = DialogUtils.createMessageDialogWithCancel(
                context,
                ResourceUtils.getString(R.string.v0),
                ResourceUtils.getString(R.string.u0),
                ResourceUtils.getString(R.string.C0),
                negativeClickListener,
                ResourceUtils.getString(R.string.G),
                positiveClickListener,
                dismissListener)
            // Only show the dialog while its context can still host windows
            if (context.isContextAlive && messageDialog != null) {
                messageDialog.show()
            }
            // There is no early return, so this exit marker runs whether or not the dialog was
            // shown.
            AppMethodBeat.o(135821)
        }
    }
}
