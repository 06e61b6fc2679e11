/*
 * Lets a gift queue report each gift played and the end of playback.
 */
package com.lorrenia.quasato.online.gift

import com.lorrenia.live.model.GiftPlayModel

/**
 * @description：礼物队列的播放回调对象
 */
interface GiftPlayCallback {
    fun onPlayFinished()
    fun onGiftPlay(model: GiftPlayModel)
}
