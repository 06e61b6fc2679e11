package com.lorrenia.quasato.general.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

/**
 * 勋章实体
 *
 */
class ProfileMedalBean{

    /** 个人信息 */
    @SerializedName("user_info")
    var user: UserModel? = null

    /** 用户已拥有的勋章列表 */
    @SerializedName("user_medal_list")
    var userMedalList: List<MedalDataEntity>? = null

    /** 勋章列表 */
    @SerializedName("medal_list")
    var medalList: List<MedalDataEntity>? = null
}
