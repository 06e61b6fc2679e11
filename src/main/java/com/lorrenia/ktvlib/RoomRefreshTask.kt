/*
 * A stateless Runnable that asks KtvRoomManager to reconnect the room; PartyActivity schedules it
 * one second after login.
 */
package com.lorrenia.ktvlib

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.ktvlib.room.KtvRoomManager

internal object RoomRefreshTask : Runnable {
    override fun run() {
        AppMethodBeat.i(157386)
        KtvRoomManager.reconnectRoom()
        AppMethodBeat.o(157386)
    }
}
