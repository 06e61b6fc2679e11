/*
 * Holds the join-family guide data that Gson fills from JSON keys such as title, family_list,
 * show_times and cooldown, and lets the object travel through a Parcel. Parceling writes one int,
 * and the CREATOR rebuilds an instance with every field at its default when that int is nonzero,
 * or returns null when it is zero.
 */
package com.lorrenia.quasato.guide.family.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean

class JoinFamilyGuideModel : Parcelable {

    @JvmField
    @SerializedName("title")
    var title: String? = null

    @JvmField
    @SerializedName("desc")
    var desc: String? = null

    @JvmField
    @SerializedName("join_tips")
    var joinTips: String? = null

    @JvmField
    @SerializedName("button")
    var button: String? = null

    @JvmField
    @SerializedName("family_list")
    var familyList: List<FamilyInfoBean?>? = null

    /**
     * Stays 0 when the JSON lacks the key, because the class has a no-arg constructor and Gson
     * keeps the initializer's value.
     */
    @JvmField
    @SerializedName("show_times")
    var showTimes: Int = 0

    @JvmField
    @SerializedName("cooldown")
    var cooldown: Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(52055)
        // Only a presence marker is written; the fields themselves are not parceled
        parcel.writeInt(1)
        AppMethodBeat.o(52055)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JoinFamilyGuideModel> {
        override fun createFromParcel(parcel: Parcel): JoinFamilyGuideModel? {
            AppMethodBeat.i(52070)
            // A nonzero int, which writeToParcel always writes, yields a new instance whose fields
            // keep their defaults.
            val model = if (parcel.readInt() != 0) JoinFamilyGuideModel() else null
            AppMethodBeat.o(52070)
            return model
        }

        override fun newArray(size: Int): Array<JoinFamilyGuideModel?> {
            return arrayOfNulls(size)
        }
    }
}
