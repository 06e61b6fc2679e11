/*
 * Holds the Gson-mapped status flag of a play-report response, false until set.
 */
package com.lorrenia.quasato.general.bean.tweet

import com.google.gson.annotations.SerializedName

class CoverPlayResponseBean {

    /**
     * 上报是否成功
     */
    @JvmField
    @SerializedName("status")
    var status: Boolean = false

}
