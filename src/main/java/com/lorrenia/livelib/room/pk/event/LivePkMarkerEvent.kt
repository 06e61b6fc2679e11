/*
 * Declares an empty event class whose only information is its type.
 */
package com.lorrenia.livelib.room.pk.event

class LivePkMarkerEvent {
}
