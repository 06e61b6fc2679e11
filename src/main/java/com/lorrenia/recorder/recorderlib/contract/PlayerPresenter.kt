/*
 * Declares the playback and effect-control operations a player screen calls, tied to PlayerView as
 * its view type; PlayerPresenterImpl implements each one by forwarding to a PreviewController.
 */
package com.lorrenia.recorder.recorderlib.contract

import android.view.Surface
import android.view.SurfaceHolder
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.audio.basic.AudioEffects

abstract class PlayerPresenter : BasePresenter<PlayerView>() {

    override fun getViewClass(): Class<*> {
        return PlayerView::class.java
    }

    abstract fun release()

    abstract fun getSongInfo(): SongRecordInfo?

    abstract fun seekTo(timeMs: Long)

    abstract fun isPlaying(): Boolean

    abstract fun pause()

    abstract fun pauseVideo()

    abstract fun setDisplaySize(width: Int, height: Int)

    abstract fun setVolume(volume: Int)

    /**
     * first and second are nullable and are passed on together with a nullable effect, so
     * implementations must accept nulls in all three.
     */
    abstract fun updateEffect(effect: AudioEffects?, first: Float?, second: Float?)

    abstract fun setEffectParams(audioEffects: AudioEffects, params: FloatArray)

    abstract fun setPitch(pitch: Int)

    /**
     * PlayerPresenterImpl treats a null useMinCache as false.
     */
    abstract fun prepare(info: SongRecordInfo, useMinCache: Boolean?)

    abstract fun setSurface(surface: Surface, width: Int, height: Int)

    abstract fun setSurfaceHolder(surfaceHolder: SurfaceHolder)

    abstract fun resume()

    abstract fun setBeautyLevel(beautyLevel: Int)

    abstract fun stop()

    abstract fun setViewport(width: Int, height: Int)

    abstract fun setAudioEffects(effect: AudioEffects?)
}
