/*
 * Abstract base that leaves service creation and initialization to subclasses and declares open
 * native hooks for PCM file output and background music control. Subclasses may redeclare these
 * hooks to bind their own native symbols.
 */
package com.lorrenia.quasato.audio.media_service

import com.lorrenia.quasato.audio.SMRecordParams

abstract class SMVoiceRoomServiceImpl : SMRecorderAudioServiceImpl() {
    abstract override fun nativeCreateService(): Long


    open external fun setPcmFilePath(handle: Long, path: String?)

    abstract override fun initService(handle: Long, params: SMRecordParams): Int

    open external fun backgroundMusicStop(handle: Long)

    open external fun backgroundMusicPause(handle: Long)

    open external fun backgroundMusicResume(handle: Long)

    open external fun setBackgroundMusicVolume(handle: Long, volume: Float)

    open external fun backgroundMusicIsPlaying(handle: Long): Int

}
