/*
 * A background thread takes slice jobs off a blocking queue one at a time and sends each one as a
 * PATCH request carrying its byte range of the file. While a job is in flight it sits in the
 * uploading list. Afterwards it moves to the complete or failed list, and the listener is told.
 * These lists are passed in by the caller and are changed from this thread. quit() sets a flag and
 * interrupts the thread to end the loop.
 */
package com.lorrenia.quasato.uploader.v1

import android.os.Process
import android.util.Log

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.lorrenia.quasato.uploader.v1.net.FileChunkBody
import com.lorrenia.quasato.uploader.v1.net.UploadApi
import com.lorrenia.quasato.uploader.v1.exception.HttpException
import com.lorrenia.quasato.uploader.v1.exception.UploadException
import com.lorrenia.quasato.uploader.v1.model.SliceJob
import com.lorrenia.quasato.uploader.v1.util.fileMd5Range

import java.io.File
import java.util.concurrent.BlockingQueue

import okhttp3.Request

/**
 * 线程执行上传文件
 *
 * 自定义分片上传文件实现类
 */
class SliceUploader(
    private val dispatcher: SliceJobListener,
    private val requests: UploadApi,
    private val waitingQueue: BlockingQueue<SliceJob>,
    private val uploadingQueue: MutableList<SliceJob>,
    private val completeQueue: MutableList<SliceJob>,
    private val failedQueue: MutableList<SliceJob>,
) :
    Thread() {
    private var stopRequested = false
    private val logTag = SliceUploader::class.java.simpleName

    private fun uploadSlice(job: SliceJob) {
        // Only jobs in state 3 are sent; any other job is dropped without being added to any list.
        if (job.state != 3) {
            return
        }
        job.state = 1
        uploadingQueue.add(job)
        // The checksum covers only this slice's bytes; when it is null the Checksum header is left
        // out.
        val checksum = fileMd5Range(File(job.filePath), job.offsetPosition, job.length)

        Request.Builder().apply {
            addHeader("upload-offset", "${job.offsetPosition}")
            addHeader("Content-Length", "${job.length}")
            addHeader("Content-Type", "application/offset+octet-stream")
            addHeader("Tus-Resumable", "1.0.0")
            addHeader("entity-id", job.fileSig)
            // The upload id is appended to the base URL with no separator added.
            url("${requests.getUploadUrl()}${job.uploadID}")
            patch(
                FileChunkBody(
                    job.filePath,
                    job.offsetPosition,
                    job.length
                )
            )
            if (checksum != null) {
                addHeader("Checksum", checksum)
            }
        }.build().let { request: Request ->
            try {
                val response = FirebasePerfOkHttpClient.execute(requests.client.newCall(request))
                // Only 204 counts as success; any other code, even another 2xx, becomes an
                // HttpException carrying the response body text.
                if (response.code != 204) {
                    throw HttpException(response.code, response.body?.string())
                }

                job.state = 4
                job.error = null;
                dispatcher.onSliceSuccess(job);

                completeQueue.add(job)
            } catch (e: Exception) {
                job.state = 5
                failedQueue.add(job)
                if (e is HttpException) {
                    job.error = UploadException(job.uploadID, e.code, e.message)
                } else {
                    // Failures that are not HTTP errors, such as I/O errors while sending, get
                    // code 80001.
                    job.error = UploadException(job.uploadID, 80001, e.message)
                }
                dispatcher.onSliceFailure(job)
            } finally {
                // Runs on success and failure alike, so the job leaves the uploading list once its
                // request ends.
                uploadingQueue.remove(job)
            }
        }
    }

    fun quit() {
        // The flag is set before interrupting: take() throws on interrupt, and the catch in run
        // then sees the flag and leaves the loop.
        stopRequested = true
        interrupt()
    }

    override fun run() {
        super.run()
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        while (!stopRequested) {
            try {
                // Blocks until a job is available.
                val take = waitingQueue.take()
                uploadSlice(take)
            } catch (e: Exception) {
                Log.e(logTag, "upload exception", e);
                if (stopRequested) {
                    break
                }
            }
        }
    }
}
