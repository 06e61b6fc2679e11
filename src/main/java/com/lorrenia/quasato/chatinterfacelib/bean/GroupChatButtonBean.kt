/*
 * Groups a list of chat button items with two single buttons, ktv_btn and live_btn, which share
 * the GroupChatKtvButtonBean type. The bean is filled by Gson and moved through a Parcel. Both
 * Parcel sides use the same order: items, then ktvButton, then liveButton.
 */
package com.lorrenia.quasato.chatinterfacelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GroupChatButtonBean : Parcelable {

    @JvmField
    @SerializedName("items")
    var items: ArrayList<GroupChatButtonItemBean>? = null

    @JvmField
    @SerializedName("ktv_btn")
    var ktvButton: GroupChatKtvButtonBean? = null

    @JvmField
    @SerializedName("live_btn")
    var liveButton: GroupChatKtvButtonBean? = null

    /**
     * Each read uses the class loader of the stored type so the Parcel can find that type's
     * Creator. A null list written by writeList comes back null, and the as? cast keeps it null.
     */
    constructor(parcel: Parcel) {
        @Suppress("UNCHECKED_CAST")
        items = parcel.readArrayList(GroupChatButtonItemBean::class.java.classLoader) as? ArrayList<GroupChatButtonItemBean>
        ktvButton = parcel.readParcelable(GroupChatKtvButtonBean::class.java.classLoader)
        liveButton = parcel.readParcelable(GroupChatKtvButtonBean::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(items)
        // writeParcelable records the class name before the fields and also accepts null, so
        // either button may be missing.
        parcel.writeParcelable(ktvButton, flags)
        parcel.writeParcelable(liveButton, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupChatButtonBean> {
        override fun createFromParcel(parcel: Parcel): GroupChatButtonBean {
            return GroupChatButtonBean(parcel)
        }

        override fun newArray(size: Int): Array<GroupChatButtonBean?> {
            return arrayOfNulls(size)
        }
    }
}
