/*
 * Sends chat from a room's input box, either as a plain text message through the gateway or as a
 * paid bullet comment through the gift API. checkInput is the entry point: it checks the network,
 * may post an announcement, then picks a path based on whether the input view is visible. Both
 * paths rewrite @mentions into tag markup, post an INSERT fake-message event so the text shows at
 * once, then post UPDATE_FAKE or RETRY when the request ends, and log the outcome. The state
 * shared between the paths is a per-room input cache, a name-to-userId mention map filled from
 * StatusInfo bus events, and the balance counters. bindRoom must run before any send or cache
 * call, and stop ends both the gift requests and the bus subscription.
 */
package com.lorrenia.ktvlib.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.BidiFormatter;
import android.text.TextUtils;

import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.contract.CommentInputPresenter2;
import com.lorrenia.ktvlib.contract.CommentInputView2;
import com.lorrenia.ktvlib.event.FakeMessageEvent;
import com.lorrenia.ktvlib.log.PartyLogExtras;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.asset.GiftBackpackState;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.response.SendGiftResponse;
import com.lorrenia.live.module.gift.download.GiftDownloadManager;
import com.lorrenia.live.network.LiveApi;
import com.lorrenia.live.network.callback.ResponseCallback;
import com.lorrenia.live.network.callback.ResponseSubscriber;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.announcement.UserAnnouncementManager;
import com.lorrenia.quasato.online.bean.MessageCommentBean;
import com.lorrenia.quasato.online.bean.UserAnnouncementRequest;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback;
import com.lorrenia.quasato.online.gateway.request.KtvGatewayManager;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.smgateway.bean.response.SendRoomMessageRes;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房间的消息输入框的交互处理类
 */
public class CommentInputPresenter implements CommentInputPresenter2 {
    private static final String TAG = CommentInputPresenter.class.getSimpleName();

    /**
     * Used to build the recharge dialog, open the recharge page and read the failure toast string.
     */
    private Context context;

    /**
     * Holds the subscriptions of in-flight gift requests so that stop can cancel them.
     */
    private CompositeDisposable disposables;

    private CommentInputView2 inputView;

    // 房间中的信息
    private RoomBean roomBean;
    // 日志中需要的一些信息
    private PartyLogExtras logExtras;

    // 本地输入缓存；
    private final Map<String, String> inputCache = new HashMap<>();

    // @的人员userId
    private final Map<String, Long> mentionUserIds = new HashMap<>();
    // 扣除弹幕价格后的余额
    private long pendingGold = 0L;

    // 刷新余额的计数，用于限制刷新次数；
    private int rechargeAttempts = 0;

    /**
     * Stores the view's current text under the bound room's id instead of erasing anything, so it
     * needs roomBean to be set.
     */
    @Override
    public void clearInput() {
        cacheInput(inputView.getInputContent());
    }

    /**
     * Returns null when nothing is cached for this room, for example right after bindRoom or a
     * send has emptied the cache.
     */
    @Override
    public String getInputText() {
        String roomId = String.valueOf(roomBean.id);
        return inputCache.get(roomId);
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }

    /**
     * bullet is 0 for the gateway text path and 1 for the gift path. Nothing is logged unless the
     * top activity implements PageSourceProvider, because the page and source names come from it.
     */
    public void logCommentResult(int bullet, String result) {
        Activity topAvtivity = StateManager.getInstance().getTopActivity();
        LogRecordBean logRecord = null;
        if (topAvtivity instanceof PageSourceProvider) {
            PageSourceProvider provider = (PageSourceProvider) topAvtivity;
            logRecord = new LogRecordBean(provider.getCurrentPageName(), provider.getSourceName(), 0);
        }
        if (logRecord != null) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("room_id", roomBean.id);
            extras.put("level", roomBean.level);
            extras.put("people", roomBean.onlineCount);
            extras.put("bullet", bullet);
            extras.put("result", result);
            if (logExtras != null && logExtras.bypass != null) {
                logExtras.bypass.fillMap(extras);
            }
            AppEventLogger.getInstance().trackClick(logRecord.getPage(), "comment", logRecord.getSource(), extras);
        }
    }

    // 展示房间通过gateway发送的信息；
    private boolean sendTextMessage(final String input) {
        // Starts from the signed-in user and does nothing but return true when there is none. The
        // message is shown locally first, then sent.
        UserManager2 userManager = UserManager2.INSTANCE;
        UserModel userModel = userManager.getCurrentUser();
        if (userModel != null) {
            List<UserInfo> atUsers = new ArrayList<>();
            userManager.getStageName();
            String filteredInput = input;
            // Only names added from StatusInfo events are checked. For example, with {"Ann": 42}
            // and input "hi @Ann", user 42 is added to atUsers and "@Ann" in the local copy
            // becomes the markup for 42/Ann. A name found without a leading @ is still added, but
            // the replace changes nothing.
            for (String name : mentionUserIds.keySet()) {
                if (filteredInput.contains(name)) {
                    atUsers.add(new UserInfo(mentionUserIds.get(name), name));
                    filteredInput = filteredInput.replace("@" + name, HashTagTextUtils.atTagMarkup(String.valueOf(mentionUserIds.get(name)), name));
                }
            }
            Long userId = Long.valueOf(userModel.userID);
            UserInfo userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(userId, userModel.stageName);
            // The time is in seconds. The last argument is false here and true on the
            // bullet-comment path.
            final MessageCommentBean comment = MessageCommentBean.assembleCommonBean(
                    String.valueOf(roomBean.id),
                    System.currentTimeMillis() / 1000,
                    filteredInput,
                    userModel,
                    userInfo,
                    false
            );
            // 展示一条fake的消息；
            insertFakeMessage(comment);
            // Mentions are cleared once used, so the next message starts without them until new
            // StatusInfo events arrive.
            mentionUserIds.clear();

            // The gateway receives the raw input and the mention list separately. Only the local
            // fake copy carries the markup.
            KtvGatewayManager.getInstance().sendChat(0, input, atUsers, new GatewayCallback() {
                @Override
                public void onSuccess(SMGatewayResponse response) {
                    handleSendResult((SendRoomMessageRes) response);
                }

                @Override
                public void onError(int code, String message) {
                    // A failure posts RETRY with the same comment object that was inserted, so
                    // listeners can find the fake message.
                    markMessageRetry(comment);
                    logCommentResult(0, "fail:" + message);
                }

                public void handleSendResult(SendRoomMessageRes response) {
                    RxEventBus.getInstance().post(new FakeMessageEvent(FakeMessageEvent.Action.UPDATE_FAKE, comment));
                    logCommentResult(0, "success");
                }
            });

            // The cache is emptied for every room as soon as the request is handed off, before the
            // callback fires.
            clearCachedInputs(true);
        }
        return true;
    }

    // 通过送礼接口发弹幕；
    private boolean sendDanmuGift(final String input) {
        // Returns false with nothing shown or cleared when there is no user or no bound room,
        // which leaves the input in place.
        final UserModel user = UserManager2.INSTANCE.getCurrentUser();
        if (user == null || roomBean == null) {
            return false;
        }
        GiftInfoModel gift = GiftManager.getDanmuGift();
        // With no bullet-comment gift available, a download is started under "party_danmu" and the
        // user is told, so a later attempt can succeed.
        if (gift == null) {
            Logger.debugTagged(TAG, "danmu gift is null");
            GiftDownloadManager.getInstance().init("party_danmu");
            ToastUtils.showShort(ResourceUtils.getString(R.string.Za));
            return false;
        }
        GiftBackpackState backpackState = GiftBackpackState.INSTANCE;
        long gems = backpackState.getGems();
        // pendingGold starts as the current balance and, once the price is taken off, holds the
        // balance expected after the send. For example, 120 gems and a price of 50 leave 70.
        pendingGold = gems;
        // Every shortfall shows the dialog, but assets are reloaded only while fewer than five
        // attempts have been counted. The constructor already counts one, so only the first four
        // failures reload.
        if (gems < gift.gold) {
            showRechargeDialog();
            if (rechargeAttempts < 5) {
                backpackState.reloadAssets();
            }
            rechargeAttempts++;
            logCommentResult(1, "balance_not_enough");
            return false;
        }
        pendingGold -= gift.gold;

        // Unlike the text path, only user ids are collected here.
        List<Long> atUsers = new ArrayList<>();
        String filteredInput = input;
        for (String name : mentionUserIds.keySet()) {
            if (filteredInput.contains(name)) {
                atUsers.add(mentionUserIds.get(name));
                filteredInput = filteredInput.replace("@" + name, HashTagTextUtils.atTagMarkup(String.valueOf(mentionUserIds.get(name)), name));
            }
        }

        // 构建一个假的信息插入到房间中，显示弹幕刚发的效果；
        Long userId = Long.valueOf(user.userID);
        UserInfo userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(userId, user.stageName);
        final MessageCommentBean comment = MessageCommentBean.assembleCommonBean(
                String.valueOf(roomBean.id),
                System.currentTimeMillis() / 1000,
                filteredInput,
                user,
                userInfo,
                true
        );
        // 展示一条fake messageComp；
        insertFakeMessage(comment);
        mentionUserIds.clear();
        // Both outcomes post UPDATE_FAKE rather than RETRY. A failure also resets pendingGold to
        // zero and shows a toast.
        ResponseCallback<SendGiftResponse> callback = new ResponseCallback<SendGiftResponse>() {
            @Override
            public void onSuccess(SendGiftResponse response) {
                handleSendSuccess(response);
            }

            @Override
            public void onFailure(int code, String message) {
                pendingGold = 0L;
                RxEventBus.getInstance().post(new FakeMessageEvent(FakeMessageEvent.Action.UPDATE_FAKE, comment));
                ToastUtils.showShort(context.getString(R.string.Sa));
                logCommentResult(1, "fail:" + message);
            }

            public void handleSendSuccess(SendGiftResponse response) {
                // Takes the price off the current local balance, not anything read from the
                // response.
                GiftBackpackState.INSTANCE.setGems(GiftBackpackState.INSTANCE.getGems() - gift.gold);
                RxEventBus.getInstance().post(new FakeMessageEvent(FakeMessageEvent.Action.UPDATE_FAKE, comment));
                logCommentResult(1, "success");
            }
        };
        // The subscriber wraps the callback. Its disposable goes into disposables so that stop can
        // cancel a request that is still pending.
        DisposableCacheObserver subscriber = new ResponseSubscriber<>(callback);
        LiveApi
                .INSTANCE
                .sendGift(gift.gift_id, String.valueOf(roomBean.id), 2, input, atUsers)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber);
        disposables.add(subscriber.getDisposable());

        // Runs right after subscribing, so every room's cached text is gone whatever the request's
        // result.
        clearCachedInputs(true);
        return true;
    }

    // 如果需要发布公告，需要在这里触发；
    private void publishAnnouncement(String input) {
        // Null or empty input posts no announcement.
        if (TextUtils.isEmpty(input))
            return;
        UserAnnouncementRequest request = new UserAnnouncementRequest();
        request.content = input;
        request.roomType = 2;
        // Falls back to the room held by KtvRoomManager when none is bound. If that is also null,
        // roomId stays unset.
        RoomBean currentRoom = (roomBean != null) ? roomBean : KtvRoomManager.INSTANCE.getRoomBean();
        if (currentRoom != null) {
            request.roomId = String.valueOf(currentRoom.id);
        }
        UserAnnouncementManager.INSTANCE.sendAnnouncement(request);
    }

    // 对输入框内容在本地进行缓存；
    private void cacheInput(String input) {
        // Each room id holds one entry, and a new value overwrites the old one.
        String roomId = String.valueOf(roomBean.id);
        inputCache.put(roomId, input);
    }

    // 消息发送失败后，提示错误并发出重试事件；
    private void markMessageRetry(MessageCommentBean comment) {
        inputView.sendMessageError(ResourceUtils.getString(R.string.Ca));
        RxEventBus.getInstance().post(new FakeMessageEvent(FakeMessageEvent.Action.RETRY, comment));
    }

    // 插入虚假的消息；
    private void insertFakeMessage(MessageCommentBean comment) {
        // The input view is cleaned even when comment is null. Only the event is skipped.
        inputView.cleanInputView();
        if (comment != null) {
            RxEventBus.getInstance().post(new FakeMessageEvent(FakeMessageEvent.Action.INSERT, comment));
        }
    }

    /**
     * True empties the cache for all rooms. False leaves it as it is.
     */
    private void clearCachedInputs(boolean shouldClearCache) {
        if (shouldClearCache)
            inputCache.clear();
    }

    /**
     * Assigned as a field initializer, so the subscription begins when the presenter is created
     * and lasts until stop. The handler reads inputView and roomBean, so a StatusInfo event is
     * only handled correctly after bindRoom.
     */
    private Disposable subscription = RxEventBus.getInstance()
            .observe(StatusInfo.class)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(new Consumer<StatusInfo>() {
                @Override
                public void accept(StatusInfo statusInfo) throws Exception {
                    if (statusInfo != null) {
                        clearCachedInputs(false);
                        long userId = statusInfo.getId();
                        String stageName = statusInfo.getName();
                        // A mention is recorded only with a non-blank name and a non-zero id. For
                        // example, text "hi" and name "Ann" cache "hi " plus a bidi-wrapped "@Ann
                        // ". The text goes to the cache, not straight into the view.
                        if (!StringUtils.isBlank(stageName) && userId != 0) {
                            mentionUserIds.put(stageName, userId);
                            // 把打开键盘输入的弹幕缓存在本地
                            String input = inputView.getInputContent();
                            String mentioned = BidiFormatter.getInstance().unicodeWrap("@" + stageName + " ");
                            if (!TextUtils.isEmpty(input)) {
                                cacheInput(input + " " + mentioned);
                            } else {
                                cacheInput(mentioned);
                            }
                        }
                        // When enabled, the hint is formatted with the normal and VIP
                        // bullet-comment prices. If either lookup throws, or returns null so that
                        // reading gold throws, the plain hint is sent instead.
                        if (statusInfo.isEnabled()) {
                            try {
                                GiftInfoModel vipDanmuGift = GiftManager.getVipDanmuGift();
                                GiftInfoModel danmuGift = GiftManager.getNormalDanmuGift();
                                inputView.sendMessage(ResourceUtils.getFormattedString(R.string.T5, danmuGift.gold, vipDanmuGift.gold));
                            } catch (Exception e) {
                                Logger.debugTagged(TAG, "error: " + e.getLocalizedMessage());
                                inputView.sendMessage(ResourceUtils.getString(R.string.s8));
                            }
                        } else {
                            inputView.showInputView(ResourceUtils.getString(R.string.s8));
                        }
                    }
                }
            });

    private void showRechargeDialog() {
        // The positive button opens the recharge page. The negative button and a back-cancel both
        // log "cancel".
        SMAlertDialog dialog = DialogUtils.createMessageDialogWithCancel(
                context,
                null,
                ResourceUtils.getString(R.string.u7),
                ResourceUtils.getString(R.string.Pa),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppRouter.jumpToDiamondsActivity(context, 5);
                        logRechargeTips("recharge");
                        dialog.dismiss();
                    }
                },
                ResourceUtils.getString(R.string.ktv_p),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logRechargeTips("cancel");
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        logRechargeTips("cancel");
                    }
                });
        if (dialog != null) {
            // The dialog is shown only while the context is alive.
            if (ActivityStateUtils.isContextAlive(context)) {
                dialog.show();
            }
        }

        // The show event is logged even when the dialog was not shown, provided the top activity
        // supplies page and source names.
        Activity topAvtivity = StateManager.getInstance().getTopActivity();
        LogRecordBean logRecord = null;
        if (topAvtivity instanceof PageSourceProvider) {
            PageSourceProvider provider = (PageSourceProvider) topAvtivity;
            logRecord = new LogRecordBean(provider.getCurrentPageName(), provider.getSourceName(), 0);
        }
        if (logRecord != null) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("room_id", roomBean.id);
            AppEventLogger.getInstance().trackShow(logRecord.getPage(), "recharge_tips", logRecord.getSource(), extras);
        }
    }

    /**
     * Records which choice was made on the recharge dialog, under the same page-source condition
     * as the other logs.
     */
    private void logRechargeTips(String action) {
        Activity topAvtivity = StateManager.getInstance().getTopActivity();
        LogRecordBean logRecord = null;
        if (topAvtivity instanceof PageSourceProvider) {
            PageSourceProvider provider = (PageSourceProvider) topAvtivity;
            logRecord = new LogRecordBean(provider.getCurrentPageName(), provider.getSourceName(), 0);
        }
        if (logRecord != null) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("room_id", roomBean.id);
            extras.put("result", action);
            AppEventLogger.getInstance().trackClick(logRecord.getPage(), "recharge_tips", logRecord.getSource(), extras);
        }
    }

    /**
     * roomBean stays null until bindRoom is called. The asset reload here counts as one recharge
     * attempt, which lowers the number of later reloads.
     */
    public CommentInputPresenter(Context context, CommentInputView2 inputView) {
        this.inputView = inputView;
        this.context = context;
        this.disposables = new CompositeDisposable();

        GiftBackpackState.INSTANCE.reloadAssets();
        rechargeAttempts++;
    }

    @Override
    public void start() {

    }

    /**
     * The network is checked first, and no announcement or send happens while offline.
     */
    @Override
    public boolean checkInput(String input) {
        if (!NetworkUtils2.isNetworkConnected(App.INSTANCE)) {
            inputView.sendMessageError(ResourceUtils.getString(R.string.o5));
            return false;
        }
        // The announcement is posted before, and separately from, the send, so it goes out even if
        // the send then fails.
        if (inputView.isSendEnabled()) {
            publishAnnouncement(input);
        }
        boolean sent;
        // A visible input view selects the paid gift path, and the returned flag reports whether
        // the send was started.
        if (inputView.isInputVisible()) {
            sent = sendDanmuGift(input);
        } else {
            sent = sendTextMessage(input);
        }
        return sent;
    }

    @Override
    public void stop() {
        // A CompositeDisposable that has been disposed also disposes anything added to it later,
        // so gift requests made after stop are cancelled at once.
        disposables.dispose();
        subscription.dispose();
    }

    /**
     * Must be called before sending or caching, because those methods read roomBean.id. The cache
     * is emptied for every room so that text from an earlier room is not restored.
     */
    public void bindRoom(RoomBean roomBean, PartyLogExtras extras) {
        this.roomBean = roomBean;
        this.logExtras = extras;
        clearCachedInputs(true);
    }
}
