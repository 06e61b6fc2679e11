/*
 * When invoked, tells the controller's listener, if any, the room was left.
 */
package com.lorrenia.ktvlib.controller

internal object LeaveRoomAction : () -> Unit {
    override fun invoke() {
        leaveRoom()
    }

    fun leaveRoom() {
        MultiChatController.instance.listener?.onLeaveRoom()
    }
}
