/*
 * Holds one recommended user's name and count parsed from JSON, and parcels them as a string
 * followed by a flagged int. CREATOR reads the same two items in the same order.
 */
package com.lorrenia.quasato.share.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 分享页面推荐用户的实体类
 * @param username 用户名
 * */
data class ShareRecordRecommendUserModel(
    @SerializedName("username") val username: String?,
    @SerializedName("num") val num: Int?
) : Parcelable {

    override fun writeToParcel(p: Parcel, flags: Int): Unit {
        p.writeString(username)
        // presence flag, then the value
        if (num != null) {
            p.writeInt(1)
            p.writeInt(num)
        } else {
            p.writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShareRecordRecommendUserModel> {
            // A num of 5 is read as flag 1 then 5. A 0 flag leaves num null, so absent and zero
            // stay different.
            override fun createFromParcel(p: Parcel) = ShareRecordRecommendUserModel(
                p.readString() ,
                if (p.readInt() != 0) p.readInt() else null
            )

            override fun newArray(size: Int) = arrayOfNulls<ShareRecordRecommendUserModel>(size)
        }
    }
}
