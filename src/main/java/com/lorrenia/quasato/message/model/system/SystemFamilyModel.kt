/*
 * Carries family message data that is filled either by Gson through the SerializedName keys or
 * from a Parcel, and is passed between Android components as a Parcelable. A Parcel stores no
 * field names, so the init block and writeToParcel must read and write the six fields in the same
 * order. CREATOR rebuilds each instance through the Parcel constructor.
 */
package com.lorrenia.quasato.message.model.system

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.utils.view.readBool
import com.lorrenia.framework.utils.view.writeBool
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.user.model.UserModel

class SystemFamilyModel(parcel: Parcel) : Parcelable {
    @JvmField
    @SerializedName("items")
    var items: ArrayList<MessageItemBean>? = null

    @JvmField
    @SerializedName("callback")
    var callback: String? = null

    @JvmField
    @SerializedName("join_req")
    var familyJoinUsers: ArrayList<UserModel>? = null

    @JvmField
    @SerializedName("role_id")
    var roleId: Int? = null

    @JvmField
    @SerializedName("application_num")
    var joinUserNum: Int? = 0

    @JvmField
    @SerializedName("use_unread_style")
    var useUnreadStyle: Boolean = false

    init {
        joinUserNum = 0
        items = parcel.readArrayList(MessageItemBean::class.java.classLoader) as? ArrayList<MessageItemBean>
        callback = parcel.readString()
        familyJoinUsers = parcel.createTypedArrayList(UserModel.CREATOR)
        // Nullable Ints go through writeValue and readValue, so a null roleId or joinUserNum
        // survives the round trip. The safe cast yields null if the stored value is not an Int.
        roleId = parcel.readValue(Int::class.java.classLoader) as? Int
        joinUserNum = parcel.readValue(Int::class.java.classLoader) as? Int
        useUnreadStyle = parcel.readBool()
    }

    /**
     * The order here mirrors the reads in init: items, callback, familyJoinUsers, roleId,
     * joinUserNum, useUnreadStyle. A new field must go at the same position in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(items)
        parcel.writeString(callback)
        parcel.writeTypedList(familyJoinUsers)
        parcel.writeValue(roleId)
        parcel.writeValue(joinUserNum)
        parcel.writeBool(useUnreadStyle)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Plain holder that copies the join request users, their count, the role id and the
     * unread-style flag from its constructor arguments. Unlike the outer class, it is not
     * parcelable.
     */
    class MessageJoinBean(familyJoinUsers: ArrayList<UserModel>?, joinUserNum: Int?, roleId: Int?, useUnreadStyle: Boolean?) {
        @JvmField
        var familyJoinUsers: ArrayList<UserModel>? = null
        @JvmField
        var roleId: Int? = 0
        @JvmField
        var joinUserNum: Int? = 0
        @JvmField
        var useUnreadStyle: Boolean? = false

        init {
            this.familyJoinUsers = familyJoinUsers
            this.joinUserNum = joinUserNum
            this.roleId = roleId
            this.useUnreadStyle = useUnreadStyle
        }
    }

    companion object CREATOR : Parcelable.Creator<SystemFamilyModel> {
        override fun createFromParcel(parcel: Parcel): SystemFamilyModel {
            return SystemFamilyModel(parcel)
        }

        override fun newArray(size: Int): Array<SystemFamilyModel?> {
            return arrayOfNulls(size)
        }
    }
}
