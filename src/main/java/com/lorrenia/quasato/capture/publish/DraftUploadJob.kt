/*
 * Uploads every file in a tweet draft that lacks a successful upload, then writes the new upload
 * ids back into the draft. execute2 builds the pending list with collectUploadInfos and hands it
 * to uploadFiles. uploadFiles starts one batch through UploadManager, stores the returned ids with
 * bindUploadedIds, and blocks on a latch until the batch reports success or failure. The failure
 * code and message come from a listener that shares two mutable boxes with the batch callback.
 * When the second pass is on and the first run failed, the list is rebuilt with pass 2 and sent
 * again.
 */
package com.lorrenia.quasato.capture.publish

import com.lorrenia.framework.utils.FileNameUtils
import com.lorrenia.framework.utils.MimeTypeUtils
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.general.publish.JobException
import com.lorrenia.quasato.general.publish.operation.Operation
import com.lorrenia.quasato.general.publish.operation.OperationResult
import com.lorrenia.quasato.uploader.task.BizType
import com.lorrenia.quasato.uploader.task.UploadManager
import com.lorrenia.quasato.uploader.task.core.BatchUploadCallback
import com.lorrenia.quasato.uploader.task.core.ExtraUploadInfo
import com.lorrenia.quasato.uploader.task.core.UploadCallback
import com.lorrenia.quasato.uploader.v2.exception.NUploadException
import com.lorrenia.quasato.uploader.v2.model.FileInfo
import com.lorrenia.quasato.user.UserPrefs
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * 上传草稿中的所有文件
 */
class DraftUploadJob(private val draft: TweetDraft) : Operation<Any>() {
    /**
     * Read once when the job is built, so a later change to the preference does not affect this
     * job.
     */
    private val secondPassEnabled: Boolean

    init {
        secondPassEnabled = UserPrefs.isSecondPassEnabled()
    }

    /**
     * Lists each file, in draft order, whose stored upload id is null or not marked successful,
     * and copies pass into each FileInfo. A file that has never been uploaded keeps a null id in
     * its FileInfo.
     */
    private fun collectUploadInfos(pass: Int): List<FileInfo> {
        val infos = mutableListOf<FileInfo>()
        // No content, or any type other than video or image, gives an empty list, which execute2
        // treats as nothing to upload.
        when (draft.content?.type) {
            "video" -> {
                draft.content?.videos?.forEach { video ->
                    if (!(video.uploadDbId != null && UploadManager.isUploadSuccess(video.uploadDbId!!))) {
                        // A missing local path becomes an empty string instead of skipping the
                        // video, so a pending video still takes its slot in the order
                        // bindUploadedIds depends on.
                        infos.add(FileInfo(video.uploadDbId, BizType.TWEET_VIDEO.bizName, video.contentType, video.localPath
                                ?: "", pass))
                    }

                    if (!(video.uploadCoverDbId != null && UploadManager.isUploadSuccess(video.uploadCoverDbId!!))) {
                        // The cover and template zip are added only when their path is non-empty, as bindUploadedIds reads them.
                        video.coverPath?.ifEmpty { null }?.let {
                            // The cover's content type comes from its file name, while the
                            // template zip below always uses a fixed zip type.
                            infos.add(FileInfo(video.uploadCoverDbId, BizType.TWEET_VIDEO.bizName, FileNameUtils.getContentType(it), it, pass))
                        }
                    }

                    if (!(video.uploadTemplateZipDbId != null && UploadManager.isUploadSuccess(video.uploadTemplateZipDbId!!))) {
                        video.templateZipPath?.ifEmpty { null }?.let {
                            infos.add(FileInfo(video.uploadTemplateZipDbId, BizType.TWEET_VIDEO.bizName, "application/zip", it, pass))
                        }
                    }

                }
            }
            "image" -> {
                draft.content?.images?.forEach { image ->
                    if (!(image.uploadDbId != null && UploadManager.isUploadSuccess(image.uploadDbId!!))) {
                        infos.add(FileInfo(image.uploadDbId, BizType.TWEET_IMG.bizName, MimeTypeUtils.getMimeType(image.localFilePath), image.localFilePath
                                ?: "", pass))
                    }
                }
            }
            else -> {
                // do like nothing happened.
            }
        }
        return infos
    }

    /**
     * Listener that keeps only the first failure code reported while it is registered and ignores
     * progress and success. A reported code of 0 leaves the slot open, so a later failure can
     * still fill it.
     */
    private class ErrorHolder(private val codeRef: Ref.IntRef, private val messageRef: Ref.ObjectRef<String?>) :
            UploadCallback {
        override fun onProgress(uploadId: Long, current: Long, total: Long) {
        }

        override fun onFail(uploadId: Long, code: Int, message: String?, extraInfo: ExtraUploadInfo) {
            if (codeRef.element == 0) {
                codeRef.element = code
                messageRef.element = message
            }
        }

        override fun onSuccess(uploadId: Long, extraInfo: ExtraUploadInfo) {
        }
    }

    private fun uploadFiles(files: List<FileInfo>, result: OperationResult<Any>) {
        // Mutable boxes shared by ErrorHolder and the anonymous batch callback, so onBatchFail can
        // put the captured code and message into its error.
        val codeRef = Ref.IntRef()
        codeRef.element = 0
        val messageRef = Ref.ObjectRef<String?>()
        messageRef.element = null
        val callback = ErrorHolder(codeRef, messageRef)
        // Counted down by onSuccess or onBatchFail, which lets this method wait for the batch to
        // end.
        val latch = CountDownLatch(1)
        try {
            // Registered before the batch starts so failures raised during it are captured. The
            // finally block removes it whether the batch succeeds, fails or throws.
            UploadManager.addListener(callback)
            val ids = UploadManager.uploadFiles(files, object : BatchUploadCallback {
                override fun onSuccess(ids: List<Long>) {
                    updateProgress(1.0F)
                    latch.countDown()
                }

                override fun onBatchFail(ids: List<Long>) {
                    result.isFailed = true
                    result.error = JobException(3, "Upload jobs failed, ids is $ids, error code is ${codeRef.element}" +
                            ", error message:::${messageRef.element}")
                    latch.countDown()
                }

                override fun onBatchProgress(ids: List<Long>, current: Long, total: Long) {
                    // Progress is the fraction of the batch done; for example, 30 of 120 gives
                    // 0.25.
                    updateProgress(current.toFloat() / total)
                }
            })
            // An empty id list means no upload was created, and the latch is not awaited in that
            // case.
            if (ids.isEmpty()) {
                result.isFailed = true
                result.error = JobException(3, "Upload jobs create failed!!!")
            } else {
                // Ids are bound and the draft is saved before waiting. They stay stored even if
                // the batch later fails, so a second pass can skip the files that did succeed.
                bindUploadedIds(ids)
                try {
                    latch.await()
                } catch (e: InterruptedException) {
                    // Interruption ends the wait and marks the result failed.
                    result.isFailed = true
                    result.error = JobException(3, "Upload jobs failed, ids is $ids", e.cause)
                }
            }
        } catch (e: NUploadException) {
            result.isFailed = true
            result.error = JobException(3, "Upload jobs create failed!!!", e)
        } finally {
            UploadManager.removeListener(callback)
        }
    }

    /**
     * Assigns ids by position in the order collectUploadInfos listed files without a successful
     * upload. For a first video with a cover and a zip all pending, ids[0] is the video, ids[1] the
     * cover and ids[2] the zip.
     */
    private fun bindUploadedIds(ids: List<Long>) {
        when (draft.content?.type) {
            "video" -> {
                var index = 0
                draft.content?.videos?.forEach {
                    // These flags must use the same conditions as collectUploadInfos, including
                    // the non-empty cover and zip path checks; otherwise ids shift onto the wrong
                    // files.
                    val needVideo = !(it.uploadDbId != null && UploadManager.isUploadSuccess(it.uploadDbId!!))
                    val needCover = !(it.uploadCoverDbId != null && UploadManager.isUploadSuccess(it.uploadCoverDbId!!)) &&
                            !it.coverPath.isNullOrEmpty()
                    val needZip = !(it.uploadTemplateZipDbId != null && UploadManager.isUploadSuccess(it.uploadTemplateZipDbId!!)) &&
                            !it.templateZipPath.isNullOrEmpty()

                    // The size checks stop assignment once ids run out, leaving any remaining
                    // entries unchanged.
                    if (needVideo && index < ids.size) {
                        it.uploadDbId = ids[index++]
                    }
                    if (needCover && index < ids.size) {
                        it.uploadCoverDbId = ids[index++]
                    }
                    if (needZip && index < ids.size) {
                        it.uploadTemplateZipDbId = ids[index++]
                    }

                }
            }
            "image" -> {
                var index = 0
                // Only images that were pending receive ids, matched one to one with ids in list
                // order.
                draft.content?.images?.filter { item -> !(item.uploadDbId != null && UploadManager.isUploadSuccess(item.uploadDbId!!)) }?.forEach {
                    val uploadIndex = index++
                    if (uploadIndex < ids.size) {
                        it.uploadDbId = ids[uploadIndex]
                    }
                }
            }
        }
        // Persists the assigned ids with the draft.
        draft.save()
    }

    override fun execute2(): OperationResult<Any> {
        val result = OperationResult<Any>()
        // Pass 1 marks the first attempt.
        val infos = collectUploadInfos(1)
        if (infos.isNotEmpty()) {
            uploadFiles(infos, result)
            // 开启二次上传时，重置结果后以 pass 2 重新上传
            if (secondPassEnabled && result.isFailed) {
                // Clearing the result makes the second run alone decide the outcome.
                // collectUploadInfos now skips files whose newly bound ids are reported
                // successful.
                result.reset()
                uploadFiles(collectUploadInfos(2), result)
            }
        } else {
            // With nothing to upload, the job reports full progress and returns the fresh result.
            updateProgress(1.0F)
        }
        return result
    }

    /**
     * Can block the calling thread on the latch in uploadFiles.
     */
    override fun call(): OperationResult<Any> = execute2()
}
