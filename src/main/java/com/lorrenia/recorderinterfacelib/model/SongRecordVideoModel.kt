/*
 * Holds the control parameters for recording the video track: the raw output path, rotation,
 * camera resolution, filter, beauty and prop selections, encoder output size, ratio and bit rate.
 * A new instance takes a files directory, derives the raw output path from it through
 * SongRecordInfo and sets encoder defaults. The Parcel constructor repeats that setup and then
 * replaces every field with the parcelled values, so writeToParcel and the Parcel constructor
 * share one field order.
 */
package com.lorrenia.recorderinterfacelib.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.video.model.RecordFilterBean

/**
 * 视频录制的控制参数
 */
@Keep
class SongRecordVideoModel(filesDir: String?) : Parcelable {

    /**
     *  录制的原始输出路径
     */
    @SerializedName("originVideoOutputPath")
    var originVideoOutputPath: String? = null

    /**
     * 当前的录制角度
     */
    @SerializedName("videoRotate")
    var videoRotate: Int = 0

    /**
     * 相机的分辨率长 x 宽
     */
    @SerializedName("cameraResolution")
    var cameraResolution: String? = null


    /**
     * 滤镜
     */
    @SerializedName("filter")
    var filter: RecordFilterBean? = null

    /**
     * 美颜
     */
    @SerializedName("beauty")
    var beauty: RecordFilterBean? = null

    /**
     * 特效
     */
    @SerializedName("props")
    var props: RecordFilterBean? = null

    /**
     * 进行编码时输出（编码）的图片的大小宽度
     */
    @SerializedName("encodeOutputWidth")
    var encodeOutputWidth: Int = 0

    /**
     * 进行编码时输出（编码）的图片的大小高度
     */
    @SerializedName("encodeOutputHeight")
    var encodeOutputHeight: Int = 0

    /**
     * 视频比例
     */
    @SerializedName("ratio")
    var ratio: Int = 0

    /**
     * 录制视频的码率 ==> 默认的码率是 1048576
     */
    @SerializedName("bitRate")
    var bitRate: Int = 0


    /**
     * Directory passed in at construction; it is parcelled first so the Parcel constructor can
     * hand it to the primary constructor.
     */
    @SerializedName("filesDir")
    var filesDir: String? = null


    /**
     * Defaults for a new recording: a 480 by 854 encode size and a bit rate of 1048576, matching
     * the default noted on bitRate; videoRotate, ratio and cameraResolution keep their zero or
     * null values.
     */
    init {
        this.filesDir = filesDir
        this.originVideoOutputPath = SongRecordInfo.createDirAndOriginVideoOutputPath(filesDir)
        this.encodeOutputWidth = 480
        this.encodeOutputHeight = 854
        this.bitRate = 1048576
    }

    /**
     * The path derived in init is replaced by the parcelled originVideoOutputPath, so a rebuilt
     * instance keeps the writer's path rather than the one init derived.
     */
    constructor(parcel: Parcel) : this(parcel.readString()) {
        originVideoOutputPath = parcel.readString()
        videoRotate = parcel.readInt()
        cameraResolution = parcel.readString()
        filter = parcel.readParcelable(RecordFilterBean::class.java.classLoader)
        beauty = parcel.readParcelable(RecordFilterBean::class.java.classLoader)
        props = parcel.readParcelable(RecordFilterBean::class.java.classLoader)
        encodeOutputWidth = parcel.readInt()
        encodeOutputHeight = parcel.readInt()
        ratio = parcel.readInt()
        bitRate = parcel.readInt()
    }

    /**
     * Mirrors the Parcel constructor's read order, starting with filesDir.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filesDir)
        parcel.writeString(originVideoOutputPath)
        parcel.writeInt(videoRotate)
        parcel.writeString(cameraResolution)
        parcel.writeParcelable(filter, flags)
        parcel.writeParcelable(beauty, flags)
        parcel.writeParcelable(props, flags)
        parcel.writeInt(encodeOutputWidth)
        parcel.writeInt(encodeOutputHeight)
        parcel.writeInt(ratio)
        parcel.writeInt(bitRate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SongRecordVideoModel> {
        override fun createFromParcel(parcel: Parcel): SongRecordVideoModel {
            return SongRecordVideoModel(parcel)
        }

        override fun newArray(size: Int): Array<SongRecordVideoModel?> {
            return arrayOfNulls(size)
        }
    }


}
