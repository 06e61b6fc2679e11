/*
 * Holds an upgrade prompt's message text and a flag read from the is_link key.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

class AppUpgradeInfoBean {
    @JvmField
    @SerializedName("upgrade_msg")
    var upgrade_msg: String? = null

    /**
     * Starts as false but stays nullable, so a JSON null can leave it null.
     */
    @JvmField
    @SerializedName("is_link")
    var is_link: Boolean? = false
}
