package com.lorrenia.chatlib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lorrenia.framework.utils.ResourceUtils

/**
 * Background of a relationship invitation card: a rounded bubble in the card's colour whose tail
 * corner (top start for the peer's card, top end for one's own) is square.
 */
class ChatRelationshipMessageBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Align { START, END }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val path = Path()
    private val rect = RectF()
    private val radius = ResourceUtils.dp2px(12).toFloat()
    private var align = Align.START

    init {
        setWillNotDraw(false)
        paint.color = 0xFFFFE6FD.toInt()
    }

    fun setAlign(align: Align) {
        this.align = align
        invalidate()
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        val small = 0f
        val radii = if (align == Align.START) {
            floatArrayOf(small, small, radius, radius, radius, radius, radius, radius)
        } else {
            floatArrayOf(radius, radius, small, small, radius, radius, radius, radius)
        }
        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        canvas.drawPath(path, paint)
        super.onDraw(canvas)
    }
}
