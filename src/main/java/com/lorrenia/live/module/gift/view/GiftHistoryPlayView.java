/*
 * Shows queued history gifts one at a time in the bottom container, building only count-style
 * items and no top-row views. Batches of gifts go into the inherited giftQueue, and each item's
 * finish callback pulls and shows the next one. pause stops that chain without dropping queued
 * gifts, and resume restarts it when nothing is showing.
 */
package com.lorrenia.live.module.gift.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrenia.live.model.GiftPlayModel;

import java.util.List;

public class GiftHistoryPlayView extends GiftQueueView {
    private boolean paused = false;

    public GiftHistoryPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftHistoryPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseGiftView createTopView(GiftPlayModel gift) {
        return null;
    }

    @Override
    protected BaseGiftView createBottomView(GiftPlayModel data) {
        final BaseGiftView giftView = createItemView(data);
        giftView.setGiftAnimCallback(new GiftAnimCallback() {
            @Override
            public void onFinish() {
                // While paused, a finished item pulls nothing; resume picks up from the queue.
                if (paused) {
                    return;
                }
                GiftPlayModel data = getNextGiftModel();
                if (data != null) {
                    addToBottom(data);
                }
            }
        });
        return giftView;

    }

    private BaseGiftView createItemView(GiftPlayModel data) {
        CountGiftView giftView = new CountGiftView(getContext());
        giftView.setGiftModel(data);
        giftView.setLayoutParams(defaultLayoutParams);
        giftView.setUserInfoClickListener(giftClickListener);
        return giftView;
    }


    public void addGiftModels(List<GiftPlayModel> giftList) {
        for (GiftPlayModel gift : giftList) {
            giftQueue.offer(gift);
        }
        if (paused) {
            return;
        }
        // Starting only when the container is empty keeps a single chain running; gifts added
        // while an item is showing simply wait.
        if (bottomContainer.getChildCount() == 0 && !giftQueue.isEmpty()) {
            addToBottom(getNextGiftModel());
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (bottomContainer.getChildCount() == 0 && !giftQueue.isEmpty()) {
            addToBottom(getNextGiftModel());
        }
    }
}
