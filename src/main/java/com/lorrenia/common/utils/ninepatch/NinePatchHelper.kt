package com.lorrenia.common.utils.ninepatch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable

/**
 * Builds NinePatchDrawables from bitmaps loaded at run time, which carry no compiled chunk.
 */
object NinePatchHelper {

    /**
     * A bitmap that already has a compiled chunk uses it. A raw .9.png (1px black markers on a
     * transparent border) is cropped and its markers become the divs and padding. Any other
     * bitmap gets an empty chunk, so it is stretched as a whole.
     */
    @JvmStatic
    fun createNinePatchDrawable(context: Context, bitmap: Bitmap, srcName: String?): NinePatchDrawable {
        val compiled = bitmap.ninePatchChunk
        if (compiled != null && NinePatch.isNinePatchChunk(compiled)) {
            return NinePatchDrawable(context.resources, bitmap, compiled, Rect(), srcName)
        }
        if (isRawNinePatch(bitmap)) {
            val chunk = readRawChunk(bitmap)
            val content = Bitmap.createBitmap(bitmap, 1, 1, bitmap.width - 2, bitmap.height - 2)
            content.density = bitmap.density
            return NinePatchDrawable(context.resources, content, chunk.toBytes(), chunk.padding, srcName)
        }
        val chunk = NinePatchChunk.createEmptyChunk()
        return NinePatchDrawable(context.resources, bitmap, chunk.toBytes(), chunk.padding, srcName)
    }

    private fun isMarker(pixel: Int) = pixel == Color.BLACK

    private fun isBorderPixel(pixel: Int) = pixel == Color.BLACK || Color.alpha(pixel) == 0

    /**
     * The whole 1px border must be transparent or black, and the top row and left column must each
     * hold at least one black marker.
     */
    private fun isRawNinePatch(bitmap: Bitmap): Boolean {
        val width = bitmap.width
        val height = bitmap.height
        if (width < 3 || height < 3) return false
        val top = IntArray(width).also { bitmap.getPixels(it, 0, width, 0, 0, width, 1) }
        val bottom = IntArray(width).also { bitmap.getPixels(it, 0, width, 0, height - 1, width, 1) }
        val left = IntArray(height).also { bitmap.getPixels(it, 0, 1, 0, 0, 1, height) }
        val right = IntArray(height).also { bitmap.getPixels(it, 0, 1, width - 1, 0, 1, height) }
        if (!(top.all(::isBorderPixel) && bottom.all(::isBorderPixel) && left.all(::isBorderPixel) && right.all(::isBorderPixel))) {
            return false
        }
        return top.any(::isMarker) && left.any(::isMarker)
    }

    private fun readRawChunk(bitmap: Bitmap): NinePatchChunk {
        val width = bitmap.width
        val height = bitmap.height
        val chunk = NinePatchChunk.createEmptyChunk()
        val top = IntArray(width).also { bitmap.getPixels(it, 0, width, 0, 0, width, 1) }
        val left = IntArray(height).also { bitmap.getPixels(it, 0, 1, 0, 0, 1, height) }
        chunk.xDivs.addAll(markerRuns(top))
        chunk.yDivs.addAll(markerRuns(left))
        val bottom = IntArray(width).also { bitmap.getPixels(it, 0, width, 0, height - 1, width, 1) }
        val right = IntArray(height).also { bitmap.getPixels(it, 0, 1, width - 1, 0, 1, height) }
        val horizontal = markerRuns(bottom)
        val vertical = markerRuns(right)
        // Padding comes from the first and last marker of the bottom row and right column; with no
        // markers there, the padding is 0.
        val contentWidth = width - 2
        val contentHeight = height - 2
        chunk.padding = Rect(
            horizontal.firstOrNull()?.start ?: 0,
            vertical.firstOrNull()?.start ?: 0,
            horizontal.lastOrNull()?.let { contentWidth - it.stop } ?: 0,
            vertical.lastOrNull()?.let { contentHeight - it.stop } ?: 0
        )
        chunk.colors = IntArray((chunk.xDivs.size * 2 + 1) * (chunk.yDivs.size * 2 + 1)) { NinePatchChunk.NO_COLOR }
        return chunk
    }

    /**
     * Runs of black markers between the two corner pixels, in content coordinates (border
     * excluded).
     */
    private fun markerRuns(line: IntArray): List<Div> {
        val runs = ArrayList<Div>()
        var start = -1
        for (i in 1 until line.size - 1) {
            if (isMarker(line[i])) {
                if (start < 0) start = i - 1
            } else if (start >= 0) {
                runs.add(Div(start, i - 1))
                start = -1
            }
        }
        if (start >= 0) runs.add(Div(start, line.size - 2))
        return runs
    }
}
