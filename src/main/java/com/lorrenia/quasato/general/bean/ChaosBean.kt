/*
 * Holds one section of a server response, filled by Gson through the SerializedName keys, that
 * groups background music songs, labels, banners and tabs along with a callback string. Each
 * to...Entity method builds a fresh entity and sets its list from one of those fields, so other
 * code can work with a single section. The bgm conversion also sets the entity title. The Parcel
 * constructor and writeToParcel move the same five fields in the same order, and CREATOR lets
 * Android rebuild instances from a parcel.
 */
package com.lorrenia.quasato.general.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.entity.BannerEntity
import com.lorrenia.quasato.general.entity.BgmSongEntity
import com.lorrenia.quasato.general.entity.LabelEntity
import com.lorrenia.quasato.general.entity.TabEntity

class ChaosBean() : Parcelable {

    /** Raw container type name from the server; nothing in this module reads it. */
    @JvmField
    @SerializedName("container_type")
    var containerType: String? = null

    @JvmField
    @SerializedName("callback")
    var callback: String? = null

    @JvmField
    @SerializedName("bgm_list")
    var bgmSongs: List<BgmSongBean>? = null

    @JvmField
    @SerializedName("label_list")
    var labels: List<LabelBean>? = null

    @JvmField
    @SerializedName("banner_list")
    var banners: List<BannerBean>? = null

    @JvmField
    @SerializedName("tab_list")
    var tabs: List<TabBean>? = null

    fun toBannerEntity(): BannerEntity {
        val bannerEntity = BannerEntity()
        bannerEntity.list = banners
        return bannerEntity
    }

    fun toBgmSongEntity(): BgmSongEntity {
        val bgmSongEntity = BgmSongEntity()
        bgmSongEntity.list = bgmSongs
        // The callback string becomes the BGM entity's title; no other conversion reads it.
        bgmSongEntity.title = callback
        return bgmSongEntity
    }

    fun toLabelEntity(): LabelEntity {
        val labelEntity = LabelEntity()
        labelEntity.list = labels
        return labelEntity
    }

    fun toTabEntity(): TabEntity {
        val tabEntity = TabEntity()
        tabEntity.list = tabs
        return tabEntity
    }

    // containerType is not written to or read from the parcel
    constructor(source: Parcel) : this() {
        // Reads must follow writeToParcel's exact order (callback, songs, labels, banners, tabs),
        // because a parcel has no field names; swapping any two calls would misread the data.
        callback = source.readString()
        bgmSongs = source.createTypedArrayList(BgmSongBean.CREATOR)
        labels = source.createTypedArrayList(LabelBean.CREATOR)
        banners = source.createTypedArrayList(BannerBean.CREATOR)
        tabs = source.createTypedArrayList(TabBean.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(callback)
        // A null list is written as length -1, so the matching createTypedArrayList call gives
        // back null rather than an empty list.
        dest.writeTypedList(bgmSongs)
        dest.writeTypedList(labels)
        dest.writeTypedList(banners)
        dest.writeTypedList(tabs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChaosBean> = object : Parcelable.Creator<ChaosBean> {
            override fun createFromParcel(source: Parcel): ChaosBean {
                return ChaosBean(source)
            }

            override fun newArray(size: Int): Array<ChaosBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
