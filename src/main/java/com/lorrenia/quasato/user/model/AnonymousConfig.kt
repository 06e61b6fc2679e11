/*
 * Carries one nullable flag, show_lang_selector, from JSON and through parcels.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AnonymousConfig(
    /**
     * 是否显示使用说明和语言选择

    "show_lang_selector":false,//是否显示使用说明和语言选择
     */
    @JvmField
    @SerializedName("show_lang_selector")
    var isShowLangSelector: Boolean? = false
) : Parcelable {


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags the type, so a null flag survives the round trip instead of collapsing
        // to false.
        dest.writeValue(isShowLangSelector)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads back the tagged value and casts it; a null written by writeToParcel comes back as
     * null.
     */
    constructor(source: Parcel) : this(source.readValue(Boolean::class.java.classLoader) as Boolean?)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnonymousConfig> = object : Parcelable.Creator<AnonymousConfig> {
            override fun createFromParcel(source: Parcel): AnonymousConfig {
                return AnonymousConfig(source)
            }

            override fun newArray(size: Int): Array<AnonymousConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
