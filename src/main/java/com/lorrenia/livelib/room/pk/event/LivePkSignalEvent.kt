/*
 * Declares a field-less event type whose instances hold no data.
 */
package com.lorrenia.livelib.room.pk.event

class LivePkSignalEvent
