/*
 * Rejects videos whose duration falls outside a fixed window of 5 seconds to 10 minutes, building
 * the message from string resources.
 */
package com.lorrenia.photoalbum.filter

import android.content.Context
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.photoalbum.MimeType
import com.lorrenia.photoalbum.R
import com.lorrenia.photoalbum.internal.entity.IncapableCause
import com.lorrenia.photoalbum.internal.entity.Item

class VideoDurationFilter : CaptureController() {
    private val minDurationMs = 5000L
    /**
     * This is 600000 ms, divided by 60000 below to show minutes.
     */
    private val maxDurationMs = 10 * 60 * 1000L
    override fun getSupportedTypes(): Set<MimeType> {
        AppMethodBeat.i(84937)
        val ofVideo = MimeType.ofVideo()
        AppMethodBeat.o(84937)
        return ofVideo
    }

    /**
     * Both bounds are inclusive: 5000 and 600000 pass, 4999 gets the too-short text with 5
     * inserted, and 600001 gets the too-long text with 10. An item that isAcceptable turns down
     * yields null.
     */
    override fun checkItem(context: Context, item: Item): IncapableCause? {
        AppMethodBeat.i(84939)
        if (!isAcceptable(context, item)) {
            AppMethodBeat.o(84939)
            return null
        }
        val itemDuration = item.duration
        val cause = when {
            itemDuration < minDurationMs -> {
                IncapableCause(0, context.getString(R.string.album_video_too_short, (minDurationMs / 1000).toString()))
            }
            itemDuration > maxDurationMs -> {
                IncapableCause(0, context.getString(R.string.album_video_too_long, (maxDurationMs / 60000).toString()))
            }
            else -> {
                null
            }
        }
        AppMethodBeat.o(84939)
        return cause
    }
}
