/*
 * Holds one nullable sticky flag parsed from JSON; it is null when the key is absent.
 */
package com.lorrenia.quasato.detail.bean

import com.google.gson.annotations.SerializedName

class StickyBean {
    @SerializedName("sticky")
    var sticky: Boolean? = null

}
