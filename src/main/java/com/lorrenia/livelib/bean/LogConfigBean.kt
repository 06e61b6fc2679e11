/*
 * Logging switches read from JSON, one per key such as zegolog or agoralog, and every flag
 * defaults to false when absent.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

class LogConfigBean {
    //zego
    @JvmField
    @SerializedName("zegolog")
    var zegolog = false

    //声网
    @JvmField
    @SerializedName("agoralog")
    var agoralog = false

    @JvmField
    @SerializedName("av")
    var avLog = false

    //流
    @JvmField
    @SerializedName("mediastream")
    var mediaStreamLog = false

    //Zorro
    @JvmField
    @SerializedName("zorro")
    var zorroLog = false
}
