/*
 * Global holder for the current room; session is its PK request sender, or null.
 */
package com.lorrenia.livelib.room.gateway

import com.lorrenia.quasato.online.gateway.request.LivePkRequestSender

object RoomSessionHolder {
    var room: LiveRoomServer? = null

    val session: LivePkRequestSender? get() = room?.pkRequestSender
}
