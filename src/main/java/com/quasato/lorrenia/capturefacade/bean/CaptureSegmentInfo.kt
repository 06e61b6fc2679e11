/*
 * Describes one recorded video segment: its output file path, start and end times in milliseconds,
 * optional filter and face-theme beans, props id, speed and ghost picture path. @JvmField exposes
 * each property to Java as a plain public field rather than through getters and setters. The
 * Parcelable methods write and read the fields in the same positional order, and CREATOR rebuilds
 * a segment through the Parcel constructor.
 */
package com.quasato.lorrenia.capturefacade.bean

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.video.model.RecordFilterBean

/**
 * 视频段落数据
 */
data class CaptureSegmentInfo(
        @JvmField var videoOutputPath: String,//视频段文件路径
        @JvmField var startTimeMs: Long,//开始时间
        @JvmField var endTimeMs: Long = 0L,//结束时间

        @JvmField var filterBean: RecordFilterBean? = null,
        @JvmField var faceThemeBean: RecordFilterBean? = null,

        @JvmField var propsId: Long = 0,//道具id

        @JvmField var speed: Int = 0,// 速度
        @JvmField var ghostPicturePath: String //幽灵效果图片
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoOutputPath)
        parcel.writeLong(startTimeMs)
        parcel.writeLong(endTimeMs)
        // writeParcelable also accepts a null bean, and the matching readParcelable with
        // RecordFilterBean's class loader then returns null.
        parcel.writeParcelable(filterBean, flags)
        parcel.writeParcelable(faceThemeBean, flags)
        parcel.writeLong(propsId)
        parcel.writeInt(speed)
        parcel.writeString(ghostPicturePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CaptureSegmentInfo> {
        override fun createFromParcel(parcel: Parcel): CaptureSegmentInfo {
            return CaptureSegmentInfo(parcel)
        }

        override fun newArray(size: Int): Array<CaptureSegmentInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Restores the fields in write order. A null string read back for videoOutputPath or
     * ghostPicturePath is replaced with "" because both properties are non-null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readLong(),
            parcel.readLong(),
            parcel.readParcelable(RecordFilterBean::class.java.classLoader),
            parcel.readParcelable(RecordFilterBean::class.java.classLoader),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString() ?: "")

}
