/*
 * Bundles a base image URL with a list of TailLightIcon items, filled by Gson from img_url and
 * data or rebuilt from a Parcel. writeToParcel writes the URL string first and then the typed
 * list. The Parcel constructor reads them back in that same order, using TailLightIcon.CREATOR for
 * the list.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 创建一个包装类，用来保存BaseImgUrl和所有的Lights
 */
class TailLightInfoModel() : Parcelable{


    @SerializedName("img_url")
    var tailLightBaseImageUrl: String? = null  //尾灯的基础加载Url

    /**
     * Starts as an empty list, but a JSON null for data or a null list in the Parcel leaves it
     * null, so callers must handle both.
     */
    @SerializedName("data")
    var tailLightList: MutableList<TailLightIcon>? = ArrayList() //基础数据

    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(76294)
        tailLightBaseImageUrl = parcel.readString()
        // Replaces the initial empty list; this gives null if a null list was written.
        tailLightList = parcel.createTypedArrayList(TailLightIcon.CREATOR)
        AppMethodBeat.o(76294)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(76289)
        parcel.writeString(tailLightBaseImageUrl)
        parcel.writeTypedList(tailLightList)
        AppMethodBeat.o(76289)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TailLightInfoModel> {
        override fun createFromParcel(parcel: Parcel): TailLightInfoModel {
            return TailLightInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<TailLightInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
