/*
 * Pairs the family info with the gift prop info in one response; each stays null when its JSON key
 * is absent.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.GiftPropsInfo
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean

class KtvOpenFamilyPrivilegeResponse {

    //家族信息
    @JvmField
    @SerializedName("family")
    var family: FamilyInfoBean? = null

    //道具信息
    @JvmField
    @SerializedName("prop_info")
    var propInfo: GiftPropsInfo? = null

}
