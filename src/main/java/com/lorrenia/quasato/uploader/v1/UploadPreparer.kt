/*
 * Prepares a file for sliced upload. prepareSlices wraps loadSlices in an Observable, so the work
 * runs only on subscription. loadSlices checks the file's size and MD5, asks the server to create
 * an upload, and stores the returned upload id and the file length on the job before saving it. It
 * then replaces the job's stored slices with freshly built ones, using two DBFlow transactions.
 */
package com.lorrenia.quasato.uploader.v1

import com.raizlabs.android.dbflow.config.FlowManager
import com.lorrenia.quasato.uploader.v1.net.UploadApi
import com.lorrenia.quasato.uploader.v1.exception.UploadException
import com.lorrenia.quasato.uploader.v1.model.SliceJob
import com.lorrenia.quasato.uploader.v1.model.UploadJob
import com.lorrenia.quasato.uploader.v1.util.fileMd5
import com.lorrenia.quasato.uploader.v1.util.getFileSize

import io.reactivex.Observable

import java.io.File
import java.util.concurrent.Callable

import kotlin.math.ceil

class UploadPreparer(val requests: UploadApi) {

    private fun deleteSlices(job: UploadJob) {
        val deleteSet =
            SliceJob.getByUploadJobID(job.id)
        FlowManager.getDatabaseForTable(SliceJob::class.java)
            .executeTransaction(DeleteTransaction(deleteSet))
    }

    // Splits the file into slices of 300 KB; the last one takes the remainder.
    private fun createSlices(job: UploadJob): List<SliceJob> {
        // A 700,000-byte file gives ceil(2.28) = 3 slices.
        val number = ceil(job.fileLength.toDouble() / 307200L).toInt()
        val array = Array(number) { SliceJob() }
        var position = 0L
        for (i in 0 until number) {
            val partJob = array[i]
            partJob.uploadJobID = job.id
            // Slices start in state 0, and SliceUploader only sends jobs in state 3, so they must
            // be moved to state 3 before they are uploaded.
            partJob.state = 0
            partJob.uploadID = job.uploadID
            partJob.filePath = job.filePath
            partJob.targetPath = job.targetPath
            partJob.offsetPosition = position

            val newPosition = position + 307200L
            // In the 700,000-byte example, the third slice starts at 614400 and gets 85600 bytes.
            if (newPosition > job.fileLength) {
                partJob.length = job.fileLength - position
            } else {
                partJob.length = 307200L
            }

            position = newPosition
        }
        return array.toList()
    }

    fun prepareSlices(job: UploadJob): Observable<List<SliceJob>> {
        // fromCallable defers loadSlices until subscription; an UploadException thrown there
        // reaches subscribers through onError.
        return Observable.fromCallable(Callable { loadSlices(job) })
    }

    private fun loadSlices(job: UploadJob): List<SliceJob> {
        val fileLength = getFileSize(job.filePath)
        // A size of zero or less fails with code 60001 before any request is made.
        if (fileLength <= 0) {
            throw UploadException(job.uploadID, 60001, "FileNotFoundException")
        }
        val md5 = fileMd5(File(job.filePath))
        if (md5.isNullOrEmpty()) {
            throw UploadException(job.uploadID, 60002, "File${job.filePath} MD5 fail")
        }

        // The slice size sent to the server is the same 307200 used by createSlices.
        val createResponse = requests.createUpload(job.fileSig, job.targetPath, fileLength, 307200L, md5)
        job.fileLength = fileLength
        job.uploadID = createResponse
        job.save()

        // Existing slices are deleted before new ones are built, so a re-prepared job does not
        // keep its earlier slices.
        deleteSlices(job)
        val slices = createSlices(job)

        if (slices.isEmpty()) {
            throw UploadException(job.uploadID, 70001, "create slice fail")
        }
        FlowManager.getDatabaseForTable(SliceJob::class.java).executeTransaction(SaveTransaction(slices))
        return slices
    }

}
