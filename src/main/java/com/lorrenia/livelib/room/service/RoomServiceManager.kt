package com.lorrenia.livelib.room.service

import com.lorrenia.livelib.room.gateway.LiveRoomServer
import com.lorrenia.livelib.room.gateway.RoomSessionHolder

/**
 * Gives room features the room's gateway services; the video call goes through the room the
 * user is in now.
 */
class RoomServiceManager private constructor() {

    /** The current room's server, which sends the call commands, or null outside a room. */
    fun getCallService(): LiveRoomServer? = RoomSessionHolder.room

    companion object {
        @JvmStatic
        val instance: RoomServiceManager by lazy { RoomServiceManager() }
    }
}
