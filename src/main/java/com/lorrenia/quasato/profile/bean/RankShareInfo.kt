package com.lorrenia.quasato.profile.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** What a ranking page shares: title, text, picture and link. */
class RankShareInfo(
    @SerializedName("title") var title: String? = null,
    @SerializedName("content") var content: String? = null,
    @SerializedName("pic") var pic: String? = null,
    @SerializedName("link") var link: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(pic)
        dest.writeString(link)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RankShareInfo> {
        override fun createFromParcel(parcel: Parcel): RankShareInfo = RankShareInfo(parcel)

        override fun newArray(size: Int): Array<RankShareInfo?> = arrayOfNulls(size)
    }
}
