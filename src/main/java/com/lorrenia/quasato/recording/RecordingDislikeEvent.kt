/*
 * Posted after a recording dislike response; its id argument is not kept as a property.
 */
package com.lorrenia.quasato.recording

class RecordingDislikeEvent(recordingId: String)
