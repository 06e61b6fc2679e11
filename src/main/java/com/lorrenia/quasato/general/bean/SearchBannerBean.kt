/*
 * Carries one search-box banner entry: four nullable strings that Gson fills from the deeplink,
 * image_path, artist_id and song_id keys, passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. The CREATOR
 * companion sends unparceling to that constructor.
 */
package com.lorrenia.quasato.general.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 搜索框分发内容
 */
data class SearchBannerBean(
        @JvmField
        @SerializedName("deeplink")
        val deeplink: String?,

        @JvmField
        @SerializedName("image_path")
        val imagePath: String?,

        @JvmField
        @SerializedName("artist_id")
        val artistId: String?,

        @JvmField
        @SerializedName("song_id")
        val songId: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SearchBannerBean> {
        init {
            AppMethodBeat.i(80238);
            AppMethodBeat.o(80238);
        }

        override fun createFromParcel(parcel: Parcel): SearchBannerBean {
            return SearchBannerBean(parcel)
        }

        override fun newArray(size: Int): Array<SearchBannerBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Field order here must match the Parcel constructor; writeString accepts null, so missing
     * values come back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(80233);
        parcel.writeString(deeplink)
        parcel.writeString(imagePath)
        parcel.writeString(artistId)
        parcel.writeString(songId)
        AppMethodBeat.o(80233);
    }

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
        AppMethodBeat.i(80236);
        AppMethodBeat.o(80236);
    }

    /**
     * Zero means no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
}
