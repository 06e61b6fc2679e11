package com.lorrenia.quasato.playlist

import android.view.View

/**
 * Click listener that does nothing.
 */
internal object NoOpClickListener : View.OnClickListener {
    /**
     * Setting it makes the view clickable, so taps are consumed and do not reach views underneath.
     */
    override fun onClick(v: View?) {}
}
