package com.lorrenia.livelib.room.pk.event

/**
 * The random PK detail page closed. No fields; receivers react to its type.
 */
class RandomPkDetailCloseEvent
