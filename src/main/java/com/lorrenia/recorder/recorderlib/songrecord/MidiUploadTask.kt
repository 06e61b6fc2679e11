/*
 * Uploads a recorded MIDI text file on whatever thread runs this Runnable and, once it succeeds,
 * reports the resulting URL together with the song id. run starts the upload through
 * UploadManager, then blocks on a one-count latch that either callback releases, so the success
 * flag written in the callback is read only after the upload has finished. The local file is
 * deleted only on success, so it stays in place after a failure.
 */
package com.lorrenia.recorder.recorderlib.songrecord

import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.uploader.task.BizType
import com.lorrenia.quasato.uploader.task.UploadManager
import com.lorrenia.quasato.uploader.task.core.ExtraUploadInfo
import com.lorrenia.quasato.uploader.task.core.UploadCallback
import com.lorrenia.quasato.uploader.v2.exception.NUploadException
import com.lorrenia.quasato.uploader.v2.model.FileInfo
import java.util.concurrent.CountDownLatch

class MidiUploadTask(
    private val filePath: String,
    private val songInfo: SongRecordInfo
) : Runnable {
    override fun run() {
        try {
            val countDown = CountDownLatch(1)
            var success = false
            var uploadId: Long = 0
            val fileInfo = FileInfo(
                businessType = BizType.MIDI.bizName, contentType = "text/plain", path = filePath, uploadType = 1
            )
            UploadManager.uploadFile(
                fileInfo,
                object : UploadCallback {
                    override fun onProgress(taskId: Long, current: Long, total: Long) {
                    }

                    override fun onSuccess(taskId: Long, extra: ExtraUploadInfo) {
                        success = true
                        FileUtils.deleteRecursively(filePath)
                        countDown.countDown()
                    }

                    override fun onFail(
                        taskId: Long,
                        code: Int,
                        message: String?,
                        extra: ExtraUploadInfo
                    ) {
                        countDown.countDown()
                    }

                }).let {
                // The id returned by uploadFile is what getUploadUrl needs later; it is stored
                // before the thread waits, so it is already set when the latch opens.
                uploadId = it
            }
            try {
                // Block until the upload reports success or failure.
                countDown.await()
                if (success) {
                    // A failed upload or a null URL means no completion report is sent.
                    UploadManager.getUploadUrl(uploadId)?.let { uploadUrl ->
                        SongRecordUploader.reportUploadComplete("midi", uploadUrl, songInfo.mediaInfo?.song?.id)
                    }
                }
            } catch (e: InterruptedException) {
            }
        } catch (e: NUploadException) {
        }
    }
}
