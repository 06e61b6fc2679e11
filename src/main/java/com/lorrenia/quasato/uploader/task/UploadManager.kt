/*
 * Starts uploads from a background thread and reads job results back from the database. uploadFile
 * and uploadFiles both go through dispatchFiles, which groups FileInfo by uploadType, creates the
 * jobs and then hands a JobUploadRunnable to UploadExecutor. That runnable calls
 * UploadScheduler.startUploads and relays every event to the globally registered listeners and to
 * the caller's own callback. For batches, ProgressAggregator folds per-job events into one
 * BatchUploadCallback, using counters, a byte map and a timestamp that uploadFiles creates and
 * shares with it.
 */
package com.lorrenia.quasato.uploader.task

import android.os.Looper
import androidx.collection.ArrayMap
import com.lorrenia.quasato.uploader.task.core.BatchUploadCallback
import com.lorrenia.quasato.uploader.task.core.ExtraUploadInfo
import com.lorrenia.quasato.uploader.task.core.UploadCallback
import com.lorrenia.quasato.uploader.cos.UploadUrlPreparer
import com.lorrenia.quasato.uploader.job.UploadExecutor
import com.lorrenia.quasato.uploader.task.upload.NoOpBatchCallback
import com.lorrenia.quasato.uploader.v2.model.FileInfo
import com.lorrenia.quasato.uploader.v2.model.NUploadJobDbUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

object UploadManager {

    /**
     * CopyOnWriteArrayList lets upload threads iterate over a snapshot while other threads add or
     * remove listeners.
     */
    private val listeners: MutableList<UploadCallback> = CopyOnWriteArrayList()

    private val dataCache = ArrayMap<Long, Long>()

    var concurrency: Int = 0

    /**
     * 传入一个上传文件信息的模型，用于上传并获取对应的任务 ID
     * [FileInfo]
     * listener 上传进度变更监听, 可选
     */
    fun uploadFile(fileInfo: FileInfo, listener: UploadCallback?): Long {
        // Dispatches a one-element list and returns its first id. A FileInfo whose uploadType is
        // neither 1 nor 2 creates no job, so the list is empty and indexing it throws
        // IndexOutOfBoundsException.
        return dispatchFiles(listOf(fileInfo), listener)[0]
    }

    /**
     * 传入一组上传文件信息模型，用于上传并获取对应的任务 ID 集合
     * [FileInfo]
     * totalityListener 汇总所有任务的进度和结果
     */
    fun uploadFiles(fileInfos: List<FileInfo>, totalityListener: BatchUploadCallback): List<Long> {
        // This same list object is passed to totalityListener in every batch callback, so it has
        // to be filled before the first event is handled.
        val jobIds = arrayListOf<Long>()
        // Sums File.length() over all paths, so a missing file counts as 0 bytes. This sum, not
        // any per-job total, is the denominator reported in onBatchProgress.
        val totalSize = computeTotalSize(fileInfos)
        val currentBytesMap = ConcurrentHashMap<Long, Long>()
        val aSuccess = AtomicInteger(0)
        val aFailured = AtomicInteger(0)
        // Holds the time of the last batch progress notification. It starts at now, so the first
        // notification fires only after 50 ms have passed.
        val onceNotify = AtomicLong(System.currentTimeMillis())
        // jobIds doubles as the lock. This method holds it until every id is added, and each
        // ProgressAggregator callback locks it too, so events from upload threads wait until the
        // list and byte map are filled.
        synchronized(jobIds) {
        val _jobIds = dispatchFiles(
            fileInfos, ProgressAggregator(
                aSuccess,
                aFailured,
                fileInfos,
                totalityListener,
                jobIds,
                onceNotify,
                totalSize,
                currentBytesMap
            )
        )
        _jobIds?.let {
            jobIds.addAll(_jobIds)
            jobIds.forEach {
                // Seeds each job at 0 bytes so that the summed progress always covers every job in
                // the batch.
                currentBytesMap.putIfAbsent(it, 0L)
            }
        }
        }
        return jobIds
    }

    private fun computeTotalSize(fileInfos: List<FileInfo>): Long =
        fileInfos.sumOf { it -> File(it.path).length() }

    /**
     * 分发文件
     */
    private fun dispatchFiles(fileInfos: List<FileInfo>, listener: UploadCallback?): List<Long> {
        //必须在子线程
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Thrown before any job is created, so nothing is written to the database on the main
            // thread.
            throw RuntimeException("Can't upload file on MainThread Now!!!")
        }
        //按上传类型分组
        // Type = COS
        val cosJobs = fileInfos.filter {
            // Files with any uploadType other than 1 or 2 fall into neither group and get no job
            // id.
            it.uploadType == 1
        }
        // Type = SK
        val skJobs = fileInfos.filter {
            it.uploadType == 2
        }

        // 创建上传的任务
        val jobIds = arrayListOf<Long>()
        if (cosJobs.isNotEmpty())
            // For type 1 files, prepareUploads runs on the new ids right after createUploadJobs
            // returns them.
            jobIds.addAll(UploadUrlPreparer().run { createUploadJobs(cosJobs).also { prepareUploads(it) } })
        if (skJobs.isNotEmpty())
            jobIds.addAll(NoOpBatchCallback().createUploadJobs(skJobs))
        // 子线程开始执行上传任务
        UploadExecutor.execute(JobUploadRunnable(jobIds, listener))
        // Ids are returned as soon as the runnable is handed off, with type 1 ids first and type 2
        // ids after them; the uploads themselves run asynchronously.
        return jobIds
    }

    /**
     * 负责上传的任务
     */
    private class JobUploadRunnable(
        val jobIds: ArrayList<Long>,
        val listener: UploadCallback?
    ) : Runnable {
        /**
         * Relays each scheduler event first to all registered listeners and then to this call's
         * listener. Scheduler onFailed maps to UploadCallback.onFail.
         */
        override fun run() {
            // 直接执行上传任务
            UploadScheduler.startUploads(
                jobIds, object : UploadScheduler.UploadCallback {

                    override fun onProgress(jobId: Long, currentSize: Long, totalSize: Long) {
                        listeners.forEach {
                            it.onProgress(jobId, currentSize, totalSize)
                        }
                        listener?.onProgress(jobId, currentSize, totalSize)
                    }

                    override fun onFailed(jobId: Long, code: Int, msg: String?, file: ExtraUploadInfo) {
                        listeners.forEach {
                            it.onFail(jobId, code, msg, file)
                        }
                        listener?.onFail(jobId, code, msg, file)
                    }

                    override fun onSuccess(jobId: Long, file: ExtraUploadInfo) {
                        listeners.forEach {
                            it.onSuccess(jobId, file)
                        }
                        listener?.onSuccess(jobId, file)
                    }
                })
        }
    }

    /**
     * 把侦听器注册上
     * listener
     */
    fun addListener(listener: UploadCallback) {
        // Skips a listener that is already registered, as judged by equals, so it is not notified
        // twice.
        if (!listeners.contains(listener))
            listeners.add(listener)
    }

    /**
     * 任务是否成功
     */
    fun isUploadSuccess(jobId: Long): Boolean {
        return NUploadJobDbUtils.isUploadSuccess(jobId)
    }

    /**
     * 需要检查是否成功
     */
    fun getAccessUrl(jobId: Long): String {
        // A null lookup result becomes an empty string rather than null.
        return NUploadJobDbUtils.getJobAccessUrlById(jobId) ?: ""
    }

    /**
     * 需要检查是否成功
     */
    fun getAccessUrls(ids: List<Long>): List<String> {
        // A null result becomes an empty list; otherwise the list comes straight from the lookup,
        // so its order and length follow NUploadJobDbUtils.
        return NUploadJobDbUtils.getAccessUrlsByID(ids) ?: emptyList()
    }

    /**
     * 需要检查是否成功
     */
    fun getUploadUrl(jobId: Long): String {
        return NUploadJobDbUtils.getUploadJobUrlById(jobId) ?: ""
    }

    /**
     * 需要检查是否成功
     */
    fun getUploadUrls(ids: List<Long>): List<String> {
        return NUploadJobDbUtils.getUploadUrlsByID(ids) ?: emptyList()
    }

    /**
     * 移除注册的侦听器
     * listener
     */
    fun removeListener(listener: UploadCallback) {
        listeners.remove(listener)
    }

    /**
     * UploadManager.ProgressAggregator
     */
    private class ProgressAggregator(
        private val aSuccess: AtomicInteger,
        private val aFailured: AtomicInteger,
        private val jobs: List<FileInfo>,
        private val totalityListener: BatchUploadCallback,
        private val jobIds: ArrayList<Long>,
        private val onceNotify: AtomicLong,
        private val totalSize: Long,
        private val currentBytesMap: ConcurrentHashMap<Long, Long>
    ) : UploadCallback {

        /**
         * Stores the latest byte count for this job and sums all jobs. For example, jobs at 300
         * and 700 bytes give 1000.
         */
        private fun updateAndSumBytes(jobId: Long, currentSize: Long): Long {
            //收集每一个文件的进度数据
            currentBytesMap[jobId] = currentSize

            //计算目前的总进度
            return currentBytesMap.values.sumOf { it }
        }

        /**
         * Ignores the per-job totalSize argument and reports this.totalSize instead. For example,
         * if the last notification was at t=1000, an event at 1060 notifies and resets the time to
         * 1060, while an event at 1080 only updates the map, so the final byte count may go
         * unreported.
         */
        override fun onProgress(jobId: Long, currentSize: Long, totalSize: Long) {
            synchronized(jobIds) {
            val newTotal = updateAndSumBytes(jobId, currentSize)
            //每 50ms 最多通知一次，避免进度回调过于频繁
            if (System.currentTimeMillis() - onceNotify.get() > 50) {
                totalityListener.onBatchProgress(jobIds, newTotal, this.totalSize)
                onceNotify.set(System.currentTimeMillis())
            }
            }
        }

        /**
         * Counts the failure but reports nothing until every job has finished. Once successes plus
         * failures equal jobs.size, the batch fails, whichever event came last.
         */
        override fun onFail(jobId: Long, code: Int, msg: String?, file: ExtraUploadInfo) {
            synchronized(jobIds) {
            val total = jobs.size
            val newFailed = aFailured.addAndGet(1)
            //单个任务失败了，需要统一按照全部上传失败处理
            if (isAllDone(aSuccess.get(), newFailed, total)) {
                totalityListener.onBatchFail(jobIds)
            }
            }
        }

        /**
         * With 3 files, 2 successes and 1 failure, whichever event comes third sees 3 == total.
         * Here aSuccess is 2, not 3, so onBatchFail fires; onSuccess fires only when all 3 files
         * succeed.
         */
        override fun onSuccess(jobId: Long, file: ExtraUploadInfo) {
            synchronized(jobIds) {
            val total = jobs.size
            val newSucc = aSuccess.addAndGet(1)
            //判断所有任务完成了，就可以回调结果了
            if (isAllDone(newSucc, aFailured.get(), total)) {
                //如果全成功才回调成功，否则就总体回调失败
                if (aSuccess.get() == jobs.size) {
                    totalityListener.onSuccess(jobIds)
                } else {
                    totalityListener.onBatchFail(jobIds)
                }
            }
            }
        }

        /**
         * Uses exact equality, so the batch result fires once, on the event that brings the count
         * up to total.
         */
        private fun isAllDone(succ: Int, faile: Int, total: Int) = succ + faile == total
    }

}
