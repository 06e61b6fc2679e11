/*
 * A FrameLayout that clips its own drawing, children included, to the alpha of a mask drawable
 * taken from the mask attribute or set in code. Whenever the mask or the size changes, the mask is
 * drawn into an ALPHA_8 bitmap at the view's size. draw then combines that bitmap with DST_IN
 * inside an offscreen layer, and without a bitmap the layout draws normally.
 */
package com.lorrenia.framework.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

import com.lorrenia.quasato.framework.R

class AbnormityLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    val paint = Paint().apply {
        // DST_IN keeps the pixels already drawn only where the mask bitmap has alpha, and scales
        // their alpha by it.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    private var maskBitmap: Bitmap? = null

    var mask: Drawable? = null
        set(value) {
            field = value
            updateMaskBitmap()
        }

    init {
        getContext().obtainStyledAttributes(attrs, R.styleable.AbnormityLayout, defStyle, 0).also {
            // During construction width and height are 0, so this setter leaves maskBitmap null
            // until the first onSizeChanged.
            mask = it.getDrawable(R.styleable.AbnormityLayout_mask)
        }.recycle()
    }

    private fun updateMaskBitmap() {
        if (maskBitmap?.isRecycled == false) maskBitmap?.recycle()
        if (width > 0 && height > 0) {
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8).also {
                mask?.setBounds(0, 0, width, height)
                mask?.draw(Canvas(it))
            }
        } else {
            maskBitmap = null
        }
        // ViewGroups skip draw() while willNotDraw is set, so it is cleared only when there is a
        // mask to apply.
        setWillNotDraw(maskBitmap == null)
    }


    override fun draw(canvas: Canvas) {
        val localMaskBitmap = maskBitmap
        if (localMaskBitmap != null) {
            maskBitmap?.also {
                // The offscreen layer limits DST_IN to this view's content; without it, the mask
                // would also erase what lies beneath the view.
                canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
                super.draw(canvas)
                canvas.drawBitmap(localMaskBitmap, 0f, 0f, paint)
                canvas.drawRect(0f, 0f, 100f, 100f, paint)
                canvas.restore()
            }
        } else {
            super.draw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMaskBitmap()
    }
}
