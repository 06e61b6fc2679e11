/*
 * Reward entry parsed by Gson from JSON and passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the five fields in the same order: gold, icon,
 * id, name, num.
 */
package com.lorrenia.quasato.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

data class Reward(@SerializedName("gold") var gold: Int?,
                  @SerializedName("icon") var icon: String?,
                  @SerializedName("id") var id: Int?,
                  @SerializedName("name") var name: String?,
                  @SerializedName("num") var num: String?) : Parcelable {
    /**
     * writeValue and readValue keep the Int fields nullable, so a null gold that is written out
     * reads back as null through the as? cast rather than as 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()) {
        AppMethodBeat.i(104257)
        AppMethodBeat.o(104257)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(104237)
        parcel.writeValue(gold)
        parcel.writeString(icon)
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(num)
        AppMethodBeat.o(104237)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Kotlin emits the static CREATOR field that Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Reward> {
        init {
            AppMethodBeat.i(104258)
            AppMethodBeat.o(104258)
        }

        override fun createFromParcel(parcel: Parcel): Reward {
            return Reward(parcel)
        }

        override fun newArray(size: Int): Array<Reward?> {
            return arrayOfNulls(size)
        }
    }
}
