package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Which recharge flow the server picked for the user (rechargeType 1 is checked by
 * LocalConfigManager).
 */
@Keep
class RechargeChannel() : Parcelable {
    @SerializedName("recharge_type")
    var rechargeType: Int = 0

    /** Recharge page of this flow (LocalConfigManager.getRechargeUrl). */
    @SerializedName("url")
    var url: String? = null

    constructor(parcel: Parcel) : this() {
        rechargeType = parcel.readInt()
        url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rechargeType)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeChannel> = object : Parcelable.Creator<RechargeChannel> {
            override fun createFromParcel(parcel: Parcel): RechargeChannel = RechargeChannel(parcel)
            override fun newArray(size: Int): Array<RechargeChannel?> = arrayOfNulls(size)
        }
    }
}
