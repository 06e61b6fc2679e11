/*
 * Background-music track decoded by Gson and passed between Android components as a Parcelable.
 * JSON keys map to differently named properties, such as stage_name to uploader and path to url.
 * The Parcel constructor and writeToParcel must keep the same field order, because Parcel data is
 * read back by position.
 */
package com.lorrenia.quasato.general.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BgmSongBean() : Parcelable {
    @JvmField
    @SerializedName("bgm_id")
    var bgmId: Long = 0
    @SerializedName("name")
    var song: String? = null
    @SerializedName("stage_name")
    var uploader: String? = null
    @SerializedName("title")
    var desc: String? = null
    @SerializedName("cover")
    var cover: String? = null
    @SerializedName("path")
    var url: String? = null
    @SerializedName("duration")
    var duration: Int = 0
    @SerializedName("user_id")
    var userId: String? = null
    /**
     * These nullable Booleans default to false but can become null from JSON or from a parcel.
     */
    @SerializedName("can_edit")
    var canEdit: Boolean? = false
    @SerializedName("is_favored")
    var isFavor: Boolean? = false
    @SerializedName("use_num")
    var useNum: Int = 0
    /**
     * Volatile so that a play state written on one thread is seen by readers on other threads; it
     * is also parcelled.
     */
    @Volatile
    var isPlay: Boolean? = false
    constructor(parcel: Parcel) : this() {
        bgmId = parcel.readLong()
        song = parcel.readString()
        uploader = parcel.readString()
        desc = parcel.readString()
        cover = parcel.readString()
        url = parcel.readString()
        duration = parcel.readInt()
        userId = parcel.readString()
        // readValue paired with writeValue keeps a null Boolean as null, and the safe cast turns
        // any non-Boolean value into null.
        canEdit = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isFavor = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        useNum = parcel.readInt()
        isPlay = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(bgmId)
        parcel.writeString(song)
        parcel.writeString(uploader)
        parcel.writeString(desc)
        parcel.writeString(cover)
        parcel.writeString(url)
        parcel.writeInt(duration)
        parcel.writeString(userId)
        parcel.writeValue(canEdit)
        parcel.writeValue(isFavor)
        parcel.writeInt(useNum)
        parcel.writeValue(isPlay)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Kotlin emits the static CREATOR field that Android's Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<BgmSongBean> {
        override fun createFromParcel(parcel: Parcel): BgmSongBean {
            return BgmSongBean(parcel)
        }

        override fun newArray(size: Int): Array<BgmSongBean?> {
            return arrayOfNulls(size)
        }
    }

}
