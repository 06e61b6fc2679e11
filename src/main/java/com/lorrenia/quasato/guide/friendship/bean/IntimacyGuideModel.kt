/*
 * Holds the server payload for the intimacy guide, mapped by Gson. IntimacyGuideManager requires
 * friend to be set and the show count to be below showTimes, and stores the model as JSON. Its
 * Parcelable form carries only a single marker int.
 */
package com.lorrenia.quasato.guide.friendship.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

class IntimacyGuideModel() : Parcelable {
    @JvmField
    @SerializedName("friend")
    var friend: UserModel? = null
    @JvmField
    @SerializedName("current_intimacy")
    var currentIntimacy: Int? = null
    @JvmField
    @SerializedName("reward_intimacy")
    var rewardIntimacy: Int? = null
    @JvmField
    @SerializedName("show_popup")
    var showPopup: Boolean? = null
    @JvmField
    @SerializedName("show_times")
    var showTimes: Int = 0
    @JvmField
    @SerializedName("cooldown")
    var cooldown: Int = 0
    @JvmField
    @SerializedName("title")
    var title: String? = null
    @JvmField
    @SerializedName("desc")
    var desc: String? = null
    @JvmField
    @SerializedName("gift_icon")
    var gift: String? = null
    @JvmField
    @SerializedName("money")
    var money: String? = null
    @JvmField
    @SerializedName("button")
    var button: String? = null
    @JvmField
    @SerializedName("intro_title")
    var titleIntro: String? = null
    @JvmField
    @SerializedName("intro_desc")
    var descIntro: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes only the marker 1; no field is written.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IntimacyGuideModel> {
        /**
         * A marker of 0 gives null; any other value gives a fresh instance with every field at its
         * default.
         */
        override fun createFromParcel(parcel: Parcel) = if (parcel.readInt() == 0) null else IntimacyGuideModel()

        override fun newArray(size: Int) = arrayOfNulls<IntimacyGuideModel>(size)
    }
}
