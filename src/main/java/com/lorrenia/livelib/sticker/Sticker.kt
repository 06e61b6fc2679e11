/*
 * Contract the panels rely on. A sticker exposes its view, data, id, size and position. It takes
 * data through assignData before loadContent reads it, repositions through applyData, and also
 * receives drag and click gestures.
 */
package com.lorrenia.livelib.sticker

import android.graphics.PointF
import android.view.View
import com.lorrenia.livelib.bean.StickerData

interface Sticker : StickerGestureListener {

    fun getStickerView(): View

    fun getStickerData(): StickerData?

    fun getStickerId(): Int

    fun getStickerWidth(): Int

    fun getStickerHeight(): Int

    fun getPosition(): PointF

    fun assignData(stickerData: StickerData)

    fun getStickerCategory(): Int

    fun loadContent()

    fun applyData(stickerData: StickerData)

    fun setStickerCallback(callback: StickerCallback?)

}
