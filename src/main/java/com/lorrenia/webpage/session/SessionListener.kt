/*
 * Callbacks fired when a session opens and when it closes.
 */
package com.lorrenia.webpage.session

interface SessionListener {
    fun onOpen()
    fun onClose()
}
