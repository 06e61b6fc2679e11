/*
 * Runs a list of stored upload jobs. startUploads first marks them with state 1 and prepares them
 * by type, then builds a JobTask per job through createWork and submits each one to a private
 * thread pool. Each task reports through JobCallbackAdapter, which drops the job's Future and
 * writes its final state before forwarding to the caller. An NUploadException thrown during
 * preparation or submission fails the whole list at once.
 */
package com.lorrenia.quasato.uploader.task

import com.lorrenia.quasato.uploader.task.core.ExtraUploadInfo
import com.lorrenia.quasato.uploader.task.core.JobTask
import com.lorrenia.quasato.uploader.cos.UploadUrlPreparer
import com.lorrenia.quasato.uploader.task.upload.NoOpBatchCallback
import com.lorrenia.quasato.uploader.v2.exception.NUploadException
import com.lorrenia.quasato.uploader.v2.model.NUploadJobDbUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object UploadScheduler {

    /**
     * Because the LinkedBlockingQueue is unbounded, ThreadPoolExecutor queues tasks instead of
     * growing past its one core thread, so jobs run one at a time in submission order.
     */
    private val executor = ThreadPoolExecutor(
        1,
        3,
        60,
        TimeUnit.SECONDS,
        LinkedBlockingQueue()
    )

    /**
     * Holds one Future per submitted job id, removed when that job reports success or failure.
     */
    private val futures: ConcurrentHashMap<Long, Future<*>> = ConcurrentHashMap()

    /**
     * 开始上传文件
     */
    fun startUploads(ids: List<Long>, callback: UploadCallback) {
        try {
            // 1.分发任务
            dispatchJobs(ids)
            // 2.提交任务
            submitJobs(ids, callback)
        } catch (e: NUploadException) {
            // Marks every id in the list with state 4 and reports each one failed with
            // ExtraUploadInfo(0, 0), including jobs already submitted before the exception.
            NUploadJobDbUtils.setJobsState(ids, 4)
            ids.forEach {
                callback.onFailed(it, e.errorCode, e.errorMsg, ExtraUploadInfo(0, 0))
            }
        }
    }

    /**
     * 分发任务
     */
    private fun dispatchJobs(jobIds: List<Long>) {
        // 1. 更新任务状态
        NUploadJobDbUtils.setJobsState(jobIds, 1)
        // 1.1 COS 类型的任务
        val cosJobIds = jobIds.filter {
            // Each job is read from the database again after the state update. A job that can't be
            // found gives null and joins neither group.
            NUploadJobDbUtils.getUploadJobByID(it)?.uploadType == 1
        }
        if (cosJobIds.isNotEmpty()) {
            UploadUrlPreparer().prepareUploads(cosJobIds)
        }
        // 1.2 SK 类型的任务
        val skJobIds = jobIds.filter {
            NUploadJobDbUtils.getUploadJobByID(it)?.uploadType == 2
        }
        if (skJobIds.isNotEmpty()) {
            NoOpBatchCallback().onBatchFail(skJobIds)
        }
    }

    /**
     * 提交任务到线程池
     */
    private fun submitJobs(jobIds: List<Long>, callback: UploadCallback) {
        jobIds.forEach {
            val _job = NUploadJobDbUtils.getUploadJobByID(it)
                ?: throw NUploadException(it, 90000, "Can't find $it job when submit")
            val task = createWork(_job, JobCallbackAdapter(it, callback))
                ?: throw NUploadException(it, 90000, "Create UploadWork failed, id: $it")
            val future = executor.submit(task)
            futures[it] = future
        }
    }

    /**
     * [UploadScheduler.JobCallbackAdapter]
     */
    private class JobCallbackAdapter(
        private val jobId: Long,
        private val callback: UploadCallback
    ) : JobTask.JobCallback {

        override fun onProgress(jobId: Long, currentSize: Long, totalSize: Long) {
            // Computes an integer percent; for example, 512 of 2048 bytes gives 25. totalSize must
            // be non-zero.
            val progress = (100 * currentSize / totalSize).toString() + " <---> $currentSize <---> $totalSize"
            // 日志文本只拼接，不输出
            val message = "$jobId progress: $progress"
            callback.onProgress(jobId, currentSize, totalSize)
        }

        override fun onFailed(jobId: Long, code: Int, msg: String?, file: ExtraUploadInfo) {
            val message = "$jobId upload failed"
            // Removes the Future under the adapter's own id, while the state update and the
            // callback use the id passed in.
            futures.remove(this.jobId)
            NUploadJobDbUtils.setJobsState(listOf(jobId), 4)
            callback.onFailed(jobId, code, msg, file)
        }

        override fun onSuccess(jobId: Long, file: ExtraUploadInfo) {
            val message = "$jobId upload success"
            futures.remove(this.jobId)
            NUploadJobDbUtils.setJobsState(listOf(jobId), 3)
            callback.onSuccess(jobId, file)
        }
    }

    interface UploadCallback {
        fun onProgress(jobId: Long, currentSize: Long, totalSize: Long)
        fun onFailed(jobId: Long, code: Int, msg: String?, file: ExtraUploadInfo)
        fun onSuccess(jobId: Long, file: ExtraUploadInfo)
    }

}
