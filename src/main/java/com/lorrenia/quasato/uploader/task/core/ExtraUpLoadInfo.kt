package com.lorrenia.quasato.uploader.task.core

/**
 * Sent with every result; UploadJobRunner always passes uploadType 2.
 */
data class ExtraUpLoadInfo(
        val uploadType: Int,
        val cloudType: Int
)
