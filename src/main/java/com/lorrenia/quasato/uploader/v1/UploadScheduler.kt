/*
 * Runs a chunked upload for each file as a state machine on an UploadJob and its SliceJobs.
 * UploadPreparer splits a job into slices, which go onto one priority queue shared by three
 * SliceUploader workers. Workers report each slice result through the SliceJobListener methods,
 * which pass it to a Handler. On the Handler's thread the slice is saved and dispatched again;
 * once every slice of an upload has ended, dispatchUploadJob checks the upload with
 * requests.verifyUpload and reports to UploadCallback. start() must run before anything else,
 * because it creates the lateinit handler.
 */
package com.lorrenia.quasato.uploader.v1

import android.os.Handler
import android.os.Message
import android.util.Log
import com.raizlabs.android.dbflow.config.FlowManager
import com.lorrenia.quasato.uploader.db.UploadJobProperties
import com.lorrenia.quasato.uploader.v1.net.UploadApi
import com.lorrenia.quasato.uploader.v1.exception.HttpException
import com.lorrenia.quasato.uploader.v1.exception.UploadException
import com.lorrenia.quasato.uploader.v1.model.SliceJob
import com.lorrenia.quasato.uploader.v1.model.UploadJob
import com.lorrenia.framework.utils.ListUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.PriorityBlockingQueue

class UploadScheduler(private val requests: UploadApi, private val callback: UploadCallback) : SliceJobListener {

    private val tag = UploadScheduler::class.java.simpleName
    /**
     * Lazy cache filled by the two findUploadJobBy methods; this class never removes entries, so
     * every lookup of a cached id returns the same object.
     */
    private val uploadJobs = ArrayList<UploadJob>()
    /**
     * Slices of every upload started here; findSliceJobs and resetUpload find one upload's slices
     * by filtering on uploadJobID.
     */
    private val allSliceJobs = ArrayList<SliceJob>()
    /**
     * Shared with every worker; PriorityBlockingQueue orders entries by SliceJob's natural
     * ordering, so add throws ClassCastException if SliceJob is not Comparable.
     */
    private val pendingSliceJobs = PriorityBlockingQueue<SliceJob>()
    /**
     * Handed to the workers as well; copy-on-write lets this class and the worker threads read and
     * change them at once without ConcurrentModificationException.
     */
    private val uploadingSliceJobs = CopyOnWriteArrayList<SliceJob>()
    private val pausedSliceJobs = CopyOnWriteArrayList<SliceJob>()
    private val failedSliceJobs = CopyOnWriteArrayList<SliceJob>()
    private val workers = LinkedList<SliceUploader>()
    private lateinit var handler: Handler
    /**
     * Set by shutdown so that messages arriving later are ignored by handleMessage.
     */
    private var stopped = false

    /**
     * Must run on a thread with a Looper, because initHandler binds the Handler to the calling
     * thread.
     */
    fun start() {
        initHandler()

        // Each of the three workers gets the same queue and the same three lists.
        repeat(3) {
            workers.add(SliceUploader(this, requests, pendingSliceJobs, uploadingSliceJobs, pausedSliceJobs, failedSliceJobs))
        }

        startWorkers()
    }

    /**
     * Sets state 3 and saves before queuing; the id check keeps a slice dispatched twice to one
     * queue entry.
     */
    private fun enqueueSliceJob(job: SliceJob) {
        job.state = 3
        job.save()
        if (!isSliceJobPending(job.id)) {
            pendingSliceJobs.add(job)
        }
    }

    /**
     * Compares ids rather than objects, so a copy of the same slice reloaded from the database
     * still counts as queued.
     */
    private fun isSliceJobPending(id: Long): Boolean {
        return pendingSliceJobs.any { it.id == id }
    }

    /**
     * The empty check also guards jobs[0] below. Example: three slices all in state 4 dispatch
     * nothing, and the upload finishes at once with allDone true.
     */
    private fun dispatchSliceJobs(jobs: List<SliceJob>, retry: Boolean) {
        if (jobs.isEmpty()) {
            return
        }
        var reportComplete = true
        for (job in jobs) {
            if (job.state != 4) {
                reportComplete = false
                dispatchSliceJob(job, retry)
            }
        }

        if (reportComplete) {
            onUploadJobFinished(jobs[0].uploadJobID, true)
        }
    }

    /**
     * States not listed here, such as 6, are ignored. A state 5 slice goes back on the queue only
     * on retry; otherwise it just recounts its upload's totals.
     */
    private fun dispatchSliceJob(job: SliceJob, retry: Boolean) {
        when (job.state) {
            0 -> {
                enqueueSliceJob(job)
            }
            1 -> {
                enqueueSliceJob(job)
            }
            3 -> {
                if (!isSliceJobPending(job.id)) {
                    enqueueSliceJob(job)
                }
            }
            4 -> {
                handleSliceJobFinished(job)
            }
            5 -> {
                if (retry) {
                    enqueueSliceJob(job)
                } else {
                    handleSliceJobFinished(job)
                }
            }
        }
    }

    private fun findSliceJobs(uploadJobId: Long): List<SliceJob> {
        val jobs = ArrayList<SliceJob>()
        allSliceJobs.forEach {
            if (it.uploadJobID == uploadJobId) {
                jobs.add(it)
            }
        }
        return jobs
    }

    /**
     * true sets state 4 and false sets state 3. Dispatching with retry false then sends state 4 to
     * completeUpload and state 3 to notifyError. An id that is not found is ignored.
     */
    private fun onUploadJobFinished(uploadJobId: Long, allDone: Boolean) {
        val uploadJob = findUploadJobById(uploadJobId)
        if (uploadJob != null) {
            uploadJob.state = if (allDone) 4 else 3
            uploadJob.save()
            dispatchUploadJob(uploadJob, false)
        }
    }

    /**
     * Checks the cache, then the database; a database hit is cached so later changes are made on
     * that same object.
     */
    private fun findUploadJobByFileSig(fileSig: String): UploadJob? {
        var uploadJob = uploadJobs.firstOrNull { it.fileSig == fileSig }
        if (uploadJob == null) {
            uploadJob = UploadJob.getByFileSig(fileSig)
            if (uploadJob != null) {
                uploadJobs.add(uploadJob)
            }
        }
        return uploadJob
    }

    private fun findUploadJobById(id: Long): UploadJob? {
        var uploadJob = uploadJobs.firstOrNull { it.id == id }
        if (uploadJob == null) {
            uploadJob = UploadJob.getByID(id)
            if (uploadJob != null) {
                uploadJobs.add(uploadJob)
            }
        }
        return uploadJob
    }

    /**
     * Removing any queued success message for this same SliceJob object first means a burst of
     * reports for one slice is handled once.
     */
    override fun onSliceSuccess(sliceJob: SliceJob) {
        val msg = handler.obtainMessage(HANDLE_SLICE_JOB_SUCCESS)
        msg.obj = sliceJob
        handler.removeMessages(HANDLE_SLICE_JOB_SUCCESS, sliceJob)
        handler.sendMessage(msg)
    }

    override fun onSliceFailure(sliceJob: SliceJob) {
        val msg = handler.obtainMessage(HANDLE_SLICE_JOB_FAILED)
        msg.obj = sliceJob
        handler.removeMessages(HANDLE_SLICE_JOB_FAILED, sliceJob)
        handler.sendMessage(msg)
    }

    /**
     * Slices marked deleted by resetUpload are dropped, so late reports from workers cannot revive
     * a reset upload.
     */
    private fun handleSliceJobFinished(sliceJob: SliceJob) {

        if (sliceJob.isDelete) return

        val uploadJob = findUploadJobById(sliceJob.uploadJobID)
        // A server error on one slice discards all slices, returns the upload to state 0, and
        // onUploadJobFinished then moves it to state 3 and calls notifyError.
        if (sliceJob.state == 5) {
            sliceJob.error?.takeIf { it.errorCode == HttpException.ErrorCodes.SERVER_ERROR_CODE }?.let {
                uploadJob?.let { resetUpload(it) }
                onUploadJobFinished(sliceJob.uploadJobID, false)
                return
            }
        }

        //update progress
        uploadJob?.let {
            callback.onProgress(it.id, it.getProgress())
        }
        val sliceJobs = findSliceJobs(sliceJob.uploadJobID)
        // Cleared, then set from each failed slice that has an error, so the last such slice in
        // list order decides the reported error.
        uploadJob?.error = null
        // Example: slices in states 4, 5 and 4 give allDone true and allSuccess false, so the
        // upload goes to state 3. States 4 and 3 leave allDone false and nothing happens.
        var allDone = true
        var allSuccess = true
        sliceJobs.forEach {
            if (it.state == 5 && it.error != null) {
                uploadJob?.error = it.error
            }

            if (it.state != 4 && it.state != 5) {
                allDone = false
            }
            if (it.state != 4) {
                allSuccess = false
            }
        }

        if (allDone) {
            if (allSuccess) {
                onUploadJobFinished(sliceJob.uploadJobID, true)
            } else {
                onUploadJobFinished(sliceJob.uploadJobID, false)
            }
        }
    }

    private fun startWorkers() {
        workers.forEach {
            it.start()
        }
    }

    private fun stopWorkers() {
        workers.forEach {
            it.stop()
        }
    }

    /**
     * Workers stop first, queued messages are dropped, and the flag then drops any report a worker
     * posts later.
     */
    fun shutdown() {
        stopWorkers()
        handler.removeCallbacksAndMessages(null)
        stopped = true
    }

    private fun initHandler() {
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (stopped) return
                // Success and failure are handled alike: save, then dispatch with retry false, so
                // a failed slice is counted rather than queued again.
                when (msg.what) {
                    HANDLE_SLICE_JOB_FAILED,
                    HANDLE_SLICE_JOB_SUCCESS -> {

                        val job = msg.obj as SliceJob
                        job.save()
                        dispatchSliceJob(job, false)
                    }
                }
            }
        }
    }

    /**
     * One transaction marks the in-memory slices state 6 and deleted, takes them off the lists,
     * deletes their rows and saves the upload in state 0.
     */
    private fun resetUpload(uploadJob: UploadJob) {
        FlowManager.getDatabase(UploadJobProperties::class.java)
            .executeTransaction {
                val itemsToDel = allSliceJobs.filter { it.uploadJobID == uploadJob.id }
                itemsToDel.forEach { it.state = 6; it.isDelete = true }
                allSliceJobs.removeAll { it.uploadJobID == uploadJob.id }
                uploadingSliceJobs.removeAll { it.uploadJobID == uploadJob.id }
                pausedSliceJobs.removeAll { it.uploadJobID == uploadJob.id }
                failedSliceJobs.removeAll { it.uploadJobID == uploadJob.id }
                SliceJob.deleteByUploadJobID(uploadJob.id, it)
                uploadJob.state = 0
                uploadJob.save(it)
            }
    }

    /**
     * The flag stops a second preparation of the same job from starting. Slices are built on the
     * io scheduler and handled on the main thread; success sets state 6 and dispatches, which
     * reaches startUpload.
     */
    private fun createSlices(uploadJob: UploadJob) {
        if (uploadJob.isCreatingSlice) {
            return
        }
        uploadJob.isCreatingSlice = true
        resetUpload(uploadJob)
        uploadJob.state = 10
        uploadJob.save()
        UploadPreparer(requests)
            .prepareSlices(uploadJob)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                uploadJob.state = 6
                uploadJob.sliceJobs = it.toMutableList()
                uploadJob.updateTime = System.currentTimeMillis()
                uploadJob.save()
                uploadJob.isCreatingSlice = false
                dispatchUploadJob(uploadJob, false)
            }, {

                // Back to state 0, so the next dispatch prepares the slices again.
                uploadJob.state = 0
                uploadJob.save()
                uploadJob.isCreatingSlice = false
                Log.e(tag, "register fail", it)

                if (it is UploadException) {
                    callback.onError(uploadJob.id, it.errorCode, it.errorMsg)
                } else {
                    callback.onError(uploadJob.id, 0, "register_fail")
                }
            })
    }

    /**
     * Only state 3 slices are reverted to state 0, saved in one transaction and taken off the
     * queue; slices already with a worker are not touched here.
     */
    private fun clearPendingSliceJobs(uploadJob: UploadJob) {
        val sliceJobs = findSliceJobs(uploadJob.id)

        val pendingJobs = sliceJobs.filter { it.state == 3 }
        pendingJobs.forEach {
            if (it.state == 3) {
                it.state = 0
            }
        }
        FlowManager.getDatabaseForTable(SliceJob::class.java)
            .executeTransaction(SliceSaveTransaction(pendingJobs))
        pendingSliceJobs.removeAll { it.uploadJobID == uploadJob.id }
    }

    private fun notifyCompleted(jobId: Long) {
        callback.onComplete(jobId)
    }

    private fun notifyError(uploadJob: UploadJob) {
        if (uploadJob.error != null) {
            callback.onError(uploadJob.id, uploadJob.error!!.errorCode, uploadJob.error!!.toString())
        } else {
            // Fallback used when no slice left an error on the upload.
            callback.onError(uploadJob.id, 90000, "unknow")
        }
    }

    /**
     * Slices are loaded from the database when the job holds none; with none there either, an
     * error is reported and the state stays unchanged.
     */
    private fun startUpload(uploadJob: UploadJob, retry: Boolean) {
        if (ListUtils.isEmpty(uploadJob.sliceJobs)) {
            uploadJob.sliceJobs = SliceJob.getByUploadJobID(uploadJob.id).toMutableList()
        }
        if (ListUtils.isEmpty(uploadJob.sliceJobs)) {
            callback.onError(uploadJob.id, 70002, "Slice job is null")
            return
        }
        uploadJob.state = 1
        uploadJob.save()
        uploadJob.sliceJobs?.forEach {
            if (allSliceJobs.isEmpty()) {
                allSliceJobs.add(it)
            }
        }
        allSliceJobs.addAll(uploadJob.sliceJobs!!)
        dispatchSliceJobs(uploadJob.sliceJobs!!, retry)
    }

    /**
     * Each state is either sent on or ends in a callback. State 21 resets the slices and
     * dispatches again only on retry, which then reaches createSlices through state 0.
     */
    private fun dispatchUploadJob(uploadJob: UploadJob, retry: Boolean) {
        when (uploadJob.state) {
            0 -> {
                createSlices(uploadJob)
            }
            10 -> {
                createSlices(uploadJob)
            }
            6 -> {
                startUpload(uploadJob, retry)
            }
            1 -> {
                startUpload(uploadJob, retry)
            }
            3 -> {
                if (retry) {
                    startUpload(uploadJob, retry)
                } else {
                    notifyError(uploadJob)
                }
            }
            4 -> {
                completeUpload(uploadJob)
            }
            5 -> notifyCompleted(uploadJob.id)
            21 -> {
                resetUpload(uploadJob)
                if (retry) {
                    dispatchUploadJob(uploadJob, retry)
                }
            }
        }
    }

    /**
     * An unknown fileSig is ignored. 1000 * 3600 * 20 is 72,000,000 ms; a job last updated longer
     * ago is forced to state 21, so the dispatch below resets it and builds new slices.
     */
    fun restartUpload(fileSig: String) {
        val uploadJob = findUploadJobByFileSig(fileSig)
        if (uploadJob != null) {
            val newTime = System.currentTimeMillis()
            if (newTime - uploadJob.updateTime > 1000 * 3600 * 20) { //20小时重置一次上传
                uploadJob.state = 21
                uploadJob.updateTime = newTime
                uploadJob.save()
            }
            dispatchUploadJob(uploadJob, true)
        }
    }

    /**
     * States 1 and 3 become 6, so a later restartUpload goes straight to startUpload. In every
     * state the queued slices are taken off the queue.
     */
    fun pauseUpload(fileSig: String) {
        val uploadJob = findUploadJobByFileSig(fileSig)
        if (uploadJob != null) {
            when (uploadJob.state) {
                0 -> {
                    uploadJob.state = 0
                    clearPendingSliceJobs(uploadJob)
                    uploadJob.save()
                }
                10 -> {
                    uploadJob.state = 0
                    clearPendingSliceJobs(uploadJob)
                    uploadJob.save()
                }
                1,
                3 -> {
                    //需要暂停分片任务
                    uploadJob.state = 6
                    clearPendingSliceJobs(uploadJob)
                    uploadJob.save()
                }
                else -> {
                    clearPendingSliceJobs(uploadJob)
                }
            }
        }
    }

    fun getCallback(): UploadCallback {
        return callback
    }

    fun getRequests(): UploadApi {
        return requests
    }

    /**
     * A null uploadID makes the callable throw, which reaches the error branch as a
     * non-UploadException.
     */
    private fun completeUpload(uploadJob: UploadJob) {
        Observable.fromCallable {
            requests.verifyUpload(uploadJob.fileSig, uploadJob.uploadID!!)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                uploadJob.state = 5
                uploadJob.save()
                dispatchUploadJob(uploadJob, false)

            }, {
                Log.e(tag, "[notify complete error]${it.message}", it)
                if (it is UploadException) {
                    // Codes of 700 and above reset the upload through state 21. Because retry is
                    // false, it does not build new slices, and onError is still called.
                    if (it.errorCode >= 700) {
                        uploadJob.state = 21
                        uploadJob.save()
                        dispatchUploadJob(uploadJob, false)
                    }
                    callback.onError(uploadJob.id, it.errorCode, it.toString())
                } else {
                    callback.onError(uploadJob.id, 70003, "[notify complete error]${it.message}")
                }
            })
    }

    /**
     * Distinct codes so that removeMessages in the listener methods only drops messages of the
     * same kind.
     */
    private companion object {
        const val HANDLE_SLICE_JOB_SUCCESS = 1000
        const val HANDLE_SLICE_JOB_FAILED = 1001
    }

    interface UploadCallback {
        fun onProgress(uploadId: Long, progress: Int)
        fun onError(uploadId: Long, errorCode: Int, messge: String?)
        fun onComplete(uploadId: Long)
    }
}
