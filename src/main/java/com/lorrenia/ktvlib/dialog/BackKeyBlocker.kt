/*
 * Key listener that consumes only back-key events, so a dialog using it cannot be closed with
 * back.
 */
package com.lorrenia.ktvlib.dialog

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * 屏蔽硬件返回键
 */
internal object BackKeyBlocker : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return KeyEvent.KEYCODE_BACK == keyCode
    }
}
