/*
 * Events a gift panel reports outward: send checks, count changes, clicks, special-item picks, tab
 * switches with send permission, and loaded backpack data.
 */
package com.lorrenia.live.module.gift.listener;

import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.response.GiftBackpackResponse;

public interface GiftActionListener {

    boolean isSendable(GiftInfoModel gift);

    void onGiftNumChanged(GiftInfoModel gift,int num);
    void onGiftClick(GiftInfoModel gift);
    void onGiftSpecialItemSelect(GiftInfoModel gift);
    void onTabSelected(int index,Boolean canSendGift);

    void onBackpackLoaded(GiftBackpackResponse model);
}
