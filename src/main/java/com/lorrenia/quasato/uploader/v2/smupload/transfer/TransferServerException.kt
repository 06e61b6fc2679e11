/*
 * Exception carrying a server-supplied error code alongside its message; toString prints both, as
 * errorCode=<code>, message=<text>.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 服务端异常
 *
 * @property errorCode Int
 */
class TransferServerException(
    val errorCode: Int,
    message: String?
) : Exception(message) {
    override fun toString(): String {
        AppMethodBeat.i(84761)
        val text = "TransferServerException(errorCode=$errorCode, message=$message)"
        AppMethodBeat.o(84761)
        return text
    }
}
