/*
 * Event carrying a read-only enabled flag fixed when constructed.
 */
package com.lorrenia.livelib.event

class LiveToggleEvent(val enabled: Boolean)
