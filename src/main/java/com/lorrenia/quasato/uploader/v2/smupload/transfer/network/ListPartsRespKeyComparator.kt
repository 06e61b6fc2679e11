/*
 * Orders part numbers by their Int value, in ascending order, for ListPartsResp's sorted parts.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer.network

import com.tencent.matrix.trace.core.AppMethodBeat

internal object ListPartsRespKeyComparator : Comparator<Int> {
    override fun compare(k1: Int, k2: Int): Int {
        AppMethodBeat.i(84833)
        val result = k1.compareTo(k2)
        AppMethodBeat.o(84833)
        return result
    }
}
