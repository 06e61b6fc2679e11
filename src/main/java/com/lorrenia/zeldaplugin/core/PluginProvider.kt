/*
 * Base for plugin providers: handleRequest runs onInit once, lazily on the first request, then
 * forwards every request to the subclass's dispatch.
 */
package com.lorrenia.zeldaplugin.core

import android.net.Uri

/**
 *
 * 模块对外提供者,触发onLoad和onInit
 */

abstract class PluginProvider : UriHandler {

    /**
     * Volatile so a thread skipping the lock sees the flag set after onInit.
     */
    @Volatile
    private var initialized: Boolean = false

    init {
        // reads the shared application when a provider is created
        PluginContext.application
    }

    fun handleRequest(uri: Uri, vararg params: Any): Any? {
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    onInit()
                    initialized = true
                }
            }
        }
        return dispatch(uri, *params)
    }


    abstract fun onInit()

    abstract fun onLoad()

}
