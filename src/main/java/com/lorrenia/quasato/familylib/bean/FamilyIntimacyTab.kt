/*
 * Carries a list of intimacy tabs plus a location and a tip, parsed from JSON by Gson and passed
 * as a Parcelable. Each tab is a name/key pair that writes itself as two strings. The outer
 * writeToParcel writes a presence flag, a count, each tab's strings, and then location and tip.
 * CREATOR reads them back in that same order and hands each tab to the nested CREATOR.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class FamilyIntimacyTab(
    @SerializedName("tab_list") var tabList: List<FamilyIntimacyItemTab>?,
    @SerializedName("location") var location: String?,
    @SerializedName("tip") var tip: String?) : Parcelable {

    /**
     * One tab, written to the parcel as name followed by key.
     */
    class FamilyIntimacyItemTab(
        @SerializedName("name") val name : String,
        @SerializedName("key") val key : String
    ) : Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(key)
        }


        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FamilyIntimacyItemTab> {
                override fun createFromParcel(parcel: Parcel): FamilyIntimacyItemTab {
                    return FamilyIntimacyItemTab(
                            parcel.readString(),
                parcel.readString())
                }

                override fun newArray(size: Int): Array<FamilyIntimacyItemTab?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        const val CP_TAB_KEY = "1"
        const val BESTIE_TAB_KEY = "2"
        const val BUDDY_TAB_KEY = "3"
        const val CONFIDANT_TAB_KEY = "4"

        @JvmField
        val CREATOR = object : Parcelable.Creator<FamilyIntimacyTab> {
            override fun createFromParcel(parcel: Parcel): FamilyIntimacyTab {
                // A flag of 0 means tabList was null. Otherwise a count follows, then each tab.
                // For example, two tabs give 1, 2, name1, key1, name2, key2.
                val tabs = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<FamilyIntimacyItemTab>(size)
                    repeat(size) { list.add(FamilyIntimacyItemTab.CREATOR.createFromParcel(parcel)) }
                    list
                } else {
                    null
                }
                // Kotlin evaluates the arguments left to right, so location is read before tip,
                // after all the tab data, just as writeToParcel wrote them.
                return FamilyIntimacyTab(tabs, parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<FamilyIntimacyTab?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val list = tabList
        if (list != null) {
            dest.writeInt(1)
            dest.writeInt(list.size)
            // Tabs are written inline with no type tag, so the reader must treat every element as
            // a FamilyIntimacyItemTab and read exactly two strings for each.
            list.forEach { it.writeToParcel(dest, 0) }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(location)
        dest.writeString(tip)
    }

    override fun describeContents(): Int {
        return 0
    }
}
