/*
 * Binds chat-audio operations to native code: every member is external, and all except
 * nativeCreateService take a native handle. Construction runs initialize from the superclass
 * chain, after the superclass constructors.
 */
package com.lorrenia.quasato.audio.media_service

import com.lorrenia.quasato.audio.SMRecordParams

class SMChatAudioServiceImpl : SMVoiceRoomServiceImpl() {

    external override fun nativeCreateService(): Long

    external fun nativeSetPushStreamType(handle: Long, type: Int)

    external override fun initService(handle: Long, params: SMRecordParams): Int

    external fun stop(handle: Long)

    external fun setVoiceMute(handle: Long, mute: Int)

    external fun checkMidi(
            handle: Long, arrayOfInt1: IntArray?, arrayOfInt2: IntArray?,
            arrayOfInt3: IntArray?, i: Int
    )
            : Int

    /**
     * Redeclaring these external overrides here makes JNI resolve native symbols named after this
     * class rather than after the base class.
     */
    external override fun backgroundMusicPause(handle: Long)

    external override fun backgroundMusicStop(handle: Long)

    external override fun backgroundMusicResume(handle: Long)

    external override fun setBackgroundMusicVolume(handle: Long, volume: Float)

    external override fun backgroundMusicIsPlaying(handle: Long): Int


    /**
     * Runs once for each instance, after all superclass initializers have finished.
     */
    init {
        initialize()
    }
}
