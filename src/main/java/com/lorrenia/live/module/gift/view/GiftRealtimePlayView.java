/*
 * Shows incoming gift banners in two slots, top and bottom, merging repeat gifts into a running
 * combo and queueing the rest. Each gift enters through onGiftReceived, which splits it by sender:
 * the current user's own gifts go to dispatchSelfGift and use only the top slot, and all other
 * gifts go to dispatchGift. dispatchGift either merges into a showing banner, fills a free slot,
 * or merges and queues through enqueueGift. When a banner finishes, its callback pulls the next
 * queued model. The three flags record which slots are busy, and the listener fires only once both
 * slots are idle with nothing left in the queue.
 */
package com.lorrenia.live.module.gift.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lorrenia.live.R;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.quasato.user.UserManager2;

import java.util.Iterator;

/**
 * 发送礼物动画（队列+队列叠加）
 */

public class GiftRealtimePlayView extends GiftQueueView {
    private GiftComboView leftAnimView;
    private GiftComboView rightAnimView;
    private boolean playing;
    private boolean topPlaying;
    private boolean bottomPlaying;

    private GiftPlayListener giftPlayListener;

    public interface GiftPlayListener {
        void onGiftPlayFinished();
    }

    public GiftRealtimePlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftRealtimePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        playing = false;
    }

    @Override
    protected BaseGiftView createTopView(GiftPlayModel model) {
        leftAnimView = createGiftView(model);
        // The view built for this call is captured, so that a later callback can tell whether
        // leftAnimView has since been replaced by a newer banner.
        final GiftComboView topView = leftAnimView;
        leftAnimView.setGiftAnimBg(R.drawable.z);
        leftAnimView.setGiftAnimCallback(new GiftAnimCallback() {
            @Override
            public void onFinish() {
                // A banner replaced by a self gift finishes late; the new one still plays.
                if (leftAnimView == topView) {
                    topPlaying = false;
                }
                // A finished top banner sends the next model back through onGiftReceived. That
                // model can therefore merge, take the top slot, or take the bottom slot, just like
                // a fresh gift.
                GiftPlayModel giftPlayModel = getNextGiftModel();
                if (giftPlayModel != null) {
                    onGiftReceived(giftPlayModel);
                } else if (!bottomPlaying) {
                    playing = false;
                    if (giftPlayListener != null) {
                        giftPlayListener.onGiftPlayFinished();
                    }
                }
            }
        });
        return leftAnimView;
    }

    @Override
    protected BaseGiftView createBottomView(GiftPlayModel model) {
        rightAnimView = createGiftView(model);
        rightAnimView.setGiftAnimBg(R.drawable.A);
        rightAnimView.setGiftAnimCallback(new GiftAnimCallback() {
            @Override
            public void onFinish() {
                bottomPlaying = false;
                // Unlike the top slot, a finished bottom banner puts the next queued model
                // straight into the bottom slot, with no merge or self check.
                GiftPlayModel giftPlayModel = getNextGiftModel();
                if (giftPlayModel != null) {
                    GiftRealtimePlayView.this.addToBottom(giftPlayModel);
                } else if (!topPlaying) {
                    playing = false;
                    if (giftPlayListener != null) {
                        giftPlayListener.onGiftPlayFinished();
                    }
                }
            }
        });
        return rightAnimView;
    }

    @Override
    protected void addToTop(GiftPlayModel model) {
        // Flags are set before the superclass call, so a finish callback running after it sees the
        // slot as busy.
        playing = true;
        topPlaying = true;
        super.addToTop(model);
    }

    @Override
    protected void addToBottom(GiftPlayModel model) {
        playing = true;
        bottomPlaying = true;
        super.addToBottom(model);
    }

    private GiftComboView createGiftView(GiftPlayModel model) {
        GiftComboView giftView;
        // Intimacy gifts get the IntimacyGiftView subclass; every other gift uses a plain
        // GiftComboView with the same setup.
        if (model.gift.isIntimacyGift()) {
            giftView = new IntimacyGiftView(getContext());
        } else {
            giftView = new GiftComboView(getContext());
        }
        giftView.setGiftModel(model);
        giftView.setLayoutParams(defaultLayoutParams);
        giftView.setClipChildren(false);
        giftView.setClipToPadding(false);
        giftView.setUserInfoClickListener(giftClickListener);
        return giftView;
    }

    /**
     * 对后来的礼物进行合并或者排队
     *
     * @param model      目标View正在展示的礼物数据
     * @param nextModel  后来的礼物数据
     * @param comboView  目标View
     * @return true-已经合并(交给动画函数处理),false-未合并(交给排序函数处理)
     */
    private boolean mergeIntoView(GiftPlayModel model, GiftPlayModel nextModel, GiftComboView comboView) {
        // Merging needs the same sender userID, the same gift_id and the same per-send count. A
        // single gift sent twice as 1 and then as 10 stays as two banners.
        if (isSameSender(model, nextModel) && isSameGift(model, nextModel)) {
            // 同一个人，送同样的礼物，合并
            comboView.addCombo();
            return true;
        }
        return false;
    }

    private boolean isSameGift(GiftPlayModel model, GiftPlayModel nextModel) {
        return model.gift != null
                && nextModel.gift != null
                && model.gift.gift_id == nextModel.gift.gift_id
                && model.count == nextModel.count;
    }

    private boolean isSameSender(GiftPlayModel model, GiftPlayModel nextModel) {
        // The first model may be null, as with a showing view that has no model, and that gives
        // false. Callers never pass a null second model.
        return model != null && model.fromUser != null
                && nextModel.fromUser != null
                && TextUtils.equals(model.fromUser.userID, nextModel.fromUser.userID);
    }

    /**
     * 对后来的礼物进行合并或者排队
     */
    private void dispatchGift(GiftPlayModel giftPlayModel) {
        if (giftPlayModel == null) {
            return;
        }
        // A slot's model is read only while its container has a child, so an empty slot counts as
        // null even if its view field still holds an old banner.
        GiftPlayModel leftModel = null, rightModel = null;
        if (topContainer.getChildCount() != 0) {
            leftModel = leftAnimView.getSendGiftModel();
        }
        if (bottomContainer.getChildCount() != 0) {
            rightModel = rightAnimView.getSendGiftModel();
        }

        // Only the top slot is showing: try a combo there, and if the gift differs, place it in
        // the free bottom slot.
        if (leftModel != null && rightModel == null) {
            boolean merged = mergeIntoView(leftModel, giftPlayModel, leftAnimView);
            if (!merged) {
                // 尝试放下面
                addToBottom(giftPlayModel);
            }
        } else if (leftModel == null && rightModel != null) {
            boolean merged = mergeIntoView(rightModel, giftPlayModel, rightAnimView);
            if (!merged) {
                // 尝试放上面
                addToTop(giftPlayModel);
            }
        } else if (leftModel != null && rightModel != null) {
            // Both slots are busy: try the top slot, then the bottom slot, and queue the gift only
            // when neither matches.
            if (!mergeIntoView(leftModel, giftPlayModel, leftAnimView)
                    && !mergeIntoView(rightModel, giftPlayModel, rightAnimView)) {
                enqueueGift(giftPlayModel);
            }
        } else {
            // 上下都可以放
            addToTop(giftPlayModel);
        }
    }

    /**
     * 合并或排队自己送的礼物
     */
    private void dispatchSelfGift(GiftPlayModel giftPlayModel) {
        if (giftPlayModel == null) {
            return;
        }

        // Own gifts are never queued. An empty top slot plays the gift at once; a different gift
        // ends the current top banner early and replaces it.
        if (topContainer.getChildCount() == 0) {
            addToTop(giftPlayModel);
        } else {
            GiftPlayModel leftModel = leftAnimView.getSendGiftModel();
            if (isSameSender(leftModel, giftPlayModel) && isSameGift(leftModel, giftPlayModel)) {
                leftAnimView.addCombo();
            } else {
                //移除当前动画，展示自己的新礼物（此处不排队）
                leftAnimView.tryFinish();
                addToTop(giftPlayModel);
            }
        }
    }

    private void enqueueGift(GiftPlayModel nextModel) {
        Iterator<GiftPlayModel> iterator = giftQueue.iterator();
        boolean mergedInQueue = false;
        while (iterator.hasNext()) {
            GiftPlayModel queueModel = iterator.next();
            if (isSameSender(queueModel, nextModel) && isSameGift(queueModel, nextModel)) {
                // 送同样的礼物，合并
                if (nextModel.isAllSeatGuests) {
                    // For all-seat gifts the guest total is scaled to one more send. For example,
                    // a total of 12 with count 2 becomes 12 / 2 * 3 = 18. This runs before count++
                    // because it divides by the old count.
                    queueModel.mAllSeatGuestcount = queueModel.mAllSeatGuestcount / queueModel.count * (queueModel.count + 1);
                }

                queueModel.count++;
                mergedInQueue = true;
                break;
            }
        }

        if (!mergedInQueue) {
            // 塞到队列中，超过30个时先移除队首
            if (giftQueue.size() > 30) {
                giftQueue.poll();
            }
            giftQueue.offer(nextModel);
        }
    }

    /**
     * 清除所有排队中的礼物
     */
    public void clearPendingGifts() {
        if (giftQueue != null) {
            giftQueue.clear();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void onGiftReceived(GiftPlayModel model) {
        if (model == null || model.fromUser == null) {
            return;
        }

        // A gift counts as the user's own when its sender ID equals the current user ID from
        // UserManager2.
        if (TextUtils.equals(UserManager2.INSTANCE.getCurrentUserId(), model.fromUser.userID)) {
            dispatchSelfGift(model);
        } else {
            dispatchGift(model);
        }
    }

    public void setGiftPlayListener(GiftPlayListener giftPlayListener) {
        this.giftPlayListener = giftPlayListener;
    }
}
