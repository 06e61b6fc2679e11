package com.lorrenia.common.utils.ninepatch

import android.graphics.Rect
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The nine-patch chunk that NinePatch and NinePatchDrawable take: stretchable column ranges
 * (xDivs), row ranges (yDivs), content padding, and one colour hint per patch. toBytes writes
 * the serialized Res_png_9patch layout in native byte order.
 */
class NinePatchChunk {
    @JvmField
    val xDivs = ArrayList<Div>()
    @JvmField
    val yDivs = ArrayList<Div>()
    @JvmField
    var padding = Rect()
    /**
     * One entry per patch, (xDivs.size * 2 + 1) * (yDivs.size * 2 + 1) of them; NO_COLOR means
     * the patch is drawn from the bitmap.
     */
    @JvmField
    var colors = IntArray(0)

    fun toBytes(): ByteArray {
        val colorCount = if (colors.isEmpty()) (xDivs.size * 2 + 1) * (yDivs.size * 2 + 1) else colors.size
        val size = HEADER_SIZE + 4 * (xDivs.size * 2 + yDivs.size * 2 + colorCount)
        val buffer = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder())
        buffer.put(1.toByte())
        buffer.put((xDivs.size * 2).toByte())
        buffer.put((yDivs.size * 2).toByte())
        buffer.put(colorCount.toByte())
        // xDivs and yDivs offsets: recomputed when the chunk is deserialized
        buffer.putInt(0)
        buffer.putInt(0)
        buffer.putInt(padding.left)
        buffer.putInt(padding.right)
        buffer.putInt(padding.top)
        buffer.putInt(padding.bottom)
        // colors offset, recomputed likewise
        buffer.putInt(0)
        for (div in xDivs) {
            buffer.putInt(div.start)
            buffer.putInt(div.stop)
        }
        for (div in yDivs) {
            buffer.putInt(div.start)
            buffer.putInt(div.stop)
        }
        if (colors.isEmpty()) {
            repeat(colorCount) { buffer.putInt(NO_COLOR) }
        } else {
            colors.forEach { buffer.putInt(it) }
        }
        return buffer.array()
    }

    companion object {
        const val NO_COLOR = 0x00000001
        const val TRANSPARENT_COLOR = 0x00000000
        private const val HEADER_SIZE = 32

        /**
         * A chunk with no stretchable ranges and no padding.
         */
        @JvmStatic
        fun createEmptyChunk(): NinePatchChunk = NinePatchChunk()
    }
}
