package com.lorrenia.quasato.uploader.task.core

/**
 * Sent with every result; UploadJobRunner always passes uploadType 2.
 */
data class ExtraUploadInfo(
        val uploadType: Int,
        val cloudType: Int
)

/** The same class under the spelling some callers use. */
typealias ExtraUpLoadInfo = ExtraUploadInfo
