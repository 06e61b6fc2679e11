/*
 * Posted twice for each favorite change: with done false before the request and done true after.
 */
package com.lorrenia.quasato.recording

class RecordingFavoriteEvent(val recordingId: String, val favorited: Boolean, val done: Boolean)
