/*
 * Declares RoomMarker, an empty class with no constructor parameters or members.
 */
package com.lorrenia.quasato.ktvinterfacelib.room

class RoomMarker
