/*
 * Groups a gift play model with an optional family; userInfo is only a constructor parameter, not
 * a property.
 */
package com.lorrenia.quasato.online.model

import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class GiftPlayData(
    val playModel: GiftPlayModel,
    userInfo: UserInfo,
    val family: FamilyInfoBean?,
)
