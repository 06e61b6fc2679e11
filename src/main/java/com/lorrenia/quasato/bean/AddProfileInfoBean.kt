/*
 * Carries one profile entry (index, name, position, start date and end date, all strings) through
 * Gson, Android parcels and copies. The parcel writer and the parcel constructor handle the five
 * fields in one fixed order, and the copy constructor duplicates the same five. A new field
 * therefore needs adding in all three places.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AddProfileInfoBean : Parcelable {

    @JvmField
    @SerializedName("index")
    var index: String? = ""

    @JvmField
    @SerializedName("name")
    var name: String? = ""

    @JvmField
    @SerializedName("position")
    var position: String? = ""

    @JvmField
    @SerializedName("date_start")
    var date_start: String? = ""

    @JvmField
    @SerializedName("date_end")
    var date_end: String? = ""


    constructor()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(index)
        parcel.writeString(name)
        parcel.writeString(position)
        parcel.writeString(date_start)
        parcel.writeString(date_end)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        index = parcel.readString()
        name = parcel.readString()
        position = parcel.readString()
        date_start = parcel.readString()
        date_end = parcel.readString()
    }

    /**
     * The copy shares the source's String references; this is harmless because strings are
     * immutable.
     */
    constructor(addProfileInfoBean: AddProfileInfoBean) : this() {
        index = addProfileInfoBean.index
        name = addProfileInfoBean.name
        position = addProfileInfoBean.position
        date_start = addProfileInfoBean.date_start
        date_end = addProfileInfoBean.date_end
    }

    companion object CREATOR : Parcelable.Creator<AddProfileInfoBean> {
        override fun createFromParcel(parcel: Parcel): AddProfileInfoBean {
            return AddProfileInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<AddProfileInfoBean?> {
            return arrayOfNulls(size)
        }
    }

}
