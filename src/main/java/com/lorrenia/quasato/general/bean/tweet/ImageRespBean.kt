/*
 * Holds Gson-decoded image metadata and derives display size, aspect ratio and GIF status from it,
 * with Parcelable support. Raw width and height stay nullable; the width and height getters
 * replace missing or non-positive values.
 */
package com.lorrenia.quasato.general.bean.tweet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ImageRespBean(
    @SerializedName("width")
    val _width: Int?,
    @SerializedName("height")
    val _height: Int?,
    @SerializedName("content_type")
    val contentType: String?,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?,
    @SerializedName("url")
    val url: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    val width: Int
        get() {
            // Fall back to a default width when none is given
            val w = (_width ?: 0).run {
                // A null, zero or negative width gives 480.
                if (this > 0) this else 480
            }
            return w
        }

    val height: Int
        get() {
            // Fall back to a default height when none is given
            val h = (_height ?: 0).run {
                // Same rule for height with a default of 270, so a fully missing size becomes 480
                // by 270.
                if (this > 0) this else 270
            }
            return h
        }

    /**
     * Divides width by height using the defaulted getters, so the divisor is always positive; 480
     * by 270 gives about 1.78.
     */
    fun findBestScale(): Float {
        return (width) * 1.0f / (height)
    }

    val isGif: Boolean
        get() {
            // Substring test, so any content type containing gif, such as image/gif, counts; a
            // null type gives false.
            return contentType?.contains("gif") ?: false
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the raw nullable fields rather than the defaulted getters, so nulls survive a round
     * trip, in the constructor's read order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(_width)
        parcel.writeValue(_height)
        parcel.writeString(contentType)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<ImageRespBean> {
        private val imageScale = arrayListOf<Float>(0.75f, 4f / 3, 1f)

        override fun createFromParcel(parcel: Parcel): ImageRespBean {
            return ImageRespBean(parcel)
        }

        override fun newArray(size: Int): Array<ImageRespBean?> {
            return arrayOfNulls(size)
        }
    }
}
