/*
 * Holds one tail light item read by Gson from the icon, weight, type, content and background keys,
 * and passes it across components as a Parcelable. The Parcel constructor reads string, int, int,
 * string, string, exactly as writeToParcel writes them. The static CREATOR delegates to that
 * constructor, and TailLightEntry uses it to rebuild its lists.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class TailLight(
    @SerializedName("icon")
    var icon: String?,
    @SerializedName("weight")
    var weight: Int,
    @SerializedName("type")
    var type: Int,
    @SerializedName("content")
    var content: String?,
    @SerializedName("background")
    var background: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(76277)
        dest.writeString(icon)
        // weight and type are non-null Ints, so they are written without a presence flag.
        dest.writeInt(weight)
        dest.writeInt(type)
        dest.writeString(content)
        dest.writeString(background)
        AppMethodBeat.o(76277)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(source: Parcel) : this(
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString()
    ) {
        AppMethodBeat.i(76282)
        AppMethodBeat.o(76282)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TailLight> = object : Parcelable.Creator<TailLight> {
            override fun createFromParcel(source: Parcel): TailLight = TailLight(source)
            override fun newArray(size: Int): Array<TailLight?> = arrayOfNulls(size)
        }
    }
}
