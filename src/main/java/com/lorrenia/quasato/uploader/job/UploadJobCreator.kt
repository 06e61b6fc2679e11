/*
 * Turns FileInfo entries into saved NUploadJob rows and returns their ids in input order, as a
 * base that UploadUrlPreparer extends.
 */
package com.lorrenia.quasato.uploader.job

import com.lorrenia.quasato.uploader.v2.exception.NUploadException
import com.lorrenia.quasato.uploader.v2.model.FileInfo
import com.lorrenia.quasato.uploader.v2.model.NUploadJob
import com.lorrenia.quasato.uploader.v2.model.NUploadJobDbUtils

abstract class UploadJobCreator {

    @Throws(NUploadException::class)
    fun createUploadJobs(fileInfos: List<FileInfo>): List<Long> {
        val doneJobIds = arrayListOf<Long>()
        // An id that finds a stored job reuses it and updates only uploadType; an absent id, or
        // one with no stored job, yields a new job built from the FileInfo.
        for (uploadFile in fileInfos) {
            // 如果传入了ID
            var uploadJob = uploadFile.id?.let {
                NUploadJobDbUtils.getUploadJobByID(it)?.also { job ->
                    // 这里只同步上传类型
                    job.uploadType = uploadFile.uploadType
                }
            }
            if (uploadJob == null) {
                uploadJob = NUploadJob()
                uploadJob.businessType = uploadFile.businessType
                uploadJob.path = uploadFile.path
                uploadJob.uploadType = uploadFile.uploadType
                uploadJob.contentType = uploadFile.contentType
                // A recordingId that does not parse as a Long is left unset rather than failing
                // the batch.
                uploadFile.recordingId?.toLongOrNull()?.let {
                    uploadJob.recordingId = it
                }
            }
            val saveSuccess = uploadJob.save()
            // On a failed save, only the jobs saved earlier in this batch go to onBatchFail, and
            // the job that failed is not in that list.
            if (!saveSuccess) {
                onBatchFail(doneJobIds)
                throw NUploadException(-1, 70001, "Create Upload Job and save to db failed")
            }
            doneJobIds.add(uploadJob.id)
        }
        return doneJobIds
    }

    /** Called with the jobs already saved when a batch is aborted; they are marked failed. */
    open fun onBatchFail(ids: List<Long>) {
        NUploadJobDbUtils.setJobsState(ids, NUploadJob.STATE_FAILED)
    }
}
