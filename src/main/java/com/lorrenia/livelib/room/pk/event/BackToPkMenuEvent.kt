package com.lorrenia.livelib.room.pk.event

/**
 * Leave the random PK detail page for the PK menu. No fields; receivers react to its type.
 */
class BackToPkMenuEvent
