/*
 * Describes one profile entry with an image, text, a deep link, optional second-level tabs and a
 * red packet flag. Gson fills it from JSON, and it is parcelled between Android components.
 * writeToParcel and the Parcel constructor share one field order. The Parcel constructor first
 * runs the no-arg constructor, so the defaults are set before the parcel values replace them.
 */
package com.lorrenia.quasato.general.bean

import com.lorrenia.framework.utils.view.readBooleanExt
import com.lorrenia.framework.utils.view.writeBooleanExt
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class ProfileEntryBean : Parcelable {
    @SerializedName("img_url")
    var imgUrl: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("deep_link_url")
    var deepLinkUrl: String? = null

    // 是否显示小红点
    var showRedDot = false

    @SerializedName("last_time")
    var lastUpdateTime: Long = 0

    /**
     * 如果有二级入口则是存在，没有为 null
     */
    @SerializedName("second_tab_list")
    var tabs: MutableList<TabBean>? = ArrayList()

    @SerializedName("key")
    var key: String? = null

    /** 是否有红包 */
    @SerializedName("have_red_packet")
    var haveRedPacket: Boolean? = false

    constructor() {
        AppMethodBeat.i(80218)
        haveRedPacket = false
        AppMethodBeat.o(80218)
    }

    companion object CREATOR : Parcelable.Creator<ProfileEntryBean> {
        const val ENTRY_KEY_FRIEND_SHIP = "FRIENDSHIP"

        override fun createFromParcel(parcel: Parcel): ProfileEntryBean {
            return ProfileEntryBean(parcel)
        }

        override fun newArray(size: Int): Array<ProfileEntryBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * tabs goes through writeTypedList, so a null list is written as null and read back as null; a
     * null haveRedPacket is written as false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(80215)
        dest.writeString(imgUrl)
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(deepLinkUrl)
        dest.writeTypedList(tabs)
        dest.writeString(key)
        dest.writeLong(lastUpdateTime)
        dest.writeBooleanExt(haveRedPacket ?: false)
        AppMethodBeat.o(80215)
    }

    /**
     * Reads the strings, then tabs, key, the time and the flag, in the same order writeToParcel
     * writes them; a change to one side must be made on the other.
     */
    constructor(`in`: Parcel) : this() {
        AppMethodBeat.i(80220)
        imgUrl = `in`.readString()
        name = `in`.readString()
        title = `in`.readString()
        deepLinkUrl = `in`.readString()
        tabs = `in`.createTypedArrayList(TabBean.CREATOR)
        key = `in`.readString()
        lastUpdateTime = `in`.readLong()
        haveRedPacket = `in`.readBooleanExt()
        AppMethodBeat.o(80220)
    }
}
