/*
 * Event wrapping StreamChangeParams, which hold a scene and a restart flag.
 */
package com.lorrenia.livelib.event

class LiveStreamChangeEvent(val params: StreamChangeParams)
