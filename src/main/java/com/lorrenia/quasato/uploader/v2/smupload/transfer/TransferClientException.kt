/*
 * Exception for client-side upload failures, with an optional cause; toString shows only the
 * cause's message, or null when there is no cause.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 客户端异常
 */
class TransferClientException : Exception {

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    override fun toString(): String {
        AppMethodBeat.i(84753)
        val text = "TransferClientException(message=$message, cause=${cause?.message})"
        AppMethodBeat.o(84753)
        return text
    }
}
