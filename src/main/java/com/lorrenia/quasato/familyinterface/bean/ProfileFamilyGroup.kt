/*
 * Carries a profile's family section as Gson maps it from JSON: the family, pending applicants and
 * their count, guide texts and image, popup and apply flags, an invite and a red-dot style flag.
 * It can also pass through a Parcel, where writeToParcel and the parcel constructor must keep the
 * same field order. guideTexts and textKey are neither written nor read, so a parceled copy has
 * them null.
 */
package com.lorrenia.quasato.familyinterface.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.utils.view.readBooleanCompat
import com.lorrenia.framework.utils.view.writeBooleanCompat
import com.lorrenia.quasato.user.model.UserModel

class ProfileFamilyGroup() : Parcelable {

    @JvmField
    @SerializedName("family")
    var familyInfo: FamilyInfoBean? = null

    @JvmField
    @SerializedName("applicant_num")
    var joinUserNum: Int? = null

    @JvmField
    @SerializedName("join_req")
    var familyJoinUsers: List<UserModel>? = null

    @JvmField
    @SerializedName("guide")
    var guideText: String? = null

    @JvmField
    @SerializedName("guide_title")
    var guideTitle: String? = null

    @JvmField
    @SerializedName("guide_desc")
    var guideDescription: String? = null

    @JvmField
    @SerializedName("guide_img")
    var guideImage: String? = null

    @JvmField
    @SerializedName("popup")
    var popup: Boolean? = null

    @JvmField
    @SerializedName("can_apply")
    var canApply: Boolean = false

    @JvmField
    @SerializedName("family_invite")
    var familyInvite: FamilyInviteBean? = null

    @JvmField
    @SerializedName("guide_texts")
    var guideTexts: List<String>? = null

    @JvmField
    @SerializedName("text_key")
    var textKey: String? = null

    //是否使用红点样式
    @JvmField
    @SerializedName("use_unread_style")
    var useUnreadStyle: Boolean = false

    /**
     * Each read must match the type and position of its write in writeToParcel; reordering, adding
     * or dropping a field on only one side shifts every later read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        familyInfo = parcel.readParcelable(FamilyInfoBean::class.java.classLoader)
        // readValue pairs with writeValue, which records the value's type, so a null applicant
        // count comes back as null rather than 0.
        joinUserNum = parcel.readValue(Int::class.java.classLoader) as? Int
        familyJoinUsers = parcel.createTypedArrayList(UserModel.CREATOR)
        guideText = parcel.readString()
        guideTitle = parcel.readString()
        guideDescription = parcel.readString()
        guideImage = parcel.readString()
        // popup is stored as an int, and both null and false are written as 0, so after a round
        // trip a null popup reads as false.
        popup = parcel.readInt() == 1
        canApply = parcel.readBooleanCompat()
        familyInvite = parcel.readParcelable(FamilyInviteBean::class.java.classLoader)
        useUnreadStyle = parcel.readBooleanCompat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(familyInfo, flags)
        parcel.writeValue(joinUserNum)
        parcel.writeTypedList(familyJoinUsers)
        parcel.writeString(guideText)
        parcel.writeString(guideTitle)
        parcel.writeString(guideDescription)
        parcel.writeString(guideImage)
        parcel.writeInt(if (popup == true) 1 else 0)
        parcel.writeBooleanCompat(canApply)
        parcel.writeParcelable(familyInvite, flags)
        parcel.writeBooleanCompat(useUnreadStyle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileFamilyGroup> {
        override fun createFromParcel(parcel: Parcel): ProfileFamilyGroup {
            return ProfileFamilyGroup(parcel)
        }

        override fun newArray(size: Int): Array<ProfileFamilyGroup?> {
            return arrayOfNulls(size)
        }
    }

}
