package com.lorrenia.quasato.liveinterfacelib.event

/**
 * A live shown in the float window ended; every float window closes. No fields.
 */
class LiveFinishEvent
