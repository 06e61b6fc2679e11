/*
 * Exception holding a numeric code and optional message, plus one shared code constant.
 */
package com.lorrenia.quasato.uploader.v1.exception

data class HttpException(
    val code: Int,
    override val message: String?
) : Exception() {

    companion object ErrorCodes {
        val SERVER_ERROR_CODE = 704
    }
}
