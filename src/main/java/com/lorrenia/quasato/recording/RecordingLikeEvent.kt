/*
 * RecordingRepository posts this with done false before the like request and done true after it.
 */
package com.lorrenia.quasato.recording

class RecordingLikeEvent(@JvmField var recordingId: String, @JvmField var liked: Boolean, @JvmField var done: Boolean)
