/*
 * Audio player session whose backend is picked once at construction: DefaultMultiEditServer when
 * useFirstServer is true, otherwise BgmEditAudioServer, handed to the base class through
 * setPlayer.
 */
package com.quasato.lorrenia.capturelib.playback

import com.quasato.lorrenia.capturelib.AudioPlayerBase
import com.lorrenia.quasato.audio.exception.SMAudioException
import com.lorrenia.quasato.audio.server.BgmEditAudioServer
import com.lorrenia.quasato.audio.server.DefaultMultiEditServer

class AudioServerSession @Throws(SMAudioException::class) constructor(private val useFirstServer: Boolean) : AudioPlayerBase() {
    init {
        setPlayer(if (useFirstServer) DefaultMultiEditServer() else BgmEditAudioServer())
    }
}
