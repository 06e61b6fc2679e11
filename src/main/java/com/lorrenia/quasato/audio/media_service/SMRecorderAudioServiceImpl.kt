package com.lorrenia.quasato.audio.media_service

import com.lorrenia.quasato.audio.SMRecordParams
import com.lorrenia.quasato.utils.AudioUtils2

/**
 * Base of the native voice services: initialize() loads the audio libraries and creates the native
 * service once; the returned handle is what every native call of the subclasses takes.
 */
abstract class SMRecorderAudioServiceImpl {

    var handle: Long = 0L
        private set

    protected abstract fun nativeCreateService(): Long

    abstract fun initService(handle: Long, params: SMRecordParams): Int

    /** Later calls keep the service created by the first one. */
    @Synchronized
    fun initialize() {
        if (handle != 0L) return
        // As in AudioController, a load failure only shows up at the first native call.
        try {
            AudioUtils2.loadNativeLibraries()
        } catch (error: UnsatisfiedLinkError) {
            error.printStackTrace()
        }
        handle = nativeCreateService()
    }
}
