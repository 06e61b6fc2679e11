/*
 * Cursor-paged list of group live items with entrance flags; its parcel form carries only the
 * three fields declared here, written and read in one fixed order, and the CREATOR companion
 * rebuilds it through the Parcel constructor.
 */
package com.lorrenia.chatlib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.base.CursorResponse

class GroupLiveListModel :
    CursorResponse<GroupLiveItemMdel>, Parcelable {
    @JvmField
    @SerializedName("supported_live")
    var supportedLive: Boolean? = null

    @JvmField
    @SerializedName("show_entrance_message")
    var showEntranceMsg: String? = null

    @JvmField
    @SerializedName("show_entrance")
    var showEntrance: Int? = null

    constructor() : super()

    constructor(parcel: Parcel) : this() {
        // Reads must follow the order writeToParcel writes in; readValue gives back null for a
        // written null, and as? yields null for any other type.
        supportedLive = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        showEntranceMsg = parcel.readString()
        showEntrance = parcel.readValue(Int::class.java.classLoader) as? Int
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(supportedLive)
        parcel.writeString(showEntranceMsg)
        parcel.writeValue(showEntrance)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupLiveListModel> {
        override fun createFromParcel(parcel: Parcel): GroupLiveListModel {
            return GroupLiveListModel(parcel)
        }

        override fun newArray(size: Int): Array<GroupLiveListModel?> {
            return arrayOfNulls(size)
        }
    }
}
