/*
 * Library page payload parsed by Gson. It holds tab, label, category, artist, song, banner,
 * recording, label card, live KTV and vocal card lists, plus a callback string and a container
 * type. Only the callback and seven of the lists go through a Parcel. categories, artists,
 * containerType, labelCards and live_ktv are not written, so a bean rebuilt from a Parcel has them
 * as null.
 */
package com.lorrenia.quasato.sing.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.bean.LabelBean
import com.lorrenia.quasato.general.bean.LiveKtvBean
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.VocalCardBean
import com.lorrenia.quasato.sing.postab.PostTabBean

@Keep
class LibraryBean : Parcelable {

    @JvmField
    @SerializedName("library_tab_list")
    var postTabs: List<PostTabBean>? = null

    @JvmField
    @SerializedName("callback")
    var callback: String? = null

    @JvmField
    @SerializedName("label_list")
    var labels: List<LabelBean>? = null
    @JvmField
    @SerializedName("category_list")
    var categories: List<LabelBean>? = null
    @JvmField
    @SerializedName("artist_list")
    var artists: List<LabelBean>? = null
    @JvmField
    @SerializedName("tab_list")
    var tabs: List<TabBean>? = null
    @JvmField
    @SerializedName("song_list")
    var songs: List<SongBean>? = null
    @JvmField
    @SerializedName("banner_list")
    var banners: List<BannerBean>? = null
    @JvmField
    @SerializedName("container_type")
    var containerType: ContainerType? = null

    @JvmField
    @SerializedName("collab_list")
    var records: List<Recordings>? = null


    @JvmField
    @SerializedName("label_card_list")
    var labelCards: List<LabelBean>? = null

    // K歌直播间
    @JvmField
    @SerializedName("live_ktv_list")
    var live_ktv: List<LiveKtvBean>? = null

    @JvmField
    @SerializedName("card_list")
    var vocalCards: List<VocalCardBean>? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // Values are written in this order: callback, banners, labels, tabs, songs, records,
        // postTabs, vocalCards. The Parcel constructor reads them in the same order, so changing
        // only one side misaligns every later read.
        dest.writeString(callback)
        dest.writeTypedList(banners)
        dest.writeTypedList(labels)
        dest.writeTypedList(tabs)
        dest.writeTypedList(songs)
        dest.writeTypedList(records)
        dest.writeTypedList(postTabs)
        dest.writeTypedList(vocalCards)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibraryBean> = object : Parcelable.Creator<LibraryBean> {
            override fun createFromParcel(source: Parcel): LibraryBean = LibraryBean(source)
            override fun newArray(size: Int): Array<LibraryBean?> = arrayOfNulls(size)
        }
    }

    /**
     * Builds a bean with every field null; Gson can create instances through this no-argument
     * constructor.
     */
    constructor() {}
    /**
     * Each createTypedArrayList must use the creator of the element type written at the same
     * position. A list that was written as null is read back as null.
     */
    constructor(src: Parcel) {
        callback = src.readString()
        banners = src.createTypedArrayList(BannerBean.CREATOR)
        labels = src.createTypedArrayList(LabelBean.CREATOR)
        tabs = src.createTypedArrayList(TabBean.CREATOR)
        songs = src.createTypedArrayList(SongBean.CREATOR)
        records = src.createTypedArrayList(Recordings.CREATOR)
        postTabs = src.createTypedArrayList(PostTabBean.CREATOR)
        vocalCards = src.createTypedArrayList(VocalCardBean.CREATOR)
    }
}
