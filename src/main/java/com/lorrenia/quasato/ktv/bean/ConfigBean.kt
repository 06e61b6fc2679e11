/*
 * Gson-mapped set of four boolean log switches, each false unless the JSON sets it to true.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class ConfigBean {
    @JvmField
    @SerializedName("pslog")
    var pslog = false

    @JvmField
    @SerializedName("sdklog")
    var sdklog = false

    @JvmField
    @SerializedName("agoralog")
    var agoralog = false

    @JvmField
    @SerializedName("zorrolog")
    var zorrolog = false

}
