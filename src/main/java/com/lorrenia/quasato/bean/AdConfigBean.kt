/*
 * Holds one ad placement's settings as parsed by Gson, with the ad unit itself nested in an
 * AdItemBean, and passes them between Android components as a Parcelable. Writing and the parcel
 * constructor handle the same seven values in the same order, so a new field has to go in at the
 * same position in both. customData and userId are not written, so they come back null after a
 * parcel round trip.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AdConfigBean : Parcelable {
    /*
    广告单元类型
     */
    @SerializedName("items")
    var adUnitItem: AdItemBean? = null

    /*
    广告位置
     */
    @SerializedName("place")
    var place: String? = null

    /*
    首次加载广告所在页
     */
    @SerializedName("start")
    var start: Int = 0

    /*
    每隔n页后面计算广告页
     */
    @SerializedName("skip")
    var skip: Int = 0

    /*
    每页广告数量
     */
    @SerializedName("page_ad_limit")
    var pageAdLimit: Int = 0

    /*
    广告页总页数
     */
    @SerializedName("max_ad_pages")
    var maxAdPages: Int = 0

    /*
    广告轮换间隔
     */
    @SerializedName("cd")
    var cd: Int = 0

    /*
    透传数据
     */
    var customData: String? = null
    var userId: String? = null


    /**
     * Both derived values read through adUnitItem, so they are null whenever no unit item was
     * parsed or set.
     */
    val adType: String? get() = adUnitItem?.type
    val adUnitId: String? get() = adUnitItem?.id


    constructor()

    /**
     * The order must match the parcel constructor: the item, then place, start, skip, pageAdLimit,
     * maxAdPages and cd.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(adUnitItem, flags)
        parcel.writeString(place)
        parcel.writeInt(start)
        parcel.writeInt(skip)
        parcel.writeInt(pageAdLimit)
        parcel.writeInt(maxAdPages)
        parcel.writeInt(cd)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        adUnitItem = parcel.readParcelable(AdItemBean::class.java.classLoader)
        place = parcel.readString()
        start = parcel.readInt()
        skip = parcel.readInt()
        pageAdLimit = parcel.readInt()
        maxAdPages = parcel.readInt()
        cd = parcel.readInt()
    }

    companion object CREATOR : Parcelable.Creator<AdConfigBean> {
        override fun createFromParcel(parcel: Parcel): AdConfigBean {
            return AdConfigBean(parcel)
        }

        override fun newArray(size: Int): Array<AdConfigBean?> {
            return arrayOfNulls(size)
        }
    }

}
