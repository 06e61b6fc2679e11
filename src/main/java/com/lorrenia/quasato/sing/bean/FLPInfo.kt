/*
 * Gson-parsed info with a name, sign, cover, photos, a reason, a link, and member and online
 * counts. The same object can be passed through a Parcel. The Parcel constructor and writeToParcel
 * must keep the same field order; adding a field to only one of them shifts every value after it.
 */
package com.lorrenia.quasato.sing.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FLPInfo() : Parcelable {

    // type
    var type: String? = null

    /**
     * This field has no SerializedName, so Gson matches it by the field name isShow. It defaults
     * to false and is parceled as one byte, 1 for true.
     */
    var isShow: Boolean = false

    // max_member_num
    @SerializedName("max_member_num")
    var maxMemberNum: Int? = null

    // member_num
    @SerializedName("member_num")
    var memberNum: Int? = null

    // name
    @SerializedName("name")
    var name: String? = null

    // sign
    @SerializedName("sign")
    var signCard: String? = null

    // cover_url
    @SerializedName("cover_url")
    var coverUrl: String? = null

    // photos
    @SerializedName("photos")
    var photos: List<String>? = null

    // r_reason
    @SerializedName("r_reason")
    var rReason: String? = null

    // online_num
    @SerializedName("online_num")
    var onlineNum: Int? = null

    // link
    @SerializedName("link")
    var action: String? = null


    override fun describeContents() = 0

    constructor(parcel: Parcel) : this() {

        // readValue and writeValue keep the boxed nullable Int, so a missing count comes back as
        // null rather than 0. The type tag written by writeValue tells readValue what to rebuild.
        maxMemberNum = parcel.readValue(Int::class.java.classLoader) as? Int
        memberNum = parcel.readValue(Int::class.java.classLoader) as? Int
        name = parcel.readString()
        signCard = parcel.readString()
        coverUrl = parcel.readString()
        photos = parcel.createStringArrayList()
        rReason = parcel.readString()
        onlineNum = parcel.readValue(Int::class.java.classLoader) as? Int
        action = parcel.readString()
        // type and isShow are read last because writeToParcel writes them last.
        type = parcel.readString()
        isShow = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(maxMemberNum)
        parcel.writeValue(memberNum)
        parcel.writeString(name)
        parcel.writeString(signCard)
        parcel.writeString(coverUrl)
        parcel.writeStringList(photos)
        parcel.writeString(rReason)
        parcel.writeValue(onlineNum)
        parcel.writeString(action)
        parcel.writeString(type)
        parcel.writeByte(if (isShow) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FLPInfo> {

        override fun newArray(size: Int): Array<FLPInfo?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel) = FLPInfo(parcel)
    }
}
