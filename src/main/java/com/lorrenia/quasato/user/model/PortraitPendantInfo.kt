/*
 * Holds an avatar frame description (a numeric type, an image url and an optional pair of animated
 * WebP urls) that Gson fills from JSON and Android passes between components as a Parcelable. Both
 * the outer class and the nested WebpRes write their fields in a fixed order and read them back in
 * that same order through their parcel constructors. Each class's CREATOR companion is what Parcel
 * uses to rebuild it.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 头像框信息
 */
data class PortraitPendantInfo(
    @SerializedName("type")
    var type: Int?,
    @SerializedName("url")
    var url: String?,
    @SerializedName("webp")
    var webpRes: WebpRes?) : Parcelable {
    /**
     * Reads in the order writeToParcel writes. Because type went through readValue, a null Int
     * comes back as null instead of 0, and the nested WebpRes is rebuilt through its own CREATOR
     * using its class loader.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readValue(WebpRes::class.java.classLoader) as? WebpRes
    ) {
        // The AppMethodBeat.i and o calls with one shared id mark where this constructor starts
        // and ends for Matrix method tracing, and add no data.
        AppMethodBeat.i(76236)
        AppMethodBeat.o(76236)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(76232)
        // writeValue stores a type tag before the value, so a null type or webpRes survives the
        // round trip.
        parcel.writeValue(type)
        parcel.writeString(url)
        parcel.writeValue(webpRes)
        AppMethodBeat.o(76232)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class WebpRes(
        @SerializedName("large_webp_url")
        var largeRes: String?,
        @SerializedName("small_webp_url")
        var smallRes: String?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
        ) {
            AppMethodBeat.i(76233)
            AppMethodBeat.o(76233)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            AppMethodBeat.i(76231)
            parcel.writeString(largeRes)
            parcel.writeString(smallRes)
            AppMethodBeat.o(76231)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Because the companion is named CREATOR, the outer class gets a static CREATOR field,
         * which Parcel looks up to rebuild WebpRes.
         */
        companion object CREATOR : Parcelable.Creator<WebpRes> {
            init {
                AppMethodBeat.i(76234)
                AppMethodBeat.o(76234)
            }

            override fun createFromParcel(parcel: Parcel): WebpRes {
                return WebpRes(parcel)
            }

            override fun newArray(size: Int): Array<WebpRes?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PortraitPendantInfo> {
        init {
            AppMethodBeat.i(76238)
            AppMethodBeat.o(76238)
        }

        override fun createFromParcel(parcel: Parcel): PortraitPendantInfo {
            return PortraitPendantInfo(parcel)
        }

        override fun newArray(size: Int): Array<PortraitPendantInfo?> {
            return arrayOfNulls(size)
        }
    }
}
