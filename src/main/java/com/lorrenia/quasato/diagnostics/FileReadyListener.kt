/*
 * Callback that receives the local path of a file once it is available.
 */
package com.lorrenia.quasato.diagnostics

interface FileReadyListener {
    fun onFileReady(path: String)
}
