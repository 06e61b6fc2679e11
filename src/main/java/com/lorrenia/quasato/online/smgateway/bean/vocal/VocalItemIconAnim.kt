/*
 * Gson bean for an item icon animation, mapping JSON keys type, num and userid; userid fills the
 * userId field and is read as a string.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.google.gson.annotations.SerializedName

class VocalItemIconAnim {
    /**
     * type: 道具类型
     */
    @SerializedName("type")
    @JvmField
    var type: Int = 1
    /**
     * num: 道具数量
     */
    @SerializedName("num")
    @JvmField
    var num: Int = 1
    /**
     * userid: 用户ID
     */
    @SerializedName("userid")
    @JvmField
    var userId: String = "0"
}
