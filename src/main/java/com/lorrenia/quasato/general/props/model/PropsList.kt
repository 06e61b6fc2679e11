/*
 * Wraps the Props list found under the JSON key data. It parcels that list as a presence flag, a
 * count and then each item. createFromParcel reads the same layout back, so a null list and an
 * empty list stay distinct: null writes 0, and empty writes 1 then 0.
 */
package com.lorrenia.quasato.general.props.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PropsList(@SerializedName("data")
                     @JvmField var propsList: List<Props>? = null) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag, then the size and each item as a parcelable
        val list = propsList
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (props in list) {
                // writeParcelable records the class before the contents, so readParcelable can
                // rebuild each Props.
                parcel.writeParcelable(props, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PropsList> {
        override fun createFromParcel(parcel: Parcel): PropsList {
            val list: ArrayList<Props>?
            if (parcel.readInt() != 0) {
                // The count is read only when the flag is nonzero. For example, three props appear
                // as 1, 3 and then three entries.
                var size = parcel.readInt()
                list = ArrayList(size)
                while (size != 0) {
                    // The Props class is resolved with this class's loader. The !! throws if an
                    // entry reads back as null.
                    list.add(parcel.readParcelable<Props>(PropsList::class.java.classLoader)!!)
                    size--
                }
            } else {
                // A zero flag restores null, not an empty list.
                list = null
            }
            return PropsList(list)
        }

        override fun newArray(size: Int): Array<PropsList?> {
            return arrayOfNulls(size)
        }
    }
}
