/*
 * Gson response body for the trend feed: family buttons, item cards, the feed itself, tab labels
 * with the selected index, tips, rules, a post total and the caller's role id.
 */
package com.lorrenia.quasato.trend.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.network.model.BaseResponseBean
import com.lorrenia.quasato.familyinterface.bean.MomentFamilyButtonBean

class TrendResponseModel : BaseResponseBean() {
    /* 家族按钮 */
    @SerializedName("buttons")
    var momentFamilyButtons: List<MomentFamilyButtonBean>? = null

    @SerializedName("items_card")
    var itemCard: List<FamilySingItemCard>? = null

    // 时刻按钮多久请求一次后台
    @SerializedName("ctl_btn_times")
    val controlButtonsUpdateTimes: HashMap<String, Long>? = null

    /**
     * Gson fills this from either the items key or the feed_list key, so both response shapes land
     * in the same list.
     */
    @SerializedName(value = "items", alternate = ["feed_list"])
    var feedList: MutableList<TrendResponseItemModel>? = null

    @SerializedName("labels")
    var tabLabels: List<TrendTabLabel>? = null
    @SerializedName("cur_label_index")
    var currentLabelIndex: Int = 0
    @SerializedName("tips")
    var tips: String? = null

    // 规则
    @SerializedName("rule_content")
    var ruleContent: String? = null

    @SerializedName("total")
    var postNum: Int? = 0

    @SerializedName("self_role_id")
    var selfRoleId: Int? = null
}
