/*
 * Clears every pending callback and message on the popup's Handler once dismissed.
 */
package com.lorrenia.quasato.profile

import android.os.Handler
import android.widget.PopupWindow

internal class BindMediaPopupDismissListener(private val handler: Handler) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        handler.removeCallbacksAndMessages(null)
    }
}
