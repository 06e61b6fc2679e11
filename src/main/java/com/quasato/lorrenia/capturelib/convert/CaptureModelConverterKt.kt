/*
 * Converts a stored capture draft into the capture facade's CaptureInfo model. toCaptureInfo
 * branches on the draft type: type 1 copies video fields and type 2 copies image entries. It hands
 * nested pieces to toAudioModel, toCoverModel, toGroupModel, toPictureItemInfo and toStickerModel.
 * Each helper builds new target objects from its argument and reads no shared state, so they can
 * be called in any order. Many missing values fall back to defaults such as 0, false, 1f, 20 or an
 * audio model with a null path, while the cover, group and picture helpers return null for null
 * input.
 */
package com.quasato.lorrenia.capturelib.convert

import android.util.SparseArray
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturefacade.bean.CapturePlaceholderInfo
import com.quasato.lorrenia.capturefacade.bean.CaptureSegmentInfo
import com.quasato.lorrenia.capturefacade.bean.CaptureTemplateInfo
import com.quasato.lorrenia.capturefacade.bean.CaptureVideoInfo
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.model.EditPictureItemInfo
import com.lorrenia.baserecord.model.EditVideoCoverModel
import com.lorrenia.baserecord.model.StickerModel

/**
 * Returns null only for a null draft; otherwise it always returns an object with businessType and
 * draftId set. A type other than 1 or 2 copies no content and leaves type, filesDir and the media
 * fields at their constructor defaults.
 */
internal fun toCaptureInfo(captureDraft: CaptureDraft?): CaptureInfo? {
    captureDraft ?: return null
    val captureInfo = CaptureInfo()
    when (captureDraft.type) {
        1 -> {
            captureInfo.type = 1
            captureInfo.filesDir = captureDraft.content?.video?.filesDir
            captureInfo.videoInfo.filesDir = captureDraft.content?.video?.filesDir
            captureInfo.videoInfo.audioVocal = toAudioModel(captureDraft.content?.video?.vocalAudioInfo)
            captureInfo.videoInfo.audioBGM = toAudioModel(captureDraft.content?.video?.bgmAudioInfo)
            captureInfo.videoInfo.originVideoOutputFilePath = captureDraft.content?.video?.originVideoPath
            captureInfo.videoInfo.composedVideoOutputFilePath = captureDraft.content?.video?.composedVideoPath
            // The duration is widened with toLong, and a missing video or duration gives 0L.
            captureInfo.videoInfo.duration = captureDraft.content?.video?.duration?.toLong() ?: 0L
            captureInfo.videoInfo.coverInfo = toCoverModel(captureDraft.content?.video?.coverInfo)
            captureInfo.videoInfo.outputVideoWidth = captureDraft.content?.video?.width ?: 0
            captureInfo.videoInfo.outputVideoHeight = captureDraft.content?.video?.height ?: 0
            captureInfo.videoInfo.sourceVideoPath = captureDraft.content?.video?.sourceVideoPath
            captureInfo.videoInfo.needShowLyric = captureDraft.content?.video?.needShowLyric ?: false
            // orEmpty turns a null list into an empty ArrayList, so segmentList is never null in
            // this branch; each segment is copied field by field into a new CaptureSegmentInfo.
            captureInfo.videoInfo.segmentList = ArrayList(captureDraft.content?.video?.segmentList.orEmpty().map {
                CaptureSegmentInfo(it.outputPath, it.startTimeMs, it.endTimeMs, it.filterBean, it.faceThemeBean, it.propsId, it.speed, it.ghostPicPath)
            })
            captureInfo.videoInfo.groupInfo = toGroupModel(captureDraft.content?.video?.groupInfo)
            captureInfo.videoInfo.templateZipOutputPath = captureDraft.content?.video?.templateZipOutputPath
            // Runs after toGroupModel and reassigns draftVersion from the same source field,
            // defaulting to 1f; when no group was built the safe call skips the assignment.
            captureInfo.videoInfo.groupInfo?.draftVersion = captureDraft.content?.video?.groupInfo?.draftVersion ?: 1f
        }
        2 -> {
            captureInfo.type = 2
            // filesDir comes from the first image only, and an empty or null image list leaves it
            // null.
            captureInfo.filesDir = captureDraft.content?.imageList?.getOrNull(0)?.filesDir
            // mapNotNull drops null entries, since toPictureItemInfo returns null for them, and
            // the rest are appended to the existing pictureList.
            captureDraft.content?.imageList?.let { imageInfos ->
                captureInfo.pictureInfo.pictureList.addAll(imageInfos.mapNotNull { imageInfo ->
                    toPictureItemInfo(imageInfo)
                })
            }
        }
        else -> {
        }
    }
    // Only business type 1 gets a record mode; every other value is stored as business type 2 and
    // leaves recordMode at its default.
    if (captureDraft.businessType == 1) {
        // Map the draft's record mode onto the capture record mode
        captureInfo.recordMode = when (captureDraft.recordMode) {
                // Worked mapping: draft mode 2 becomes 3 and 5 becomes 6, while any value outside
                // 1 to 5 gives -1.
                1 -> 0
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                else -> -1
            }
        captureInfo.businessType = 1
    } else {
        captureInfo.businessType = 2
    }
    captureInfo.draftId = captureDraft.id
    return captureInfo
}

internal fun toPictureItemInfo(imageInfo: CaptureDraft.DraftContent.ImageInfo?): EditPictureItemInfo? {
    return if (imageInfo == null) null else EditPictureItemInfo(imageInfo.originImagePath, imageInfo.composedImagePath).apply {
        filterId = imageInfo.filterId
        faceThemeId = imageInfo.faceThemeId
        propsId = imageInfo.propsId
        // stickerList is replaced only when the source list is non-null, so a null source keeps
        // whatever list the constructor set.
        imageInfo.stickerList?.map { stickerInfo ->
            toStickerModel(stickerInfo)
        }?.let { stickerModels ->
            stickerList = stickerModels
        }
    }
}

internal fun toStickerModel(stickerInfo: CaptureDraft.DraftContent.ImageInfo.StickerModel): StickerModel = StickerModel().apply {
    styleId = stickerInfo.styleId
    drawText = stickerInfo.drawText
    rotation = stickerInfo.rotation
    scaleX = stickerInfo.scaleX
    scaleY = stickerInfo.scaleY
    x = stickerInfo.x
    y = stickerInfo.y
}

internal fun toCoverModel(coverInfo: CaptureDraft.DraftContent.VideoInfo.CoverModel?): EditVideoCoverModel? {
    return coverInfo?.let { coverInfo ->
        EditVideoCoverModel(coverInfo.timeMs).apply {
            // The inner block builds a picture item from the cover image with its stickers and
            // returns it, so pictureItemInfo is assigned only when the cover has an image.
            coverInfo.imageInfo?.let { imageInfo ->
                val pictureItemInfo = EditPictureItemInfo(imageInfo.originImagePath, imageInfo.composedImagePath)
                val stickModelList = ArrayList<StickerModel>()
                coverInfo.imageInfo?.stickerList?.forEach { info ->
                    stickModelList.add(toStickerModel(info))
                }
                // A cover image without stickers still gets an empty, non-null sticker list.
                pictureItemInfo.stickerList = stickModelList
                pictureItemInfo
            }?.let { pictureItemInfo ->
                this@apply.pictureItemInfo = pictureItemInfo
            }
            timeMs = coverInfo.timeMs
        }
    }
}

internal fun toGroupModel(groupInfo: CaptureDraft.DraftContent.VideoInfo.GroupModel?): CaptureGroupModel? {
    return groupInfo?.let { groupInfo ->
        CaptureGroupModel(groupInfo.id, groupInfo.templateDirPath).apply {
            version = groupInfo.version
            draftVersion = groupInfo.draftVersion?.toFloat() ?: 1f
            // Each material goes through toAudioModel, so a null entry becomes an audio model with
            // a null path rather than being dropped; results are appended to the existing
            // materialList.
            materialList.addAll(groupInfo.materialList.map {
                toAudioModel(it)
            })
            duration = groupInfo.duration
            // A fresh SparseArray replaces any constructor value and is filled under the same int
            // keys as the source map.
            groupVideos = SparseArray()
            groupInfo.groupVideos?.keys?.forEach { key ->
                groupInfo.groupVideos?.let { groupVideos ->
                    val videoInfo = groupVideos[key] ?: return@let
                    // Nested videos copy no BGM audio, group info or template zip path, unlike the
                    // top-level video branch.
                    val captureVideoInfo = CaptureVideoInfo(videoInfo.filesDir, 1).apply {
                        originVideoOutputFilePath = videoInfo.originVideoPath
                        audioVocal = toAudioModel(videoInfo.vocalAudioInfo)
                        composedVideoOutputFilePath = videoInfo.composedVideoPath
                        coverInfo = toCoverModel(videoInfo.coverInfo)
                        duration = videoInfo.duration
                        outputVideoWidth = videoInfo.width
                        outputVideoHeight = videoInfo.height
                        sourceVideoPath = videoInfo.sourceVideoPath
                        needShowLyric = videoInfo.needShowLyric
                        segmentList = ArrayList(videoInfo.segmentList.map {
                            CaptureSegmentInfo(it.outputPath, it.startTimeMs, it.endTimeMs, it.filterBean, it.faceThemeBean, it.propsId, it.speed, it.ghostPicPath)
                        })
                    }
                    this@apply.groupVideos.put(key, captureVideoInfo)
                }
            }
            templateInfo = groupInfo.templateInfo?.run {
                // Nullable numbers are converted with toInt: render depth, width and height
                // default to 0 and target frame rate defaults to 20. For example, width 720 with a
                // null frame rate gives width 720 and frame rate 20.
                CaptureTemplateInfo(path, type, renderDepth?.toInt() ?: 0, materialFrom, width?.toInt() ?: 0, height?.toInt() ?: 0, targetFrameRate?.toInt() ?: 20, placeholderList?.map {
                    CapturePlaceholderInfo(it.num, it.type, it.renderDepth, it.isUserPosition, it.x, it.y, it.width, it.height, it.trackInfoPath)
                } ?: emptyList())
            } ?: CaptureTemplateInfo(null, null, 0, null, 0, 0, 20, emptyList())

            needPostTemplate = groupInfo.needPostTemplate ?: false
        }
    }
}

/**
 * Never returns null: a null source yields CaptureAudioModel(null) with default fields, so callers
 * can assign the result without checks.
 */
internal fun toAudioModel(audioInfo: CaptureDraft.DraftContent.VideoInfo.AudioModel?): CaptureAudioModel {
    return audioInfo?.let { audioInfo ->
        CaptureAudioModel(audioInfo.audioPath).apply {
            id = audioInfo.audioId
            startTime = audioInfo.startTime
            endTime = audioInfo.endTime
            isSelected = audioInfo.isSelected
            name = audioInfo.audioName
            author = audioInfo.audioAuthor
            coverUrl = audioInfo.coverUrl
            duration = audioInfo.duration
            volume = audioInfo.volume
            volumeGain = audioInfo.volumeGain
            isVideoFile = audioInfo.isVideoFile
            subId = audioInfo.subId
            lyricPath = audioInfo.lyricPath
            // Target and source names differ here: idBusinessType takes audioIdBusinessType and
            // trimStartTime takes lyricTrimmerStartTime.
            idBusinessType = audioInfo.audioIdBusinessType
            trimStartTime = audioInfo.lyricTrimmerStartTime
            startInRecordTime = audioInfo.startInRecordTime
            needDecrypt = audioInfo.needDecrypt
            videoWidth = audioInfo.videoWidth
            videoHeight = audioInfo.videoHeight
            loudness = audioInfo.loudness
        }
    } ?: CaptureAudioModel(null)
}
