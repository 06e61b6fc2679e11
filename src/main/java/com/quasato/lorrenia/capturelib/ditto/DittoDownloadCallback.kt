/*
 * Reports how a download ended: the resulting URL strings on success, otherwise an error message.
 */
package com.quasato.lorrenia.capturelib.ditto

interface DittoDownloadCallback {
    fun onSuccess(urls: List<String>)
    fun onFailed(errorMessage: String)
}
