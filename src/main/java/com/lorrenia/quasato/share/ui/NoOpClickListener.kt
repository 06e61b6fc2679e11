/*
 * Click listener that does nothing, letting a view consume taps.
 */
package com.lorrenia.quasato.share.ui

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
