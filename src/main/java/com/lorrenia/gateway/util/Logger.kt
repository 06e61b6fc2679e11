package com.lorrenia.gateway.util

import app.gateway.Gateway

object Logger {
    private var enabled: Boolean = false

    /**
     * Read once at first use; a later login or logout does not change it.
     */
    init {
        enabled = Gateway.isLoggedIn()
    }

    fun log(tag: String, msg: String) {
        if (enabled) {

        }
    }
}
