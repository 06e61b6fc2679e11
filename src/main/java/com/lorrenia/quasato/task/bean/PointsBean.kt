package com.lorrenia.quasato.task.bean

import com.google.gson.annotations.SerializedName

/**
 * One points milestone of the daily or weekly task bar: the points it takes, its state (0 award
 * to claim, 1 points to claim, 2 opened), the icons of both states, and the award it gives.
 */
class PointsBean {

    @SerializedName("value")
    var value: String? = null

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("status_des")
    var statusDes: String? = null

    @SerializedName("opened_icon")
    var openedIcon: String? = null

    @SerializedName("not_opened_icon")
    var notOpenedIcon: String? = null

    /** Type and key of the milestone, sent back when its points are claimed. */
    @SerializedName("type")
    var type: String? = null

    @SerializedName("key")
    var key: String? = null

    @SerializedName("awards")
    var awards: AwardsBean? = null
}
