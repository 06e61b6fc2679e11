/*
 * Holds one tail light icon record with icon, content, type and weight, filled by Gson through the
 * no-arg constructor or rebuilt from a Parcel. The Parcel constructor reads three strings and then
 * an int, matching the order in writeToParcel. Changing one side without the other shifts every
 * later field. The CREATOR companion lets TailLightInfoModel rebuild lists of these records.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 尾灯数据
 */
class TailLightIcon() : Parcelable {

    @SerializedName("icon")
    var tailLightIcon: String? = null     //尾灯图标

    @SerializedName("content")
    var content: String? = null  //业务描述内容

    /**
     * Here type is a String parceled with writeString, unlike the Int type in TailLight.
     */
    @SerializedName("type")
    var type: String? = null        // 相应业务标识

    /**
     * Stays 0 when the JSON omits weight, because Gson fills the object built by the no-arg
     * constructor.
     */
    @SerializedName("weight")
    var tailLightWeight: Int = 0   //权重

    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(76296)
        tailLightIcon = parcel.readString()
        content = parcel.readString()
        type = parcel.readString()
        tailLightWeight = parcel.readInt()
        AppMethodBeat.o(76296)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(76290)
        parcel.writeString(tailLightIcon)
        parcel.writeString(content)
        parcel.writeString(type)
        parcel.writeInt(tailLightWeight)
        AppMethodBeat.o(76290)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TailLightIcon> {
        override fun createFromParcel(parcel: Parcel): TailLightIcon {
            return TailLightIcon(parcel)
        }

        override fun newArray(size: Int): Array<TailLightIcon?> {
            return arrayOfNulls(size)
        }
    }
}
