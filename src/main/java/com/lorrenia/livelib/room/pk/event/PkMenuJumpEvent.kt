package com.lorrenia.livelib.room.pk.event

/**
 * The PK menu opened another PK page. No fields; receivers react to its type.
 */
class PkMenuJumpEvent
