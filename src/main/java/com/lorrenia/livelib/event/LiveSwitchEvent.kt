/*
 * Event constructed from an enabled flag given to its constructor.
 */
package com.lorrenia.livelib.event

class LiveSwitchEvent(enabled: Boolean)
