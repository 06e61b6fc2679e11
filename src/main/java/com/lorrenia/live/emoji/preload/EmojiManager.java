/*
 * Fetches the emoji list from the live API on the io scheduler and keeps only the emojis whose
 * gold value is zero. It stores that list in the shared GiftManager.emojis field and then starts
 * EmojiPreloader so the panel can show it. Failures are ignored and leave any earlier list in
 * place.
 */
package com.lorrenia.live.emoji.preload;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.model.response.EmojiInfoResponse;
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;
import com.lorrenia.live.network.LiveApi;
import com.lorrenia.live.network.callback.ResponseCallback;
import com.lorrenia.live.network.callback.ResponseSubscriber;

import java.util.Iterator;

public final class EmojiManager {
    private static final String TAG = EmojiManager.class.getSimpleName();

    private static EmojiManager instance;

    private EmojiManager() {
    }

    public static EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    // 拉取表情
    public void preloadEmojiList() {
        Logger.verboseTagged(TAG, "preloaded emoji list");
        // A null response or null data also leaves GiftManager.emojis unchanged and starts no
        // preload.
        ResponseCallback callback = new ResponseCallback<EmojiInfoResponse>() {
            @Override
            public void onSuccess(EmojiInfoResponse response) {
                onEmojiInfoLoaded(response);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            public void onEmojiInfoLoaded(EmojiInfoResponse response) {
                if (response != null && response.getData() != null) {
                    GiftManager.emojis = response.getData();
                    // Entries are removed through the iterator so the list can shrink while it is
                    // walked; with gold values 0, 5, 0, two entries remain.
                    Iterator<EmojiInfoEntity> iterator = GiftManager.emojis.iterator();
                    while (iterator.hasNext()) {
                        EmojiInfoEntity entity = iterator.next();
                        if (entity.getGold() != 0) {
                            iterator.remove();
                        }
                    }
                    // The preload starts only after filtering, so it sees only the kept entries.
                    EmojiPreloader.getInstance().preload();
                    Logger.verboseTagged(TAG, "preloaded gift list success");
                }
            }
        };
        ResponseSubscriber subscriber = new ResponseSubscriber<EmojiInfoResponse>(callback);
        LiveApi.INSTANCE.getService()
                .getEmojiInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }
}
