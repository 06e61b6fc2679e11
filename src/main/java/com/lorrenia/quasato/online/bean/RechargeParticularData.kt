/*
 * Holds recharge data: channel, URLs, images, a first-charge flag, activity and product ids,
 * rewards and text, readable by Gson and passable through a Parcel. The parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so adding or reordering a property means
 * changing both in step, or values shift into the wrong fields.
 */
package com.lorrenia.quasato.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RechargeParticularData(
        @SerializedName("purchase_channel")
        var channel: Int = 0,
        @SerializedName("recharge_channel_url")
        var channelUrl: String?,
        @SerializedName("banner")
        var banner: String?,
        @SerializedName("entry_icon")
        var entryIcon: String?,
        @SerializedName("frame")
        var frame: String?,
        @SerializedName("is_first_charge")
        var isFirstCharge: Int?,
        @SerializedName("activity_id")
        var activityId: String?,
        @SerializedName("product_id")
        var productId: String?,
        @SerializedName("rewards")
        var rewards: List<Reward>?,
        @SerializedName("text")
        var text: Text?
) : Parcelable {
    /**
     * readValue pairs with writeValue so that a null isFirstCharge comes back as null rather than
     * 0.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(Reward.CREATOR),
            parcel.readParcelable<Text>(Text::class.java.classLoader))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(channel)
        parcel.writeString(channelUrl)
        parcel.writeString(banner)
        parcel.writeString(entryIcon)
        parcel.writeString(frame)
        parcel.writeValue(isFirstCharge)
        parcel.writeString(activityId)
        parcel.writeString(productId)
        // Pairs with createTypedArrayList(Reward.CREATOR), so a null rewards list reads back as
        // null.
        parcel.writeTypedList(rewards)
        parcel.writeParcelable(text, flags)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RechargeParticularData> {
        override fun createFromParcel(parcel: Parcel): RechargeParticularData {
            return RechargeParticularData(parcel)
        }

        override fun newArray(size: Int): Array<RechargeParticularData?> {
            return arrayOfNulls(size)
        }
    }
}
