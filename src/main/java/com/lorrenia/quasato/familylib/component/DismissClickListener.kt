/*
 * A single stateless dialog button listener that dismisses whichever dialog it belongs to,
 * whatever button was pressed.
 */
package com.lorrenia.quasato.familylib.component

import android.content.DialogInterface

/**
 * 创建一个dismiss Dialog的Click Listener 单例
 */
internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
