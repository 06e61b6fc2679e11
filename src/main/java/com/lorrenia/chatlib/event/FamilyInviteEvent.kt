package com.lorrenia.chatlib.event

import com.lorrenia.chatlib.bean.FamilyInviteInfoBean

/**
 * 加入家族邀请事件
 *
 * @property familyInviteInfo 家族邀请信息
 */
class FamilyInviteEvent(
    var familyInviteInfo: FamilyInviteInfoBean?
)
