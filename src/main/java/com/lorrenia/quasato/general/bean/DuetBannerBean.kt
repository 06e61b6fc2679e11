/*
 * Carries a banner's two text lines, button text, url and background image from Gson, and can
 * travel through a Parcel. isEmpty lets callers tell a banner with no content apart. The Parcel
 * constructor reads the five strings back in the same order writeToParcel writes them.
 */
package com.lorrenia.quasato.general.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DuetBannerBean(): Parcelable {
    @SerializedName("desc_1")
    var title:String ?=null
    @SerializedName("desc_2")
    var desc:String ?=null
    @SerializedName("btn")
    var btn:String ?=null
    @SerializedName("url")
    var url:String ?=null
    @SerializedName("back_image")
    var background:String ?=null

    /**
     * True only when all five fields are null or empty; a single non-empty field, for example just
     * btn, makes it false.
     */
    fun isEmpty():Boolean{
        return title.isNullOrEmpty() && desc.isNullOrEmpty() && btn.isNullOrEmpty() && url.isNullOrEmpty() && background.isNullOrEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(btn)
        parcel.writeString(url)
        parcel.writeString(background)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        desc = parcel.readString()
        btn = parcel.readString()
        url = parcel.readString()
        background = parcel.readString()
    }

    /**
     * The companion object itself is named CREATOR, so Android finds it as the static
     * DuetBannerBean.CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<DuetBannerBean> {
        override fun createFromParcel(parcel: Parcel): DuetBannerBean {
            return DuetBannerBean(parcel)
        }

        override fun newArray(size: Int): Array<DuetBannerBean?> {
            return arrayOfNulls(size)
        }
    }

}
