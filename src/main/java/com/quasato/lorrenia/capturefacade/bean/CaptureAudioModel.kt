/*
 * Holds one audio track's capture settings (path, trim window, volume, lyric timing, video size,
 * loudness) and passes them between components as a Parcelable. copy builds a separate instance
 * field by field, and reset returns an existing instance to its defaults in place. writeToParcel
 * and the Parcel constructor serialize every field in one fixed order. The companion object is
 * both the Parcelable creator and the holder of the default constants. A new field has to be added
 * to all four methods, or it is lost on copy, reset or parceling.
 */
package com.quasato.lorrenia.capturefacade.bean

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.framework.utils.view.readBooleanCompat
import com.lorrenia.framework.utils.view.writeBooleanCompat

/**
 * 音频实体
 */
class CaptureAudioModel(var path: String?) : Parcelable {
    /**
     * Starts at 0; CaptureGroupModel converts it to Int and compares it with template placeholder
     * numbers.
     */
    var id: Long = 0

    /**
     * bgm开始裁剪的时间
     */
    var startTime: Long = 0

    /**
     * bgm结束裁剪的时间
     */
    var endTime: Long = 0

    /**
     * 裁剪后的bgm时长
     */
    var duration: Long = 0

    /**
     * 当前音频的音量
     */
    var volume: Int = 50

    /**
     * 当前音量的增量
     */
    var volumeGain: Float = 1f

    /**
     * 是否被选中
     */
    var isSelected: Boolean = false
    /**
     * name and author start as null, are copied by reference in copy, and are written with
     * writeString, which preserves null.
     */
    var name: String? = null
    var author: String? = null

    /**
     * 音乐封面缩略图
     */
    var coverUrl: String? = null

    /**
     * 是否是视频解析的音频
     */
    var isVideoFile: Boolean = false

    /**
     * 子id
     */
    var subId: Long = 0

    /**
     * 歌词文件地址
     */
    var lyricPath: String? = null

    /**
     * 沒有裁剪時的音樂開始時間
     */
    var trimStartTime: Long = 0

    /**
     * 歌詞結束時間
     */
    var lyricEndTime: Long = 0

    /**
     * 业务类型
     */
    var idBusinessType: Int = 0

    /**
     * 开始录制的时间点
     */
    var startInRecordTime: Long = 0

    /**
     * 是否需要解密
     */
    var needDecrypt = false

    /**
     * 视频宽
     */
    var videoWidth: Int = 0

    /**
     * 视频高
     */
    var videoHeight: Int = 0

    /**
     * 响度
     */
    var loudness: Float = DEFAULT_LOUDNESS

    /**
     * 硬件延迟
     */
    var hardwareLatency: Int = 0

    /**
     * 复制当前数据到一个新对象
     */
    fun copy(): CaptureAudioModel {
        // The path goes through the primary constructor, and each other field is then assigned
        // over its declared default.
        val captureAudioModel = CaptureAudioModel(path)
        captureAudioModel.id = id
        captureAudioModel.startTime = startTime
        captureAudioModel.endTime = endTime
        captureAudioModel.duration = duration
        captureAudioModel.volume = volume
        captureAudioModel.volumeGain = volumeGain
        captureAudioModel.isSelected = isSelected
        captureAudioModel.name = name
        captureAudioModel.author = author
        captureAudioModel.coverUrl = coverUrl
        captureAudioModel.isVideoFile = isVideoFile
        captureAudioModel.subId = subId
        captureAudioModel.lyricPath = lyricPath
        captureAudioModel.trimStartTime = trimStartTime
        captureAudioModel.lyricEndTime = lyricEndTime
        captureAudioModel.idBusinessType = idBusinessType
        captureAudioModel.startInRecordTime = startInRecordTime
        captureAudioModel.needDecrypt = needDecrypt
        captureAudioModel.videoWidth = videoWidth
        captureAudioModel.videoHeight = videoHeight
        captureAudioModel.loudness = loudness
        captureAudioModel.hardwareLatency = hardwareLatency
        return captureAudioModel
    }

    /**
     * 重设为默认数据
     */
    fun reset() {
        // Restores the field initializer values, except that path becomes null; 50 equals
        // DEFAULT_VOLUME, and loudness returns to DEFAULT_LOUDNESS rather than 0.
        path = null
        id = 0
        startTime = 0
        endTime = 0
        duration = 0
        volume = 50
        volumeGain = DEFAULT_VOLUME_GAIN
        isSelected = false
        name = null
        author = null
        coverUrl = null
        isVideoFile = false
        subId = 0
        lyricPath = null
        trimStartTime = 0
        lyricEndTime = 0
        idBusinessType = 0
        startInRecordTime = 0
        needDecrypt = false
        videoWidth = 0
        videoHeight = 0
        loudness = DEFAULT_LOUDNESS
        hardwareLatency = 0
    }

    /**
     * The Parcel constructor reads these values back one for one, so adding, removing or
     * reordering a write without the same change there shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // path comes first because the Parcel constructor reads it inside the call to the primary
        // constructor.
        parcel.writeString(path)
        parcel.writeLong(id)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeLong(duration)
        parcel.writeInt(volume)
        parcel.writeFloat(volumeGain)
        // isSelected is stored as a raw byte and read back with readByte, while other flags use
        // the writeBooleanCompat extension; each pair must stay matched.
        parcel.writeByte(if (isSelected) 1.toByte() else 0.toByte())
        parcel.writeString(name)
        parcel.writeString(author)
        parcel.writeString(coverUrl)
        parcel.writeBooleanCompat(isVideoFile)
        parcel.writeLong(subId)
        parcel.writeString(lyricPath)
        parcel.writeLong(trimStartTime)
        parcel.writeLong(lyricEndTime)
        parcel.writeInt(idBusinessType)
        parcel.writeLong(startInRecordTime)
        parcel.writeBooleanCompat(needDecrypt)
        parcel.writeInt(videoWidth)
        parcel.writeInt(videoHeight)
        parcel.writeFloat(loudness)
        parcel.writeInt(hardwareLatency)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in exactly the order writeToParcel writes, from path through hardwareLatency.
     */
    constructor(parcel: Parcel) : this(parcel.readString()) {
        id = parcel.readLong()
        startTime = parcel.readLong()
        endTime = parcel.readLong()
        duration = parcel.readLong()
        volume = parcel.readInt()
        volumeGain = parcel.readFloat()
        // Any non-zero byte reads as true, matching the 1 or 0 written above.
        isSelected = parcel.readByte() != 0.toByte()
        name = parcel.readString()
        author = parcel.readString()
        coverUrl = parcel.readString()
        isVideoFile = parcel.readBooleanCompat()
        subId = parcel.readLong()
        lyricPath = parcel.readString()
        trimStartTime = parcel.readLong()
        lyricEndTime = parcel.readLong()
        idBusinessType = parcel.readInt()
        startInRecordTime = parcel.readLong()
        needDecrypt = parcel.readBooleanCompat()
        videoWidth = parcel.readInt()
        videoHeight = parcel.readInt()
        loudness = parcel.readFloat()
        hardwareLatency = parcel.readInt()
    }

    /**
     * Named CREATOR so Android can find it as the Parcelable creator; CaptureGroupModel also
     * passes it to createTypedArrayList.
     */
    companion object CREATOR : Parcelable.Creator<CaptureAudioModel> {
        const val DEFAULT_VOLUME: Int = 50
        const val DEFAULT_VOLUME_GAIN: Float = 1.0f
        const val DEFAULT_BGM_VOLUME_GAIN: Float = 2f
        const val ID_BUSINESS_TYPE_SM: Int = 0
        const val ID_BUSINESS_TYPE_RECORD: Int = 1
        const val DEFAULT_LOUDNESS: Float = -14.57f

        override fun createFromParcel(parcel: Parcel): CaptureAudioModel {
            return CaptureAudioModel(parcel)
        }

        /**
         * Returns an all-null array of the requested size, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<CaptureAudioModel?> {
            return arrayOfNulls(size)
        }
    }
}
