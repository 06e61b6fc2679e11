package com.lorrenia.imsdk.entity.content

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.imsdk.internal.ImSdkGlobals

/**
 * An image: the uploaded url, the local file while sending, the size in bytes (-1 unknown), the
 * pixel size (-1 unknown) and a thumbnail url. Encoded as JSON.
 */
@ContentType(value = "image")
class ImageContentEntity(
    mediaUrl: String?,
    @SerializedName("local") override var localUrl: String?,
    @SerializedName("size") var size: Long,
    @SerializedName("width") var width: Int,
    @SerializedName("height") var height: Int,
    @SerializedName("thumbnail") var thumbnail: String?
) : MediaContentEntity() {

    @SerializedName("url")
    override var mediaUrl: String = mediaUrl ?: ""

    constructor(bytes: ByteArray) : this(ImSdkGlobals.gson.fromJson(String(bytes, Charsets.UTF_8), ImageContentEntity::class.java))

    private constructor(decoded: ImageContentEntity) :
        this(decoded.mediaUrl, null, decoded.size, decoded.width, decoded.height, decoded.thumbnail)

    /**
     * The local path stays on this device and is not sent.
     */
    override fun encode(): ByteArray =
        ImSdkGlobals.gson.toJson(ImageContentEntity(mediaUrl, null, size, width, height, thumbnail)).toByteArray(Charsets.UTF_8)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaUrl)
        parcel.writeString(localUrl)
        parcel.writeLong(size)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(thumbnail)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageContentEntity> = object : Parcelable.Creator<ImageContentEntity> {
            override fun createFromParcel(source: Parcel) = ImageContentEntity(
                source.readString(), source.readString(), source.readLong(), source.readInt(), source.readInt(), source.readString()
            )

            override fun newArray(size: Int): Array<ImageContentEntity?> = arrayOfNulls(size)
        }
    }
}
