/*
 * Describes one tab (name, url, key) that Gson fills through the SerializedName fields and that
 * can travel as a Parcelable. writeToParcel writes the three strings in a fixed order. The Parcel
 * constructor reads them back in that same order, and CREATOR sends unparcelling through that
 * constructor.
 */
package com.lorrenia.recorder.recorderlib.picksong.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class PickSongTabBean() : Parcelable {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("key")
    var key: String? = null

    /**
     * Reads name, url, key in exactly the order writeToParcel writes them. Changing either order
     * would put values in the wrong fields.
     */
    constructor(src: Parcel) : this() {
        AppMethodBeat.i(136291)
        name = src.readString()
        url = src.readString()
        key = src.readString()
        AppMethodBeat.o(136291)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(136283)
        dest.writeString(name)
        dest.writeString(url)
        dest.writeString(key)
        AppMethodBeat.o(136283)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickSongTabBean> = object : Parcelable.Creator<PickSongTabBean> {
            override fun createFromParcel(source: Parcel): PickSongTabBean {
                return PickSongTabBean(source)
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<PickSongTabBean?> {
                return arrayOfNulls<PickSongTabBean>(size)
            }
        }
    }
}
