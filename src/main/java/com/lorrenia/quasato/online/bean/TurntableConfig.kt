/*
 * Holds turntable settings that Gson fills from the JSON keys in SerializedName, and passes them
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * mirror each other: a presence int, the two lists, the two ints, then the rule string, in that
 * order. A new field has to go in at the same position in both.
 */
package com.lorrenia.quasato.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class TurntableConfig() : Parcelable {

    @SerializedName("gold_list")
    @JvmField
    var goldList: List<Int>? = null

    @SerializedName("people_num_list")
    @JvmField
    var peopleNumList: List<Int>? = null

    @SerializedName("default_gold")
    @JvmField
    var defaultGold: Int = 0

    @SerializedName("default_people_num")
    @JvmField
    var defaultPeopleNum: Int = 0

    @SerializedName("rule")
    @JvmField
    var rule: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each i/o pair brackets the method for Matrix method tracing, uses one id, and must stay
        // matched.
        AppMethodBeat.i(104312)
        // The presence marker is written first; createFromParcel treats any non-zero int as "an
        // instance was written" and then reads the fields in the same order.
        parcel.writeInt(1)
        // writeList also accepts null, and readArrayList then returns null, so a missing goldList
        // or peopleNumList stays null after a round trip.
        parcel.writeList(goldList)
        parcel.writeList(peopleNumList)
        parcel.writeInt(defaultGold)
        parcel.writeInt(defaultPeopleNum)
        parcel.writeString(rule)
        AppMethodBeat.o(104312)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TurntableConfig> {
        override fun createFromParcel(parcel: Parcel): TurntableConfig? {
            AppMethodBeat.i(104309)
            // A zero marker means no instance was written
            @Suppress("UNCHECKED_CAST")
            val turntableConfig = if (parcel.readInt() != 0) TurntableConfig().apply {
                // The cast is unchecked: whatever element types were written come back unchanged,
                // and a non-Int element fails only when it is later used as an Int.
                goldList = parcel.readArrayList(TurntableConfig::class.java.classLoader) as List<Int>?
                peopleNumList = parcel.readArrayList(TurntableConfig::class.java.classLoader) as List<Int>?
                defaultGold = parcel.readInt()
                defaultPeopleNum = parcel.readInt()
                rule = parcel.readString()
            } else null
            AppMethodBeat.o(104309)
            return turntableConfig
        }

        override fun newArray(size: Int): Array<TurntableConfig?> {
            AppMethodBeat.i(104305)
            val turntableConfig = arrayOfNulls<TurntableConfig>(size)
            AppMethodBeat.o(104305)
            return turntableConfig
        }
    }

}
