package com.lorrenia.imsdk.entity.content

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.imsdk.internal.ImSdkGlobals

/**
 * A voice clip: the uploaded url, the local file while sending, the size in bytes (-1 unknown) and
 * the length in seconds. Encoded as JSON.
 */
@ContentType(value = "audio")
class AudioContentEntity(
    mediaUrl: String?,
    @SerializedName("local") override var localUrl: String?,
    @SerializedName("size") var size: Long,
    @SerializedName("duration") var duration: Int
) : MediaContentEntity() {

    @SerializedName("url")
    override var mediaUrl: String = mediaUrl ?: ""

    constructor(bytes: ByteArray) : this(ImSdkGlobals.gson.fromJson(String(bytes, Charsets.UTF_8), AudioContentEntity::class.java))

    private constructor(decoded: AudioContentEntity) : this(decoded.mediaUrl, null, decoded.size, decoded.duration)

    override fun encode(): ByteArray =
        ImSdkGlobals.gson.toJson(AudioContentEntity(mediaUrl, null, size, duration)).toByteArray(Charsets.UTF_8)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaUrl)
        parcel.writeString(localUrl)
        parcel.writeLong(size)
        parcel.writeInt(duration)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioContentEntity> = object : Parcelable.Creator<AudioContentEntity> {
            override fun createFromParcel(source: Parcel) =
                AudioContentEntity(source.readString(), source.readString(), source.readLong(), source.readInt())

            override fun newArray(size: Int): Array<AudioContentEntity?> = arrayOfNulls(size)
        }
    }
}
