/*
 * Card data that Gson maps from JSON keys and that passes between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel handle the nine fields in the same order,
 * with showNum as the only int. Any new field must go into both at the same position; otherwise
 * later reads shift and return wrong values. The companion object is the required CREATOR and also
 * holds two type values.
 */
package com.lorrenia.quasato.trend.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class TrendConnect() : Parcelable {

    @JvmField
    @SerializedName("title")
    var title: String? = null

    @JvmField
    @SerializedName("desc")
    var desc: String? = null

    @JvmField
    @SerializedName("button_title")
    var buttonTitle: String? = null

    @JvmField
    @SerializedName("cover")
    var cover: String? = null

    @JvmField
    @SerializedName("cover_mirror")
    var coverMirror: String? = null

    /**
     * The JSON key "link" maps to this field.
     */
    @JvmField
    @SerializedName("link")
    var deeplink: String? = null

    @JvmField
    @SerializedName("show_num")
    var showNum = 0

    @JvmField
    @SerializedName("type")
    var type: String? = null

    @JvmField
    @SerializedName("icon")
    var icon: String? = null

    /**
     * Reads the fields in exactly the order writeToParcel writes them; null strings written with
     * writeString come back as null.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(33939)
        title = parcel.readString()
        desc = parcel.readString()
        buttonTitle = parcel.readString()
        cover = parcel.readString()
        coverMirror = parcel.readString()
        deeplink = parcel.readString()
        showNum = parcel.readInt()
        type = parcel.readString()
        icon = parcel.readString()
        AppMethodBeat.o(33939)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(33936)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(buttonTitle)
        parcel.writeString(cover)
        parcel.writeString(coverMirror)
        parcel.writeString(deeplink)
        parcel.writeInt(showNum)
        parcel.writeString(type)
        parcel.writeString(icon)
        AppMethodBeat.o(33936)
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kotlin exposes a companion named CREATOR as a static field of that name, which is where the
     * Parcelable framework looks for it.
     */
    companion object CREATOR : Parcelable.Creator<TrendConnect> {

        const val TYPE_FACEBOOK = "facebook"
        const val TYPE_CONTACT = "contact"

        override fun createFromParcel(parcel: Parcel): TrendConnect {
            return TrendConnect(parcel)
        }

        /**
         * Every slot starts as null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<TrendConnect?> {
            return arrayOfNulls(size)
        }

        init {
            AppMethodBeat.i(33940)
            AppMethodBeat.o(33940)
        }
    }
}
