/*
 * Lets a host receive a downloaded audio model with its optional topic, and report whether
 * resources are ready.
 */
package com.quasato.lorrenia.capturelib.ditto

import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.lorrenia.quasato.general.bean.TopicModel

interface DittoListener {
    fun onDittoDownloadSuccess(music: CaptureAudioModel, topic: TopicModel?)
    fun isDittoResReady(): Boolean
}
