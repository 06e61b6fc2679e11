/*
 * Base class for sticker views. It holds the assigned StickerData and the StickerCallback, and it
 * answers the Sticker queries from the view's own size and position. It also turns gestures into
 * view moves and callback events. During a drag, moveTo only shifts the view, while onDragEnd also
 * writes the final position into data before it reports the drop. Subclasses supply loadContent.
 */
package com.lorrenia.livelib.sticker

import android.content.Context
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.livelib.bean.StickerData

abstract class BaseStickerView(context: Context) : RelativeLayout(context), Sticker {

    var callback: StickerCallback? = null

    var data: StickerData? = null

    override fun getStickerWidth(): Int = width

    override fun getStickerHeight(): Int = height

    override fun getStickerView(): View = this

    override fun getStickerData(): StickerData? = data
    /**
     * With no data assigned the id is -1, so all such stickers share one id and one view tag in
     * the panels.
     */
    override fun getStickerId(): Int = data?.stickerId ?: -1

    override fun getPosition(): PointF = PointF(x, y)

    override fun getStickerCategory(): Int = data?.stickerCategory ?: 3
    override fun moveTo(xPos: Float, yPos: Float) {
        x = xPos
        y = yPos
        callback?.onStickerMoved(xPos, yPos)
    }

    override fun onDragEnd(xPos: Float, yPos: Float) {
        x = xPos
        y = yPos
        data?.xPos = xPos
        data?.yPos = yPos
        callback?.onStickerDropped(getStickerId(), xPos, yPos)
    }

    override fun onDragStart() {
        callback?.onDragStarted()
        (parent as? ViewGroup)?.run {
            // This raises the view above its siblings. Re-applying its unchanged layout params
            // asks the parent to lay it out again.
            bringChildToFront(this@BaseStickerView)
            updateViewLayout(this@BaseStickerView, this@BaseStickerView.layoutParams)
        }
    }

    override fun applyData(stickerData: StickerData) {
        // This clamps x with the current width so the right edge stays on screen. With screen
        // 1080, width 200 and xPos 950, 1150 > 1080, so x becomes 880. y is taken as given, and
        // data is not replaced here.
        x = if (stickerData.xPos + width > DisplayUtils.getScreenWidth()) (DisplayUtils.getScreenWidth() - width).toFloat() else stickerData.xPos
        y = stickerData.yPos
        (parent as? ViewGroup)?.run {
            bringChildToFront(this@BaseStickerView)
            updateViewLayout(this@BaseStickerView, this@BaseStickerView.layoutParams)
        }
    }

    override fun assignData(stickerData: StickerData) {
        this.data = stickerData
    }

    override fun setStickerCallback(callback: StickerCallback?) {
        this.callback = callback
    }

    override fun onClick() {
        callback?.onStickerClicked(this)
    }
}
