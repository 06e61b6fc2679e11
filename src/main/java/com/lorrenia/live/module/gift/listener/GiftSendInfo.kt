/*
 * Describes one gift send: the gift, room, recipient, quantity, combo count, order, send time and
 * tags, with optional scene and recipient user data.
 */
package com.lorrenia.live.module.gift.listener

import com.lorrenia.quasato.user.model.BaseUserModel

/**
 * 为礼物发送封装的接口
 *
 */
interface GiftSendInfo {
    /**
     * Every value is a read-only property.
     */
    val giftId: Long
    val roomId: Long
    val quantity: Int
    val comboCount: Int
    val orderId: String?
    val sendTime: Long
    val scenes: String?
    val toUid: Long
    val isAnonymous: Boolean
    val intimacyUid: String?
    val toUserInfo: BaseUserModel?
    val sourceTag: String?
    val sceneTag: String?
}
