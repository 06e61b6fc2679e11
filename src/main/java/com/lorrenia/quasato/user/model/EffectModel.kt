/*
 * Describes a visual effect tied to a privilege id and a noble id, with an icon, colors, an image
 * and a video background. Gson reads it from JSON, and it passes between Android components as a
 * Parcelable. The parcel constructor reads the seven strings in the same order that writeToParcel
 * writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class EffectModel() : Parcelable {
    constructor(parcel: Parcel) : this() {
        // A null string read from the parcel becomes an empty string in each of the six non-null
        // fields.
        privilegeId = parcel.readString() ?: ""
        nobleId = parcel.readString() ?: ""
        iconUrl = parcel.readString() ?: ""
        color = parcel.readString() ?: ""
        img = parcel.readString() ?: ""
        highlightColor = parcel.readString() ?: ""
        // Only this field may stay null, which matches its nullable type.
        videoBackground = parcel.readString()
    }

    @SerializedName("privilege_id")
    @JvmField
    var privilegeId: String = ""

    @SerializedName("noble_id")
    @JvmField
    var nobleId: String = ""

    @SerializedName("icon_url")
    @JvmField
    var iconUrl: String = ""

    @SerializedName("color")
    @JvmField
    var color: String = ""

    @SerializedName("img")
    @JvmField
    var img: String = ""

    @SerializedName("highlightColor")
    @JvmField
    var highlightColor: String = ""

    @SerializedName("video_background")
    @JvmField
    var videoBackground: String? = ""

    /**
     * Changing this order without changing the parcel constructor would shift every field on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(privilegeId)
        parcel.writeString(nobleId)
        parcel.writeString(iconUrl)
        parcel.writeString(color)
        parcel.writeString(img)
        parcel.writeString(highlightColor)
        parcel.writeString(videoBackground)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EffectModel> {
        override fun createFromParcel(parcel: Parcel): EffectModel {
            return EffectModel(parcel)
        }

        override fun newArray(size: Int): Array<EffectModel?> {
            return arrayOfNulls(size)
        }
    }
}
