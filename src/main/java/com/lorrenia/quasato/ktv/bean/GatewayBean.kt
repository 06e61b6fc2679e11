/*
 * Gateway host and port, mapped from JSON by Gson and passed between components as a Parcelable.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 网关地址的bean 类
 */
data class GatewayBean(
    @SerializedName("host")
    @JvmField var host: String?,
    @SerializedName("port")
    @JvmField var port: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Host must be written before port because createFromParcel calls readString then readInt;
        // a null host reads back as null.
        parcel.writeString(host)
        parcel.writeInt(port)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GatewayBean> = object : Parcelable.Creator<GatewayBean> {
            override fun createFromParcel(source: Parcel): GatewayBean = GatewayBean(source.readString(), source.readInt())

            override fun newArray(size: Int): Array<GatewayBean?> = arrayOfNulls(size)
        }
    }
}
