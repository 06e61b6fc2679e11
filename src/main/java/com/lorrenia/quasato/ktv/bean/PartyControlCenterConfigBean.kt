/*
 * Holds one control-center tab, with a title and an item list read from JSON. It parcels itself by
 * hand: the title first, then a 1 or 0 flag for whether list exists, then the count and each item
 * written by the item's own writeToParcel. Creator reads the same sequence back.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PartyControlCenterConfigBean(
        @SerializedName("tab_name")
        val title: String? = null,
        @SerializedName("list")
        val list: List<PartyControlCenterConfigItemBean>? = null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * With two items this writes the title, 1, 2 and then the two items. A null list writes only
     * the title and 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

    }

    class Creator: Parcelable.Creator<PartyControlCenterConfigBean> {
        override fun createFromParcel(parcel: Parcel): PartyControlCenterConfigBean {
            val title = parcel.readString()
            // The flag keeps a null list distinct from an empty one: 0 gives null, while 1
            // followed by a count of 0 gives an empty list.
            val list = if (parcel.readInt() != 0) {
                var iterator = parcel.readInt()
                val arrayList = ArrayList<PartyControlCenterConfigItemBean>(iterator)

                // The loop counts down from the stored size. Each createFromParcel must consume
                // exactly what one item's writeToParcel wrote, or every later read is shifted.
                while (iterator != 0) {
                    arrayList.add(PartyControlCenterConfigItemBean.CREATOR.createFromParcel(parcel))
                    iterator--
                }

                arrayList
            } else {
                null
            }

            return PartyControlCenterConfigBean(title, list)
        }

        override fun newArray(i: Int): Array<PartyControlCenterConfigBean?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartyControlCenterConfigBean> = Creator()
    }
}
