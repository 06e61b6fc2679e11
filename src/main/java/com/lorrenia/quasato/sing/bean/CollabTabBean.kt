/*
 * Holds the tab list that Gson parses from "tab_list" and passes it through a Parcel as a typed
 * list of TabBean.
 */
package com.lorrenia.quasato.sing.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CollabTabBean : Parcelable {
    @JvmField
    @SerializedName("tab_list")
    var tabs: MutableList<TabBean>? = null

    constructor()

    constructor(src: Parcel) : this() {
        // createTypedArrayList returns null for a list that writeTypedList wrote as null. A null
        // tab list therefore comes back as null, not as an empty list.
        tabs = src.createTypedArrayList(TabBean.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(tabs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollabTabBean> = object : Parcelable.Creator<CollabTabBean> {
            override fun createFromParcel(src: Parcel): CollabTabBean {
                return CollabTabBean(src)
            }

            override fun newArray(size: Int): Array<CollabTabBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
