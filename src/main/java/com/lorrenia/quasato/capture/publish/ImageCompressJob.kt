/*
 * Compresses each image of an image draft, or each video cover, with Luban and points the draft at
 * the compressed files. One Luban task is launched per path. A latch sized to the path count makes
 * execute2 wait until every task has called back. On success a callback rewrites the matching
 * item's path; on error it marks the shared result failed.
 */
package com.lorrenia.quasato.capture.publish

import android.os.Environment
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.publish.JobException
import com.lorrenia.quasato.general.publish.operation.Operation
import com.lorrenia.quasato.general.publish.operation.OperationResult
import java.io.File
import java.util.concurrent.CountDownLatch
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class ImageCompressJob(private val draft: TweetDraft) : Operation<Any>() {
    private class CompressPredicate(private val key: String) : CompressionPredicate {
        /**
         * Decides from the key given at construction, not the path argument, and turns compression
         * off for GIFs.
         */
        override fun apply(path: String): Boolean = !MediaFileUtils.isGifPath(key)
    }

    /**
     * Items with a null path, or a video without a cover (an empty path), are dropped. No content gives an empty list.
     */
    private fun collectImagePaths(draft: TweetDraft): List<String>? {
        // No content returns an empty list. A null image or video list returns null, which
        // execute2 treats as zero paths.
        val content = draft.content ?: return emptyList()
        return when (content.type) {
            "image" -> content.images?.mapNotNull { it.localFilePath }
            "video" -> content.videos?.mapNotNull { it.coverPath?.ifEmpty { null } }
            else -> emptyList()
        }
    }

    private class CompressCallback(private val key: String,
                                   private val job: ImageCompressJob,
                                   private val latch: CountDownLatch,
                                   private val result: OperationResult<Any>) : OnCompressListener {
        override fun onStart() {
        }

        override fun onSuccess(file: File) {
            val type = job.draft.content?.type
            when (type) {
                "image" -> {
                    // Finds the first item still holding the original path and updates it in
                    // memory only, since this job never saves the draft.
                    job.draft.content?.images?.find { it.localFilePath == key }?.let { item ->
                        item.localFilePath = file.path
                    }
                }
                "video" -> {
                    job.draft.content?.videos?.find { it.coverPath == key }?.let { item ->
                        item.coverPath = file.path
                    }
                }
            }
            latch.countDown()
        }

        override fun onError(e: Throwable) {
            // One failure marks the whole job failed, but the latch is still counted down so the
            // wait in execute2 can finish.
            result.isFailed = true
            result.error = JobException(6, "Zip jobs create failed!!!", e.cause)
            latch.countDown()
        }
    }

    override fun execute2(): OperationResult<Any> {
        val result = OperationResult<Any>()
        // The latch is sized from one call and the paths are iterated from a second call. Each
        // path's callback counts down once, and zero paths give a latch that is already open.
        val latch = CountDownLatch(collectImagePaths(draft)?.size ?: 0)
        collectImagePaths(draft)?.forEach {
            val builder = Luban.with(CommonUtils.getAppContext()).run {
                load(it)
                // Luban leaves files smaller than 100 KB uncompressed.
                ignoreBy(100)
                // Output goes to the app's external Pictures directory. If that directory is
                // unavailable, null is passed as the target.
                setTargetDir(CommonUtils.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path)
                filter(CompressPredicate(it))
                setCompressListener(CompressCallback(it, this@ImageCompressJob, latch, result))
            }
            builder.launch()
        }
        try {
            latch.await()
        } catch (e: InterruptedException) {
            result.isFailed = true
            result.error = JobException(6, "Zip jobs failed", e.cause)
        }
        return result
    }

    /**
     * Blocks the calling thread until every launched compression has called back.
     */
    override fun call(): OperationResult<Any> = execute2()
}
