/*
 * Presenter contract bound to a CaptureView for previewing a capture. It takes the surface,
 * capture info and cover, sets volumes, BGM and audio or video ranges, and offers prepare, resume,
 * pause, stop and release lifecycle calls.
 */
package com.quasato.lorrenia.capturelib.playback

import android.view.Surface
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.lorrenia.baserecord.model.EditVideoCoverModel
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.audio.exception.SMAudioException

abstract class CapturePresenter : BasePresenter<CaptureView>() {
    override fun getViewClass() = CaptureView::class.java

    abstract val captureInfo: CaptureInfo?

    abstract fun setSurface(surface: Surface, width: Int, height: Int)

    abstract fun setCaptureInfo(info: CaptureInfo)

    abstract fun setCoverInfo(model: EditVideoCoverModel)

    abstract fun setVocalVolume(volume: Int, fromUser: Boolean)

    abstract fun setBackgroundVolume(volume: Int, fromUser: Boolean)

    abstract fun setBackgroundMusic(audio: CaptureAudioModel?)

    abstract fun seekAudio(start: Long, end: Long)

    abstract fun seekVideo(start: Long, end: Long)

    /**
     * Both sync methods may throw SMAudioException, which callers must handle. They reapply values
     * already held in captureInfo to playback.
     */
    @Throws(SMAudioException::class)
    abstract fun syncBackgroundMusicRange()

    @Throws(SMAudioException::class)
    abstract fun syncVocalAndBgmVolume()

    abstract fun prepare()

    abstract fun resume()

    abstract fun pause()

    abstract fun stop()

    abstract fun release()

}
