/*
 * Gson-mapped record of a received push: ids, receive time, source and optional rInfo, each under
 * a snake_case key; @Keep preserves the class during shrinking.
 */
package com.lorrenia.quasato.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ReportPushReceiveBean(
    @SerializedName("push_id")
    var push_id: String,
    @SerializedName("unique_id")
    var unique_id: String,
    @SerializedName("receive_time")
    var receive_time: Long,
    @SerializedName("source")
    var source: String,
    @SerializedName("r_info")
    var rInfo : String?)
