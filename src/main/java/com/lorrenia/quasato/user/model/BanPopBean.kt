/*
 * Optional title, text and deeplink for a popup, read from JSON and sent across parcels.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * description: 封禁更多弹窗内容bean
 */
class BanPopBean(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null
) : Parcelable {
    /**
     * The write order of title, text and deeplink must match the secondary constructor, which
     * reads them by position into the primary constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(text)
        dest.writeString(deeplink)
    }

    override fun describeContents(): Int = 0

    constructor(source: Parcel) : this(source.readString(), source.readString(), source.readString())

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BanPopBean> = object : Parcelable.Creator<BanPopBean> {
            // Rebuilds through the parcel constructor; newArray returns an array of nulls for the
            // framework to fill.
            override fun createFromParcel(source: Parcel): BanPopBean = BanPopBean(source)
            override fun newArray(size: Int): Array<BanPopBean?> = arrayOfNulls(size)
        }
    }
}
