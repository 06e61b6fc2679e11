/*
 * Keeps a list of stickers and, for each one, a DraggableStickerView wrapper. Each wrapper is
 * tagged with the sticker id and is sized and placed from the sticker's current width, height and
 * position. Removal finds the wrapper by that tag, so when stickers share an id the first matching
 * child is removed.
 */
package com.lorrenia.livelib.sticker

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R

class StickersMovementPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {


    private val stickers: ArrayList<Sticker> = ArrayList()

    init {
        FrameLayout.inflate(context, R.layout.layout_stickers_movement_panel, this)
    }

    fun addSticker(sticker: Sticker) {
        stickers.add(sticker)
        val position = sticker.getPosition()
        val view = DraggableStickerView(context)
        view.movement = sticker

        view.tag = sticker.getStickerId()
        // Width and height come from the sticker's view, which reports 0 until it has been laid
        // out.
        val lp = ViewGroup.LayoutParams(sticker.getStickerWidth(), sticker.getStickerHeight())
        addView(view, lp)
        // Right-to-left layouts mirror the stored x offset against the screen width
        if (ResourceUtils.isRtl()) {
            // With screen 1080, x 100 and width 200 this gives -(1080 - 100 - 200) = -780.
            view.x = -(DisplayUtils.getScreenWidth() - position.x - sticker.getStickerWidth())
        } else {
            view.x = position.x
        }
        view.y = position.y
    }

    fun clearStickers() {
        stickers.clear()
        this.removeAllViews()
    }

    fun removeSticker(sticker: Sticker) {
        stickers.remove(sticker)
        this.children.find { it.tag == sticker.getStickerId() }?.let { removeView(it) }
    }

    fun reset() {
        stickers.clear()
        this.removeAllViews()
    }

    companion object {
        var sharedValue = 0
    }
}
