package com.lorrenia.imsdk

/**
 * State of the IM connection. FAREWELL: the server closed this login (signed in elsewhere); the
 * SDK does not reconnect by itself from it.
 */
enum class ConnectionState(val value: Int) {
    IDLE(0),
    CONNECTING(1),
    CONNECTED(2),
    DISCONNECTED(3),
    FAREWELL(4)
}
