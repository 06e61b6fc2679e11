/*
 * Holds a join option's title and join type, filled from JSON by Gson and sent through a Parcel.
 * CREATOR reads the title and then the flagged nullable type, in the order writeToParcel writes
 * them.
 */
package com.lorrenia.quasato.familyinterface.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FamilyJoinBean(
        @SerializedName("title")
        val joinTitle: String?,

        @SerializedName("join_type")
        val joinType: Int?
) : Parcelable {


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FamilyJoinBean> {

            override fun newArray(size: Int): Array<FamilyJoinBean?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): FamilyJoinBean {
                return FamilyJoinBean(
                        parcel.readString(),
                        if (parcel.readInt() != 0) {
                            parcel.readInt()
                        } else {
                            null
                        }
                )
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(joinTitle)
        // The presence flag 1 is written inside the argument expression, before the outer writeInt
        // writes the value. So joinType 2 gives 1 then 2, and null gives a single 0, which matches
        // the reader.
        parcel.writeInt(if (joinType != null) {
            parcel.writeInt(1)
            joinType
        } else {
            0
        })
    }
}
