/*
 * Lifecycle GiftPageRegistry drives: bind a gift, show, hide, destroy.
 */
package com.lorrenia.live.module.gift.listener;

import com.lorrenia.live.model.GiftInfoModel;

public interface GiftPage {
    void destroy();

    void bindGift(GiftInfoModel gift);

    void onShow();

    void onHide();
}
