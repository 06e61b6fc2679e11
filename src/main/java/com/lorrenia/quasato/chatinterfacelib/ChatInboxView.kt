/*
 * Callbacks that switch an inbox's display among progress, content, retry and empty states.
 */
package com.lorrenia.quasato.chatinterfacelib

interface ChatInboxView {
    fun showProgress()
    fun hideProgress()
    fun showContent()
    fun showRetry()
    fun showEmpty()
}
