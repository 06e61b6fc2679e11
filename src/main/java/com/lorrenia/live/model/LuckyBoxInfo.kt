/*
 * Carries the box id, the total rebate and the gift source for a lucky-gift send. It travels
 * through a Parcel by writing and reading three ints in one fixed order.
 */
package com.lorrenia.live.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * 幸运礼物赠送相关信息
 */
@SuppressLint("ParcelCreator")
class LuckyBoxInfo() : Parcelable {
    /**
     * Stays -1 until it is assigned or read from a Parcel.
     */
    var boxId: Int = -1
    /**
     * 总返点
     */
    var rebate: Int = -1
    /**
     * 礼物的来源
     * @see NORMAL_GIFT_TYPE
     * @see PROP_GIFT_TYPE
     */
    var sourceType = NORMAL_GIFT_TYPE

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android's
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<LuckyBoxInfo> {
        const val NORMAL_GIFT_TYPE = 1
        const val PROP_GIFT_TYPE = 2

        override fun createFromParcel(parcel: Parcel): LuckyBoxInfo {
            return LuckyBoxInfo(parcel)
        }

        override fun newArray(size: Int): Array<LuckyBoxInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The output leaves out sourceType.
     */
    override fun toString(): String {
        return "LuckyBoxInfo(boxId=$boxId, rebate=$rebate)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(boxId)
        parcel.writeInt(rebate)
        parcel.writeInt(sourceType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads boxId, rebate, then sourceType, mirroring writeToParcel; reordering either side shifts
     * values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        boxId = parcel.readInt()
        rebate = parcel.readInt()
        sourceType = parcel.readInt()
    }

}
