/*
 * Adapts a lambda to CompoundButton.OnCheckedChangeListener, passing each change's button and new
 * checked state straight through.
 */
package com.lorrenia.quasato.share.ui

import android.widget.CompoundButton

internal class CheckedChangeListener(private val callback: (button: CompoundButton, checked: Boolean) -> Unit) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        callback(button, checked)
    }
}
