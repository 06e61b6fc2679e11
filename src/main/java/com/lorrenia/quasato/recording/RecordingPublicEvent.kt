/*
 * Posted after a visibility change, built from the id and new flag without storing them.
 */
package com.lorrenia.quasato.recording

class RecordingPublicEvent(recordingId: String, isPublic: Boolean)
