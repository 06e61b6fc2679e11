/*
 * Packs a capture draft into a template zip. It composes each placeholder's group video, cuts each
 * selected material to the final duration and adds the template bin file. It then converts the
 * group model to a native template, points its materials at those files and writes the template as
 * index.json. Every produced path goes into one SparseArray keyed by placeholder number, and that
 * array drives both the material rewrite and the zip file list. Any failing step returns a failed
 * result at once. On success, the zip path and group version go onto the draft's first video.
 */
package com.lorrenia.quasato.capture.publish

import android.util.SparseArray
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturelib.convert2.toNativeVideoTemplateInfo
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.ZipUtils
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.ffmpeg.FFmpegUtils
import com.lorrenia.quasato.general.publish.JobException
import com.lorrenia.quasato.general.publish.operation.Operation
import com.lorrenia.quasato.general.publish.operation.OperationResult
import java.io.File
import java.io.IOException

class ComposeCaptureTemplateJob(private val draft: TweetDraft, private val captureInfo: CaptureInfo) : Operation<String>() {

    override fun execute2(): OperationResult<String> {
        val operationResult = OperationResult<String>()

        val sparseArray = SparseArray<String>()

        //打包需要裁剪素材的逻辑
        val finalDuration = captureInfo.videoInfo.groupInfo?.getFinalDuration() ?: -1L

        // Keys are placeholder numbers. A null result, an unsuccessful one or an empty output path
        // ends the whole job with error 8 and carries the underlying throwable.
        captureInfo.videoInfo.groupInfo?.groupVideos?.let {
            for (i in 0 until it.size()) {
                val placeholderNumber = it.keyAt(i)
                val captureVideoOutMode = it.valueAt(i)
                val captureGroupVideo = CaptureFacade.composeCaptureVideo(captureVideoOutMode, finalDuration)
                if (captureGroupVideo == null || !captureGroupVideo.isSuccess || captureGroupVideo.outPutPath.isEmpty()) {
                    operationResult.isFailed = true
                    operationResult.error = JobException(8, "composeCaptureVideo failed!!!", captureGroupVideo?.t)
                    return operationResult
                } else {
                    sparseArray.put(placeholderNumber, captureGroupVideo.outPutPath)
                }
            }
        }

        // Each selected material is trimmed from 0 to finalDuration into filesDir, so "beach.mov"
        // becomes "beach_cut.mp4". Its id is the key, and an id equal to a placeholder number
        // replaces that earlier path.
        captureInfo.videoInfo.groupInfo?.materialList?.filter { it.isSelected }?.forEach {
            val materialFile = File(it.path)
            val targetFile = File(captureInfo.filesDir, "${materialFile.nameWithoutExtension}_cut.mp4")

            val cutVideo = FFmpegUtils.get().simpleCutVideo(materialFile, targetFile, 0, finalDuration)
            if (cutVideo) {
                sparseArray.put(it.id.toInt(), targetFile.absolutePath)
            } else {
                operationResult.isFailed = true
                operationResult.error = JobException(8, "cut material file failed!!!")
                return operationResult
            }
        }

        // The bin path is resolved against templateDirPath and stored under key -2 only if the
        // file exists; otherwise it is silently left out of the zip.
        captureInfo.videoInfo.groupInfo?.templateInfo?.path?.let {
            val binFile = File(captureInfo.videoInfo.groupInfo?.templateDirPath,it)
            if(binFile.exists()){
                sparseArray.put(-2, binFile.absolutePath)
            }
        }

        //打包
        val nativeVideoTemplateInfo = captureInfo.videoInfo.groupInfo?.toNativeVideoTemplateInfo(false, false)

        // A null here also covers a null groupInfo.
        if (nativeVideoTemplateInfo == null) {
            operationResult.isFailed = true
            operationResult.error = JobException(10, "groupModel toNativeVideoTemplateInfo failed!!!")
            return operationResult
        }

        //手动重置一下模板时长
        nativeVideoTemplateInfo.template.duration = finalDuration.toInt()

        // A material whose placeholder matches a collected key gets only the file name (for
        // example "beach_cut.mp4", not its absolute path) and an end time of finalDuration. Keys
        // with no matching material change nothing.
        for (i in 0 until sparseArray.size()) {
            val placeholderNumber = sparseArray.keyAt(i)
            val path = sparseArray.valueAt(i)

            val targetMaterial = nativeVideoTemplateInfo.materials.find { it.placeholderNumber == placeholderNumber }

            targetMaterial?.path = File(path).name

            targetMaterial?.endTime = finalDuration.toInt()
        }

        val templateJsonFile = File(captureInfo.filesDir, "index.json")
        // Overwrites any existing index.json, because append is false.
        val writeStringToFile = FileUtils.writeStringToFile(templateJsonFile, Gsons.get().toJson(nativeVideoTemplateInfo), false)

        if (!writeStringToFile) {
            operationResult.isFailed = true
            operationResult.error = JobException(10, "groupModel toNativeVideoTemplateInfo failed!!!")
            return operationResult
        }
        // This is added after the rewrite loop, so the JSON path is never matched against a
        // material placeholder.
        sparseArray.put(-1, templateJsonFile.absolutePath)

        // SparseArray iterates keys in ascending order, so the list starts with the bin file (-2)
        // if present, then index.json (-1), then the media files.
        val sourceFileList = mutableListOf<String>().apply {
            for (i in 0 until sparseArray.size()) {
                sparseArray.keyAt(i)
                add(sparseArray.valueAt(i))
            }
        }

        // Only IOException is turned into a failed result; other exceptions leave execute2
        // uncaught.
        try {
            ZipUtils.zipFiles(sourceFileList, captureInfo.videoInfo.templateZipOutputPath)
        } catch (e: IOException) {
            operationResult.isFailed = true
            operationResult.error = JobException(6, "zip template failed!!!")
            return operationResult
        }

        operationResult.isFailed = false
        operationResult.value = captureInfo.videoInfo.templateZipOutputPath

        // Only the first video is updated, in memory. Nothing is saved here, and a null or empty
        // video list makes this a no-op.
        draft.content?.videos?.getOrNull(0)?.templateZipPath = operationResult.value
        draft.content?.videos?.getOrNull(0)?.templateVersion = captureInfo.videoInfo.groupInfo?.version

        return operationResult
    }

    override fun call(): OperationResult<String> = execute2()

}
