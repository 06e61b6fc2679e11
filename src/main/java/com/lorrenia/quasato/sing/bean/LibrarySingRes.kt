/*
 * Library sing page response parsed by Gson. It holds trend tabs, entry labels, a banner, a
 * selection with name, url and page size, a flag for showing the post tab, and a song count. This
 * class and the nested selection both parcel only a presence flag. writeToParcel writes the int 1,
 * and the creator returns a fresh instance with default fields when it reads a nonzero int, or
 * null otherwise.
 */
package com.lorrenia.quasato.sing.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.bean.LabelBean
import com.lorrenia.quasato.trend.tabchannel.TrendDefCategory

@Keep
class LibrarySingRes() : Parcelable {
    @JvmField
    @SerializedName("tab_list")
    var trendTabs: List<TrendDefCategory>? = null

    @JvmField
    @SerializedName("entry")
    var entryLabels: List<LabelBean>? = null

    @JvmField
    @SerializedName("banner")
    var banner: BannerBean? = null

    @JvmField
    @SerializedName("selection")
    var singSelection: LibrarySingSelection? = null

    @JvmField
    @SerializedName("is_show_post")
    /**是否显示 post Tab*/
    var isShowPost: Boolean = false

    @JvmField
    @SerializedName("my_song_count")
    /**我演唱过的歌曲数*/
    var mySongCount: Int = 0

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibrarySingRes> = Creator()
    }

    class Creator : Parcelable.Creator<LibrarySingRes> {
        override fun createFromParcel(parcel: Parcel): LibrarySingRes? {
            // A zero int gives null, which is why createFromParcel returns a nullable type.
            // Reading the 1 that writeToParcel wrote gives a new LibrarySingRes with null lists,
            // isShowPost false and mySongCount 0.
            return if (parcel.readInt() != 0) LibrarySingRes() else null
        }

        override fun newArray(size: Int): Array<LibrarySingRes?> = arrayOfNulls(size)
    }

    /**
     * Gson-parsed selection settings. pageSize keeps its default of 0 when the response leaves it
     * out.
     */
    class LibrarySingSelection() : Parcelable {

        @SerializedName("name")
        var selectionName: String? = null

        @SerializedName("url")
        var url: String? = null

        @SerializedName("page_size")
        var pageSize: Int = 0

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LibrarySingSelection> = Creator()
        }

        class Creator : Parcelable.Creator<LibrarySingSelection> {
            override fun createFromParcel(parcel: Parcel): LibrarySingSelection? {
                // Uses the same flag scheme as the outer creator. A restored selection has a null
                // name and url and a pageSize of 0.
                return if (parcel.readInt() != 0) LibrarySingSelection() else null
            }

            override fun newArray(size: Int): Array<LibrarySingSelection?> = arrayOfNulls(size)
        }
    }
}
