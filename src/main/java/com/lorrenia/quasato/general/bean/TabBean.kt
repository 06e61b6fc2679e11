/*
 * Holds one tab's data, filled from JSON by Gson through the SerializedName keys and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the six fields in the same order, and CREATOR rebuilds instances through that constructor.
 * Equality and hashing cover five fields and leave out default.
 */
package com.lorrenia.quasato.general.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.utils.view.readBooleanCompat
import com.lorrenia.framework.utils.view.writeBooleanCompat

/**
 * tab数据
 */
class TabBean() : Parcelable {
    @SerializedName("name")
    var name: String? = null
    @SerializedName("url")
    var url: String? = null
    @SerializedName("celltype")
    var celltype: CellType? = null
    @SerializedName("source")
    var source: String? = null
    @SerializedName("key")
    var key: TabType? = null
    @SerializedName("default")
    var default: Boolean = false

    /**
     * Two tabs that differ only in default compare equal, so sets or map keys of TabBean treat
     * them as the same tab.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TabBean) return false

        if (name != other.name) return false
        if (url != other.url) return false
        if (celltype != other.celltype) return false
        if (source != other.source) return false
        if (key != other.key) return false

        return true
    }

    /**
     * Uses the same five fields as equals, so equal tabs hash alike; each null field adds 0, so a
     * tab with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (celltype?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (key?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TabBean(name=$name, url=$url, celltype=$celltype, source=$source, key=$key " +
                " default=$default)"
    }

    /**
     * The field order here is the format that the Parcel constructor reads back, so adding or
     * reordering a field needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(url)
        dest.writeSerializable(celltype)
        dest.writeString(source)
        dest.writeSerializable(key)
        dest.writeBooleanCompat(default)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        url = parcel.readString()
        // The safe cast leaves celltype null rather than throwing when the stored object is not a
        // CellType.
        celltype = parcel.readSerializable() as? CellType
        source = parcel.readString()
        key = parcel.readSerializable() as? TabType
        default = parcel.readBooleanCompat()
    }

    companion object CREATOR : Parcelable.Creator<TabBean> {
        override fun createFromParcel(parcel: Parcel): TabBean {
            return TabBean(parcel)
        }

        override fun newArray(size: Int): Array<TabBean?> {
            return arrayOfNulls(size)
        }
    }
}
