/*
 * Holds a PK rating's icon, normal and right-to-left backgrounds, text, text color and jump
 * target, filled from JSON by Gson and sent between Android components as a Parcelable, whose
 * reader must take the six strings in the order they were written.
 */
package com.lorrenia.quasato.live.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LivePkRating(
    @field:SerializedName("rating_icon") var ratingIcon: String?,
    @field:SerializedName("rating_bg") var ratingBg: String?,
    @field:SerializedName("rating_bg_rtl") var ratingBgRtl: String?,
    @field:SerializedName("rating_text") var ratingText: String?,
    @field:SerializedName("jump_target") var jumpTarget: String?,
    @field:SerializedName("rating_text_color") var ratingTextColor: String?
) : Parcelable {
    /**
     * Reads the strings back in declaration order; nullable fields keep any null that was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    // Same order as the parcel constructor reads the values back
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ratingIcon)
        parcel.writeString(ratingBg)
        parcel.writeString(ratingBgRtl)
        parcel.writeString(ratingText)
        parcel.writeString(jumpTarget)
        parcel.writeString(ratingTextColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds the static field it needs to unparcel this type.
     */
    companion object CREATOR : Parcelable.Creator<LivePkRating> {
        override fun createFromParcel(parcel: Parcel): LivePkRating {
            return LivePkRating(parcel)
        }

        override fun newArray(size: Int): Array<LivePkRating?> {
            return arrayOfNulls(size)
        }
    }
}
