/*
 * Draws a circular image through CircleImageView, then overlays an optional badge bitmap in the
 * view's bottom-right corner. Setting vIPMap stores the bitmap and calls postInvalidate, which
 * Android allows from any thread, so the next draw shows the change.
 */
package com.lorrenia.quasato.online.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import com.lorrenia.framework.view.CircleImageView

/**
 * 带有大V图标的圆形viewicon
 */
class CircleImageWithCertified(context: Context, attrs: AttributeSet?, defStyle: Int) : CircleImageView(context, attrs, defStyle) {

    private var mVIPMapRadius: Float = 0.0f

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)


    var vIPMap: Bitmap? = null
        set(value) {
            field = value
            postInvalidate()
        }

    init {
        initView()
    }

    fun initView() {

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        vIPMap?.apply {
            // width and height here are the bitmap's own, so a 40×30 badge gives 15; the value
            // only gates drawing, and an empty bitmap is skipped.
            mVIPMapRadius = Math.min(height / 2.0f, width / 2.0f)
            if (mVIPMapRadius > 0) {
                // 图标画在右下角
                canvas?.drawBitmap(this, (this@CircleImageWithCertified.width - this.width).toFloat(), (this@CircleImageWithCertified.height - this.height).toFloat(), mBitmapPaint)
            }
        }
    }
}
