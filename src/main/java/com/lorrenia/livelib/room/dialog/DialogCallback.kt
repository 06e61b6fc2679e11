/*
 * Two-method callback that reports a confirm or a cancel choice.
 */
package com.lorrenia.livelib.room.dialog

interface DialogCallback {

    fun onConfirm()
    fun onCancel()

}
