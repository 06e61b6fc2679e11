/*
 * Callbacks for choosing a gift at a list position and for tapping its download icon.
 */
package com.lorrenia.live.module.gift.listener

import com.lorrenia.live.model.GiftInfoModel

interface GiftActionListener2 {
    /**
     * 选中了礼物
     *
     * @param giftInfoModel   选中的礼物信息
     */
    fun onGiftSelected(giftInfoModel: GiftInfoModel?, position: Int)

    /**
     *@Method 点击了下载图标，开始下载礼物
     */
    fun onGiftClickDownLoad(giftInfoModel: GiftInfoModel?)
}
