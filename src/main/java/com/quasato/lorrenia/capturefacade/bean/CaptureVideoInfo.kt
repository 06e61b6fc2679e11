/*
 * Holds the file paths, audio models, segments and size of one capture recording, and can be
 * passed between Android components as a Parcelable. Creating an instance, including when reading
 * from a parcel, runs the init block, which builds fresh output paths under filesDir. For
 * multi-camera recording, the current state can be saved into groupInfo by camera position and
 * later restored by the same key.
 */
package com.quasato.lorrenia.capturefacade.bean

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.model.EditVideoCoverModel
import com.lorrenia.framework.utils.view.readBoolean as readBooleanCompat
import com.lorrenia.framework.utils.view.writeBoolean as writeBooleanCompat

class CaptureVideoInfo(var filesDir: String?, @CaptureInfo.BusinessType var businessType: Int) : Parcelable {

    // 录制音频相关信息（注意这里录制的只是人声）
    var audioVocal: CaptureAudioModel?
// 伴奏模型
    var audioBGM: CaptureAudioModel?
    // 原始视频地址
    var originVideoOutputFilePath: String? = null // 录制初始的视频文件地址
    var composedVideoOutputFilePath: String? = null // 录制合成之后的视频文件地址
    var duration: Long = 0
    var coverInfo: EditVideoCoverModel? = null
    // 其它信息
    var outputVideoWidth = 0
    var outputVideoHeight = 0
    var sourceVideoPath: String? = null // 视频源地址
    var needShowLyric = false // 是否需要展示歌词

    /**
     * Recorded segments; readTypedList fills this list in place when reading from a parcel.
     */
    var segmentList: ArrayList<CaptureSegmentInfo> = arrayListOf()
    var descInfo: String? = null

    // 切换镜头之后录制的临时视频信息存到该变量下
    var groupInfo: CaptureGroupModel? = null
    // 视频模板压缩包信息
    var templateZipOutputPath: String? = null

    // 缓存当前摄像头位置的视频信息
    fun cacheCurrentPositionVideoInfo(): Int {
        // Returns -1 when groupInfo or its current position is null; nothing is cached then.
        val position = groupInfo?.getCurrentCameraPosition() ?: return -1
        // A position of 0 or below is returned unchanged but nothing is stored for it.
        if (position > 0) {
            // The new instance's init creates paths that the assignments below overwrite.
            // audioVocal and segmentList are shared by reference, so setting isSelected also
            // changes this instance's model.
            val temp = CaptureVideoInfo(filesDir, businessType)
            audioVocal?.isSelected = true
            temp.audioVocal = audioVocal
            temp.segmentList = segmentList
            temp.originVideoOutputFilePath = originVideoOutputFilePath
            temp.composedVideoOutputFilePath = composedVideoOutputFilePath
            temp.duration = duration
            temp.outputVideoWidth = outputVideoWidth
            temp.outputVideoHeight = outputVideoHeight
            // Any entry already stored for this position is replaced.
            groupInfo?.groupVideos?.put(position, temp)
        }
        return position
    }

    /**
     * Gives fresh audio and video paths and an empty segment list, so the cached entry keeps the
     * old list. audioBGM, coverInfo, groupInfo and templateZipOutputPath are kept.
     */
    fun reInitCaptureVideoInfo() {
        audioVocal = CaptureAudioModel(CaptureInfo.createDirAndAudioOutputPath(filesDir, businessType))
        segmentList = arrayListOf()
        originVideoOutputFilePath = CaptureInfo.createDirAndOriginVideoOutputPath(filesDir)
        composedVideoOutputFilePath = CaptureInfo.createDirAndComposedVideoOutputPath(filesDir)
        duration = 0
        outputVideoWidth = 0
        outputVideoHeight = 0
    }
    // 通过保存的position值，提取出每个摄像头拍摄好之后保留下的视频信息，并且重新赋值给当前CaptureVideoInfo
    fun resumeVideoInfoByPositionNum(num: Int) {
        // If no entry is stored for num, the current state is left unchanged.
        val temp = groupInfo?.groupVideos?.get(num) ?: return
        audioVocal = temp.audioVocal
        segmentList = temp.segmentList
        originVideoOutputFilePath = temp.originVideoOutputFilePath
        composedVideoOutputFilePath = temp.composedVideoOutputFilePath
        duration = temp.duration
        outputVideoWidth = temp.outputVideoWidth
        outputVideoHeight = temp.outputVideoHeight
        // Each cached entry can be restored only once.
        groupInfo?.groupVideos?.remove(num)
    }
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt()) {
        // The primary constructor's init runs first. The values read here must follow the exact
        // order used in writeToParcel, or every later field is read wrongly.
        audioVocal = parcel.readParcelable(CaptureAudioModel::class.java.classLoader)
        audioBGM = parcel.readParcelable(CaptureAudioModel::class.java.classLoader)
        originVideoOutputFilePath = parcel.readString()
        composedVideoOutputFilePath = parcel.readString()
        duration = parcel.readLong()
        coverInfo = parcel.readParcelable(EditVideoCoverModel::class.java.classLoader)
        outputVideoWidth = parcel.readInt()
        outputVideoHeight = parcel.readInt()
        sourceVideoPath = parcel.readString()
        needShowLyric = parcel.readBooleanCompat()
        segmentList = arrayListOf()
        // CaptureSegmentInfo here is its companion object, used as the creator for each element.
        parcel.readTypedList(segmentList, CaptureSegmentInfo)
        descInfo = parcel.readString()
        groupInfo = parcel.readParcelable(CaptureGroupModel::class.java.classLoader)
        templateZipOutputPath = parcel.readString()
    }

    /**
     * Runs after the declared initializers, so the path fields get their generated values instead
     * of null.
     */
    init {
        audioVocal = CaptureAudioModel(CaptureInfo.createDirAndAudioOutputPath(filesDir, businessType))
        audioBGM = CaptureAudioModel(null)
        segmentList = arrayListOf()
        originVideoOutputFilePath = CaptureInfo.createDirAndOriginVideoOutputPath(filesDir)
        composedVideoOutputFilePath = CaptureInfo.createDirAndComposedVideoOutputPath(filesDir)
        templateZipOutputPath = CaptureInfo.createDirAndZipTemplateOutputPath(filesDir)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added here must be read back at the same place in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filesDir)
        parcel.writeInt(businessType)
        parcel.writeParcelable(audioVocal, flags)
        parcel.writeParcelable(audioBGM, flags)
        parcel.writeString(originVideoOutputFilePath)
        parcel.writeString(composedVideoOutputFilePath)
        parcel.writeLong(duration)
        parcel.writeParcelable(coverInfo, flags)
        parcel.writeInt(outputVideoWidth)
        parcel.writeInt(outputVideoHeight)
        parcel.writeString(sourceVideoPath)
        parcel.writeBooleanCompat(needShowLyric)
        parcel.writeTypedList(segmentList)
        parcel.writeString(descInfo)
        parcel.writeParcelable(groupInfo, flags)
        parcel.writeString(templateZipOutputPath)
    }

    /**
     * Android looks for a static field named CREATOR, which the companion name provides.
     */
    companion object CREATOR : Parcelable.Creator<CaptureVideoInfo> {
        override fun createFromParcel(parcel: Parcel): CaptureVideoInfo {
            return CaptureVideoInfo(parcel)
        }

        override fun newArray(size: Int): Array<CaptureVideoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
