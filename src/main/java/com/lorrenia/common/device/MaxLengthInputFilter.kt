package com.lorrenia.common.device

import android.text.InputFilter
import android.text.Spanned

class MaxLengthInputFilter(private val maxLength: Int, private val listener: OnMaxLengthListener?) : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        source ?: return null
        // keep is the room left after replacing dest[dstart, dend). For example, max 10, dest
        // length 8, replacing 2 gives keep 4.
        val keep = maxLength - ((dest?.length ?: 0) - (dend - dstart))
        return when {
            // An empty result rejects the whole insertion and notifies the listener.
            keep <= 0 -> return "".also { listener?.onMaxLengthReached(maxLength) }
            keep >= (end - start) -> null // keep original
            else -> {
                var endPoint = keep + start
                // Cutting right after a high surrogate would split a pair, so that char is dropped
                // too.
                if (Character.isHighSurrogate(source[endPoint - 1])) {
                    --endPoint
                    if (endPoint == start)
                    // Case was dest[dstart] is a surrogate and source is a
                    // surrogate pair keep == 1 but Java String.subString
                    // returns an empty String (i.e. removes the high
                    // surrogate) so we leave the high-surrogate in place
                        return ""
                }
                source.subSequence(start, endPoint)
            }
        }
    }

    interface OnMaxLengthListener {
        fun onMaxLengthReached(length: Int)
    }
}
