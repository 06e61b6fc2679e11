/*
 * Posted to an edit text's queue, this makes the field focusable, gives it focus and asks for the
 * soft keyboard.
 */
package com.lorrenia.livelib.room.fragment

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

internal class FocusInputRunnable(private val text: EditText, private val fragment: LiveStickerInputDialogFragment)
    : Runnable {

    override fun run() {

        text.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            (fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.apply {
                showSoftInput(this@FocusInputRunnable.text, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

}
