/*
 * Orders part numbers by their Int value, so 2 sorts before 10; used to sort the URLs in
 * GetPartsResp.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer.network

import com.tencent.matrix.trace.core.AppMethodBeat

internal object GetPartsRespKeyComparator : Comparator<Int> {
    override fun compare(k1: Int, k2: Int): Int {
        AppMethodBeat.i(84809)
        val compareTo = k1.compareTo(k2)
        AppMethodBeat.o(84809)
        return compareTo
    }
}
