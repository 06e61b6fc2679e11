/*
 * Runs one upload job through a ChunkUploader and turns the outcome into JobCallback calls.
 * BaseJobTask.run writes the job state first. execute then builds the uploader with the shared
 * ApiService and OkHttpClient, relays each progress event, and reports success only after upload
 * returns. Any exception ends in onFailed with the uploader's cloud type, or with 0 if the
 * uploader was never built.
 */
package com.lorrenia.quasato.uploader.task.upload

import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.ApiClientFactory
import com.lorrenia.framework.ddns.DdnsInterceptor

import com.lorrenia.quasato.uploader.task.core.BaseJobTask
import com.lorrenia.quasato.uploader.task.core.ExtraUploadInfo
import com.lorrenia.quasato.uploader.task.core.JobTask
import com.lorrenia.quasato.uploader.v1.net.RetryInterceptor
import com.lorrenia.quasato.uploader.v2.model.NUploadJob
import com.lorrenia.quasato.uploader.v2.smupload.transfer.ChunkUploader
import com.lorrenia.quasato.uploader.v2.smupload.transfer.TransferClientException
import com.lorrenia.quasato.uploader.v2.smupload.transfer.TransferProgressListener
import com.lorrenia.quasato.uploader.v2.smupload.transfer.TransferServerException
import com.lorrenia.quasato.uploader.v2.smupload.transfer.network.ApiService
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Protocol

class UploadJobRunner(job: NUploadJob, callback: JobTask.JobCallback) : BaseJobTask(job, callback) {
    /**
     * Every runner instance shares these, so all jobs reuse one service object and one client with
     * its connection pool and dispatcher.
     */
    companion object {
        /**
         * Created on the first access of apiService, not when the companion loads.
         */
        private val apiServiceLazy = lazy {
            ApiClientFactory.ServiceCreator(App.INSTANCE).create(ApiService::class.java)
        }

        val apiService: ApiService
            get() = apiServiceLazy.value

        private val httpClient = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .followRedirects(true)
                .protocols(listOf(Protocol.HTTP_1_1))
                .dispatcher(Dispatcher().apply {
                    // OkHttp's dispatcher limits only asynchronously enqueued calls, to at most 10
                    // in flight overall and 3 per host.
                    this.maxRequests = 10
                    this.maxRequestsPerHost = 3
                })
                .addInterceptor(DdnsInterceptor())
                .addInterceptor(RetryInterceptor(2, 1500))
                .build()
    }

    override fun execute() {
        // Declared outside the try so the catch blocks can still ask it for the cloud type; it
        // stays null if the constructor throws.
        var uploader: ChunkUploader? = null
        try {
            uploader = ChunkUploader(job, apiService, httpClient)
            uploader.progressListener = object : TransferProgressListener {
                override fun onProgress(jobId: Long, current: Long, total: Long) {
                    callback.onProgress(jobId, current, total)
                }
            }
            uploader.upload()
            callback.onSuccess(job.id, ExtraUploadInfo(2, uploader.getCloudType()))
        } catch (te: TransferClientException) {
            // Client-side transfer errors carry no code, so 0 is reported, while server errors
            // below pass their errorCode through.
            callback.onFailed(job.id, 0, te.message, ExtraUploadInfo(2, uploader?.getCloudType() ?: 0))
        } catch (se: TransferServerException) {
            callback.onFailed(job.id, se.errorCode, se.message, ExtraUploadInfo(2, uploader?.getCloudType() ?: 0))
        } catch (e: Exception) {
            callback.onFailed(job.id, 0, e.message, ExtraUploadInfo(2, uploader?.getCloudType() ?: 0))
        }
    }


}
