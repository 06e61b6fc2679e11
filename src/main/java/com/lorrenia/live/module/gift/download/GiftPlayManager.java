/*
 * Routes incoming gift animations to four views: realtime, big, path and history. Gift requests
 * pass a validity check and are sorted by kind on one background thread. The chosen route is
 * posted as a message to a main-looper handler, so the views are touched on the main thread. Gifts
 * whose animation file is missing are reported to analytics and queued for download one at a time,
 * guarded by the shared playing flag. DownloadPlayCallback dispatches each downloaded gift and
 * pulls the next download. After release, play requests have no effect because the handler and
 * executor are gone.
 */
package com.lorrenia.live.module.gift.download;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.download.DownloadListener;
import com.lorrenia.live.model.GiftBoxInfo;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.model.GiftPropsInfo;
import com.lorrenia.live.model.PathAnimBean;
import com.lorrenia.live.module.gift.listener.GiftPlayListener;
import com.lorrenia.live.module.gift.view.GiftBigPlayView;
import com.lorrenia.live.module.gift.view.GiftHistoryPlayView;
import com.lorrenia.live.module.gift.view.GiftPathPlayView;
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GiftPlayManager {
    private static final String TAG = GiftPlayManager.class.getSimpleName();
    private GiftPathPlayView pathView;
    private GiftBigPlayView bigPlayView;
    private GiftRealtimePlayView realtimeView;
    private GiftHistoryPlayView historyView;
    private Handler handler = null;
    /**
     * Gifts waiting for their animation file. enqueue fills it, and playNext drains one entry per
     * download; DownloadPlayCallback also checks whether it is empty.
     */
    final LinkedList<GiftPlayModel> queue = new LinkedList<>();
    /**
     * True while one queued gift's download runs. playNext sets it, and only DownloadPlayCallback
     * clears it, when that download ends or fails.
     */
    boolean playing = false;
    /**
     * Lets a finished realtime animation resume the history view; enableAutoPlay and
     * disableAutoPlay toggle it.
     */
    private boolean autoPlay = true;
    /**
     * A single worker thread, so gift requests are sorted and queued in arrival order; release
     * sets it to null.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public GiftPlayManager() {
        initHandler();
    }

    private void log(String msg) {
    }

    /**
     * Picks the route by gift kind, testing the branches in order, so a lucky-box gift is
     * dispatched without direct play even if it is also 3D or SVGA. A directPlay value of true
     * forces the realtime view; false lets dispatch choose the big view.
     */
    private void prepareAndPlay(final GiftPlayModel model) {
        // This is null only after release, so late requests are dropped.
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (model.isFromLuckyBox()) {
                    dispatch(model, false);
                } else if (model.gift.is3DGift()) {
                    dispatch(model, true);
                } else if (model.gift.isSVGAFullGift()) {
                    // A missing SVGA file still plays at once in the realtime view (directPlay is
                    // true) while the gift is queued to fetch the file. When that download
                    // completes, the gift is dispatched again with directPlay false.
                    boolean fileExist = FileUtils.isFile(model.gift.getLocalFilePath());
                    if (!fileExist) {
                        //丢失文件上报
                        reportMissingAnimation(model.gift);
                        enqueue(model);
                    }
                    dispatch(model, !fileExist);
                } else if (model.gift.isThumpsUp()) {
                    dispatch(model, true);
                } else if (model.isKtvRoomExpCard()) {
                    GiftPropsInfo.PropsFormat propsFormat = model.gift.getPropsFormat();
                    // A null props format or a play type of 0 sends the card straight to the
                    // realtime view with no file check.
                    boolean bHideAmin = propsFormat == null || propsFormat.getPlay_type() == 0;
                    if (bHideAmin) {
                        dispatch(model, true);
                    } else {
                        boolean fileExist = FileUtils.isFile(model.gift.getLocalFilePath());
                        if (!fileExist) {
                            //丢失文件上报
                            reportMissingAnimation(model.gift);
                            enqueue(model);
                        }
                        dispatch(model, !fileExist);
                    }
                } else if (model.isFamilyPrivilegeAnim()) {
                    // Unlike the SVGA branch, a missing file here plays nothing now; the gift
                    // appears only if the download callback later dispatches it.
                    boolean fileExist = FileUtils.isFile(model.gift.getLocalFilePath());
                    if (!fileExist) {
                        //丢失文件上报
                        reportMissingAnimation(model.gift);
                        enqueue(model);
                    } else {
                        dispatch(model, false);
                    }
                } else {
                        // Any other kind goes straight to the realtime view.
                        dispatch(model, true);
                    }

            }
        });

    }

    /**
     * Message codes here and below must match the switch in initHandler: 1 plays in the big view,
     * 5 on the path view, 2 in the realtime view. Each send is skipped once release has cleared
     * the handler.
     */
    private void sendBigPlayMessage(GiftPlayModel model) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = model;
            message.sendToTarget();
        }

    }

    private void sendPathPlayMessage(GiftPlayModel model) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 5;
            message.obj = model;
            message.sendToTarget();
        }

    }

    private void sendRealtimePlayMessage(GiftPlayModel model) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 2;
            message.obj = model;
            message.sendToTarget();
        }
    }

    /**
     * Runs at most one download at a time. It returns while a download is running or nothing
     * waits; otherwise it takes the oldest gift. Background downloads are paused before this
     * gift's own download starts, and the callback restarts them when the queue runs dry.
     */
    final void playNext() {
        if (playing || queue.isEmpty()) {
            return;
        }
        playing = true;
        GiftPlayModel model = queue.pollFirst();
        if (model == null) {
            return;
        }
        GiftDownloader.pauseAll();
        GiftDownloader.downloadGift(model, createDownloadCallback(model), 0, "gift_play");
    }

    @SuppressLint("MissingPermission")
    private void reportMissingAnimation(GiftInfoModel giftInfo) {
        Bundle params = new Bundle();
        params.putString("gift_id", String.valueOf(giftInfo.gift_id));
        FirebaseAnalytics.getInstance(App.INSTANCE).logEvent("exception_play_gift_without_anim", params);
    }

    /**
     * Adds the gift at the tail and tries to start its download. If another download is running,
     * the gift waits until that download's callback calls playNext.
     */
    private void enqueue(GiftPlayModel model) {
        queue.offer(model);
        playNext();
    }

    private DownloadListener createDownloadCallback(final GiftPlayModel model) {
        return new DownloadPlayCallback(this, model);
    }

    /**
     * Like the other play helpers, this runs on the main thread through the handler and does
     * nothing while its view is unset or released.
     */
    private void playBig(GiftPlayModel model) {
        if (bigPlayView != null) {
            bigPlayView.offerGift(model, true);
        }
    }

    private void playPath(GiftPlayModel model) {
        Logger.verboseTagged(TAG, "handlePathGiftPlay:" + (model == null));
        if (pathView != null) {
            pathView.addGift(model);
        }
    }

    private void playRealtime(GiftPlayModel model) {
        if (realtimeView != null) {
            realtimeView.onGiftReceived(model);
        }
    }

    private void initHandler() {
        // Bound to the main looper, so every view call below runs on the UI thread, whichever
        // thread sent the message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Codes 3 and 4 come from sendEmptyMessage, so the model is null for them and goes
                // unused.
                GiftPlayModel model = (GiftPlayModel) msg.obj;
                switch (msg.what) {
                    case 2:
                        playRealtime(model);
                        break;
                    // Empties the queued gifts in each view. The realtime view's pending gifts are
                    // cleared only when a big view is set as well.
                    case 3:
                        if (bigPlayView != null) {
                            bigPlayView.clearQueue();
                        }
                        if (bigPlayView != null && realtimeView != null) {
                            realtimeView.clearPendingGifts();
                        }
                        if (pathView != null) {
                            pathView.clearQueue();
                        }
                        break;
                    // Resets the big and path views. As in code 3, realtime pending gifts are
                    // cleared only when both the big and realtime views exist.
                    case 4:
                        if (bigPlayView != null) {
                            bigPlayView.reset();
                        }
                        if (pathView != null) {
                            pathView.reset();
                        }
                        if (bigPlayView != null && realtimeView != null) {
                            realtimeView.clearPendingGifts();
                        }
                        break;
                    case 5:
                        playPath(model);
                        break;
                    case 1:
                        playBig(model);
                        break;
                    default:
                        break;
                }
            }

        };

    }


    /**
     * Direct play, or having no big view set, always sends the gift to realtime. Otherwise
     * big-play gifts go to the big view, normal gifts go to realtime, and any other gift is
     * dropped. Example: a big-play gift dispatched after its download with directPlay false goes
     * to the big view; with directPlay true it plays in the realtime view instead.
     */
    final void dispatch(GiftPlayModel model, boolean directPlay) {
        try {
            if (directPlay || bigPlayView == null) {
                sendRealtimePlayMessage(model);
            } else if (model.isBigGiftPlay()) {
                //渲染大礼物
                sendBigPlayMessage(model);
            } else if (model.gift.isNormalGift()) {
                //渲染普通礼物
                sendRealtimePlayMessage(model);
            }
        } catch (Exception e) {
            // Any failure, such as a model with no gift info, is printed and the gift is skipped.
            e.printStackTrace();
        }
    }

    /**
     * Bypasses the executor and the validity check; only normal gifts are sent, straight to the
     * realtime view.
     */
    public void playInstant(GiftPlayModel model) {
        if (model.gift.isNormalGift()) {
            dispatch(model, true);
        }
    }

    public void stopHistory() {
        if (historyView != null) {
            historyView.pause();
        }
    }

    /**
     * A null or empty list returns before the history view is touched.
     */
    public void playHistory(List<GiftPlayModel> models) {
        log("playHistoryGift");
        if (models == null || models.isEmpty()) {
            log("models can not be null or empty");
            return;
        }
        if (historyView != null) {
            historyView.addGiftModels(models);
        }
    }

    /**
     * Path animations go to the path view. A lucky-box gift first gets its box icon when
     * GiftManager knows the box. Everything else takes the playGift route.
     */
    public void playAuto(GiftPlayModel models) {
        if (models.isPathAnim()) {
            if (models.isFromLuckyBox()) {
                GiftBoxInfo giftBoxInfo = GiftManager.getGiftBoxById(models.luckyBoxInfo.getBoxId());
                if (giftBoxInfo != null) {
                    models.boxIcon = giftBoxInfo.getIconUrl();
                }
            }
            sendPathPlayMessage(models);
        } else {
            playGift(models);
        }

    }

    /**
     * Works like playAuto, except that isPathPlay set to true forces the path view even for a gift
     * that is not a path animation.
     */
    public void playWithFlag(GiftPlayModel models, boolean isPathPlay) {
        if (!models.isPathAnim() && !isPathPlay) {
            playGift(models);
        } else {
            if (models.isFromLuckyBox()) {
                GiftBoxInfo giftBoxInfo = GiftManager.getGiftBoxById(models.luckyBoxInfo.getBoxId());
                if (giftBoxInfo != null) {
                    models.boxIcon = giftBoxInfo.getIconUrl();
                }
            }
            sendPathPlayMessage(models);
        }
    }

    /**
     * Null and unrecognized models are logged and dropped; valid ones are sorted on the executor.
     */
    public void playGift(GiftPlayModel model) {
        log("playRealtimeGift");
        if (model == null) {
            log("model can not be null");
            return;
        }
        if (model.isValidGift()) {
            prepareAndPlay(model);
        } else {
            Logger.verbose("gift model can not be discern");
        }
    }

    /**
     * History resumes only when both views exist and the realtime view is idle, so a history
     * replay waits while a realtime animation is playing.
     */
    public void resumeHistory() {
        if (historyView != null && realtimeView != null && !realtimeView.isPlaying()) {
            historyView.resume();
        }
    }

    public GiftPlayManager setBigPlayView(GiftBigPlayView bigPlayView) {
        this.bigPlayView = bigPlayView;
        return this;
    }

    public void setGiftClickListener(GiftPlayListener listener) {
        if (historyView != null)
            historyView.setGiftClickListener(listener);
        if (realtimeView != null)
            realtimeView.setGiftClickListener(listener);
    }

    public GiftPlayManager setHistoryPlayView(GiftHistoryPlayView historyView) {

        this.historyView = historyView;
        return this;
    }

    public GiftPlayManager setPathPlayView(GiftPathPlayView pathView) {
        this.pathView = pathView;
        return this;
    }

    /**
     * Also hooks the view's finish event, so that while autoPlay is on, history resumes after each
     * realtime animation. Passing null only clears the view.
     */
    public GiftPlayManager setRealtimePlayView(GiftRealtimePlayView realtimeView) {

        this.realtimeView = realtimeView;
        if (realtimeView == null) {
            return this;
        }
        realtimeView.setGiftPlayListener(new GiftRealtimePlayView.GiftPlayListener() {
            @Override
            public void onGiftPlayFinished() {
                if (autoPlay) {
                    resumeHistory();
                }
            }
        });
        return this;
    }

    /**
     * Creates the model's path data if it is absent. A null or empty list leaves the existing
     * positions untouched, so either end can be set alone.
     */
    public void setPathPositions(GiftPlayModel giftModel, ArrayList<Point> fromPosition, ArrayList<Point> toPosition) {
        if (giftModel == null) {
            return;
        }
        if (giftModel.pathAnimBean == null) {
            giftModel.pathAnimBean = new PathAnimBean();
        }
        if (fromPosition != null && !fromPosition.isEmpty()) {
            giftModel.pathAnimBean.setFromPosition(fromPosition);
        }

        if (toPosition != null && !toPosition.isEmpty()) {
            giftModel.pathAnimBean.setToPosition(toPosition);
        }
    }

    /**
     * Also resumes history right away, subject to the checks in resumeHistory.
     */
    public void enableAutoPlay() {
        autoPlay = true;
        resumeHistory();
    }

    public void showViews() {
        if (bigPlayView != null) {
            bigPlayView.setVisibility(View.VISIBLE);
        }
        if (pathView != null) {
            pathView.setVisibility(View.VISIBLE);
        }
        if (realtimeView != null) {
            realtimeView.setVisibility(View.VISIBLE);
        }
    }

    public void resetHistoryView() {
        if (historyView != null) {
            historyView.clearQueue();
        }
    }

    public void clearHistoryView() {
        if (historyView != null) {
            historyView.clearQueue();
        }
    }

    /**
     * Posts code 4 for handling on the main thread, queued behind any play messages already
     * posted.
     */
    public void sendResetMessage() {
        if (handler != null)
            handler.sendEmptyMessage(4);
    }

    public void sendClearMessage() {
        if (handler != null)
            handler.sendEmptyMessage(3);
    }

    /**
     * Listeners are detached and views reset before the handler's pending messages are dropped.
     * The handler and executor are then nulled, so later sends and gift requests do nothing. Tasks
     * the executor already accepted still run after shutdown, but their sends are skipped once the
     * handler is null.
     */
    public void release() {
        if (historyView != null) {
            historyView.setGiftClickListener(null);
            historyView = null;
        }
        if (realtimeView != null) {
            realtimeView.setGiftClickListener(null);
            realtimeView = null;
        }
        if (bigPlayView != null) {
            bigPlayView.reset();
            bigPlayView = null;
        }
        if (pathView != null) {
            pathView.reset();
            pathView = null;
        }
        if (handler != null) {
            // Passing null removes every pending message and posted callback on this handler.
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(5);
        }
        handler = null;
        if (executor != null) {
            executor.shutdown();
        }
        executor = null;
    }

    /**
     * Pauses history now and stops finished realtime animations from resuming it.
     */
    public void disableAutoPlay() {
        autoPlay = false;
        stopHistory();
    }

    /**
     * GONE also frees the views' layout space; neither this nor showViews touches the history
     * view.
     */
    public void hideViews() {
        if (bigPlayView != null) {
            bigPlayView.setVisibility(View.GONE);
        }
        if (pathView != null) {
            pathView.setVisibility(View.GONE);
        }
        if (realtimeView != null) {
            realtimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Posts straight to the realtime view, skipping the validity check, the kind checks and the
     * executor.
     */
    public void queueRealtime(GiftPlayModel giftPlayModel) {
        sendRealtimePlayMessage(giftPlayModel);
    }
}
