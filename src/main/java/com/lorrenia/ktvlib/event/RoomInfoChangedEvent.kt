package com.lorrenia.ktvlib.event

import com.lorrenia.quasato.ktv.bean.RoomBean

/**
 * KTV房间信息变化通知
 */
data class RoomInfoChangedEvent(@JvmField val roomId: Long, @JvmField val room: RoomBean?, @JvmField val changeType: Int)
