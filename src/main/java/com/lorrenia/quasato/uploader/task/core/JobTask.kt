/*
 * Runnable upload task whose execute reports each job's progress, its failure with a code and
 * extra info, or its success through JobCallback.
 */
package com.lorrenia.quasato.uploader.task.core

interface JobTask : Runnable {

    fun execute()

    interface JobCallback {
        fun onProgress(jobId: Long, current: Long, total: Long)
        fun onFailed(jobId: Long, code: Int, message: String?, info: ExtraUploadInfo)
        fun onSuccess(jobId: Long, info: ExtraUploadInfo)
    }
}
