package com.lorrenia.quasato.ktvinterfacelib.room

/**
 * Bus event telling listeners that a party room changed, so pages showing rooms reload. It has no
 * members; only the type carries meaning.
 */
class KtvRoomEvent
