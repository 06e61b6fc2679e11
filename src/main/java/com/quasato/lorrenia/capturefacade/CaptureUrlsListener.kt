/*
 * Result callbacks for createUrlsDialog: a path list on success, a message on failure.
 */
package com.quasato.lorrenia.capturefacade

interface CaptureUrlsListener {
    fun onSuccess(paths: List<String?>?)
    fun onFailed(message: String?)
}
