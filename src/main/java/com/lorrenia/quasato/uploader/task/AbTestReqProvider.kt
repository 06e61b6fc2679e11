package com.lorrenia.quasato.uploader.task

import com.google.gson.annotations.SerializedName
import com.lorrenia.abtest.ExperimentManager

/**
 * Reads the upload experiment. singleUpload returns the cloud type the experiment asks for when
 * initialising a multipart upload, or 0 when the experiment sets none (the server then chooses).
 */
object AbTestReqProvider {

    private const val EXP_SINGLE_UPLOAD = "single_upload"

    fun singleUpload(): Int {
        return ExperimentManager.getConfigOrDefault(
            EXP_SINGLE_UPLOAD,
            SingleUploadConfig::class.java,
            SingleUploadConfig()
        ).cloudType
    }

    private class SingleUploadConfig {
        @SerializedName("cloud_type")
        val cloudType: Int = 0
    }
}
