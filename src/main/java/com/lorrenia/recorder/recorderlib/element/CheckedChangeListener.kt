/*
 * Callback for a view's checked state changing, usable as a lambda.
 */
package com.lorrenia.recorder.recorderlib.element

import android.view.View

fun interface CheckedChangeListener {

    fun onCheckedChanged(view: View, checked: Boolean)
}
