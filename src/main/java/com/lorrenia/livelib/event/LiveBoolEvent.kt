/*
 * Event carrying one read-only Boolean, enabled, fixed at construction.
 */
package com.lorrenia.livelib.event

class LiveBoolEvent(val enabled: Boolean)
