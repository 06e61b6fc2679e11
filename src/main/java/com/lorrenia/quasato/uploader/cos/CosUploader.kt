/*
 * Uploads one NUploadJob to COS in 1 MiB slices through the SDK's UploadService, resuming from a
 * stored uploadId when the job has one. The companion holds one CosXmlService and one bucket,
 * shared by every CosUploader. They are built on first use from the cached credential bean or,
 * failing that, a server fetch, and CosCredentialProvider supplies keys afterwards. execute
 * prepares the service and listeners, uploads, saves the access URL and reports through the
 * JobCallback. An NUploadException during preparation, or any exception during the upload, sets
 * job state 4 and calls onFailed.
 */
package com.lorrenia.quasato.uploader.cos

import android.content.Context
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.transfer.UploadService
import com.tencent.qcloud.core.common.QCloudClientException
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.quasato.uploader.task.core.BaseJobTask
import com.lorrenia.quasato.uploader.task.core.ExtraUploadInfo
import com.lorrenia.quasato.uploader.task.core.JobTask.JobCallback
import com.lorrenia.quasato.uploader.v2.cos.model.CosCredentialBean
import com.lorrenia.quasato.uploader.v2.exception.NUploadException
import com.lorrenia.quasato.uploader.v2.model.NUploadJob
import com.lorrenia.quasato.uploader.v2.model.NUploadJobDbUtils

class CosUploader(
    job: NUploadJob,
    callback: JobCallback
) : BaseJobTask(job, callback) {

    companion object {

        fun setBucket(bucket: String?) {
            this.bucket = bucket
        }

        private var bucket: String? = null

        private var cosService: CosXmlService? = null

        fun setService(service: CosXmlService?) {
            cosService = service
        }

        fun getService(): CosXmlService? {
            return cosService
        }

        /**
         * The null check runs outside the lock, while initCosService is synchronized on the
         * companion; the !! relies on initCosService having set the service when it returns.
         */
        fun getOrCreateService(context: Context, jobId: Long): CosXmlService {
            if (getService() == null) {
                initCosService(context, jobId)
            }
            return getService()!!
        }

        @Synchronized
        @Throws(NUploadException::class)
        private fun initCosService(context: Context, jobId: Long) {
            // The cached bean is used without an expiry check, since only bucket, appId, region
            // and signStartTime are taken from it. The server is asked only when no bean parses
            // from the cache, and a failed fetch becomes NUploadException code 90000.
            val cachedCredentialProvider = CredentialStore.getCachedCredentialJson()
            val credentialBean =
                JsonUtils.fromJsonSafe(
                    cachedCredentialProvider ?: "",
                    CosCredentialBean::class.java
                )
                    ?: try {
                        CosCredentialProvider.fetchCredentialFromServer()
                    } catch (e: QCloudClientException) {
                        throw NUploadException(
                            jobId,
                            90000,
                            "requestCosCredential failed"
                        )
                    }

            // The bucket is held statically and read by every later execute, so it stays that of
            // the bean used here until setBucket is called again.
            setBucket(credentialBean.bucket)

            val cosXmlServiceConfig =
                CosXmlServiceConfig.Builder()
                    .isHttps(true)
                    .setAppidAndRegion(credentialBean.appId, credentialBean.region)
                    .setDebuggable(false)
                    .builder()

            setService(
                CosXmlService(
                    context,
                    cosXmlServiceConfig,
                    CosCredentialProvider(credentialBean.signStartTime)
                )
            )
        }
    }

    override fun execute() {
        var err: NUploadException? = null
        var uploadService: UploadService? = null
        try {
            val context = App.INSTANCE.applicationContext

            val cosXmlService = getOrCreateService(context, job.id)

            // sliceSize is 1,048,576 bytes, so a 5 MiB file goes up in 5 parts, and a non-empty
            // uploadId from the job lets the service continue an earlier multipart upload.
            val resumeData = UploadService.ResumeData()
            resumeData.apply {
                sliceSize = 1024 * 1024L
                bucket = CosUploader.bucket
                cosPath = job.uploadUrl
                srcPath = job.path
                uploadId = job.uploadId
            }
            val service = UploadService(cosXmlService, resumeData)
            uploadService = service

            // Only a fresh upload registers this listener, so the uploadId the service reports is
            // saved on the job and a later run can pass it back in resumeData.
            if (resumeData.uploadId.isNullOrEmpty()) {
                service.setOnUploadInfoListener(object : UploadService.OnUploadInfoListener {
                    override fun onInfo(data: UploadService.ResumeData) {
                        job.uploadId = data.uploadId
                        job.save()
                    }

                })
            }

            service.setProgressListener { complete, target ->
                callback.onProgress(job.id, complete, target)
            }
        } catch (e: NUploadException) {
            err = e
        }

        if (err == null) {
            try {
                // The access URL is saved only when it is non-blank, but onSuccess is called
                // either way.
                val consResult = uploadService!!.upload()
                if (!consResult?.accessUrl.isNullOrBlank()) {
                    job.accessUrl = consResult!!.accessUrl
                    job.save()
                }
                callback.onSuccess(job.id, ExtraUploadInfo(job.uploadType, 0))
                return
            } catch (clientException: CosXmlClientException) {
                err = NUploadException(
                    job.id,
                    90000,
                    clientException.message
                )
            } catch (serverException: CosXmlServiceException) {
                err = NUploadException(
                    job.id,
                    90000,
                    serverException.message
                )
            } catch (e: Exception) {
                err = NUploadException(
                    job.id,
                    90000,
                    e.message
                )
            }
        }

        // 不管是准备步骤还是上传步骤等步骤出现问题，只要是走到这里来了，就设置状态
        NUploadJobDbUtils.setJobsState(listOf(job.id), 4)

        // This is reached only when err is set, since the success path returns early.
        callback.onFailed(
            job.id,
            err!!.errorCode,
            err!!.errorMsg,
            ExtraUploadInfo(job.uploadType, 0)
        )
    }
}
