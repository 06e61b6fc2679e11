/*
 * Describes one tab that Gson parses from JSON and that travels between components as a
 * Parcelable. The primary constructor's defaults let the Parcel constructor start from an empty
 * tab and then fill each field in the order writeToParcel wrote it. equals, hashCode and toString
 * cover only the five constructor fields and leave out languageList, which isLanguageTab checks
 * for null.
 */
package com.lorrenia.quasato.sing.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.readBooleanCompat
import com.lorrenia.framework.utils.view.writeBooleanCompat

class TabBean(
        @SerializedName("name")
        @JvmField
        var name: String? = null,
        @SerializedName("url")
        @JvmField
        var url: String? = null,
        @SerializedName("celltype")
        @JvmField
        var celltype: Int = 0,
        @SerializedName("is_active")
        @JvmField
        var active: Boolean = false,
        @SerializedName("key")
        @JvmField
        var key: String? = null
) : Parcelable {

    /**
     * Stays null unless the JSON or the parcel supplies it. An empty list still makes
     * isLanguageTab return true.
     */
    @SerializedName("language_list")
    @JvmField
    var languageList: MutableList<SingSelectLanguageBean?>? = null

    constructor(src: Parcel) : this() {
        AppMethodBeat.i(83886)
        name = src.readString()
        url = src.readString()
        celltype = src.readInt()
        active = src.readBooleanCompat()
        key = src.readString()
        // SingSelectLanguageBean's companion object is itself its Parcelable.Creator, so it is
        // passed here directly.
        languageList = src.createTypedArrayList(SingSelectLanguageBean)
        AppMethodBeat.o(83886)
    }

    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(83872)
        // Every return path calls AppMethodBeat.o before leaving, which keeps the trace enter and
        // exit calls paired.
        if (this === other) {
            AppMethodBeat.o(83872)
            return true
        }

        if (other?.javaClass != TabBean::class.java) {
            AppMethodBeat.o(83872)
            return false
        }

        other as TabBean

        if (name != other.name) {
            AppMethodBeat.o(83872)
            return false
        }
        if (url != other.url) {
            AppMethodBeat.o(83872)
            return false
        }
        if (celltype != other.celltype) {
            AppMethodBeat.o(83872)
            return false
        }
        if (active != other.active) {
            AppMethodBeat.o(83872)
            return false
        }
        if (key != other.key) {
            AppMethodBeat.o(83872)
            return false
        }
        AppMethodBeat.o(83872)
        return true
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(83875)
        var result = name?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        // Uses the usual multiply-by-31 hash, and Int overflow wraps silently. For example, with
        // name and url both null and celltype 2, the result so far is 31*(31*0+0)+2 = 2.
        result = 31 * result + celltype
        result = 31 * result + active.hashCode()
        result = 31 * result + (key?.hashCode() ?: 0)
        AppMethodBeat.o(83875)
        return result
    }

    fun isLanguageTab(): Boolean {
        return languageList != null
    }

    override fun toString(): String {
        AppMethodBeat.i(83882)
        val result = "TabBean(name=$name, url=$url, celltype=$celltype, active=$active, key=$key)"
        AppMethodBeat.o(83882)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(83877)
        dest.writeString(name)
        dest.writeString(url)
        dest.writeInt(celltype)
        // writeBooleanCompat and readBooleanCompat must stay paired, because those helpers decide
        // how the boolean is stored in the parcel.
        dest.writeBooleanCompat(active)
        dest.writeString(key)
        dest.writeTypedList(languageList)
        AppMethodBeat.o(83877)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabBean> = object : Parcelable.Creator<TabBean> {
            override fun createFromParcel(source: Parcel): TabBean {
                return TabBean(source)
            }

            override fun newArray(size: Int): Array<TabBean?> {
                return arrayOfNulls(size)
            }
        }
        const val TAB_FREE_STYLE = "freestyle"
        const val TAB_ARTISTS = "artists"
        const val TAB_DAILY_TASK = "daily_task"
        const val TAB_COLLAB = "collab"
        const val TAB_MY_SONGS = "my_songs"
    }
}
