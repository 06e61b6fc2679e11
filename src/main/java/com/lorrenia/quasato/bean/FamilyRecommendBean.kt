/*
 * Holds a list of family recommendations read from JSON by Gson and makes it Parcelable, so it can
 * be passed between Android components. The outer bean writes its list as a typed list, and each
 * entry writes its own fields in writeToParcel. Reading the list goes through the nested CREATOR,
 * so the outer read depends on each entry reading its fields back in the same order it wrote them.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FamilyRecommendBean(
        @SerializedName("items") var items: List<FamilyRecommend> = listOf()
): Parcelable {
    /**
     * Rebuilds each entry with FamilyRecommend's CREATOR; a null list from the parcel becomes an
     * empty list, so items is never null after unparcelling.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(FamilyRecommend) ?: listOf())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes a count and then each entry, which is the layout createTypedArrayList in the
        // parcel constructor expects.
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kotlin exposes a companion object named CREATOR as the static field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<FamilyRecommendBean> {
        override fun createFromParcel(parcel: Parcel): FamilyRecommendBean {
            return FamilyRecommendBean(parcel)
        }

        override fun newArray(size: Int): Array<FamilyRecommendBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * One recommended family; memberCntText, familyTag and userAvatar may be null, and they stay
     * null after a round trip through a parcel.
     */
    data class FamilyRecommend(
            @SerializedName("title") var title:String = "",
            @SerializedName("reason") var reason:String = "",
            @SerializedName("cover") var cover:String = "",
            @SerializedName("family_id") var familyId:Long = 0L,
            @SerializedName("family_name") var familyName:String = "",
            @SerializedName("family_member_count") var familyMemberCount:Int = 0,
            @SerializedName("family_member_count_limit") var familyMemberCountLimit:Int = 0,
            @SerializedName("member_cnt_text") var memberCntText:String? = null,
            @SerializedName("family_tag") var familyTag: List<String>? = null,
            @SerializedName("user_avatar") var userAvatar: List<String>? = null
    ):Parcelable {
        /**
         * Reads must follow writeToParcel's order: three strings, a long, a string, two ints, a
         * nullable string, then two nullable string lists.
         * A null string reads back as "" for the non-null fields.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readLong(),
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                )

        /**
         * A new field must be added at the same position here and in the parcel constructor, or
         * every later read gets the wrong value; writeStringList writes a null list as a marker
         * that createStringArrayList reads back as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(reason)
            parcel.writeString(cover)
            parcel.writeLong(familyId)
            parcel.writeString(familyName)
            parcel.writeInt(familyMemberCount)
            parcel.writeInt(familyMemberCountLimit)
            parcel.writeString(memberCntText)
            parcel.writeStringList(familyTag)
            parcel.writeStringList(userAvatar)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The outer bean's createTypedArrayList uses this creator to rebuild each entry.
         */
        companion object CREATOR : Parcelable.Creator<FamilyRecommend> {
            override fun createFromParcel(parcel: Parcel): FamilyRecommend {
                return FamilyRecommend(parcel)
            }

            override fun newArray(size: Int): Array<FamilyRecommend?> {
                return arrayOfNulls(size)
            }
        }
    }

}
