/*
 * Describes one PK reward item with a name, a numeric type, a count and an image, parsed by Gson
 * from the keys in each SerializedName. Missing numbers default to zero and missing strings to
 * null.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class KtvRoomPkRewardBean : Parcelable {

    @JvmField
    @SerializedName("name")
    var name: String? = null

    @JvmField
    @SerializedName("type")
    var type: Int = 0

    @JvmField
    @SerializedName("count")
    var count: Int = 0

    @JvmField
    @SerializedName("image")
    var image: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a presence marker is written; the fields are not parceled.
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KtvRoomPkRewardBean?> {
            override fun createFromParcel(parcel: Parcel): KtvRoomPkRewardBean? {
                // A zero marker gives null. Any other value returns a new reward with a null name
                // and image and a type and count of zero, because nothing else is read.
                return if (parcel.readInt() == 0) null else KtvRoomPkRewardBean()
            }

            override fun newArray(size: Int): Array<KtvRoomPkRewardBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
