package com.lorrenia.livelib.bean

import com.lorrenia.quasato.online.smgateway.bean.UserInfo

/**
 * A viewer in the broadcaster's video call list. It is connecting from the moment it is added
 * until its stream joins (changeConnected).
 */
class LiveCallerBean(val userInfo: UserInfo) {
    var isConnecting: Boolean = true
        private set

    /** The caller's stream joined the room. */
    fun changeConnected() {
        isConnecting = false
    }
}
