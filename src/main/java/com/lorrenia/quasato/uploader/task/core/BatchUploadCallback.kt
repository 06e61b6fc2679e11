package com.lorrenia.quasato.uploader.task.core

/**
 * One shared progress figure covers all jobIds; failure carries no error code.
 */
interface BatchUploadCallback {
    /**
     *  当上传进度改变时触发
     *
     *  @param jobIds 上传任务的ID
     */
    fun onBatchProgress(jobIds: List<Long>, current: Long, total: Long)

    /**
     *  上传失败时触发
     *  @param jobIds 上传任务的ID
     */
    fun onBatchFail(jobIds: List<Long>)

    fun onSuccess(jobIds: List<Long>)
}
