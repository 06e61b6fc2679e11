/*
 * Holds a shop's icon and link URLs, readable from JSON via Gson and passable between Android
 * components as a Parcelable.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ShopInfoModel(@SerializedName("icon_url")
                    var iconUrl: String?,
                    @SerializedName("shop_url")
                    var shopUrl: String?) : Parcelable {
    /**
     * Writes the two strings in the order the Parcel constructor reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeString(shopUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopInfoModel> {
        override fun createFromParcel(parcel: Parcel): ShopInfoModel {
            return ShopInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<ShopInfoModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads iconUrl then shopUrl; either may come back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }
}
