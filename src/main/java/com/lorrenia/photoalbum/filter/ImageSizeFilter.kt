/*
 * Rejects images larger than a fixed size limit and returns a cause carrying the tip text given at
 * construction.
 */
package com.lorrenia.photoalbum.filter

import android.content.Context
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.photoalbum.MimeType
import com.lorrenia.photoalbum.internal.entity.IncapableCause
import com.lorrenia.photoalbum.internal.entity.Item
import java.util.EnumSet

class ImageSizeFilter(private val maxSize: Int, private val mCauseTips: String) : CaptureController() {
    override fun getSupportedTypes(): Set<MimeType> {
        AppMethodBeat.i(84933)
        val of = EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF)
        AppMethodBeat.o(84933)
        return of
    }

    /**
     * An item that isAcceptable turns down gets null, meaning no objection. Otherwise size must
     * not exceed maxSize, so with maxSize 1000 a size of 1000 passes and 1001 fails.
     */
    override fun checkItem(context: Context, item: Item): IncapableCause? {
        AppMethodBeat.i(84935)
        if (!isAcceptable(context, item)) {
            AppMethodBeat.o(84935)
            return null
        }
        val cause = if (item.size > maxSize) {
            IncapableCause(0, mCauseTips)
        } else {
            null
        }
        AppMethodBeat.o(84935)
        return cause
    }
}
