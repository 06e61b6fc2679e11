/*
 * Hooks the gift selector calls into its host for user clicks, messages and dialogs, sending,
 * combos and long presses, recharge, panel open and hide, loading state and tab switches.
 */
package com.lorrenia.live.module.gift.listener;

import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.module.gift.view.GiftSelectorView;
import com.lorrenia.quasato.user.model.BaseUserModel;

public interface GiftSelectorCallback {
    void onUserClick(BaseUserModel user);

    void onUserDataCard(BaseUserModel user);

    void showMessage(String msg);

    void showDialog(String title, String msg);

    void onGiftSend(GiftInfoModel gift);

    void onGiftCombo(GiftInfoModel gift);

    void onGiftLongPress(GiftInfoModel gift);

    void onSelectorAttached(GiftSelectorView view);

    void onGiftReadyToSend();

    /**
     * Receives both the gift and the chosen count, unlike canSendNow, which gets only the gift.
     */
    boolean canSendGift(GiftInfoModel gift, int gifNum);

    void onRechargeClick();

    void onPanelOpen();

    void onPanelHide();

    void setLoading(boolean loading);

    void onLoadStart();

    void onTabSwitch(int index);

    boolean canSendNow(GiftInfoModel model);

    boolean isSelectable(GiftInfoModel model);

    void onGiftSpecialItemSelect(GiftInfoModel model);

    void onGiftSelect(GiftInfoModel mGift);
}
