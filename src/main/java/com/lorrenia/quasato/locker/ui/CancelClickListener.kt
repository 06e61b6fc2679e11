/*
 * Shared stateless button handler that closes whichever dialog it is attached to, then logs a
 * lockscreen cancel click.
 */
package com.lorrenia.quasato.locker.ui

import android.content.DialogInterface
import com.lorrenia.framework.log.AppEventLogger

internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        AppEventLogger.getInstance().trackClick("lockscreen", "window:cancel", "", null)
    }

}
