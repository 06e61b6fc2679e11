/*
 * Holds one tab's name, link, icon, introduction and log name, mapped from JSON keys by Gson and
 * passed between Android components as a Parcelable. writeToParcel writes the five strings in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Any added field must therefore take the same place in both methods.
 */
package com.lorrenia.quasato.sing.postab

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to an empty string when not passed, but stays nullable because readString
 * can return null.
 */
class PostTabBean(tabName: String? = "", tabLink: String? = "", tabIcon: String? = "", introduction: String? = "", logName: String? = "") : Parcelable {
    @SerializedName(value = "name")
    var tabName: String? = tabName
    @SerializedName(value = "url")
    var tabLink: String? = tabLink
    @SerializedName(value = "icon")
    var tabIcon: String? = tabIcon
    @SerializedName(value = "introduction")
    var introduction: String? = introduction
    @SerializedName("log_name")
    var logName: String? = logName

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PostTabBean> = object : Parcelable.Creator<PostTabBean> {
            override fun createFromParcel(source: Parcel): PostTabBean = PostTabBean(source)
            // Slots start as null until they are filled.
            override fun newArray(size: Int): Array<PostTabBean?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // 0 means the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(this@PostTabBean.tabName)
        writeString(this@PostTabBean.tabLink)
        writeString(this@PostTabBean.tabIcon)
        writeString(this@PostTabBean.introduction)
        writeString(this@PostTabBean.logName)
    }

    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString())
}
