/*
 * Connects the live room to the gift panel, the quick-send hot gift, red-packet settings and the
 * anchor-task finish animation. bindView must run first: it finds the views, builds the panel
 * helper and the sender, and subscribes to bus events that rebuild the sender or dismiss the
 * quick-send dialog. After that, onMessage turns room message codes into panel, sender, red-packet
 * and anchor-task actions. The inner GiftPanelHelper supplies the panel presenter with room data
 * (creator uid, live id, PK state) and reports sends back to the room through live messages.
 * Anchor-task beans go through an EventDispatcher queue that stays paused while one finish
 * animation plays.
 */
package com.lorrenia.livelib.room.call;

import android.app.Activity;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.asset.GiftBackpackState;
import com.lorrenia.live.giftanim.RechargeDialogHelper;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.model.RechargeDialogConfig;
import com.lorrenia.live.module.gift.dispatch.EventDispatcher;
import com.lorrenia.live.module.gift.dispatch.ItemBinder;
import com.lorrenia.live.module.gift.download.GiftPlayManager;
import com.lorrenia.live.module.gift.e.GiftItemHelper;
import com.lorrenia.live.module.gift.view.GiftBigPlayView;
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView;
import com.lorrenia.live.module.gift.view.GiftSelectorView;
import com.lorrenia.live.module.gift.view.select.GiftSendCircleView;
import com.lorrenia.live.widget.video.MovieAnimView;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveAnchorTaskBean;
import com.lorrenia.livelib.event.LiveSessionHolder;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.dialog.LiveQuickSendGiftConfirmDialog;
import com.lorrenia.livelib.room.gift.GiftSender;
import com.lorrenia.livelib.room.lyric.AnimResourceManager;
import com.lorrenia.livelib.room.pk.PkManager;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.online.announcement.PartyPrefs;
import com.lorrenia.quasato.online.bean.RpEnvelopConfigResponse;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.download.RoomSongManager;
import com.lorrenia.quasato.online.fragment.redpacket.RPBaseFragment;
import com.lorrenia.quasato.online.gift.GiftPlayCallback;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;
import app.filelog.FileLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the panel's recharge listener, so panel requests to recharge come back through
 * showRechargeDialog, which checks the hosting activity before showing anything.
 */
public class LiveGiftController extends LiveRoomBasePresenter implements GiftPanelPresenter.RechargeDialogListener {
    /**
     * Red-packet settings that arrive as room messages (see cases 89 and 92) and are later passed
     * to the red-packet screen when the special gift item is selected.
     */
    private RpEnvelopConfigResponse envelopConfig = null;
    private boolean showRedPacket = false;
    private GiftSender giftSender;
    private MovieAnimView movieAnimView;
    private TextView finishText;

    private GiftPanelHelper giftPanel;
    /**
     * Kept so that a LiveSessionHolder bus event or onDestroy can dismiss the confirm dialog that
     * case 2009 opened.
     */
    LiveQuickSendGiftConfirmDialog quickSendDialog;

    private GiftSendCircleView sendCircleView;

    public LiveGiftController(Activity activity, LiveRoomDelegate delegate) {
        super(activity, delegate);
    }

    /**
     * The listener's two callbacks handle send results: success clears the shared sending flag,
     * and failure is only reported, not retried.
     */
    private void initGiftPanel(ViewStub vs) {
        giftPanel = new GiftPanelHelper(activity, vs, new GiftPanelPresenter.GiftSendListener() {
            @Override
            public void onGiftSendComplete(GiftPlayModel model) {
                LiveGiftSendState.sending = false;
            }

            @Override
            public void onGiftSendFailure(int giftId, int code, String msg, GiftPlayModel model) {
                try {
                    // Raw map used as the error extras. The summary string joins code and message,
                    // so code 500 with message "fail" is reported as "500-fail".
                    Map extra = new HashMap();

                    extra.put("giftId", giftId);
                    extra.put("module", "live");
                    extra.put("code", code);
                    extra.put("message", msg);

                    AppRouter.reportErrorWithExtras("105001003", code + "-" + msg, extra);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        giftPanel.setRechargeListener(this);
    }

    private void hideFinishText() {
        finishText.setVisibility(View.GONE);
        movieAnimView.stopAll();
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        // The gift play views stay behind this stub until a gift first needs to be shown; the
        // helper inflates it lazily in ensureGiftViews.
        ViewStub viewStub = findView(R.id.gift_play_view_stub);
        sendCircleView = findView(R.id.gift_send_circle_view);
        initGiftPanel(viewStub);

        // These two views are looked up on the activity, not through findView on the bound root,
        // and are used only by the anchor-task animation.
        movieAnimView = activity.findViewById(R.id.anchor_task_anim_view);
        finishText = activity.findViewById(R.id.anchor_task_finish_text);

        initGiftSender();

        // Every GiftItemHelper event rebuilds the sender, so a changed hot gift for the "live"
        // scene gets a new sender.
        addDisposable(RxEventBus.getInstance()
                .observe(GiftItemHelper.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(this::onGiftEvent));


        // A LiveSessionHolder event only dismisses a quick-send dialog that is still open.
        addDisposable(RxEventBus.getInstance()
                .observe(LiveSessionHolder.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(this::onQuickSendEvent));
    }

    /**
     * Builds the quick-send sender for the current "live" hot gift. If no hot gift exists it
     * returns before releasing anything, so an earlier sender stays in use.
     */
    private void initGiftSender() {
        GiftInfoModel hotGiftByScene = GiftManager.getHotGiftByScene("live");

        if (hotGiftByScene == null) return;

        // Releases the previous sender first, so bindView and repeated bus events never leave two
        // senders alive.
        if (giftSender != null) {
            giftSender.release();
        }
        giftSender = new GiftSender(getActivity(), new GiftPlayCallback() {
            @Override
            public void onPlayFinished() {
                // When a play finishes, the circle view is reset to its rest position and full
                // count and then started. Its callbacks check giftSender again because the sender
                // may have been released in onDestroy while the countdown was running.
                sendCircleView.setTranslationY(0);
                sendCircleView.setMax(GiftSendCircleView.maxCount);
                sendCircleView.setCallBack(new GiftSendCircleView.SendCallback() {
                    @Override
                    public void onSendClick() {
                        if (giftSender != null) {
                            giftSender.onSendClicked();
                        }
                    }

                    @Override
                    public void onTick() {

                    }

                    @Override
                    public void onFinish() {
                        if (giftSender != null) {
                            sendCircleView.reset();
                            giftSender.sendNow();
                        }
                    }
                });
                sendCircleView.start();
            }

            @Override
            public void onGiftPlay(GiftPlayModel model) {
                if (giftPanel != null) {
                    giftPanel.dispatchGiftPlay(model);
                }
            }
        }, hotGiftByScene, getDelegate(), this);
    }


    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // Stops running gift animations and closes the selector if it is open. Nothing happens
            // before the panel exists.
            case 18: {
                if (giftPanel != null) {
                    giftPanel.cancelGiftAnimation();
                    if (giftPanel.isGiftSelectorShowing()) {
                        giftPanel.dismissGiftSelector();
                    }
                }
            }
            break;
            case 104: {
                Object obj = msg.obj;
                // The completion level travels in arg1 and is stored on the bean before it is
                // queued. If the queue is paused (an animation is playing), the bean waits.
                // Otherwise it is dispatched at once to the binder registered in
                // bindAnchorTaskQueue.
                if (obj instanceof LiveAnchorTaskBean) {
                    if (anchorTaskQueue != null) {
                        LiveAnchorTaskBean bean = (LiveAnchorTaskBean) obj;
                        bean.setCompleteLevel(msg.arg1);
                        anchorTaskQueue.enqueue(bean);
                        if (!anchorTaskQueue.isPaused()) {
                            anchorTaskQueue.dispatchNext();
                        }
                    }
                }
            }
            break;
            case 2004: {
                if (giftPanel != null) {
                    Object obj = msg.obj;
                    if (obj instanceof GiftPlayModel) {
                        GiftPlayModel playModel = (GiftPlayModel) obj;
                        // Plays without a sender are dropped. The flag passed along is true when a
                        // big gift is already playing or when the PK instance reports little time
                        // left.
                        if (playModel.fromUser != null) {
                            giftPanel.dispatchGiftPlayWithFlag(playModel, isBigGiftPlaying(playModel) || PkManager.Companion.getInstance().isRemainingShort());
                        }
                    }
                }
            }
            break;
            case 89:
            // The two codes share one body. Only code 89 can carry the envelope config, and a
            // Boolean payload under either code sets showRedPacket. A payload of any other type
            // changes nothing.
            case 92: {
                if (msg.what == 89 && msg.obj != null && msg.obj instanceof RpEnvelopConfigResponse) {
                    envelopConfig = (RpEnvelopConfigResponse) msg.obj;
                }
                if (msg.obj != null && msg.obj instanceof Boolean) {
                    showRedPacket = (boolean) msg.obj;
                }
            }
            break;

            case 2009: {
                // With the no-remind preference set, the hot gift is sent without asking. If the
                // preference is set but no sender exists, the else branch also requires a sender,
                // so nothing is shown or sent.
                if (PartyPrefs.INSTANCE.isQuickSendGiftNotRemind() && giftSender != null) {
                    giftSender.onSendClicked();
                } else {
                    GiftInfoModel hotGiftByScene = GiftManager.getHotGiftByScene("live");
                    if (giftSender != null && hotGiftByScene != null) {
                        quickSendDialog = new LiveQuickSendGiftConfirmDialog(hotGiftByScene, giftSender);
                        // Shown with state loss allowed, so a message that arrives after the
                        // activity has saved its state still opens the dialog. The cast requires
                        // the host activity to be a FragmentActivity.
                        ViewExtKt.showAllowingStateLoss(quickSendDialog, ((FragmentActivity) getActivity()).getSupportFragmentManager(), null);
                        // The hot gift is looked up again only to read its id for the tracking
                        // event, which fires only after the dialog has been shown.
                        GiftInfoModel liveHotGift = GiftManager.getHotGiftByScene("live");
                        if (liveHotGift != null) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("gift_id", liveHotGift.gift_id);
                            trackResult("live_entertainment", "fast_gift_show", params);
                        }
                    }
                }

            }
            break;
            case 2002: {
                if (giftPanel != null) {
                    giftPanel.dismissGiftSelector();
                }
            }
            break;
            case 7002: {
                // Sends the clear message to the play views first. If the selector is open it is
                // then dismissed, and once the live has started any anchor-task finish text and
                // animation are hidden.
                pauseGiftPlayback();
                if (isGiftQueueActive()) {
                    resumeGiftPlayback();
                }
                if (isLiveStarted() && movieAnimView != null) {
                    hideFinishText();
                }
            }
            break;
            case 2001: {
                if (giftPanel != null) {
                    // Opens the panel through showTouristLogin and logs the click with the watch
                    // time (when a live model exists) and the gem balance.
                    giftPanel.showTouristLogin();
                    Map<String, Object> props = new HashMap<>();
                    LiveModel liveModel = getLiveModel();
                    if (liveModel != null) {
                        props.put("watch_time", liveModel.getLiveTime());
                    }
                    props.put("balance", GiftBackpackState.INSTANCE.getGems());
                    trackClick("live_room", "gift_detail", props);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Opens the panel through showTouristLogin, hides the soft keyboard and logs a show event with
     * the gem balance. It does nothing before bindView has built the panel.
     */
    public void startGiftPlayback() {
        if (giftPanel != null) {
            giftPanel.showTouristLogin();
            KeyboardUtils.hideKeyboardFromActivity(activity);
            trackGiftDetailShow();
        }
    }

    /**
     * Dismisses the gift selector; nothing else is resumed here.
     */
    public void resumeGiftPlayback() {
        if (giftPanel != null) {
            giftPanel.dismissGiftSelector();
        }
    }

    /**
     * Clears the history view of the inflated play views. Before the first inflation it does
     * nothing.
     */
    public void stopGiftPlayback() {
        if (giftPanel != null) {
            giftPanel.clearGiftView();
        }
    }

    /**
     * Calls the helper's resumeGiftAnimation, which shows the play views again if they were
     * inflated.
     */
    public void clearGiftAnimation() {
        if (giftPanel != null) {
            giftPanel.resumeGiftAnimation();
        }
    }

    /**
     * Sends the clear message to the play views; it has no effect before they are inflated.
     */
    public void pauseGiftPlayback() {
        if (giftPanel != null) {
            giftPanel.pauseGiftAnimation();
        }
    }


    /**
     * Order matters here. The sender is released and nulled first, so the circle view's callbacks,
     * which check giftSender, do nothing. Nulling activity last makes the helper's onGiftSend and
     * onGiftReadyToSend return early.
     */
    @Override
    public void onDestroy() {
        if (giftSender != null) {
            giftSender.release();
            giftSender = null;
        }

        // Dismissed with state loss allowed, because destruction can follow onSaveInstanceState.
        if (quickSendDialog != null) {
            quickSendDialog.dismissAllowingStateLoss();
        }

        super.onDestroy();
        if (giftPanel != null) {
            giftPanel.release();
        }
        giftPanel = null;
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The gold refresh happens only when the sender exists and consumePromptFlag returns true.
        if (giftSender != null && giftSender.consumePromptFlag()) {
            giftSender.updateUserGold(true);
        }
    }

    /**
     * Reports whether the gift selector is showing, not whether an animation is running; the
     * result is false before the panel exists.
     */
    public boolean isGiftPlaying() {
        return giftPanel != null && giftPanel.isGiftSelectorShowing();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Has the same result as isGiftPlaying. Case 7002 uses it to decide whether to dismiss the
     * selector.
     */
    public boolean isGiftQueueActive() {
        if (giftPanel != null) {
            return giftPanel.isGiftSelectorShowing();
        }
        return false;
    }

    /**
     * The event content is ignored; each event simply rebuilds the sender from the current hot
     * gift.
     */
    private void onGiftEvent(GiftItemHelper event) throws Exception {
        initGiftSender();
    }

    private void onQuickSendEvent(LiveSessionHolder event) throws Exception {
        if (quickSendDialog != null) {
            quickSendDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showRechargeDialog(RechargeDialogConfig config) {
        Activity activity = getActivity();
        // Shows the recharge dialog only when the activity is alive, is a LiveRoomActivity, and
        // that activity allows it at this moment. Any other host ignores the request.
        if (ActivityStateUtils.isAlive(activity) && activity instanceof LiveRoomActivity) {
            if (((LiveRoomActivity) activity).canShowRechargeDialog()) {
                RechargeDialogHelper.INSTANCE.showDialog(getActivity(), config, 1);
            }
        }
    }

    private void trackGiftDetailShow() {
        Map<String, Object> props = new HashMap<>();
        props.put("balance", GiftBackpackState.INSTANCE.getGems());
        AppEventLogger.getInstance().reportEvent("live_room",
                "show",
                "gift_detail", "", props);
    }

    /**
     * Builds the send-result event for a gift. Nothing is logged without a live model. Code 10900
     * is logged as "not_enough_coins", and any other code logs the server message. A count above 1
     * is tagged "combo", so a count of 5 logs "combo" and a count of 1 logs "normal".
     */
    private void trackGiftSend(GiftInfoModel gift, int count, int code, String msg) {
        if (getLiveModel() == null) return;
        String status = code == 10900 ? "not_enough_coins" : msg;
        Map<String, Object> props = new HashMap<>();
        props.put("status", count > 1 ? "combo" : "normal");
        props.put("gift_id", gift.gift_id);
        props.put("code", code);
        props.put("result", status);
        // The current song id is read twice, and 0 is used when no song is playing.
        props.put("song_id", RoomSongManager.INSTANCE.getCurrentSong() != null ? RoomSongManager.INSTANCE.getCurrentSong().id : 0);
        props.put("follow_state", getLiveModel().isFollow ? "followed" : "unfollow");
        props.put("work_type", 1);

        if (getLiveModel() != null) {
            props.put("live_id", String.valueOf(getLiveModel().live_id));
        }
        // When present, the room's bypass bean adds its own keys to the same map before the event
        // is sent.
        LogBypassBean logBypassBean = LiveRoomState.INSTANCE.getLogBypass();
        if (logBypassBean != null) {
            logBypassBean.fillMap(props);
        }
        // 3D gifts are logged under a separate event object, so the two kinds can be counted
        // apart.
        String eventobj = gift.is3DGift() ? "gift_3d" : "gift";
        AppEventLogger.getInstance().reportEvent("live_room",
                "send",
                eventobj, "", props);
        FileLog.info("gift", props.toString());
    }

    /**
     * Panel presenter bound to this room. It takes the recipient, scene and version data from the
     * live model and PK state, and it sends live messages whenever the current user sends or is
     * about to send a gift.
     */
    private class GiftPanelHelper extends GiftPanelPresenter {

        private ViewStub giftViewStub;

        public GiftPanelHelper(Activity activity, ViewStub viewStub, GiftPanelPresenter.GiftSendListener listener) {
            super(activity, listener);
            giftViewStub = viewStub;
        }

        // Inflates the gift play views on first use.
        private void ensureGiftViews() {
            if (giftListener == null) {
                // The big play view receives whatever anchorTaskQueue holds at inflation time, so
                // a queue bound after the first inflation never reaches it.
                View root = giftViewStub.inflate();
                GiftRealtimePlayView realtimeView = (GiftRealtimePlayView) root.findViewById(R.id.gift_realtime_play_view);
                GiftBigPlayView bigView = (GiftBigPlayView) root.findViewById(R.id.gift_big_play_view);
                GiftPlayManager manager = new GiftPlayManager();
                manager.setRealtimePlayView(realtimeView);
                manager.setBigPlayView(bigView);
                giftListener = manager;
                giftListener.setGiftClickListener(this);
                bigView.setQueueManager(LiveGiftController.this.anchorTaskQueue);
            }
        }

        @NonNull
        @Override
        public String getAppVersion() {
            LiveModel liveModel = getLiveModel();
            // When a live model exists, its appVersion is returned instead of the presenter
            // default.
            return liveModel == null ? super.getAppVersion() : liveModel.appVersion;
        }

        @NonNull
        @Override
        public String get3dGiftVersion() {
            LiveModel liveModel = getLiveModel();
            // The 3D gift version comes from the live model's platform field, or from the
            // presenter default when no live model exists.
            return liveModel == null ? super.get3dGiftVersion() : liveModel.platform;
        }

        @Override
        public boolean isSupport3dDevice() {
            LiveModel liveModel = getLiveModel();
            // 0 是不限制
            return liveModel == null ? super.isSupport3dDevice() : liveModel.gift3dLimit == 0;
        }

        @Override
        public String getGiftSource() {
            // Sends are tagged with the running PK id, so gifts during a PK carry that id as their
            // source.
            return PkManager.Companion.getInstance().getStartedPkId();
        }

        @Override
        public String getIntimacyUid() {
            return null;
        }

        @Override
        public String getSceneTag() {
            if (getLiveModel() != null) {
                // The live id as a string, or an empty string without a live model. onGiftSend
                // also stores this value as the model's workId.
                return String.valueOf(getLiveModel().live_id);
            }
            return "";
        }

        @Override
        public String getOrderId() {
            return "";
        }

        @Override
        public long getGiftId() {
            return 0;
        }

        @Override
        public long getToUid() {
            // The recipient is always the live creator, whose uid is parsed from its string form.
            // Without a model or creator the value is 0.
            if (getLiveModel() != null && getLiveModel().creator != null) {
                return StringUtils.parseLong(getLiveModel().creator.getUid());
            }
            return 0;
        }

        @Override
        public long getRoomId() {
            if (getLiveModel() != null && getLiveModel().creator != null) {
                return StringUtils.parseLong(getLiveModel().creator.getUid());
            }
            return 0;
        }

        @Override
        public long getSendTime() {
            return getToUid();
        }

        @Override
        public BaseUserModel getToUserInfo() {
            // Looks up the recipient in the user info cache by the creator uid from getToUid.
            return UserInfo.parseFromUserInfo(UserInfoCache.getInstance().getUserInfo(getToUid()));
        }

        @Override
        public int getComboCount() {
            return 1;
        }

        @Override
        public void reportGiftFailure(GiftInfoModel gift, int count, int code, String msg) {
            // Every failed send reported by the presenter becomes a send-result tracking event.
            trackGiftSend(gift, count, code, msg);
        }

        @Override
        public int getQuantity() {
            return 1;
        }

        @Override
        public boolean isAnonymous() {
            return true;
        }

        @Override
        public int getRechargeType() {
            return 1;
        }

        @Override
        public String getScenes() {
            LiveRoomDelegate delegate = getDelegate();
            // Uses the delegate's scene when a delegate exists, and falls back to "live".
            return delegate != null ? delegate.getLiveScene() : "live";
        }

        @Override
        public boolean isVideoRoom() {
            // The presenter's video-room check reports the PK active state.
            return PkManager.Companion.getInstance().isPkActive();
        }

        @Override
        public void dispatchGiftPlay(GiftPlayModel model) {
            // Both dispatch paths inflate the play views first, so the parent dispatch always has
            // a play manager to hand the model to.
            ensureGiftViews();
            super.dispatchGiftPlay(model);
        }

        @Override
        public void dispatchGiftPlayWithFlag(GiftPlayModel model, boolean removeFloating) {
            ensureGiftViews();
            super.dispatchGiftPlayWithFlag(model, removeFloating);
        }

        /**
         * Each of these four methods forwards to the play manager only after the views exist;
         * before inflation they do nothing.
         */
        public void resumeGiftAnimation() {
            if (giftListener != null) {
                giftListener.showViews();
            }
        }

        public void pauseGiftAnimation() {
            if (giftListener != null) {
                giftListener.sendClearMessage();
            }
        }

        public void cancelGiftAnimation() {
            if (giftListener != null) {
                giftListener.sendResetMessage();
            }
        }

        public void clearGiftView() {
            if (giftListener != null) {
                giftListener.clearHistoryView();
            }
        }

        @Override
        public void release() {
            super.release();
        }

        @Override
        public void onLuckyGiftPlay(GiftPlayModel model) {
            // A lucky gift is played like any other. If it went to the creator, the room is told
            // and the room state grows by the gift's values times the count: starlight 10 with
            // count 3 adds 30 to the heartbeat, and gold 5 with count 3 adds 15 to watch time.
            dispatchGiftPlay(model);
            if (model.toUserId == getToUid()) {
                sendLiveMessageInternal(1005, 1, 0, model);
                if (model.gift != null) {
                    LiveRoomState liveRoomState = LiveRoomState.INSTANCE;
                    liveRoomState.accumulateHeartbeat(model.gift.starlight * model.count);
                    liveRoomState.addWatchTime(model.gift.gold * model.count);
                }

                sendLiveMessageWithCode(13);
                // Message 80 carries the current user's info and is skipped when that user cannot
                // be converted.
                UserModel userModel = UserManager2.INSTANCE.getCurrentUser();
                UserInfo userInfo = UserInfo.parseFromUserModel(userModel);
                if (userInfo != null) {
                    sendLiveMessageWithData(80, userInfo);
                }
            }
        }

        @Override
        public void onGiftSend(GiftInfoModel gift) {
            // The parent handles the send first. An activity nulled by onDestroy then stops the
            // room message, so a late callback posts nothing.
            super.onGiftSend(gift);
            if (LiveGiftController.this.activity == null) {
                return;
            }
            // Builds a single-count play model for the creator from the panel's own getters, so
            // recipient, scene tag and room id match the other paths.
            GiftPlayModel model = new GiftPlayModel();
            model.gift = gift;
            model.count = 1;
            model.fromUser = UserManager2.INSTANCE.getCurrentUser();
            model.toUserId = getToUid();
            model.workId = getSceneTag();
            model.toSubUserId = getRoomId();
            model.singingId = getGiftId();
            if (model.toUserId == getToUid()) {
                sendLiveMessageInternal(1005, 1,
                        0, model);
            }
        }

        @Override
        public void onSelectorAttached(GiftSelectorView selectorView) {
            super.onSelectorAttached(selectorView);
            selectorView.setSource("LIVE");
        }

        @Override
        public boolean canSendGift(GiftInfoModel gift, int count) {
            ensureGiftViews();
            // The room state and messages change only when the parent allows the send; a refused
            // send returns false with no side effects.
            boolean result = super.canSendGift(gift, count);
            if (result) {
                GiftPlayModel model = new GiftPlayModel();
                model.gift = gift;
                model.count = count;
                model.fromUser = UserManager2.INSTANCE.getCurrentUser();

                if (model.gift != null) {
                    LiveRoomState liveRoomState = LiveRoomState.INSTANCE;
                    // Uses the same arithmetic as onLuckyGiftPlay, so the starlight and gold
                    // totals scale with the selected count.
                    liveRoomState.accumulateHeartbeat(model.gift.starlight * model.count);
                    liveRoomState.addWatchTime(model.gift.gold * model.count);
                }

                sendLiveMessageWithCode(13);
                UserModel userModel = UserManager2.INSTANCE.getCurrentUser();
                UserInfo userInfo = UserInfo.parseFromUserModel(userModel);
                if (userInfo != null) {
                    sendLiveMessageWithData(80, userInfo);
                }
            }
            return result;
        }

        private ArrayList<UserInfo> buildCreatorList() {
            ArrayList<UserInfo> creatorList = new ArrayList<>();
            // Holds only the creator of the live model in room state; the red-packet screen
            // receives this as its user list.
            creatorList.add(UserInfo.parseFromUserModel(LiveRoomState.INSTANCE.getLiveModel().creator));
            return creatorList;
        }

        @Override
        public void onGiftReadyToSend() {
            // activity is nulled in onDestroy, so a dismiss arriving after destroy sends nothing.
            if (LiveGiftController.this.activity == null) {
                return;
            }
            if (pendingGifts == null || pendingGifts.isEmpty()) {
                return;
            }
            // The total is the number of pending gifts times the first one's count: 3 pending with
            // count 2 each reports 6. The room message goes out before the parent's ready-to-send
            // handling runs.
            GiftPlayModel model = pendingGifts.get(0);
            int totalCount = pendingGifts.size() * model.count;
            if (model.toUserId == getToUid()) {
                sendLiveMessageInternal(1005, totalCount, 0, model);
            }

            super.onGiftReadyToSend();
        }

        @Override
        public void onGiftSpecialItemSelect(GiftInfoModel item) {
            // The red-packet screen opens only for a FragmentActivity host, and it uses the config
            // and visibility flag from messages 89 and 92 together with the live id.
            super.onGiftSpecialItemSelect(item);
            FragmentActivity activity = null;
            if (this.activity instanceof FragmentActivity) {
                activity = (FragmentActivity) this.activity;
            }
            if (activity != null) {
                ArrayList<UserInfo> userList = buildCreatorList();
                RPBaseFragment.Companion.showFromActivity(this.activity, envelopConfig, showRedPacket, userList, LiveGiftController.this.getLiveId() + "", 1);
            }
        }

        @Override
        public void onGiftLongPress(GiftInfoModel gift) {
            // Inflates the play views before a long press, which can start a send.
            ensureGiftViews();
            super.onGiftLongPress(gift);
        }
    }

    private boolean playAnchorTaskAnimation(int completeLevel, LiveAnchorTaskBean anchorTaskBean) {
        // There are three outcomes: no views or a platform below Lollipop, no local animation
        // file, or a file to play. The first two send message 105 and release the queue at once.
        // Only the play path returns true, and it waits for onFinish to do both.
        if (movieAnimView != null && finishText != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String url = anchorTaskBean.getFinishAnimation();
            // The URL is mapped to a local path. When the file is missing, the same bean's
            // animations are downloaded so a later completion can play them.
            final String animFile = AnimResourceManager.INSTANCE.resolveAnimPath(url);
            if (FileUtils.fileExists(animFile)) {
                // The tip text is set from the host nickname, the level and the level unit before
                // playback, so it is ready when onStart fades it in.
                finishText.setText(ResourceUtils.getFormattedString(R.string.anchor_task_finish_tip,
                        LiveRoomState.INSTANCE.getHostNickname(),
                        completeLevel, ResourceUtils.getString(R.string.anchor_task_level_unit)));
                movieAnimView.play(animFile, new MovieAnimView.Callback() {

                    @Override
                    public void onStart() {
                        finishText.setVisibility(View.VISIBLE);
                        // Fades the text from transparent to opaque over 400 ms once the animation
                        // actually starts.
                        ViewExtKt.animateAlphaWithDefaults(finishText, 0f, 1f, 400L);
                    }

                    @Override
                    public void onFinish() {
                        finishText.setVisibility(View.GONE);
                        // Unpauses and pulls the next bean only after the animation ends, which
                        // keeps finish animations from overlapping.
                        anchorTaskQueue.setPaused(false);
                        anchorTaskQueue.dispatchNext();
                        sendLiveMessageWithCode(105);
                    }

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
                return true;
            } else {
                sendLiveMessageWithCode(105);
                AnimResourceManager.INSTANCE.downloadAnchorAnimations(anchorTaskBean);
                anchorTaskQueue.setPaused(false);
                anchorTaskQueue.dispatchNext();
                return false;
            }
        } else {
            sendLiveMessageWithCode(105);
            anchorTaskQueue.setPaused(false);
            anchorTaskQueue.dispatchNext();
            return false;
        }
    }

    /**
     * Null until bindAnchorTaskQueue is called. Message 104 ignores beans until then.
     */
    private EventDispatcher anchorTaskQueue;

    public void bindAnchorTaskQueue(EventDispatcher queue) {
        anchorTaskQueue = queue;
        // The binder pauses the queue before playing, so beans queued during an animation wait.
        // Every path of playAnchorTaskAnimation unpauses it again.
        anchorTaskQueue.registerBinder(LiveAnchorTaskBean.class, new ItemBinder<LiveAnchorTaskBean>() {
            @Override
            public void bind(LiveAnchorTaskBean item) {
                anchorTaskQueue.setPaused(true);
                int completeLevel = item.getCompleteLevel();
                playAnchorTaskAnimation(completeLevel, item);
            }
        });
    }

}
