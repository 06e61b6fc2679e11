package com.quasato.lorrenia.capturelib.trimmer.contract

import android.graphics.Bitmap
import com.lorrenia.baserecord.model.StickerModel
import com.lorrenia.framework.base.mvp.MvpView

/**
 * The cover picking screen: a strip of thumbnails over the video and stickers on the frame.
 */
interface TrimmerView : MvpView {
    /** Width of one thumbnail and the seek bar progress to start at. */
    fun initThumbView(thumbWidth: Int, initPosition: Int)

    /** The video is open; the saved stickers (if any) can be put back. */
    fun onVideoPrepared(videoWidth: Int, videoHeight: Int, resumeStickerModels: List<StickerModel>?)

    /** More thumbnails of the strip, in order. */
    fun updateThumbs(bitmapList: List<Bitmap>?)

    /** The video shows the frame at currentTime (ms). */
    fun onSeekComplete(currentTime: Long)
}
