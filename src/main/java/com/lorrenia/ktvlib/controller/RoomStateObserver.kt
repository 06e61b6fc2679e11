/*
 * Subscriber whose only effect is on completion: it rejoins the current room through
 * MultiChatController, or notifies the party listener once not in a room.
 */
package com.lorrenia.ktvlib.controller

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.ktvlib.room.KtvRoomManager

class RoomStateObserver : ApiSubscriber<Long>() {
    override fun onFinished() {
        if (KtvRoomManager.isInRoom()) {
            val roomBean = KtvRoomManager.roomState.getRoom()
            // If the manager reports being in a room but holds no room bean, nothing happens.
            if (roomBean != null)
                MultiChatController.instance.joinRoom(roomBean)
        } else {
            MultiChatController.instance.partyListener?.sendMessageArgs(730004, 102, 730008, "")
        }

    }

    override fun onData(time: Long?) {
        onTimerTick(time)
    }

    fun onTimerTick(time: Long?) {

    }

    override fun onServerError(code: Int, message: String?) {
    }

    override fun onNetworkError(tr: Throwable) {
    }
}
