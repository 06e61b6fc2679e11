/*
 * Receives text edits and at or topic button taps from the input sheet.
 */
package com.lorrenia.baserecord.view

import android.text.Editable

interface InputDialogCallback {
    fun afterTextChanged(editable: Editable)

    fun onTopicClick()

    fun onAtClick()
}
