/*
 * Wraps a single nullable GatewayBean so that it can be read from the "gateway" JSON key and
 * carried in a Parcel.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class KTVGatewayBean() : Parcelable {
    @JvmField
    @SerializedName("gateway")
    var gateway: GatewayBean? = null

    constructor(parcel: Parcel) : this() {
        // Uses GatewayBean's class loader to rebuild the nested Parcelable; a null written by
        // writeToParcel reads back as null.
        gateway = parcel.readParcelable(GatewayBean::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(gateway, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KTVGatewayBean> {
        override fun createFromParcel(parcel: Parcel): KTVGatewayBean {
            return KTVGatewayBean(parcel)
        }

        override fun newArray(size: Int): Array<KTVGatewayBean?> {
            return arrayOfNulls(size)
        }
    }


}
