/*
 * Single shared GiftResource rooted at the app cache path named "emoji", created lazily on the
 * first getInstance call.
 */
package com.lorrenia.live.emoji.preload;

import com.lorrenia.common.device.CacheDirUtils;
import com.lorrenia.framework.App;
import com.lorrenia.live.module.gift.download.GiftResource;

public class EmojiGiftCache extends GiftResource {
    private static EmojiGiftCache instance;

    private EmojiGiftCache() {
        super(CacheDirUtils.getCachePath(App.INSTANCE, "emoji"));
    }

    public static EmojiGiftCache getInstance() {
        if (instance == null) {
            instance = new EmojiGiftCache();
        }
        return instance;
    }
}
