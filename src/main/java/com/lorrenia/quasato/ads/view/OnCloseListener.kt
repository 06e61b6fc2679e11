/*
 * Callback with a single method, invoked when the user taps an ad's close button.
 */
package com.lorrenia.quasato.ads.view

interface OnCloseListener {
    fun onClose()
}
