/*
 * Declares one callback that receives a Toast for the implementer to show.
 */
package com.lorrenia.framework.utils.toast2

import android.widget.Toast

interface ToastListener {
    fun show(toast: Toast)
}
