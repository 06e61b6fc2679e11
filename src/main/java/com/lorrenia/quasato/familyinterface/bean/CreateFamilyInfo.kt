/*
 * Holds the data the server returns when a family is created, which Gson fills from JSON fields
 * and which can be passed between Android components as a Parcelable. The secondary constructor
 * reads the fields in exactly the order writeToParcel writes them. Each list is written as a
 * presence flag (1 or 0), then its size, then its elements. Any change to one side must be
 * mirrored on the other, or later fields are read from the wrong offsets.
 */
package com.lorrenia.quasato.familyinterface.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.ProvinceBean

/// <summary>
/// 创建家族时服务器返回的数据
/// </summary>
data class CreateFamilyInfo(
    // 弹窗内容
    @SerializedName("info") val createFamilyDialogStr: String?,
    @SerializedName("desc") val desc: String?,
    @SerializedName("icon") var icon: String?,
    @SerializedName("title_text") var familyNameTip: String?,
    @SerializedName("family_id") var familyId: String?,
    @SerializedName("slogan_text") var familySLoganTip: String?,
    @SerializedName("android_background") var androidBackground: String?,
    @SerializedName("ios_background") var iosBackground: String?,
    //国家和省份的选择
    @SerializedName("default_province_list") var provinceList: List<ProvinceBean>?,
    @SerializedName("default_province_name") var defaultProvinceName: String?,
    @SerializedName("default_country_name") var defaultCountry: String?,
    @SerializedName("family_tags") var familyTags: List<FamilyTag>?,
    @SerializedName("join_types") var joinTypes: List<FamilyJoinBean>?
) : Parcelable {

    /**
     * Province elements come back from readParcelable as nullable, so the ArrayList of nullable
     * beans is cast to List<ProvinceBean>. A null element written earlier stays null in the list.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            val length = parcel.readInt()
            // 元素可能为 null，按原样读入
            ArrayList<ProvinceBean?>(length).apply {
                // The loop counts down from length to 1, so it runs exactly length times: for size
                // 3, i goes 3, 2, 1. For size 0 the result is an empty list, not null.
                for (i in length downTo 1) {
                    // readParcelable needs a class loader to resolve the bean class whose name
                    // writeParcelable recorded in the parcel.
                    add(parcel.readParcelable(CreateFamilyInfo::class.java.classLoader))
                }
            } as List<ProvinceBean>
        } else {
            null
        },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            val length = parcel.readInt()
            ArrayList<FamilyTag>(length).apply {
                for (i in length downTo 1) {
                    // Tag elements carry no class header, so they are read through FamilyTag's
                    // creator, which reads the four fields directly.
                    add(FamilyTag.createFromParcel(parcel))
                }
            }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            val length = parcel.readInt()
            ArrayList<FamilyJoinBean>(length).apply {
                for (i in length downTo 1) {
                    // Join-type elements are read with FamilyJoinBean's creator, matching the
                    // headerless writeToParcel calls on the write side.
                    add(FamilyJoinBean.CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            null
        }
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(createFamilyDialogStr)
            writeString(desc)
            writeString(icon)
            writeString(familyNameTip)
            writeString(familyId)
            writeString(familySLoganTip)
            writeString(androidBackground)
            writeString(iosBackground)
            // Writing only 0 for null, or 1 and then the size for a list, lets the reader tell
            // null from empty. An empty list is written as 1, 0.
            if (provinceList != null) {
                writeInt(1)
                writeInt(provinceList!!.size)
                provinceList!!.forEach {
                    writeParcelable(it, flags)
                }
            } else {
                writeInt(0)
            }
            writeString(defaultProvinceName)
            writeString(defaultCountry)
            if (familyTags != null) {
                writeInt(1)
                writeInt(familyTags!!.size)
                familyTags!!.forEach {
                    // Each tag writes its fields inline with flags 0 and no class name, so the
                    // reader must use the creator directly rather than readParcelable.
                    it.writeToParcel(this, 0)
                }
            } else {
                writeInt(0)
            }
            if (joinTypes != null) {
                writeInt(1)
                writeInt(joinTypes!!.size)
                joinTypes!!.forEach {
                    it.writeToParcel(this, 0)
                }
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The tag's isSelect field is transient, so Gson skips it, but the parcel still carries it. A
     * selection made on screen therefore survives a parcel round trip.
     */
    data class FamilyTag(
        @SerializedName("tag_id") val tagId: Int,
        @SerializedName("tag_name") val tagName: String?,
        @SerializedName("t") val tagType: String?,
        @kotlin.jvm.Transient var isSelect: Boolean
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeInt(tagId)
                writeString(tagName)
                writeString(tagType)
                // The boolean is stored as 1 or 0 and read back as "not equal to 0".
                writeInt(if (isSelect) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FamilyTag> {
            override fun createFromParcel(parcel: Parcel): FamilyTag {
                return FamilyTag(parcel)
            }

            override fun newArray(size: Int): Array<FamilyTag?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Android finds this static CREATOR when unparceling. createFromParcel passes the work to the
     * Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<CreateFamilyInfo> {
        override fun createFromParcel(parcel: Parcel): CreateFamilyInfo {
            return CreateFamilyInfo(parcel)
        }

        override fun newArray(size: Int): Array<CreateFamilyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
