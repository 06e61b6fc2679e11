/*
 * Holds one nullable privilege_id string as a mutable Parcelable; the empty constructor leaves it
 * null, while the parcel constructor rebuilds an instance from the single string writeToParcel
 * writes.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 用户卡片实体类
 * */
class CardInfoModel : Parcelable {

    //卡片ID
    @JvmField
    @SerializedName("privilege_id")
    var privilegeId : String?=null


    constructor() {
    }

    /**
     * Delegates to the empty constructor first, then overwrites privilegeId with the parcel's next
     * string.
     */
    constructor(parcel: Parcel): this() {
        parcel.let { it as Parcel
            privilegeId = it.readString()
        }
    }


    /**
     * The write order must match the parcel constructor's reads field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let { it as Parcel
            it.writeString(privilegeId)
        }
    }

    companion object CREATOR : Parcelable.Creator<CardInfoModel> {
        override fun createFromParcel(parcel: Parcel): CardInfoModel {
            return CardInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<CardInfoModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
