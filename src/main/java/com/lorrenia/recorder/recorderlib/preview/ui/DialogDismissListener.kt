/*
 * Stateless singleton click listener that closes its dialog for any button.
 */
package com.lorrenia.recorder.recorderlib.preview.ui

import android.content.DialogInterface

/**
 * 点击后关闭对话框的listener
 */
internal object DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
