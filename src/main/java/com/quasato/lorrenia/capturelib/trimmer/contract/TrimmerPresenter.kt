package com.quasato.lorrenia.capturelib.trimmer.contract

import android.view.TextureView
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.lorrenia.baserecord.model.StickerModel
import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * Plays the captured video for picking a cover frame and keeps the cover's stickers.
 */
abstract class TrimmerPresenter : BasePresenter<TrimmerView>() {

    override fun getViewClass(): Class<*> = TrimmerView::class.java

    /** seekPosition is the seek bar progress the cover was taken at before. */
    abstract fun setCaptureInfo(captureInfo: CaptureInfo?, stickers: List<StickerModel>?, seekPosition: Int)

    abstract fun initPlayer(textureView: TextureView)

    /** The video draws into textureView (again). */
    abstract fun attachView(textureView: TextureView)

    /** percent of the video, 0..1. */
    abstract fun seekTo(percent: Float)

    abstract fun pause()

    /** Time (ms) of a seek bar progress out of max. */
    abstract fun getSeekPosition(progress: Int, max: Int): Long

    abstract fun getVideoPath(): String?

    abstract fun getVideoWidth(): Int

    abstract fun getVideoHeight(): Int

    abstract fun getThumbWidth(): Int

    abstract fun getThumbHeight(): Int

    abstract fun getAudioBgmName(): String?

    abstract fun clearStickers()

    abstract fun addSticker(sticker: StickerModel)

    abstract fun getStickers(): ArrayList<StickerModel>
}
