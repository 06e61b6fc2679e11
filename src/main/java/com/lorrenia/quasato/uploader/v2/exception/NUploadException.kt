/*
 * Upload failure carrying an error code and message; the private id still counts in equals.
 */
package com.lorrenia.quasato.uploader.v2.exception

data class NUploadException(
    private val id: Long?,
    val errorCode: Int,
    val errorMsg: String?
) : Exception()
