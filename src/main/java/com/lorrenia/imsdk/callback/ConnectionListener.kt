/*
 * Callbacks for connection lifecycle: received messages, retry counts, state and error codes,
 * connect and disconnect.
 */
package com.lorrenia.imsdk.callback

interface ConnectionListener {
    fun onMessageReceived(message: String)
    fun onRetry(tryCount: Int)
    fun onStateChanged(state: Int)
    fun onConnected()
    fun onError(errorCode: Int)
    fun onDisconnected()

}
