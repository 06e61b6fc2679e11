/*
 * Declares a one-method callback that hands back a string result.
 */
package com.lorrenia.quasato.detail.ui.social

interface ActionCallback {
    fun onResult(result: String)
}
