/*
 * Dismisses whichever dialog delivered the click, ignoring which button was pressed.
 */
package com.lorrenia.recorder.recorderlib.preview.ui

import android.content.DialogInterface

/**
 * 点击后关闭对话框的listener
 */
internal object ClickDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
