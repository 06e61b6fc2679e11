/*
 * Walks two queues of pending ad loads, rewarded items first and then interstitial ones, starting
 * one load at a time from a Handler. Message 1 is a periodic tick; when each queue is empty,
 * untouched or fully walked, it resets both positions and sends message 2 to begin a new round.
 * Message 2 takes the next item, asks processItem whether its stored state calls for a load, and
 * either starts a RewardAdapter load or leaves processItem to send message 2 again. Each load
 * result sends message 2 as well, so a round proceeds item by item. Queued items are also written
 * to ItemStore so that start() can restore them.
 */
package com.mbridge.msdk.loop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.ItemDao;
import com.mbridge.msdk.foundation.db.ItemStore;
import com.mbridge.msdk.foundation.entity.LoopItem;
import com.mbridge.msdk.foundation.tools.MBLogger;
import com.mbridge.msdk.reward.adapter.RewardAdapter;
import com.mbridge.msdk.reward.adapter.RewardAdapterListener;
import com.mbridge.msdk.videocommon.setting.TimeoutConfig;
import com.mbridge.msdk.videocommon.setting.VideoConfigManager;

import java.util.LinkedList;
import java.util.List;

public final class LoopTimer {
    private static final String TAG = "LoopTimer";
    /**
     * Tick period in milliseconds, set by start().
     */
    private long interval;
    /**
     * Read only by the tick; when true the tick returns without rescheduling itself.
     */
    private boolean stopped;
    /**
     * Created without a Looper argument, so it runs on the Looper of the thread that first touches
     * InstanceHolder.
     */
    private Handler handler;
    private DatabaseHelper dbHelper;
    /**
     * Null until start(); before that, the add methods keep items in memory only.
     */
    private ItemStore itemStore;
    /**
     * Null until start(); while null, processItem loads every item that has a bid id.
     */
    private ItemDao itemDao;
    /**
     * Supplies the timeout passed to getState; treated as 0 when null.
     */
    private TimeoutConfig timeoutConfig;
    private LinkedList<LoopItem> rewardQueue;
    private LinkedList<LoopItem> interstitialQueue;
    /**
     * Position of the next reward item for message 2; equals the queue size once this round's
     * rewards are done.
     */
    private int rewardIndex;
    private int interstitialIndex;

    /** Creates a new instance. */
    private LoopTimer() {
        this.stopped = false;
        this.rewardQueue = new LinkedList<>();
        this.interstitialQueue = new LinkedList<>();
        this.rewardIndex = 0;
        this.interstitialIndex = 0;
        this.handler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                // Queue positions are read and advanced while holding the instance lock.
                synchronized (LoopTimer.this) {
                    switch (msg.what) {
                        case 1:
                            // Returning here skips the reschedule below, so ticks stop until
                            // start() sends message 1 again.
                            if (LoopTimer.this.stopped) {
                                return;
                            }

                            // start a new round once both queues have been walked through
                            if ((rewardQueue == null || rewardQueue.size() <= 0 || rewardIndex == 0 || (rewardQueue.size() <= rewardIndex)) &&
                                    (interstitialQueue == null || interstitialQueue.size() <= 0 || interstitialIndex == 0 || (interstitialQueue.size() == interstitialIndex))) {
                                // Example: 3 reward items with rewardIndex 3 and an empty
                                // interstitial queue reset both positions to 0; with rewardIndex 1
                                // a round is still running, so only the next tick is scheduled.
                                interstitialIndex = 0;
                                rewardIndex = 0;
                                handler.sendMessage(handler.obtainMessage(2));
                            }
                            // The tick reschedules itself whether or not a round started.
                            sendMessageDelayed(obtainMessage(1), interval);
                            break;
                        case 2:
                            try {
                                // Interstitial items are reached only after the reward position
                                // has passed the end of its queue.
                                if (rewardQueue != null && rewardQueue.size() > 0 && rewardIndex < rewardQueue.size()) {
                                    LoopItem item = rewardQueue.get(rewardIndex);
                                    rewardIndex++;
                                    boolean isProcess = processItem(item);
                                    if (isProcess) {
                                        // Reward loads pass false for needShowLoading;
                                        // interstitial loads below pass true.
                                        loadAd(item.getUnitId(), item.getBidId(), false);
                                    }
                                } else if (interstitialQueue != null && interstitialQueue.size() > 0 && interstitialIndex < interstitialQueue.size()) {
                                    LoopItem item = interstitialQueue.get(interstitialIndex);
                                    interstitialIndex++;
                                    boolean isProcess = processItem(item);
                                    if (isProcess) {
                                        loadAd(item.getUnitId(), item.getBidId(), true);
                                    }
                                }
                            } catch (Throwable e) {
                                MBLogger.error(TAG, e.getMessage(), e);
                            }
                            break;
                        default:
                    }

                }
            }
        };
    }

    /**
     * The JVM initialises this holder class on first access, creating exactly one LoopTimer
     * without explicit locking.
     */
    static final class InstanceHolder {
        static LoopTimer instance = new LoopTimer();
    }

    /**
     * if needLoad return true，else return false
     */
    private boolean processItem(LoopItem item) {
        // Items without a bid id return here before the final message 2 is sent.
        if (item == null || TextUtils.isEmpty(item.getBidId())) {
            return false;
        }
        String key = item.getBidId();
        try {
            if (itemDao == null) {
                // Before start() sets itemDao, no state check is possible, so the item is loaded.
                return true;
            }
            long timeoutTime = 0;
            if (timeoutConfig != null) {
                timeoutTime = timeoutConfig.getTimeout();
            }
            //check is ready send handler msg
            int isVideoReady = itemDao.getState(key, timeoutTime);
            // Only state 1 loads; -1 removes the item from its queue and the store, and any other
            // state keeps it queued but skips it for now.
            switch (isVideoReady) {
                case 1:
                    return true;
                case -1://timeout, remove from queue and db
                    if (!TextUtils.isEmpty(key)) {
                        //remove queue
                        if (rewardQueue != null && rewardQueue.contains(item)) {
                            rewardQueue.remove(item);
                        } else if (interstitialQueue != null && interstitialQueue.contains(item)) {
                            interstitialQueue.remove(item);
                        }
                        //remove db
                        if (itemStore != null) {
                            itemStore.delete(key);
                        }
                    }
                    break;
                default:

                    break;
            }
        } catch (Throwable e) {
            MBLogger.error(TAG, e.getMessage(), e);
            // a failed check still lets the item load
            return true;
        }
        //send handler before false
        try {
            handler.sendMessage(handler.obtainMessage(2));
        } catch (Throwable e) {
            MBLogger.error(TAG, e.getMessage(), e);
        }
        // Returning false stops the caller from loading; the message 2 sent above carries the walk
        // on to the next item.
        return false;
    }

    private void loadAd(String unitId, String bidId, final boolean needShowLoading) {
        try {
            Context context = SdkController.getInstance().getContext();
            if (context == null) {
                // Without a context no adapter is built and no message 2 is sent from here.
                return;
            }
            final RewardAdapter rewardAdapter = new RewardAdapter(context, unitId, bidId);
            rewardAdapter.setShowLoading(needShowLoading);
            rewardAdapter.setListener(new RewardAdapterListener() {
                @Override
                public final void onLoadStart() {
                }
                @Override
                public final void onLoadSuccess(String msg) {
                    // Success and failure both advance to the next queued item, so one failed load
                    // does not end the round.
                    handler.sendMessage(handler.obtainMessage(2));
                    // Dropping the listener after the first result keeps the adapter from holding
                    // this callback.
                    rewardAdapter.setListener((RewardAdapterListener) null);

                }

                @Override
                public final void onLoadFailed(String msg) {
                    handler.sendMessage(handler.obtainMessage(2));
                    rewardAdapter.setListener((RewardAdapterListener) null);
                }
            });
            rewardAdapter.load(1, 8000, false);
        } catch (Exception e) {
            MBLogger.error(TAG, e.getMessage(), e);
        }
    }

    /**
     * Duplicates are checked by bid id within the reward queue only; 94 tags reward rows in the
     * store and matches getItems(94) in start().
     */
    public final void addReward(String unitId, String bidId) {
        if (!containsBidId(rewardQueue, bidId)) {
            rewardQueue.add(new LoopItem(unitId, bidId, 94));
            // Before start() creates itemStore, the item is queued but not persisted.
            if (itemStore != null) {
                itemStore.insert(unitId, bidId, 94);
            }
        }
    }

    public final void addInterstitial(String unitId, String bidId) {
        if (!containsBidId(interstitialQueue, bidId)) {
            // 287 tags interstitial rows and matches getItems(287) in start().
            interstitialQueue.add(new LoopItem(unitId, bidId, 287));
            if (itemStore != null) {
                itemStore.insert(unitId, bidId, 287);
            }
        }
    }

    /**
     * Null entries are skipped; TextUtils.equals treats two null bid ids as equal.
     */
    private static boolean containsBidId(List<LoopItem> queue, String bidId) {
        for (LoopItem queued : queue) {
            if (queued != null && TextUtils.equals(queued.getBidId(), bidId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * interval is in milliseconds; the first tick fires one interval after this call.
     */
    public final void start(long interval) {
        if (this.dbHelper == null) {
            // The database is opened with the context held by SdkController.
            this.dbHelper = DatabaseHelper.getInstance(SdkController.getInstance().getContext());
        }
        if (this.itemStore == null) {
            this.itemStore = ItemStore.getInstance(this.dbHelper);
        }
        List<LoopItem> interstitialList = this.itemStore.getItems(287);
        if (interstitialList != null) {
            // Items restored here are already in the queue, so the addInterstitial call that
            // follows finds each bid id and neither queues nor stores it again.
            this.interstitialQueue.addAll(interstitialList);
            for (LoopItem item : interstitialList) {
                this.addInterstitial(item.getUnitId(), item.getBidId());
            }
        }
        List<LoopItem> rewardList = this.itemStore.getItems(94);
        if (rewardList != null) {
            this.rewardQueue.addAll(rewardList);
            for (LoopItem item : rewardList) {
                this.addReward(item.getUnitId(), item.getBidId());
            }
        }
        if (this.itemDao == null) {
            // itemDao and timeoutConfig are set before the first tick is sent, so processItem can
            // check state from the first round on.
            this.itemDao = ItemDao.getInstance(dbHelper);
        }
        if (this.timeoutConfig == null) {
            this.timeoutConfig = VideoConfigManager.getInstance().getConfig();
        }
        this.interval = interval;
        // Clears stopped so the tick below keeps rescheduling itself.
        this.stopped = false;
        this.handler.sendMessageDelayed(handler.obtainMessage(1), this.interval);
    }
}
