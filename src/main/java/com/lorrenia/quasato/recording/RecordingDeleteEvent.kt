/*
 * Posted by RecordingRepository.deleteRecording2 after the delete request emits a response.
 */
package com.lorrenia.quasato.recording

class RecordingDeleteEvent(val recordingId: String)
