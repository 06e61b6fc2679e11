/*
 * Composes the capture draft referenced by the first video id into a finished video and copies
 * that video into a cache directory. It then records the output path, content type and copy path
 * on the draft's first video and saves the draft. The result's value is the composed output path.
 * A missing id, a null compose result or an unsuccessful one each give a failed result with a
 * different error code.
 */
package com.lorrenia.quasato.capture.publish

import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.FileNameUtils
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.general.publish.JobException
import com.lorrenia.quasato.general.publish.operation.Operation
import com.lorrenia.quasato.general.publish.operation.OperationResult
import com.lorrenia.quasato.utils.MediaFileUtils
import java.io.File

class ComposeCaptureVideoJob(private val draft: TweetDraft) : Operation<String>() {

    override fun execute2(): OperationResult<String> {
        val operationResult = OperationResult<String>()
        val firstVideoId = draft.content?.firstVideoId
        if (firstVideoId != null) {
            val composeCaptureVideoDraft = CaptureFacade.composeCaptureVideoDraft(firstVideoId)
            if (composeCaptureVideoDraft != null) {
                if (composeCaptureVideoDraft.isSuccess) {
                    //copy 成功后保存到本地
                    val copyVideoToAlbum = copyVideoToAlbum(composeCaptureVideoDraft.outPutPath)

                    // This requires non-null content and at least one video; `!!` or the index
                    // throws otherwise.
                    draft.content!!.videos!![0].let {
                        // Lyrics are turned off for frames at least 16:9 tall. For example, 1080
                        // wide by 1920 high gives exactly 16/9 and turns them off, while 1080 by
                        // 1350 keeps them.
                        if (it.lyricShow && (it.height.toFloat() / it.width.toFloat()) >= 16f / 9f) {
                            it.lyricShow = false
                        }
                        it.localPath = composeCaptureVideoDraft.outPutPath
                        it.contentType = FileNameUtils.getContentType(it.localPath)
                        it.albumFilePath = copyVideoToAlbum
                    }
                    //需要重新设置一下生成后的视频路径
                    draft.save()
                    operationResult.isFailed = false
                    operationResult.value = composeCaptureVideoDraft.outPutPath
                } else {
                    operationResult.isFailed = true
                    operationResult.error = JobException(7, "composeCaptureVideoDraft failed!!!", composeCaptureVideoDraft.t)
                }
            } else {
                operationResult.isFailed = true
                operationResult.error = JobException(0, "getCaptureDraftId from draft is null!!!")
            }
        } else {
            operationResult.isFailed = true
            operationResult.error = JobException(1, "getCaptureDraftId from draft is null!!!")
        }
        return operationResult
    }

    override fun call(): OperationResult<String> = execute2()

    /**
     * Copies the video under its own file name into the cache directory returned by
     * MediaFileUtils. Any exception is logged at debug level and yields null instead of a path.
     */
    private fun copyVideoToAlbum(videoPath: String): String? {
        val outVideoFilePath: String?
        try {
            val cacheFile = MediaFileUtils.getCacheDirectory(App.INSTANCE, true)
            val targetFile = File(cacheFile, FileUtils.getFileName(videoPath))
            FileUtils.copyFile(File(videoPath), targetFile)
            outVideoFilePath = targetFile.absolutePath
        } catch (e: Exception) {
            Logger.debug("copy video To Album failed, video path: ${videoPath}")
            return null
        }

        return outVideoFilePath
    }
}
