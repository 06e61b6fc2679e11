/*
 * Holds the Gson-mapped rooms list and makes it Parcelable: writeToParcel writes the list, and
 * CREATOR rebuilds it through the Parcel constructor, reading in the same order.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.familyinterface.bean.FamilyRoomBean

class GroupChatPartyRoomBean : Parcelable {

    @JvmField
    @SerializedName("rooms")
    var items: ArrayList<FamilyRoomBean>? = null

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) {
        // Reads back what writeToParcel wrote; a null list stays null through the safe cast.
        items = parcel.readArrayList(FamilyRoomBean::class.java.classLoader) as? ArrayList<FamilyRoomBean>
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeList(items)
    }

    /**
     * The companion object is named CREATOR because Parcelable requires that name.
     */
    companion object CREATOR : Parcelable.Creator<GroupChatPartyRoomBean> {
        override fun createFromParcel(parcel: Parcel): GroupChatPartyRoomBean = GroupChatPartyRoomBean(parcel)
        override fun newArray(size: Int): Array<GroupChatPartyRoomBean?> = arrayOfNulls(size)
    }
}
