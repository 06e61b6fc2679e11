package com.lorrenia.quasato.recording

/**
 * setFavorite posts done=false at call time, then done=true inside I.
 */
class RecordingFavoriteEvent(recordingId: String, favorited: Boolean, done: Boolean)
