/*
 * Models a topic as a data class whose fields are filled from JSON by Gson, plus list-state fields
 * (page, pos, isSelected, isShow, logIndex) that have no SerializedName key. As a Parcelable,
 * writeToParcel writes all eighteen constructor values in declaration order, and the Parcel
 * constructor reads them back by position into the primary constructor, so the two must stay
 * aligned. Being a data class, its equals and hashCode compare every one of those values, the
 * state flags included.
 */
package com.lorrenia.quasato.general.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 话题model
 */
data class TopicModel(
        @JvmField
        @SerializedName("topic_id")
        val topicId: String?,
        @JvmField
        @SerializedName("description")
        val description: String?,
        @JvmField
        @SerializedName("name")
        val name: String?,
        @JvmField
        @SerializedName("official")
        val isOfficial: Boolean?,
        @JvmField
        @SerializedName("origin")
        val origin: String?,
        @JvmField
        @SerializedName("link")
        val actionUrl: String?,
        @JvmField
        @SerializedName("popularity")
        val popNum: Long,
        @JvmField
        @SerializedName("cover_img")
        val coverUrl: String?,
        @JvmField
        @SerializedName("post_num")
        val hotNum: Int,
        @JvmField
        @SerializedName("sm_num")
        val smPostNum: Long,
        @SerializedName("r_info")
        var rInfo: String? = null,
        @JvmField
        @SerializedName("page_style")
        val pageStyle: Int?,
        @JvmField
        @SerializedName("buttons")
        val buttons: List<TopicButton>?,
        var page: Int,
        var pos: Int,
        var isSelected: Boolean = false,
        var isShow: Boolean = false,
        var logIndex: Int) : Parcelable {

    /**
     * Builds a topic known only by its id: text fields, pageStyle and buttons are null, counters
     * and positions are 0, and every flag is false.
     */
    constructor(topicId: String) : this(topicId, null, null, false, null, null, 0,
            null, 0, 0, null, null, null, 0, 0, false, false, 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(topicId)
        parcel.writeString(description)
        parcel.writeString(name)
        // Null and false both become 0, so a null isOfficial reads back as false.
        parcel.writeInt(if (isOfficial == true) 1 else 0)
        parcel.writeString(origin)
        parcel.writeString(actionUrl)
        parcel.writeLong(popNum)
        parcel.writeString(coverUrl)
        parcel.writeInt(hotNum)
        parcel.writeLong(smPostNum)
        parcel.writeString(rInfo)
        // writeValue keeps a null pageStyle distinct from a number, matched by readValue in the
        // Parcel constructor.
        parcel.writeValue(pageStyle)
        parcel.writeList(buttons)
        parcel.writeInt(page)
        parcel.writeInt(pos)
        parcel.writeByte(if (isSelected) 1.toByte() else 0.toByte())
        parcel.writeByte(if (isShow) 1.toByte() else 0.toByte())
        parcel.writeInt(logIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each argument consumes the next parcel value, so this order must mirror writeToParcel;
     * buttons come back as an ArrayList loaded with the TopicButton class loader.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readArrayList(TopicButton::class.java.classLoader) as ArrayList<TopicButton>?,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt())

    companion object CREATOR : Parcelable.Creator<TopicModel> {
        override fun createFromParcel(parcel: Parcel): TopicModel {
            return TopicModel(parcel)
        }

        override fun newArray(size: Int): Array<TopicModel?> {
            return arrayOfNulls(size)
        }
    }

}
