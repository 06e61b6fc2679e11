/*
 * Runtime exception carrying an integer reason code next to the usual message and cause.
 */
package com.lorrenia.imsdk.internal

import com.tencent.matrix.trace.core.AppMethodBeat

internal class IMException(
        val reason: Int,
        message: String? = null,
        cause: Throwable? = null
) : RuntimeException(message, cause) {

    override fun toString(): String {
        AppMethodBeat.i(6383);
        // A null message or cause prints as the text null.
        val string = """IMException($message: $reason): $cause"""

        AppMethodBeat.o(6383);
        return string
    }
}
