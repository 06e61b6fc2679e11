package com.lorrenia.quasato.country

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The A–Z strip beside the country list. Touching or dragging over it reports the letter under the
 * finger, whether the finger is still down, and the touch's y in this view; lifting reports the
 * last letter with touching false.
 */
class LetterSideBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val letters: Array<String> = ('A'..'Z').map { it.toString() }.toTypedArray() + "#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF8A8A99")
        textAlign = Paint.Align.CENTER
        textSize = 11f * resources.displayMetrics.scaledDensity
    }
    private var listener: ((letter: String, touching: Boolean, doneY: Int) -> Unit)? = null
    private var current = ""

    fun setOnTouchLetterListener(listener: (letter: String, touching: Boolean, doneY: Int) -> Unit) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = height.toFloat() / letters.size
        val x = width / 2f
        for (i in letters.indices) {
            val y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(letters[i], x, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (height == 0) {
            return false
        }
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                current = letters[index]
                listener?.invoke(current, true, event.y.toInt())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                listener?.invoke(current, false, event.y.toInt())
            }
        }
        return true
    }
}
