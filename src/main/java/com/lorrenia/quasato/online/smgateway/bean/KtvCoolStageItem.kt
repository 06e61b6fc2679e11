/*
 * Carries the cool stage state of a KTV room, copied field by field from the KTVCoolStageItem
 * protobuf message by parseProto, which returns the same instance for chaining.
 */
package com.lorrenia.quasato.online.smgateway.bean

import com.lorrenia.quasato.online.proto.KTVCoolStageItem

class KtvCoolStageItem {
    @JvmField var roomId: Long = 0
    @JvmField var status = 0
    @JvmField var singingId: Long = 0
    @JvmField var totalScore = 0
    @JvmField var currentScore = 0
    @JvmField var userId: Long = 0
    @JvmField var opUserId: Long = 0
    @JvmField var giftId = 0
    @JvmField var addScore = 0

    /**
     * Only status 1 counts as open; the default 0 and any other value read as closed, so an item
     * is closed before parseProto runs.
     */
    val isOpen: Boolean
        get() = status == 1

    fun parseProto(item: KTVCoolStageItem): KtvCoolStageItem {
        roomId = item.roomId
        status = item.status
        singingId = item.singingId
        totalScore = item.totalScore
        currentScore = item.currentScore
        userId = item.userId
        opUserId = item.opUserId
        giftId = item.giftId
        addScore = item.addScore
        return this
    }
}
