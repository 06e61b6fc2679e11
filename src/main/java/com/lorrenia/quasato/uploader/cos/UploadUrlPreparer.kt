/*
 * Assigns COS upload paths to jobs that lack one, using a single batched server request, then
 * saves each URL onto its job. prepareUploads just delegates to fetchUploadUrls. Every failure is
 * an NUploadException with code 70002, carrying the job id for a missing job and -1 otherwise.
 */
package com.lorrenia.quasato.uploader.cos

import com.lorrenia.framework.utils.FileNameUtils
import com.lorrenia.quasato.uploader.job.UploadJobCreator
import com.lorrenia.quasato.uploader.v2.cos.model.CosGetUploadUrlsRequest
import com.lorrenia.quasato.uploader.v2.cos.network.ApiServiceProvider
import com.lorrenia.quasato.uploader.v2.exception.NUploadException
import com.lorrenia.quasato.uploader.v2.model.NUploadJob
import com.lorrenia.quasato.uploader.v2.model.NUploadJobDbUtils

class UploadUrlPreparer : UploadJobCreator() {

    @Throws(NUploadException::class)
    private fun fetchUploadUrls(jobIds: List<Long>) {
        val jobs = arrayListOf<NUploadJob>()
        val contentTypes = arrayListOf<String>()
        var businessType: String = ""

        var needNoFetch = true

        // Jobs that already have an uploadUrl are skipped, so repeat calls cost no request, and
        // contentTypes stays index-aligned with jobs, using the job's own type or the MIME type of
        // its path.
        jobIds.forEach { jobId ->
            val job = NUploadJobDbUtils.getUploadJobByID(jobId) ?: throw NUploadException(
                jobId,
                70002,
                "Can't find job when prepare"
            )
            if (job.uploadUrl.isNotEmpty()) {
                return@forEach
            }
            // This is overwritten per job, so the whole request carries the businessType of the
            // last job collected.
            businessType = job.businessType
            jobs.add(job)
            contentTypes.add(
                if(job.contentType.isNullOrEmpty()) {
                    FileNameUtils.getMimeType(job.path)
                } else {
                    job.contentType!!
                }
            )
            needNoFetch = false
        }

        if(needNoFetch) {
            return
        }

        val response = try {
            ApiServiceProvider
                .service
                .getCosUploadUrls(CosGetUploadUrlsRequest(contentTypes, businessType))
                .execute()
        } catch (e: Throwable) {
            throw NUploadException(
                -1,
                70002,
                "getUploadUrls failed : ${e.message}"
            )
        } ?: throw NUploadException(
            -1,
            70002,
            "getUploadUrls from net response is null"
        )

        if (response.isSuccessful) {
            response.body()?.urls?.let { urls ->
                if (urls.size != jobs.size) {
                    throw NUploadException(
                        -1,
                        70002,
                        "getUploadUrls failed : response urls size error"
                    )
                }
                // URLs are matched by position, which is why a size mismatch is rejected first.
                // For ids [1, 2, 3] where job 2 already has a URL, urls[0] goes to job 1 and
                // urls[1] goes to job 3.
                jobs.forEachIndexed { index, job ->
                    job.uploadUrl = urls[index]
                    job.save()
                }
            } ?: throw NUploadException(
                -1,
                70002,
                "getUploadUrls failed : response body is null"
            )
        } else {
            val errorCode = response.code()
            val errorMsg = response.errorBody()?.string()
            throw NUploadException(
                -1,
                70002,
                "getUploadUrls failed :$errorCode<-->$errorMsg"
            )
        }
    }

    @Throws(NUploadException::class)
    fun prepareUploads(ids: List<Long>) {
        fetchUploadUrls(ids)
    }
}
