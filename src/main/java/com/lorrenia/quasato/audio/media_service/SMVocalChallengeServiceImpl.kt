/*
 * Declares the native entry points for a vocal-challenge audio service on top of the voice-room
 * base, adding a PCM output path; background music calls are inherited unchanged.
 */
package com.lorrenia.quasato.audio.media_service

import com.lorrenia.quasato.audio.SMRecordParams

class SMVocalChallengeServiceImpl : SMVoiceRoomServiceImpl() {

    external override fun initService(handle: Long, params: SMRecordParams): Int

    external override fun nativeCreateService(): Long

    external fun nativeSetPushStreamType(handle: Long, type: Int)


    external fun stop(handle: Long)

    external fun setVoiceMute(handle: Long, mute: Int)

    external fun checkMidi(
            handle: Long, arrayOfInt1: IntArray?, arrayOfInt2: IntArray?,
            arrayOfInt3: IntArray?, i: Int
    ): Int

    /**
     * Overriding the external method binds the call to this class's native symbol instead of the
     * base class's.
     */
    external override fun setPcmFilePath(handle: Long, path: String?)

    init {
        initialize()
        initialize()
    }
}
