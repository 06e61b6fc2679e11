/*
 * Models one medal record that Gson reads from JSON and that Android components pass around as a
 * Parcelable. Gson fills the properties by their serialized names. writeToParcel and the Parcel
 * constructor copy the same ten fields in one fixed order, and CREATOR turns a parcel back into an
 * object. equals and hashCode both cover all ten properties, so two records match only when every
 * field matches, nulls included.
 */
package com.lorrenia.quasato.general.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 勋章实体类
 *
 */
class MedalDataEntity() : Parcelable {

    /** 勋章id */
    @SerializedName("privilege_id")
    var medalId: String? = null

    /** 用户勋章记录id */
    @SerializedName("user_privilege_id")
    var userMedalId: String? = null

    /** 到期时间 */
    @SerializedName("end_time")
    var endTime: String? = null

    /** 排序 */
    @SerializedName("sort")
    var sort: String? = null

    /** 是否是高级勋章 */
    @SerializedName("is_hight")
    var isHight: Boolean? = null

    /** 是否已穿戴 */
    var hasEquip: Boolean? = null

    /** 勋章名字 */
    @SerializedName("name")
    var name: String? = null

    /** 勋章图标 */
    @SerializedName("icon")
    var imgUrl: String? = null

    @SerializedName("metal_detail_image")
    var medalDetailImage: String? = null

    /** 描述 */
    @SerializedName("description")
    var desc: String? = null

    /**
     * Returns true for the same instance and false for null or any other type. Otherwise it
     * compares the ten fields one by one with Kotlin's null-safe ==, stopping at the first
     * difference. Every return comes right after the matching AppMethodBeat.o call, so a new exit
     * path needs one too.
     */
    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(80201)
        if (this === other) {
            AppMethodBeat.o(80201)
            return true
        }

        if (other is MedalDataEntity) {
            if (this.medalId != other.medalId) {
                AppMethodBeat.o(80201)
                return false
            }
            if (this.userMedalId != other.userMedalId) {
                AppMethodBeat.o(80201)
                return false
            }
            if (this.endTime != other.endTime) {
                AppMethodBeat.o(80201)
                return false
            }
            if (this.sort != other.sort) {
                AppMethodBeat.o(80201)
                return false
            }
            if (this.isHight != other.isHight) {
                AppMethodBeat.o(80201)
                return false
            }
            if (this.hasEquip != other.hasEquip) {
                AppMethodBeat.o(80201)
                return false
            }
            if (this.name != other.name) {
                AppMethodBeat.o(80201)
                return false
            }
            if (this.imgUrl != other.imgUrl) {
                AppMethodBeat.o(80201)
                return false
            }
            if (this.medalDetailImage != other.medalDetailImage) {
                AppMethodBeat.o(80201)
                return false
            }
            if (this.desc != other.desc) {
                AppMethodBeat.o(80201)
                return false
            }
            AppMethodBeat.o(80201)
            return true
        }

        AppMethodBeat.o(80201)
        return false
    }

    /**
     * Folds the same ten fields as equals with the 31-multiplier pattern, counting a null field as
     * 0, so an all-null record gives 0 and equal records hash alike; the Int arithmetic wraps on
     * overflow. The fields are mutable, so changing one after the object is used as a hash key
     * moves its bucket.
     */
    override fun hashCode(): Int {
        AppMethodBeat.i(80206)
        var result = medalId?.hashCode() ?: 0
        result = 31 * result + (userMedalId?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (sort?.hashCode() ?: 0)
        result = 31 * result + (isHight?.hashCode() ?: 0)
        result = 31 * result + (hasEquip?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (imgUrl?.hashCode() ?: 0)
        result = 31 * result + (medalDetailImage?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        AppMethodBeat.o(80206)
        return result
    }

    /**
     * Null fields print as the text null through the string templates.
     */
    override fun toString(): String {
        AppMethodBeat.i(80193)
        val medalString = "{medalId=$medalId, userMedalId=$userMedalId, endTime=$endTime, sort=$sort" +
                ", isHight=$isHight, hasEquip=$hasEquip, name=$name, imgUrl=$imgUrl" +
                ", desc=$desc}"
        AppMethodBeat.o(80193)
        return medalString
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings go through writeString and the two nullable Booleans through writeValue, so null
     * survives the round trip. This order is what the Parcel constructor reads back, so a field
     * must be added or moved in both places together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(80196)
        parcel.writeString(medalId)
        parcel.writeString(userMedalId)
        parcel.writeString(endTime)
        parcel.writeString(sort)
        parcel.writeValue(isHight)
        parcel.writeValue(hasEquip)
        parcel.writeString(name)
        parcel.writeString(imgUrl)
        parcel.writeString(medalDetailImage)
        parcel.writeString(desc)
        AppMethodBeat.o(80196)
    }

    /**
     * Runs the empty constructor first, then reads the fields in the order writeToParcel wrote
     * them; as? leaves a flag null when the stored value is null.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(80210)
        medalId = parcel.readString()
        userMedalId = parcel.readString()
        endTime = parcel.readString()
        sort = parcel.readString()
        isHight = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        hasEquip = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        name = parcel.readString()
        imgUrl = parcel.readString()
        medalDetailImage = parcel.readString()
        desc = parcel.readString()
        AppMethodBeat.o(80210)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<MedalDataEntity> {
        override fun createFromParcel(parcel: Parcel): MedalDataEntity {
            return MedalDataEntity(parcel)
        }

        override fun newArray(size: Int): Array<MedalDataEntity?> {
            return arrayOfNulls(size)
        }
    }


}
