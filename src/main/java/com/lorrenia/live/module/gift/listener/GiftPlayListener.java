/*
 * Notified when playback of a gift animation starts and finishes.
 */
package com.lorrenia.live.module.gift.listener;

import com.lorrenia.live.model.GiftPlayModel;

public interface GiftPlayListener {
    void onPlayStart(GiftPlayModel model);

    void onPlayFinish(GiftPlayModel model);
}
