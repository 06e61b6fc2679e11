/*
 * A dialog cancel listener whose onCancel does nothing when the dialog is cancelled.
 */
package com.lorrenia.recorder.recorderlib.record.ui

import android.content.DialogInterface

internal object CancelNoOpListener : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {

    }

}
