/*
 * Chooses the JobTask for a stored job by uploadType: 1 gives CosUploader and 2 gives
 * UploadJobRunner. Any other type gives null, which submitJobs turns into an NUploadException.
 */
@file:JvmName("UploadWorkFactory")

package com.lorrenia.quasato.uploader.task

import com.lorrenia.quasato.uploader.task.core.JobTask
import com.lorrenia.quasato.uploader.cos.CosUploader
import com.lorrenia.quasato.uploader.task.upload.UploadJobRunner
import com.lorrenia.quasato.uploader.v2.model.NUploadJob

/**
 * 创建一个上传任务
 */
fun createWork(job: NUploadJob, callback: JobTask.JobCallback): JobTask? {
    return when (job.uploadType) {
        1 -> CosUploader(job, callback)
        2 -> UploadJobRunner(job, callback)
        else -> null
    }
}
