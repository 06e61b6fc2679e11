package com.lorrenia.quasato.uploader.task.core

/**
 * Mirrors JobTask.JobCallback, with onFail in place of onFailed; keep both in step.
 */
interface UploadCallback {
    /**
     *  当上传进度改变时触发
     *
     *  @param jobId 上传任务的ID
     */
    fun onProgress(jobId: Long, uploaded: Long, total: Long)

    /**
     *  上传失败时触发
     *  @param jobId 上传任务的ID
     */
    fun onFail(jobId: Long, code: Int, message: String?, info: ExtraUploadInfo)

    /**
     *  上传成功时触发
     *  @param jobId 上传任务的ID
     */
    fun onSuccess(jobId: Long, info: ExtraUploadInfo)
}
