package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.network.model.BaseResponseBean
import com.lorrenia.quasato.general.bean.StoreListBean

/**
 * The store response as the VIP recharge pages read it: the products to buy, the promotion banner,
 * the invite offer and the VIP privileges to list.
 */
class RechargeInfoBean : BaseResponseBean() {
    @SerializedName("product_list")
    var productList: List<StoreListBean.Store>? = null

    @SerializedName("promotion_link")
    var promotionLink: String? = null

    @SerializedName("promotion_img")
    var promotionImg: String? = null

    @SerializedName("is_invite_show")
    var isInviteShow: Boolean = false

    @SerializedName("invite_title")
    var inviteTitle: String? = null

    @SerializedName("invite_link")
    var inviteLink: String? = null

    @SerializedName("about_link")
    var aboutLink: String? = null

    @SerializedName("invite")
    var invite: StoreListBean.Invite? = null

    @SerializedName("vip_privilege")
    var vipPrivilege: List<Privilege>? = null

    class Privilege {
        @SerializedName("content")
        var privilegeContent: String? = null

        @SerializedName("icon")
        var privilegeIcon: String? = null
    }
}
