/*
 * Shows a vertical menu of text items in a popup near the anchor's last touch or a given point. A
 * touch listener on the anchor records where each press went down. showItems or showItemsWithWidth
 * builds and measures one TextView per item and sizes the window to the result, which show then
 * uses for placement. show picks the right or left side by which screen half the touch is in, and
 * below or above by whether the menu fits. A tapped item dismisses the popup and reports its
 * PopupItem value, not its row index.
 */
package com.lorrenia.common.view.popmenu

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ScreenUtils
import com.lorrenia.framework.utils.view.isContextAlive

class ItemPopupWindow(private val context: Context, private val anchorView: View) : PopupWindow(context) {
    /**
     * Uses the activity's content root as anchor, so that root also gets the touch listener that
     * records positions.
     */
    constructor(activity: Activity) : this(activity, activity.findViewById(android.R.id.content))

    private val items: MutableList<PopupItem> = mutableListOf()
    /**
     * Read once at construction; show compares touch coordinates with it to pick a side and
     * direction.
     */
    private val screenSize: Point = ScreenUtils.getScreenMetrics(context)
    /**
     * Vertical gap between the touch point and the nearest edge of the menu.
     */
    private val edgeMargin = ResourceUtils.dp2px(10)
    /**
     * Row width used by showItems.
     */
    private val defaultWidth = ResourceUtils.dp2px(150)

    init {
        isOutsideTouchable = true
        isFocusable = true
        // 这一句是为了实现弹出PopupWindow后，当点击屏幕其他部分及Back键时PopupWindow会消失
        // 没有这一句则效果不能出来，但并不会影响背景
        setBackgroundDrawable(BitmapDrawable())

        // Replaces any touch listener already set on the anchor.
        anchorView.setOnTouchListener(AnchorTouchListener())
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN on the anchor, or of showAt's point; 0 until
     * either happens.
     */
    private var touchX: Int = 0
    private var touchY: Int = 0

    /**
     * Measured menu size from buildContentView; 0 until items are shown.
     */
    private var contentWidth: Int = 0
    private var contentHeight: Int = 0

    private var contentLayout: LinearLayout? = null

    /**
     * Rebuilds the whole menu on every call and drops the previous layout, so earlier rows and
     * their listeners are discarded.
     */
    private fun buildContentView(width: Int) {
        contentLayout = LinearLayout(context).apply {
            background = ContextCompat.getDrawable(context, R.drawable.bg_popup_menu)
            orientation = LinearLayout.VERTICAL
        }

        val padding = ResourceUtils.dp2px(12)
        for (i in 0 until items.size) {
            val item = items[i]
            val view = TextView(context).apply {
                isClickable = true
                background = ContextCompat.getDrawable(context, R.drawable.bg_popup_menu_item)
                setPadding(padding, padding, padding, padding)
                // Sets this TextView's width in pixels, so every row has the same fixed width.
                this@apply.width = width
                gravity = Gravity.START or Gravity.CENTER_VERTICAL

                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                textSize = 15F
                setTextColor(Color.BLACK)
                text = item.label
                // Rows are wired only if a listener is set now; setOnItemClickListener wires rows
                // built before it.
                if (itemClickListener != null) {
                    setOnClickListener(ItemClickListener(item.value))
                }
            }
            contentLayout?.addView(view)
        }
        // Unspecified specs let the layout report its natural size, which then becomes the popup's
        // width and height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentLayout?.measure(widthSpec, heightSpec)

        contentWidth = contentLayout?.measuredWidth ?: 0
        contentHeight = contentLayout?.measuredHeight ?: 0

        contentView = contentLayout

        this@ItemPopupWindow.width = contentWidth
        this@ItemPopupWindow.height = contentHeight
    }

    /**
     * Replaces the items and rebuilds the menu but does not display it; call show for that.
     */
    fun showItems(itemList: List<PopupItem>) {
        items.clear()
        items.addAll(itemList)
        buildContentView(defaultWidth)
    }

    /**
     * width goes straight to TextView.setWidth, so it is in pixels for each row.
     */
    fun showItemsWithWidth(itemList: List<PopupItem>, width: Int) {
        items.clear()
        items.addAll(itemList)
        buildContentView(width)
    }

    fun interface OnItemClickListener {
        /**
         * position receives the tapped item's PopupItem.value.
         */
        fun onItemClick(view: View, position: Int)
    }

    inner class AnchorTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchX = event.rawX.toInt()
                touchY = event.rawY.toInt()

            }
            // Returning false leaves the touch to the anchor's normal handling; only the press
            // position is taken.
            return false
        }
    }

    inner class ItemClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            // The popup is dismissed before the listener runs; with no listener, a tap only
            // dismisses.
            dismiss()
            itemClickListener?.let { it?.onItemClick(v, position) }
        }
    }

    private var itemClickListener: ItemPopupWindow.OnItemClickListener? = null
    fun setOnItemClickListener(listener: ItemPopupWindow.OnItemClickListener?) {
        itemClickListener = listener
        // A null listener leaves existing rows wired; they still dismiss but report nothing.
        if (listener != null) {
            // As in buildContentView, the position reported is the item's
            // PopupItem.value.
            for (i in 0 until (contentLayout?.childCount ?: 0)) {
                val child = contentLayout?.getChildAt(i)
                child?.setOnClickListener(ItemClickListener(items[i].value))
            }
        }
    }

    fun show() {
        // Returns silently if already showing or if the context is no longer alive.
        if (isShowing) return
        if (!context.isContextAlive) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundDrawable(BitmapDrawable())
        }
        // Placement is posted to the anchor's queue, so it runs later on the UI thread with the
        // touch values current at that time.
        anchorView.post {
            // Example: screen 1080x1920, touch (300, 1700), menu 400x500: 300 <= 540 picks the
            // right side, 2200 is not below 1920, so it opens upward at y = 1700 - 500 -
            // edgeMargin.
            if (touchX <= screenSize.x / 2) { // show at right
                when {
                    touchY + contentHeight < screenSize.y -> {
                        animationStyle = R.style.PopupAnimTopLeft
                        showAtLocation(anchorView, GRAVITY, touchX, touchY + edgeMargin)
                    }
                    else -> {
                        animationStyle = R.style.PopupAnimBottomLeft
                        showAtLocation(anchorView, GRAVITY, touchX, touchY - contentHeight - edgeMargin)
                    }
                }
            } else { // show at left
                when {
                    touchY + contentHeight < screenSize.y -> {
                        animationStyle = R.style.PopupAnimTopRight
                        // Offsetting x by contentWidth puts the menu's right edge at the touch
                        // point.
                        showAtLocation(anchorView, GRAVITY, touchX - contentWidth, touchY + edgeMargin)

                    }
                    else -> {
                        animationStyle = R.style.PopupAnimBottomRight
                        showAtLocation(anchorView, GRAVITY, touchX - contentWidth, touchY - contentHeight - edgeMargin)
                    }
                }
            }
        }
    }

    fun showAt(point: Point) {
        // Overrides the recorded touch; a later press on the anchor replaces it again.
        touchX = point.x
        touchY = point.y
        show()
    }

    private companion object {
        /**
         * With top-start gravity, showAtLocation offsets count from the window's top-start corner.
         */
        private val GRAVITY = Gravity.TOP or Gravity.START
    }
}
