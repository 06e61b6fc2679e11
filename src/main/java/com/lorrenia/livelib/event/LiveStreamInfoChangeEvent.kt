package com.lorrenia.livelib.event

/**
 * The stream of the live shown in the float window changed; the window reloads it.
 */
class LiveStreamInfoChangeEvent
