package com.lorrenia.livelib.room.pk.event

import com.lorrenia.quasato.live.model.LiveUserModel

/**
 * @Desc PK 列表展示用户事件
 */
data class LivePkListShowUserEvent(var liveUserModel: LiveUserModel)
