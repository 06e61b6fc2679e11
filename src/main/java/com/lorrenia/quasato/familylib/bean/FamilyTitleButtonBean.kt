/*
 * Deeplink and background values of a title button, null when the keys are absent.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

class FamilyTitleButtonBean {
    @SerializedName("deeplink")
    var deeplink: String? = null

    @SerializedName("background")
    var background: String? = null
}
