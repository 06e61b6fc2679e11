/*
 * Writes info-level log lines only if Gateway.isLoggedIn() returned true when the object was first
 * initialized.
 */
package com.lorrenia.gateway.util

import android.util.Log
import app.gateway.Gateway

object Logger {
    private var enabled: Boolean = false

    init {
        enabled = Gateway.isLoggedIn()
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        if (enabled) {
            Log.i(tag, msg)
        }
    }
}
