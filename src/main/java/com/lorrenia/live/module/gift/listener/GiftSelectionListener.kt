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
     * Used to notify which selected Gift is not selected.
     * This may be happen when the user selected one gift and then selected another gift.
     *
     * @param giftInfo Gift
     */
    fun onGiftUnselected(giftInfo: GiftInfoModel?)

    /**
     * selection cleared
     */
    fun onSelectionCleared()

    /**
     * The pages were (re)built from a new gift list.
     */
    fun onGiftListBound() {}
}
