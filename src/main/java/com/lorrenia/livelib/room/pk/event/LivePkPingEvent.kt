/*
 * Declares an event class without fields or members, carrying no payload.
 */
package com.lorrenia.livelib.room.pk.event

class LivePkPingEvent {

}
