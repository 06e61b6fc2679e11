/*
 * Gson-mapped language entry with name, code, English name and a default-selected flag. Its
 * selection state sits in the private selected field, which isSelected reads and writes.
 * isDeviceSupport is a constructor parameter only and is never stored.
 */
package com.lorrenia.quasato.general.contentlanguage

import com.google.gson.annotations.SerializedName

class LanguageItem(
        @JvmField
        @SerializedName("name")
        var name: String? = "",
        @JvmField
        @SerializedName("code")
        var code: String? = "",
        @JvmField
        @SerializedName("english_name")
        var englishName: String? = "",
        @JvmField
        @SerializedName("default_selected")
        var defaultSelected: Boolean = false,
        private var selected: Boolean = false,

        // 设备是否支持该语言
        isDeviceSupport: Boolean = true
) {

    var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
        }

}
