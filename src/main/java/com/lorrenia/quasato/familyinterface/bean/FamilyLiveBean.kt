/*
 * Holds one family or hot room entry that Gson parses from snake_case JSON keys and that is passed
 * between Android components as a Parcelable. writeToParcel and CREATOR must list the ten fields
 * in the same order, because reading is purely positional.
 */
package com.lorrenia.quasato.familyinterface.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * 家族房间
 * @param labelType 标签类型(1)热门   (2)家族
 */
data class FamilyLiveBean constructor(
    @field:Keep
    var id: Long = 0L,
    @SerializedName("stage_name")
    var stageName: String? = null,
    @SerializedName("cover_img_url")
    var ktvImage: String? = null,
    @SerializedName("room_name")
    var roomName: String? = null,
    @SerializedName("profile_image")
    var profileImage: String? = null,
    @SerializedName("type")
    var type: Int? = 0,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("room_id")
    var roomId: Long = 0L,
    @SerializedName("desc")
    var desc: String? = null,
    @SerializedName("label_type")
    var labelType: Int? = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * type and labelType are nullable, so they go through writeValue and null survives the round
     * trip: a null labelType reads back as null, not 0, while 2 reads back as 2.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(stageName)
        dest.writeString(ktvImage)
        dest.writeString(roomName)
        dest.writeString(profileImage)
        dest.writeValue(type)
        dest.writeString(url)
        dest.writeLong(roomId)
        dest.writeString(desc)
        dest.writeValue(labelType)
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FamilyLiveBean> {
            // Arguments follow the constructor order, which matches the write order above, so a
            // field added in only one of the two places shifts every later read.
            override fun createFromParcel(source: Parcel): FamilyLiveBean = FamilyLiveBean(
                source.readLong(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readValue(Int::class.java.classLoader) as Int?, source.readString(),
                source.readLong(), source.readString(), source.readValue(Int::class.java.classLoader) as Int?
            )

            override fun newArray(size: Int): Array<FamilyLiveBean?> = arrayOfNulls(size)
        }


        /**
         * Matches the default of labelType and sits beside the hot and family values from the
         * class comment.
         */
        const val LABEL_TYPE_NONE = 0
        const val LABEL_TYPE_HOT = 1
        const val LABEL_TYPE_FAMILY = 2
    }
}
