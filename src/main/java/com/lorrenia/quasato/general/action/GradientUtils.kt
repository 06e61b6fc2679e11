/*
 * Paints a linear gradient over this bitmap, from the given color fully opaque to the same color
 * fully transparent, in the given direction; the bitmap must be mutable for Canvas to draw on it.
 */
package com.lorrenia.quasato.general.action

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 从不透明的 color 渐变到完全透明的 color
 */
fun Bitmap.addGradient(color: Int, orientation: GradientDrawable.Orientation) {
    AppMethodBeat.i(82152)
    // The alpha byte is forced on, then cleared: 0x336699 gives 0xFF336699 fading to 0x00336699.
    val colors = intArrayOf((0xff shl 24 or color), (0xff shl 24 or color) and 0x00ffffff)
    val gradient = GradientDrawable(orientation, colors)
    gradient.gradientType = GradientDrawable.LINEAR_GRADIENT
    gradient.setBounds(0, 0, width, height)
    val canvas = Canvas(this)
    gradient.draw(canvas)
    AppMethodBeat.o(82152)
}
