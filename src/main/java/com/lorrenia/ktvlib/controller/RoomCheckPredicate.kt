/*
 * Rx predicate that passes only while KtvRoomManager reports being in a room; the roomId value it
 * receives is ignored.
 */
package com.lorrenia.ktvlib.controller

import com.lorrenia.ktvlib.room.KtvRoomManager
import io.reactivex.functions.Predicate

internal object RoomCheckPredicate : Predicate<Long> {
    override fun test(roomId: Long): Boolean {
        return isInRoom(roomId)
    }

    fun isInRoom(roomId: Long): Boolean {
        val isInRoom = KtvRoomManager.isInRoom()
        return isInRoom
    }
}
