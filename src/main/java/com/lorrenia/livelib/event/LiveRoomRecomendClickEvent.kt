package com.lorrenia.livelib.event

import com.lorrenia.quasato.live.model.LiveModel

/**
 * 直播间推荐item的点击事件
 */
data class LiveRoomRecomendClickEvent(val model: LiveModel)
