/*
 * Event created from a scene string passed to its constructor.
 */
package com.lorrenia.livelib.event

class LiveSceneEvent(scene: String)
