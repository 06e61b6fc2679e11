/*
 * Declares RoomId, a class built from a nullable Long with no body.
 */
package com.lorrenia.quasato.ktvinterfacelib.room

class RoomId(roomId: Long?)
