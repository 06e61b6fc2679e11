package com.lorrenia.livelib.room.pk.event

/**
 * The PK tips dialog was dismissed. No fields; receivers react to its type.
 */
class PkTipsDismissEvent
