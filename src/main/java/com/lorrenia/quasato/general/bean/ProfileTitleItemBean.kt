/*
 * Holds one profile header entry that Gson fills from the JSON keys name, deep_link_url, key,
 * all_num and new_num, and passes between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must stay in step: three strings, then two ints, in the same order,
 * because a Parcel is read by position. The companion object also acts as the Parcelable.Creator,
 * so the class is found through its CREATOR field.
 */
package com.lorrenia.quasato.general.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * The creator is a companion object named CREATOR rather than a separate field, which lint's
 * ParcelCreator check may not recognise, so the annotation silences that check.
 */
@SuppressLint("ParcelCreator")
class ProfileTitleItemBean() : Parcelable {

    @SerializedName("name")
    var name: String? = null
    @SerializedName("deep_link_url")
    var deepLinkUrl: String? = null
    @SerializedName("key")
    var key: String? = null

    /**
     * Both counts stay 0 when the JSON omits them or when the empty constructor is used.
     */
    @SerializedName("all_num")
    var allNum: Int = 0
    @SerializedName("new_num")
    var newNum: Int = 0

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reading them in another
     * order would give values to the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(80223)
        name = parcel.readString()
        deepLinkUrl = parcel.readString()
        key = parcel.readString()
        allNum = parcel.readInt()
        newNum = parcel.readInt()
        AppMethodBeat.o(80223)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(80216)
        parcel.writeString(name)
        parcel.writeString(deepLinkUrl)
        parcel.writeString(key)
        parcel.writeInt(allNum)
        parcel.writeInt(newNum)
        AppMethodBeat.o(80216)
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on the class, which is
     * where Android looks up the creator.
     */
    companion object CREATOR : Parcelable.Creator<ProfileTitleItemBean> {

        const val TYPE_INTIMATE = "intimate"
        const val TYPE_FOLLOWER = "follower"
        const val TYPE_FOLLOWEE = "followee"
        const val TYPE_RANK = "rank"
        const val TYPE_GIFT = "gift"

        init {
            AppMethodBeat.i(80225)
            AppMethodBeat.o(80225)
        }

        override fun createFromParcel(parcel: Parcel): ProfileTitleItemBean {
            return ProfileTitleItemBean(parcel)
        }

        /**
         * Slots start as null and are filled as each element is unparceled.
         */
        override fun newArray(size: Int): Array<ProfileTitleItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
