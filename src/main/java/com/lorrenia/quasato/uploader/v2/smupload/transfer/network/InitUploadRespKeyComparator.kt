/*
 * Orders part numbers by their Int value, in ascending order, for InitUploadResp's sorted URLs.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer.network

import com.tencent.matrix.trace.core.AppMethodBeat

internal object InitUploadRespKeyComparator : Comparator<Int> {
    override fun compare(k1: Int, k2: Int): Int {
        AppMethodBeat.i(84814)
        val result = k1.compareTo(k2)
        AppMethodBeat.o(84814)
        return result
    }
}
