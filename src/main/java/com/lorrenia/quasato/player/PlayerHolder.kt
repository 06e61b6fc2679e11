package com.lorrenia.quasato.player

import com.lorrenia.framework.App

/**
 * 播放能力入口
 * 初始化播放能力,持有[PlayerDispatcher] 实例
 */
private val playerInstance = PlayerDispatcher(App.INSTANCE)

/**
 * Created once when this file first loads, so App.INSTANCE must already be set.
 */
fun getPlayerInstance(): PlayerDispatcher {
    return playerInstance
}
