/*
 * Describes a single ad unit (id, type string and scenes) that is parsed by Gson and passed as a
 * Parcelable, and maps its type string onto an AdSdkType. Only id, type and scene are parceled, in
 * that order, so showIndex returns to -1 after a round trip.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.ads.AdSdkType

class AdItemBean : Parcelable {

    /**
     * 广告单元在列表中的位置索引
     */
    @Expose(serialize = false, deserialize = false)
    var showIndex: Int = -1

    @SerializedName("id")
    var id: String? = null

    @SerializedName("t")
    var type: String? = null

    @SerializedName("scenes")
    var scene: String? = null


    constructor()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(scene)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        type = parcel.readString()
        scene = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<AdItemBean> {
        override fun createFromParcel(parcel: Parcel): AdItemBean {
            return AdItemBean(parcel)
        }

        override fun newArray(size: Int): Array<AdItemBean?> {
            return arrayOfNulls(size)
        }
    }

    // 未匹配的类型默认为 GOOGLE
    fun getAdType(): AdSdkType {
        // The type string is compared for equality against each SDK's adType in turn, so matching
        // is case-sensitive and the first equal branch wins.
        return when (type) {
            AdSdkType.FACEBOOK.adType -> AdSdkType.FACEBOOK
            AdSdkType.MOPUB.adType -> AdSdkType.MOPUB
            AdSdkType.TOPON.adType -> AdSdkType.TOPON
            else -> AdSdkType.GOOGLE
        }
    }

}
