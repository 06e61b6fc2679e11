package com.lorrenia.quasato.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.model.visitor.VisitorModel
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.user.model.UserModel

@Keep
open class MessageResponseBean {

    @SerializedName("ad_desc2")
    var adContent: String? = null

    @SerializedName("ad_key")
    var adKey: String? = null

    @SerializedName("ad_desc1")
    var adTitle: String? = null

    @SerializedName("banner_list")
    var bannerList: List<BannerBean>? = null

    @SerializedName("callback")
    var callback: String? = null

    @SerializedName("is_show_ad")
    var isShowAd: Boolean = false

    @SerializedName("is_unlock")
    var isUnlock: Boolean = false

    @SerializedName("list")
    var messageList: MutableList<MessageItemBean>? = null

    @SerializedName("top_list")
    var topList: MutableList<MessageItemBean>? = null

    @SerializedName("user_list")
    var userList: List<UserModel>? = null

    @SerializedName("become_vip_desc")
    var vipDesc: String? = null

    @SerializedName("become_vip_desc2")
    var vipDesc2: String? = null

    @SerializedName("visitor_list")
    var visitorList: ArrayList<VisitorModel>? = null

    @SerializedName("total")
    var total: Int? = 0

    open fun isEmpty(): Boolean {
        AppMethodBeat.i(38942)
        val empty = ListUtils.isEmpty(messageList)
                && ListUtils.isEmpty(bannerList)
                && ListUtils.isEmpty(userList)
                && ListUtils.isEmpty(topList)
                && ListUtils.isEmpty(visitorList)
        AppMethodBeat.o(38942)
        return empty
    }
}
