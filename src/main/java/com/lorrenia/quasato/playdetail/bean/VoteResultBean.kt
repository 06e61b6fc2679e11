/*
 * Gson wrapper whose data object maps onto DataInfo; null when absent.
 */
package com.lorrenia.quasato.playdetail.bean

import com.google.gson.annotations.SerializedName

class VoteResultBean {
    @SerializedName("data")
    @JvmField
    var dataInfo : DataInfo? = null
}
