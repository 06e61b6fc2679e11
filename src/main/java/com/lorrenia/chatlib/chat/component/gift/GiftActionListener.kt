/*
 * Callbacks a gift message cell calls for taps on play, the gift card, or return-gift.
 */
package com.lorrenia.chatlib.chat.component.gift

/**
 * Gift 的动作回调
 */
interface GiftActionListener {
    fun clickGiftPlay(model: ChatGiftComponent.GiftMessageModel?)
    fun clickGiftCard(userId: String?, userName: String?)
    fun clickReturnForGift(userId: String?, userName: String?)
}
