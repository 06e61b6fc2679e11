/*
 * Declares an event type with no fields, so its class is all it carries.
 */
package com.lorrenia.livelib.room.pk.event

class LivePkFlagEvent
