/*
 * Two log switches that Gson reads from pslog and sdklog; each stays false when its key is absent.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

class LiveConfigBean {
    @SerializedName("pslog")
    @JvmField
    var pslog = false

    @SerializedName("sdklog")
    @JvmField
    var sdklog = false
}
