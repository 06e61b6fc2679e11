/*
 * Holds region data parsed from JSON: a location, a default string, and hot and province lists of
 * CountryBean. It also carries a selectedBean that is set from outside, has no JSON key, and is
 * still written through the Parcel.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.discover.bean.CountryBean

/**
 * 省市区域的Bean类
 */
class RegionsBean : Parcelable {
    @JvmField
    @SerializedName("location")
    var location: CountryBean? = null
    @JvmField
    @SerializedName("default")
    var default: String? = null
    @JvmField
    @SerializedName("hot_list")
    var hotList: List<CountryBean> = ArrayList()
    @JvmField
    @SerializedName("province_list")
    var provinceList: List<CountryBean> = ArrayList()
    //外部选中的城市
    @JvmField
    var selectedBean: CountryBean? = null

    constructor() {}

    /**
     * Fields go out in this order and the Parcel constructor reads them back in the same order;
     * writeParcelable writes a null marker for a null location or selectedBean.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(this.location, flags)
        parcel.writeString(this.default)
        parcel.writeTypedList(this.hotList)
        parcel.writeTypedList(this.provinceList)
        parcel.writeParcelable(this.selectedBean, flags)
    }

    constructor(parcel: Parcel) : this() {
        this.location = parcel.readParcelable<CountryBean>(CountryBean::class.java.classLoader)
        this.default = parcel.readString()
        // readTypedList fills the ArrayList created by the field initializer, so that list must
        // still be mutable when this runs.
        parcel.readTypedList(this.hotList, CountryBean.CREATOR)
        parcel.readTypedList(this.provinceList, CountryBean.CREATOR)
        this.selectedBean = parcel.readParcelable<CountryBean?>(CountryBean::class.java.classLoader)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<RegionsBean> {
        override fun createFromParcel(parcel: Parcel): RegionsBean {
            return RegionsBean(parcel)
        }

        override fun newArray(size: Int): Array<RegionsBean?> {
            return arrayOfNulls(size)
        }
    }
}
