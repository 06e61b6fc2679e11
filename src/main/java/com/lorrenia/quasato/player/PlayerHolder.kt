package com.lorrenia.quasato.player

import com.lorrenia.framework.App

/**
 * 播放能力入口
 * 初始化播放能力,持有[PlayerDispatcher] 实例
 */
object PlayerHolder {
    private val dispatcher by lazy { PlayerDispatcher(App.INSTANCE) }

    /**
     * Created on first use, so App.INSTANCE must already be set.
     */
    @JvmStatic
    fun getPlayerInstance(): PlayerDispatcher {
        return dispatcher
    }
}
