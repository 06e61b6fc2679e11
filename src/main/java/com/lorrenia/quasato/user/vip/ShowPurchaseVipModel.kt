/*
 * Gson-mapped "show" flag, null when the field is absent or null.
 */
package com.lorrenia.quasato.user.vip

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ShowPurchaseVipModel {
    @JvmField
    @SerializedName("show")
    var isShowPurchaseVipModel: Boolean? = null
}
