/*
 * Describes one capture session and carries it across an Android Parcel: its working directory,
 * whether it is video or picture, whether it is a capture or a trim, its video segments and
 * picture list, and draft and source fields. The companion helpers build timestamped output paths
 * inside filesDir, creating the directory first and returning null when that fails. The segment
 * helpers follow recording order: addSegment appends a segment, completeSegment sets the end of
 * the last one and deleteSegment drops the last one. The derived properties at the end read that
 * same segment list.
 */
package com.quasato.lorrenia.capturefacade.bean

import android.os.Parcel
import android.os.Parcelable

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.model.EditPictureInfo
import com.lorrenia.baserecord.model.EditPictureItemInfo
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.view.ListUtils

import java.io.File

class CaptureInfo @JvmOverloads constructor(var filesDir: String? = null, @Type var type: Int = TYPE_VIDEO, @BusinessType var businessType: Int = BUSINESS_TYPE_CAPTURE) : Parcelable {
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type
    @Retention(AnnotationRetention.RUNTIME)
    annotation class BusinessType
    /**
     * videoInfo and pictureInfo are built once from the constructor's filesDir and businessType,
     * so assigning filesDir later does not rebuild them.
     */
    var videoInfo: CaptureVideoInfo = CaptureVideoInfo(filesDir, businessType)
        set(value) {
            AppMethodBeat.i(121829)
            field = value
            AppMethodBeat.o(121829)
        }
    var pictureInfo: EditPictureInfo = EditPictureInfo(filesDir)
        set(value) {
            AppMethodBeat.i(121835)
            field = value
            AppMethodBeat.o(121835)
        }
    @CaptureRecordMode
    var recordMode: Int = -1

    var draftId = 0L
    var tweetDraftId = 0L
    var promoteId: String? = null
    var captureSource: String? = null

    /**
     * The primary constructor consumes filesDir, type and businessType in that order, which also
     * builds the default videoInfo and pictureInfo. A parcelled value replaces each default only
     * when it is non-null and has the expected type.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt(), parcel.readInt()) {
        AppMethodBeat.i(121868)
        (parcel.readParcelable<Parcelable>(CaptureVideoInfo::class.java.classLoader) as? CaptureVideoInfo)?.let {
            videoInfo = it
        }
        (parcel.readParcelable<Parcelable>(EditPictureInfo::class.java.classLoader) as? EditPictureInfo)?.let {
            pictureInfo = it
        }
        // The remaining reads must stay in the exact order used by writeToParcel. recordMode comes
        // back as -1 if it was never set.
        recordMode = parcel.readInt()
        draftId = parcel.readLong()
        tweetDraftId = parcel.readLong()
        promoteId = parcel.readString()
        captureSource = parcel.readString()
        AppMethodBeat.o(121868)
    }

    /**
     * Each field is written in the order the Parcel constructor reads it, so a new field must be
     * added at the same position on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(121847)
        parcel.writeString(filesDir)
        parcel.writeInt(type)
        parcel.writeInt(businessType)
        parcel.writeParcelable(videoInfo, flags)
        parcel.writeParcelable(pictureInfo, flags)
        parcel.writeInt(recordMode)
        parcel.writeLong(draftId)
        parcel.writeLong(tweetDraftId)
        parcel.writeString(promoteId)
        parcel.writeString(captureSource)
        AppMethodBeat.o(121847)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CaptureInfo> {
        const val TYPE_VIDEO = 1
        const val TYPE_PICTURE = 2
        const val BUSINESS_TYPE_CAPTURE = 1
        const val BUSINESS_TYPE_TRIM = 2
        @JvmStatic
        private fun createDir(dir: String?): Boolean {
            if (dir == null || dir.isEmpty()) {
                return false
            }
            val dirFile = File(dir)
            return if (dirFile.exists() && dirFile.isDirectory) {
                true
            } else {
                FileUtils.createDirectory(dirFile)
            }
        }
        @JvmStatic
        fun createDirAndZipTemplateOutputPath(dir: String?): String? {
            if (createDir(dir)) {
                return File(dir, "template_${System.currentTimeMillis()}.zip").absolutePath
            }
            return null
        }
        @JvmStatic
        fun createDirAndOriginVideoOutputPath(dir: String?): String? {
            if (createDir(dir)) {
                return File(dir, "video_${System.currentTimeMillis()}_origin.mp4").absolutePath
            }
            return null
        }
        @JvmStatic
        fun createDirAndComposedVideoOutputPath(dir: String?): String? {
            if (createDir(dir)) {
                return File(dir, "video_${System.currentTimeMillis()}.mp4").absolutePath
            }
            return null
        }
        @JvmStatic
        fun addSegment(captureInfo: CaptureInfo, speed: Int) {
            val dir = captureInfo.filesDir
            val dirFile = File(dir)
            if (dirFile.exists() && dirFile.isDirectory) {
                val startTimeMs = if (captureInfo.videoInfo.segmentList.isEmpty()) {
                    0L
                } else {
                    captureInfo.videoInfo.segmentList.last().endTimeMs
                }
                val videoOutputPath = File(dirFile, "segment_${System.currentTimeMillis()}.mp4").absolutePath
                val ghostPicOutputPath = File(dirFile, "segment_ghost_pic_${System.currentTimeMillis()}.jpg").absolutePath
                val segment = CaptureSegmentInfo(videoOutputPath = videoOutputPath, startTimeMs = startTimeMs, speed = speed, ghostPicturePath = ghostPicOutputPath)
                captureInfo.videoInfo.segmentList.add(segment)
            }
        }
        @JvmStatic
        fun completeSegment(captureInfo: CaptureInfo, segmentEndTimeMs: Long) {
            if (captureInfo.videoInfo.segmentList.isNotEmpty()) {
                captureInfo.videoInfo.segmentList.last().endTimeMs = segmentEndTimeMs
            }
        }
        @JvmStatic
        fun deleteSegment(captureInfo: CaptureInfo) {
            // Only the last segment is removed, and its video file is deleted only if the path is
            // non-empty and points to an existing file.
            if (!ListUtils.isEmpty(captureInfo.videoInfo.segmentList)) {
                val segment = captureInfo.videoInfo.segmentList.last()
                if (segment.videoOutputPath.isNotEmpty() && FileUtils.isFile(segment.videoOutputPath)) {
                    FileUtils.deleteRecursively(segment.videoOutputPath)
                }
                captureInfo.videoInfo.segmentList.remove(segment)
            }
        }
        @JvmStatic
        fun deleteAllSegment(captureInfo: CaptureInfo) {
            // Every segment's video file is deleted before the list is cleared.
            if (!ListUtils.isEmpty(captureInfo.videoInfo.segmentList)) {
                captureInfo.videoInfo.segmentList.forEach {
                    FileUtils.deleteRecursively(it.videoOutputPath)
                }
                captureInfo.videoInfo.segmentList.clear()
            }
        }
        @JvmStatic
        fun addPicture(captureInfo: CaptureInfo, needClear: Boolean = false) {
            if (needClear) {
                captureInfo.pictureInfo.pictureList.clear()
            }
            captureInfo.pictureInfo.pictureList.add(EditPictureItemInfo(createDirAndAddPictureOriginPath(captureInfo.filesDir), createDirAndAddPictureOutputPath(captureInfo.filesDir)))
        }
        @JvmStatic
        fun createDirAndAddPictureOutputPath(dir: String?): String? {
            if (createDir(dir)) {
                return File(dir, "picture_${System.currentTimeMillis()}.jpg").absolutePath
            }
            return null
        }
        @JvmStatic
        fun createDirAndAddPictureOriginPath(dir: String?): String? {
            if (createDir(dir)) {
                return File(dir, "picture_${System.currentTimeMillis()}_origin.jpg").absolutePath
            }
            return null
        }
        @JvmStatic
        fun createDirAndAudioOutputPath(dir: String?, @BusinessType businessType: Int): String? {
            if (createDir(dir)) {
                if (businessType == BUSINESS_TYPE_CAPTURE) {
                    return File(dir, "audio_${System.currentTimeMillis()}_origin.wav").absolutePath
                } else if (businessType == BUSINESS_TYPE_TRIM) {
                    return File(dir, "audio_${System.currentTimeMillis()}_origin.mp4").absolutePath
                }
            }
            return null
        }

        override fun createFromParcel(parcel: Parcel): CaptureInfo {
            return CaptureInfo(parcel)
        }

        override fun newArray(size: Int): Array<CaptureInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This sums end minus start over all segments: segments 0–3000 and 3000–5000 give 5000. It
     * needs at least one segment, because reduce throws on an empty sequence.
     */
    val videoDuration: Long
        get() {
            AppMethodBeat.i(121852)
            val value = videoInfo.segmentList.asSequence().map {
                it.endTimeMs - it.startTimeMs
            }.reduce { acc: Long, l: Long ->
                return@reduce acc + l
            }
            AppMethodBeat.o(121852)
            return value
        }

    /**
     * This adds up the hash codes of the segment paths as Long values. The result changes when the
     * paths change but not when their order changes. Like videoDuration, it needs at least one
     * segment.
     */
    val videoHashCode: Long
        get() {
            AppMethodBeat.i(121857)
            val value = videoInfo.segmentList.asSequence().map {
                it.videoOutputPath.hashCode().toLong()
            }.reduce { acc: Long, l: Long ->
                return@reduce acc.plus(l)
            }
            AppMethodBeat.o(121857)
            return value
        }

    val videoPaths: List<String>
        get() {
            AppMethodBeat.i(121849)
            // Paths are listed in recording order, and the list is empty when there are no
            // segments.
            val list = videoInfo.segmentList.map { it.videoOutputPath }
            AppMethodBeat.o(121849)
            return list
        }

    val isFromCapture: Boolean
        get() {
            return businessType == BUSINESS_TYPE_CAPTURE
        }
}
