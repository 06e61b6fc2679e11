/*
 * Holds three optional strings that are written into a caller's map under the same keys as their
 * Gson names, and that pass through a Parcel in a fixed order.
 */
package com.lorrenia.framework.log

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LogBypassBean @JvmOverloads constructor(
    @SerializedName("r_info")
    private val rInfo: String?,
    @SerializedName("data_source")
    private val dataSource: String? = null,
    @SerializedName("data_source_index")
    private val index: String? = null
) : Parcelable{


    /**
     * Always writes all three keys, null values included, and overwrites any existing entries
     * under them. It returns the same map object it was given.
     */
    fun fillMap(map: MutableMap<String, Any?>): MutableMap<String, Any?>{
        map["r_info"] = rInfo
        map["data_source"] = dataSource
        map["data_source_index"] = index
        return map
    }

    /**
     * Reads the strings in the order writeToParcel writes them, so changing one order without the
     * other swaps the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rInfo)
        parcel.writeString(dataSource)
        parcel.writeString(index)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LogBypassBean> {
        override fun createFromParcel(parcel: Parcel): LogBypassBean {
            return LogBypassBean(parcel)
        }

        override fun newArray(size: Int): Array<LogBypassBean?> {
            return arrayOfNulls(size)
        }
    }
}
