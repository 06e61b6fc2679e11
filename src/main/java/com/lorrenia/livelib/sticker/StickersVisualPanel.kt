/*
 * Hosts sticker views inside an inner frame and registers itself as each sticker's
 * StickerCallback. A drag start shows the delete area and the move limit, and moves scale the
 * delete label when the sticker crosses the threshold. A drop hides both views and either removes
 * the sticker or reports it restored. Load, click, removal and delete-area visibility are
 * forwarded to the outer Callback.
 */
package com.lorrenia.livelib.sticker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.animateScale
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.StickerData

class StickersVisualPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), StickerCallback {

    private val deleteArea: View

    private val deleteAreaText: TextView
    private val moveAreaLimit: View
    var callback: Callback? = null
    /**
     * Records whether the delete label is currently scaled up, so each scale animation runs once
     * per crossing.
     */
    private var enlarged = false
    private var dragThreshold = 3f

    private val stickers = ArrayList<Sticker>()

    private val frame: RelativeLayout

    private var keepHidden = false

    init {
        RelativeLayout.inflate(context, R.layout.layout_stickers_visual_panel, this)
        frame = findViewById(R.id.stickers_visual_frame)
        deleteArea = findViewById(R.id.sticker_delete_area)
        deleteAreaText = findViewById(R.id.tv_delete_area_content)
        moveAreaLimit = findViewById(R.id.sticker_move_area_limit)
    }

    fun addSticker(sticker: Sticker) {
        sticker.setStickerCallback(this)
        val view = sticker.getStickerView()
        // The tag lets removeSticker find this view among the frame's children by id.
        view.tag = sticker.getStickerId()
        val lp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val data = sticker.getStickerData()
        if (data != null) {
            // A stored position of exactly (0, 0) is treated as centred in the frame, not as the
            // top-left corner.
            if (data.xPos == 0f && data.yPos == 0f) {
                lp.addRule(RelativeLayout.CENTER_IN_PARENT)
            } else {
                // Measuring first gives measuredWidth before layout, which the edge clamps below
                // need.
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                if (ResourceUtils.isRtl()) {
                    // Mirrored x is capped at 0. With screen 1080, xPos 950 and width 200 it gives
                    // -(1080 - 950 - 200) = 70, which becomes 0.
                    val x = -(DisplayUtils.getScreenWidth() - data.xPos - view.measuredWidth)
                    view.x = if (x > 0) 0f else x
                } else {
                    var x = data.xPos
                    // This keeps the right edge on screen: xPos 950 with width 200 on a 1080
                    // screen becomes 880.
                    if (x + view.measuredWidth > DisplayUtils.getScreenWidth()) {
                        x = (DisplayUtils.getScreenWidth() - view.measuredWidth).toFloat()
                    }
                    view.x = x
                }
                view.y = data.yPos
            }
        }
        frame.addView(view, lp)
        stickers.add(sticker)
        // loadContent runs after the view is attached and reads the sticker's data, so data must
        // be assigned before adding.
        sticker.loadContent()
    }

    fun clearStickers() {
        stickers.clear()
        frame.removeAllViews()
    }

    fun removeSticker(sticker: Sticker) {
        stickers.remove(sticker)
        this.frame.children.find { it.tag == sticker.getStickerId() }?.let {
            frame.removeView(it)
        }
        // The outer callback is told even when no view with the tag was found.
        callback?.onStickerRemoved(sticker)
    }

    fun updateSticker(sticker: Sticker, updateData: StickerData) {
        // Only stickers that already have data are updated. The four fields are copied into that
        // object, then the view is repositioned from updateData.
        sticker.getStickerData()?.let {
            it.xPos = updateData.xPos
            it.yPos = updateData.yPos
            it.content = updateData.content
            it.title = updateData.title
            sticker.applyData(updateData)
        }
    }

    override fun onStickerLoaded(sticker: Sticker) {
        callback?.onStickerLoaded(sticker)
    }

    override fun onStickerClicked(sticker: Sticker) {
        hideDeleteArea()
        callback?.onStickerClicked(sticker)
    }

    override fun onDragStarted() {
        if(keepHidden) return
        showDeleteArea()
    }

    override fun onStickerDropped(stickerId: Int, xPos: Float, yPos: Float) {
        hideDeleteArea()
        // With deleteArea.bottom at 200, a drop at y 150 gives 50 > 3 and removes the sticker,
        // while a drop at y 198 gives 2 and reports it restored. An unknown id ends the call after
        // the area is hidden, with no further event.
        if (isOutsideDeleteArea(yPos)) {
            removeSticker(stickers.find { it.getStickerId() == stickerId } ?: return)
        } else {
            callback?.onStickerRestored(stickers.find { it.getStickerId() == stickerId } ?: return)
        }
    }

    override fun onStickerMoved(xPos: Float, yPos: Float) {
        if (isOutsideDeleteArea(yPos)) {
            if (!enlarged) {
                enlarged = true
                deleteAreaText.animateScale(1f, 1.2f, 1f, 1.2f)
            }
        } else if (enlarged) {
            enlarged = false
            deleteAreaText.animateScale(1.2f, 1f, 1.2f, 1f)
        }
    }

    fun setDragLimitHeight(height: Int) {
        moveAreaLimit.setHeight(height)
    }

    private fun hideDeleteArea() {
        this.deleteArea.visibility = View.GONE
        this.moveAreaLimit.visibility = View.GONE
        callback?.onDeleteAreaHidden()
    }

    // True when yPos lies above the delete area's bottom edge by more than the threshold
    private fun isOutsideDeleteArea(yPos: Float): Boolean {
        return deleteArea.bottom - yPos > dragThreshold
    }

    private fun showDeleteArea() {
        this.deleteArea.visibility = View.VISIBLE
        this.moveAreaLimit.visibility = View.VISIBLE
        callback?.onDeleteAreaShown()
    }

    interface Callback {

        fun onStickerRemoved(sticker: Sticker)

        fun onStickerRestored(sticker: Sticker)

        fun onDeleteAreaShown()
        fun onDeleteAreaHidden()

        fun onStickerLoaded(sticker: Sticker)

        fun onStickerClicked(sticker: Sticker)

    }
}
