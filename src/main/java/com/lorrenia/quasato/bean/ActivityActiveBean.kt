package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

/**
 * Running campaign shown in the "activity ends soon" dialog: the time left (ms) and the two
 * rewards, for publishing and for sharing, each with an icon and a text.
 */
class ActivityActiveBean {
    @SerializedName("rest_time")
    var restTime: Long? = null

    @SerializedName("award_pub_icon")
    var awardPubIcon: String? = null

    @SerializedName("award_pub_text")
    var awardPubText: String? = null

    @SerializedName("award_trans_icon")
    var awardTransIcon: String? = null

    @SerializedName("award_trans_text")
    var awardTransText: String? = null
}
