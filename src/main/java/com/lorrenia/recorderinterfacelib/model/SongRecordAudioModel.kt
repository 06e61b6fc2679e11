/*
 * Holds the state of one audio source: path, id, timing values, volume and gain, display metadata,
 * decrypt and video flags, an optional AudioEffectModel and artist details. The fields map to JSON
 * through Gson names and cross processes through a Parcel. The Parcel constructor reads exactly
 * the sequence that writeToParcel writes, so a new field must be added to both of them and to
 * reset. durationTime is computed, not stored: an endTime of 30000 and a startTime of 12000 give
 * 18000.
 */
package com.lorrenia.recorderinterfacelib.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 音频模型
 */
@Keep
class SongRecordAudioModel(var path: String? = null) : Parcelable {

    @SerializedName(value = "id")
    var id: String? = null
    @SerializedName(value = "startTime")
    var startTime = 0L
    @SerializedName(value = "endTime")
    var endTime = 0L
    @SerializedName(value = "preludeTime")
    var preludeTime = 0L
    @SerializedName(value = "duration")
    var duration = 0L
    @SerializedName(value = "volume")
    var volume = DEFAULT_VOLUME
    @SerializedName(value = "volumeGain")
    var volumeGain = DEFAULT_VOLUME_GAIN // 音量增益
    @SerializedName(value = "name")
    var name: String? = null
    @SerializedName(value = "coverUrl")
    var coverUrl: String? = null
    @SerializedName(value = "isNeedDecrypt")
    var isNeedDecrypt: Boolean = false
    @SerializedName(value = "isVideo")
    var isVideo: Boolean = false
    @SerializedName(value = "effect")
    var effect: AudioEffectModel? = null
    @SerializedName(value = "artistId")
    var artistId: String? = null
    @SerializedName(value = "artistName")
    var artistName: String? = null
    @SerializedName(value = "artistAvatar")
    var artistAvatar: String? = null

    /**
     * It has no SerializedName, so Gson maps it by its field name. The default widens the float
     * -14.57f to a double, which gives about -14.5699997 rather than exactly -14.57.
     */
    var loudness: Double = -14.57f.toDouble()

    /**
     * Delegates to the no-arg primary constructor, so every field starts at its default before the
     * parcel values overwrite it in write order.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        path = parcel.readString()
        startTime = parcel.readLong()
        endTime = parcel.readLong()
        preludeTime = parcel.readLong()
        duration = parcel.readLong()
        volume = parcel.readInt()
        volumeGain = parcel.readFloat()
        name = parcel.readString()
        coverUrl = parcel.readString()
        // Booleans travel as single bytes, and any nonzero byte reads back as true.
        isNeedDecrypt = parcel.readByte() != 0.toByte()
        isVideo = parcel.readByte() != 0.toByte()
        effect = parcel.readParcelable(AudioEffectModel::class.java.classLoader)
        artistId = parcel.readString()
        artistName = parcel.readString()
        artistAvatar = parcel.readString()
        loudness = parcel.readDouble()
    }

    /**
     * 播放时长（结束时间减开始时间）
     */
    val durationTime: Long
        get() = endTime - startTime

    /**
     * Restores every field, path included, to the same defaults the constructor sets, so one
     * instance can be reused for a new source.
     */
    fun reset() {
        this.path = null
        this.id = null
        this.startTime = 0L
        this.endTime = 0L
        this.preludeTime = 0L
        this.duration = 0L
        this.volume = DEFAULT_VOLUME
        this.volumeGain = DEFAULT_VOLUME_GAIN
        this.loudness = -14.57f.toDouble()
        this.name = null
        this.coverUrl = null
        this.isNeedDecrypt = false
        this.isVideo = false
        this.effect = null
        this.artistId = null
        this.artistName = null
        this.artistAvatar = null
    }

    /**
     * Any change to this order without the same change in the Parcel constructor would shift every
     * later value when the object is read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(path)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeLong(preludeTime)
        parcel.writeLong(duration)
        parcel.writeInt(volume)
        parcel.writeFloat(volumeGain)
        parcel.writeString(name)
        parcel.writeString(coverUrl)
        parcel.writeByte(if (isNeedDecrypt) 1 else 0)
        parcel.writeByte(if (isVideo) 1 else 0)
        parcel.writeParcelable(effect, flags)
        parcel.writeString(artistId)
        parcel.writeString(artistName)
        parcel.writeString(artistAvatar)
        parcel.writeDouble(loudness)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SongRecordAudioModel> {
        /**
         * volume is an Int that starts at 50, while volumeGain is a Float multiplier that starts
         * at 1.
         */
        const val DEFAULT_VOLUME = 50
        const val DEFAULT_VOLUME_GAIN = 1f

        override fun createFromParcel(parcel: Parcel): SongRecordAudioModel {
            return SongRecordAudioModel(parcel)
        }

        override fun newArray(size: Int): Array<SongRecordAudioModel?> {
            return arrayOfNulls(size)
        }
    }
}
