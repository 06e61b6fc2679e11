/*
 * Category node decoded by Gson from JSON, possibly with nested children, and passed as a
 * Parcelable. Writing and reading follow the same field order. The child list is parcelled
 * recursively through the same CREATOR, so a whole tree travels in one parcel.
 */
package com.lorrenia.quasato.general.bean

import com.lorrenia.framework.utils.view.readBooleanExt
import com.lorrenia.framework.utils.view.writeBooleanExt
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Category() : Parcelable {
    @JvmField
    @SerializedName("id")
    var id: Long = 0
    @JvmField
    @SerializedName("name")
    var name: String? = ""
    @JvmField
    @SerializedName("icon")
    var imageUrl: String? = ""
    @JvmField
    @SerializedName("language")
    var language: String? = ""
    @JvmField
    @SerializedName("link")
    var actionUrl: String? = ""
    /**
     * Parcelled with the framework's writeBooleanExt and readBooleanExt pair, so the two calls
     * must stay matched.
     */
    @JvmField
    @SerializedName("new_tag")
    var isNew: Boolean = false
    @JvmField
    @SerializedName("children")
    var secondCategoryList: List<Category>? = null

    constructor(source: Parcel): this() {
        id = source.readLong()
        name = source.readString()
        imageUrl = source.readString()
        language = source.readString()
        actionUrl = source.readString()
        isNew = source.readBooleanExt()
        // A null list written by writeTypedList reads back as null; otherwise each child is
        // rebuilt through CREATOR.
        secondCategoryList = source.createTypedArrayList(CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(imageUrl)
        dest.writeString(language)
        dest.writeString(actionUrl)
        dest.writeBooleanExt(isNew)
        dest.writeTypedList(secondCategoryList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * JvmField exposes CREATOR as the static field that Android looks up when unparcelling.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel): Category {
                return Category(source)
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }

    }


}
