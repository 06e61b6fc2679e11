/*
 * Extends RelationshipUserModel with profile, wealth, decoration and level data that Gson fills
 * from JSON and that travels between Android components as a Parcelable. The parcel constructor
 * reads exactly what writeToParcel writes, in the same order, after the superclass handles its own
 * fields. Any field added to one side must be added to the other at the same position. Nested
 * anchor level, tail light and family objects are parceled as nullable Parcelables.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.readBooleanCompat
import com.lorrenia.framework.utils.view.writeBooleanCompat

@Keep
open class AdvanceUserModel : RelationshipUserModel {

    @JvmField
    @SerializedName("email")
    var email: String? = ""

    @JvmField
    @SerializedName("gender")
    var gender: Int = 0

    @JvmField
    @SerializedName("birthdate")
    var birthday: String? = ""

    @JvmField
    @SerializedName("is_age_invisible")
    var isAgeInVisible: Boolean = false

    @JvmField
    @SerializedName("signature")
    var signature: String? = ""

    @JvmField
    @SerializedName("starlight")
    var starlight: Long = 0

    /**
     * Gson accepts either wealth or send_gold as the JSON key for this field.
     */
    @JvmField
    @SerializedName(value = "wealth", alternate = ["send_gold"])
    var wealth: Long = 0

    // 装饰信息
    @JvmField
    @SerializedName("is_show_decoration")
    var isShowDecoration: Boolean = false

    @JvmField
    @SerializedName("decoration_id")
    var decorationId: Int = 0

    @JvmField
    @SerializedName("rank_num")
    var rankNum: Int = 0

    @JvmField
    @SerializedName("family")
    var family: Family? = null

    @JvmField
    @SerializedName("anchor_level_info")
    var anchorLevelModel: AnchorLevelModel? = null

    @JvmField
    @SerializedName("tail_light")
    var tailLightEntry: TailLightEntry? = null

    /**
     * Transient keeps Gson from reading or writing it, and it is not parceled, so an unparceled
     * copy comes back with the default 2.
     */
    @Transient
    @JvmField
    var eighteenPlusType: Int? = 2

    val starlightStr: String
        get() {
            return StringUtils.formatNum(starlight)
        }

    val wealthStr: String
        get() {
            return StringUtils.formatNum(wealth)
        }

    /**
     * Named CREATOR so that the companion is exposed as the static CREATOR field Android looks up
     * when rebuilding this class from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<AdvanceUserModel> {
        override fun createFromParcel(parcel: Parcel): AdvanceUserModel {
            return AdvanceUserModel(parcel)
        }

        override fun newArray(size: Int): Array<AdvanceUserModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Appends to the superclass string; isAgeInVisible, family, tailLightEntry and
     * eighteenPlusType are not listed.
     */
    override fun toString(): String {
        return super.toString() + "AdvanceUserModel(email=$email, gender=$gender, birthday=$birthday, signature=$signature, starlight=$starlight, wealth=$wealth, isShowDecoration=$isShowDecoration, decorationId=$decorationId, rankNum=$rankNum, anchorLevelModel=$anchorLevelModel)"
    }

    /**
     * Superclass fields come first because writeToParcel calls super first; family is read last to
     * match its last write, not its declaration order.
     */
    constructor(parcel: Parcel) : super(parcel) {
        email = parcel.readString()
        gender = parcel.readInt()
        birthday = parcel.readString()
        isAgeInVisible = parcel.readBooleanCompat()
        signature = parcel.readString()
        starlight = parcel.readLong()
        wealth = parcel.readLong()
        // Stored as one byte, 1 for true and 0 for false, while isAgeInVisible uses the compat
        // helpers; each encoding must stay paired with its writer.
        isShowDecoration = parcel.readByte() != 0.toByte()
        decorationId = parcel.readInt()
        rankNum = parcel.readInt()
        anchorLevelModel = parcel.readParcelable(AnchorLevelModel::class.java.classLoader)
        tailLightEntry = parcel.readParcelable(TailLightEntry::class.java.classLoader)
        family = parcel.readParcelable(Family::class.java.classLoader)
    }

    constructor() : super() {

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(email)
        dest.writeInt(gender)
        dest.writeString(birthday)
        dest.writeBooleanCompat(isAgeInVisible)
        dest.writeString(signature)
        dest.writeLong(starlight)
        dest.writeLong(wealth)
        dest.writeByte(if (isShowDecoration) 1 else 0)
        dest.writeInt(decorationId)
        dest.writeInt(rankNum)
        dest.writeParcelable(anchorLevelModel, flags)
        dest.writeParcelable(tailLightEntry, flags)
        dest.writeParcelable(family, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
