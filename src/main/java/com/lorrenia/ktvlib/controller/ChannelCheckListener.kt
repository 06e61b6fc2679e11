/*
 * Tells the party listener, via MultiChatController, whenever a status change reports leaving
 * (isEnter false); entering is ignored.
 */
package com.lorrenia.ktvlib.controller

import com.jalbetec.listener.StatusCallback

internal object ChannelCheckListener : StatusCallback {
    override fun onStatusChanged(isEnter: Boolean, roomName: String?, result: String?) {
        if (!isEnter) {
            MultiChatController.instance.partyListener?.sendMessageArgs(730004, 102, 730007, "")
        }

    }
}
