package com.lorrenia.live.module.gift.listener

import com.lorrenia.live.model.GiftInfoModel

/**
 * Used to notify which gift item is selected
 *
 */
interface GiftSelectionListener {
    /**
     * whether can select
     */
    fun canSelect(giftInfo: GiftInfoModel?): Boolean

    /**
     * Special gift item selected
     *
     */
    fun onGiftSpecialItemSelect(giftInfo: GiftInfoModel?)

    /**
     * Preview Gift
     *
     * @param giftModel
     */
    fun onGiftPreview(giftModel: GiftInfoModel?)

    /**
     * Ordinary (not lucky-coins) gift item selected
     *
     * @param giftInfo Gift
     */
    fun onGiftItemSelect(giftInfo: GiftInfoModel?)

    /**
     * selection cleared
     */
    fun onSelectionCleared()

    /**
     * The pages were (re)built from a new gift list.
     */
    fun onGiftListBound() {}
}
