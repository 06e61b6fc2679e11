/*
 * Holds a share's title, link, cover image, description, hashtag and record id. Gson fills it from
 * the JSON keys named in the annotations, and Android passes it between components as a
 * Parcelable. writeToParcel writes the six strings in constructor order. The Parcel constructor
 * reads them back in that same order and turns any null into an empty string, so no field is ever
 * null after unparceling.
 */
package com.lorrenia.quasato.share.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * recordId has no SerializedName, so Gson maps it by the property name itself.
 */
data class ShareInfoModel(@JvmField @SerializedName("shared_title") var shareTitle: String = "",
                          @JvmField @SerializedName("recording_h5_url") var shareLink: String = "",
                          @JvmField @SerializedName("shared_cover") var shareImageUrl: String = "",
                          @JvmField @SerializedName("shared_desc") var shareDescription: String = "",
                          @JvmField @SerializedName("hash_tag") var hashTag: String = "",
                          @JvmField var recordId: String = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shareTitle)
        dest.writeString(shareLink)
        dest.writeString(shareImageUrl)
        dest.writeString(shareDescription)
        dest.writeString(hashTag)
        dest.writeString(recordId)
    }

    /**
     * The reads must match writeToParcel position for position. A new field has to go at the same
     * place in both, or every later value shifts into the wrong property.
     */
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: ""
    )

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ShareInfoModel> = object : Parcelable.Creator<ShareInfoModel> {
            override fun createFromParcel(source: Parcel): ShareInfoModel {
                return ShareInfoModel(source)
            }

            override fun newArray(size: Int): Array<ShareInfoModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
