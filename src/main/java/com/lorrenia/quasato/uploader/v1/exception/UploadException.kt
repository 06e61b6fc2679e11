package com.lorrenia.quasato.uploader.v1.exception

/**
 * 上传过程中收到的各类异常
 */
data class UploadException(
    val uploadID: String?,
    val errorCode: Int,
    val errorMsg: String?
) : Exception()
