/*
 * Holds one sticker category that Gson fills from the id, category_name and stickers keys, and
 * that can be written to and rebuilt from an Android Parcel through CREATOR.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LiveStickersCategoryBean() : Parcelable {
    @SerializedName("id")
    @JvmField
    var categoryId: Int = 0

    @SerializedName("category_name")
    @JvmField
    var categoryName: String? = null

    @SerializedName("stickers")
    @JvmField
    var stickers: List<StickerData>? = null

    /**
     * Fields must be read in the same order writeToParcel writes them: int, then string, then
     * typed list. Changing only one side misaligns every later read.
     */
    constructor(parcel: Parcel) : this() {
        categoryId = parcel.readInt()
        categoryName = parcel.readString()
        // Each element is rebuilt through StickerData.CREATOR, and a list written as null comes
        // back as null.
        stickers = parcel.createTypedArrayList(StickerData.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryId)
        parcel.writeString(categoryName)
        parcel.writeTypedList(stickers)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveStickersCategoryBean> {
        override fun createFromParcel(parcel: Parcel): LiveStickersCategoryBean {
            return LiveStickersCategoryBean(parcel)
        }

        override fun newArray(size: Int): Array<LiveStickersCategoryBean?> {
            return arrayOfNulls(size)
        }
    }
}
