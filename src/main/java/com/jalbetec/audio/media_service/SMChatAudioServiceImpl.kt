/*
 * Chat audio service whose work is done in native code: constructing it calls createService, and
 * each other call passes an instance id to a native function for initialisation, background music
 * playback and volume, voice mute, push stream type or stopping.
 */
package com.jalbetec.audio.media_service

import com.jalbetec.audio.SMRecordParams
import com.tencent.matrix.trace.core.AppMethodBeat

class SMChatAudioServiceImpl : ChatAudioServiceBase() {
    /**
     * Native service creation runs once per object, during construction.
     */
    init {
        AppMethodBeat.i(25082)
        createService()
        AppMethodBeat.o(25082)
    }

    override external fun initService(instanceId: Long, params: SMRecordParams?): Int

    override external fun nativeCreateService(): Long

    external fun backgroundMusicIsPlaying(instanceId: Long): Int

    external fun backgroundMusicPause(instanceId: Long)

    external fun backgroundMusicResume(instanceId: Long)

    external fun backgroundMusicStop(instanceId: Long)

    external fun nativeSetPushStreamType(instanceId: Long, type: Int)

    external fun setBackgroundMusicVolume(instanceId: Long, volume: Float)

    external fun setVoiceMute(instanceId: Long, mute: Int)

    external fun stop(instanceId: Long)
}
