/*
 * Models the family control-center data: cards, each with a title and buttons, plus an agency
 * flag, a join type and a list of join options. Gson fills it from JSON keys, and the three
 * Parcelable types flatten it into a parcel and rebuild it. Each nullable field is written as a
 * presence int followed by its value: 0 means null and 1 means a value follows. A list writes that
 * flag, then its size, then its elements. A parcel carries no field names, so every
 * createFromParcel must read in exactly the order its writer wrote.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.familyinterface.bean.FamilyJoinBean
import java.util.ArrayList

data class FamilyControlCenterBean(
        @SerializedName("items")
        val items: List<FamilyControlCenterCardBean>?,
        @SerializedName("is_agency_family")
        val isAgencyFamily: Boolean?,
        @SerializedName("join_type")
        val joinType: Int?,
        @SerializedName("join_types")
        val joinTypes: List<FamilyJoinBean>?

) : Parcelable {

    data class FamilyControlCenterCardBean(
            @SerializedName("title")
            val title: String?,
            @SerializedName("buttons")
            val buttons: List<Button>?
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<FamilyControlCenterCardBean> {
            override fun createFromParcel(parcel: Parcel): FamilyControlCenterCardBean {
                AppMethodBeat.i(144285)
                // Reads the title, then the presence flag. A 0 gives null buttons; otherwise the
                // next int is the count. Example: flag 1 and count 2 read two Button records.
                // Count 0 skips the loop and yields an empty list, not null.
                FamilyControlCenterCardBean(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt().let {
                    val buttons = ArrayList<Button>(it)
                    var size = it
                    // Without this guard, the do-while would read one Button even when the count
                    // is zero.
                    if (size != 0) {
                        do {
                            buttons.add(Button.CREATOR.createFromParcel(parcel))
                            size--
                        } while (size != 0)
                    }
                    buttons
                }).also {
                    AppMethodBeat.o(144285)
                    return it
                }
            }

            override fun newArray(size: Int): Array<FamilyControlCenterCardBean?> = arrayOfNulls(size)
        }

        /**
         * Returns 0 because none of these types puts file descriptors or other special objects
         * into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            AppMethodBeat.i(144309)
            with(parcel) {
                writeString(title)
                if (buttons == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(buttons.size)
                    for (spot in buttons) {
                        // Each button is written by its own writeToParcel, with no class name
                        // before it. So the reader has to use Button.CREATOR directly rather than
                        // readParcelable.
                        spot.writeToParcel(parcel, 0)
                    }
                }
            }
            AppMethodBeat.o(144309)
        }
    }

    data class Button(
        @SerializedName("text")
        val title: String?,
        @SerializedName("icon")
        val icon: String?,
        @SerializedName("deeplink")
        val deeplink: String?,
        @SerializedName("last_time")
        val lastUpdateTime: Long,
        @SerializedName("key")
        val key: String?
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Button> {
            override fun createFromParcel(parcel: Parcel): Button {
                AppMethodBeat.i(144269)
                // Reads in writeToParcel's order: three strings, the long time, then key.
                Button(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString()).also {
                    AppMethodBeat.o(144269)
                    return it
                }
            }

            override fun newArray(size: Int): Array<Button?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            AppMethodBeat.i(144298)
            with(parcel) {
                writeString(title)
                writeString(icon)
                writeString(deeplink)
                // lastUpdateTime is a non-null Long, so it is written bare, without the presence
                // flag that the nullable fields use.
                writeLong(lastUpdateTime)
                writeString(key)
            }
            AppMethodBeat.o(144298)
        }
    }

    companion object {
        const val TYPE_JOIN_SETTING = "Join_Setting"

        @JvmField
        val CREATOR: Parcelable.Creator<FamilyControlCenterBean> = object : Parcelable.Creator<FamilyControlCenterBean> {
            override fun createFromParcel(parcel: Parcel): FamilyControlCenterBean {
                AppMethodBeat.i(144281)
                // Kotlin evaluates constructor arguments left to right. The four blocks therefore
                // consume the parcel in the order writeToParcel wrote them: items, the agency
                // flag, the join type, and then the join types.
                FamilyControlCenterBean(if (parcel.readInt() == 0) null else parcel.readInt().let {
                    val list = ArrayList<FamilyControlCenterCardBean>(it)
                    var size = it
                    if (size != 0) {
                        do {
                            list.add(FamilyControlCenterCardBean.CREATOR.createFromParcel(parcel))
                            size--
                        } while (size != 0)
                    }
                    list
                }, if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt().let {
                            val openList = ArrayList<FamilyJoinBean>(it)
                            var size = it
                            if (size != 0) {
                                do {
                                    // Each entry was written with writeParcelable, which records
                                    // its class, so it is rebuilt using this class's loader. If an
                                    // entry reads back as null, the !! throws and reading stops.
                                    openList.add(parcel.readParcelable(FamilyControlCenterBean::class.java.classLoader)!!)
                                    size--
                                } while (size != 0)
                            }
                            openList
                        }).also {
                    AppMethodBeat.o(144281)
                    return it
                }
            }

            override fun newArray(size: Int): Array<FamilyControlCenterBean?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(144323)
        with(parcel) {
            if (items == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(items.size)
                for (spot in items) {
                    spot.writeToParcel(parcel, 0)
                }
            }
            if (isAgencyFamily == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The Boolean goes out as 1 or 0 after its flag, so true becomes the ints 1, 1 and
                // false becomes 1, 0. The reader treats any non-zero second int as true.
                writeInt(if (isAgencyFamily) 1 else 0)
            }
            if (joinType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(joinType)
            }
            if (joinTypes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(joinTypes.size)
                for (spot in joinTypes) {
                    // Unlike items, join entries are written with writeParcelable and the caller's
                    // flags. This pairs with readParcelable on the read side.
                    writeParcelable(spot, flags)
                }
            }

        }
        AppMethodBeat.o(144323)
    }
}
