package com.lorrenia.livelib.room.pk.event

import com.lorrenia.quasato.live.model.LiveUserModel

/**
 * @Desc PK 请求发出事件
 */
data class LivePkSendReqEvent(var isAccept: Boolean, var pkType: Int, var liveUserModel: LiveUserModel)
