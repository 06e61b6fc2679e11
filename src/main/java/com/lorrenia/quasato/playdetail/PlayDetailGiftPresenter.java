/*
 * Runs the gift panel for a single recording on the play detail page, on top of
 * GiftPanelPresenter. The constructor builds a GiftPlayManager that drives three gift play views
 * and stores it as giftListener, so history playback, clearing and auto-play control all go
 * through it. setRecording is the main entry point: it stores the current MediaItem, updates the
 * selector's activity id, and reloads gift history when the recording id changes. Most hooks the
 * base class calls (scene tag, target user, order id, send check) read the stored recording and
 * its contest data, and fall back to 0, empty or null when there is none. Failure reports and the
 * tourist-login event go to AppEventLogger using the page info from setPageInfo.
 * refreshGiftRanking fetches star ranking after a delay and hands it to the send listener when
 * that listener is a GiftRankingListener.
 */
package com.lorrenia.quasato.playdetail;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.live.asset.GiftBackpackState;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.model.response.GiftHistoryResponse;
import com.lorrenia.live.module.gift.download.GiftPlayManager;
import com.lorrenia.live.module.gift.view.GiftBigPlayView;
import com.lorrenia.live.module.gift.view.GiftHistoryPlayView;
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView;
import com.lorrenia.live.module.gift.view.GiftSelectorView;
import com.lorrenia.live.network.LiveApi;
import com.lorrenia.live.network.callback.ResponseCallback;
import com.lorrenia.live.network.callback.ResponseSubscriber;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter;
import com.lorrenia.quasato.player.PlayerController;
import com.lorrenia.quasato.player.playlist.MediaItem;
import com.lorrenia.quasato.player.playlist.PlayMode;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PlayDetailGiftPresenter extends GiftPanelPresenter {

    /**
     * Current recording, or null when none is set; every hook that reads it checks for null first.
     */
    private MediaItem recording;
    /**
     * Stays empty, and pageName stays null, until setPageInfo runs, so events logged before that
     * carry these values.
     */
    private String referer = "";
    private String pageName;

    private static final String TAG4 = PlayDetailGiftPresenter.class.getSimpleName();


    /**
     * Filled by component injection in the constructor or by PlayDetailInjector.injectApi; in this
     * class only refreshGiftRanking uses it.
     */
    protected QuasatoApiClient api;

    public PlayDetailGiftPresenter(Activity activity, GiftHistoryPlayView giftHistoryPlayView, GiftRealtimePlayView giftRealtimePlayView, GiftBigPlayView giftBigPlayView, GiftRankingListener listener) {
        super(activity, listener);
        // Injection runs first so that api is set before any ranking request can use it.
        QuasaToApplication.getComponent().inject(this);

        GiftPlayManager giftPlayManager = new GiftPlayManager();
        giftPlayManager.setHistoryPlayView(giftHistoryPlayView);
        giftPlayManager.setRealtimePlayView(giftRealtimePlayView);
        giftPlayManager.setBigPlayView(giftBigPlayView);

        // giftListener is the inherited field; the presenter is also registered as the manager's
        // click listener, so clicks come back here.
        this.giftListener = giftPlayManager;
        giftPlayManager.setGiftClickListener(this);
    }

    /**
     * Joins history entries to gift info by gift_id and keeps the history order, taking the first
     * matching gift for each entry and dropping entries with no match. It returns null when data
     * is missing or either list is null or empty, and an empty list when no ids match. For
     * example, history [gift 5 x3, gift 9 x1] with gifts [5] gives one model, gift 5 with count 3.
     */
    private List<GiftPlayModel> toGiftPlayModels(GiftHistoryResponse historyResponse) {
        List<GiftPlayModel> giftPlayModels = null;

        GiftHistoryResponse.DataBean bean = historyResponse.getData();
        if (bean == null) {
            return null;
        }
        List<GiftHistoryResponse.DataBean.HistoryBean> historyList = bean.getHistory();
        List<GiftInfoModel> giftInfoModels = bean.getGifts();
        if (historyList != null && giftInfoModels != null && !historyList.isEmpty() && !giftInfoModels.isEmpty()) {

            giftPlayModels = new ArrayList<>();
            for (GiftHistoryResponse.DataBean.HistoryBean historyBean : historyList) {
                for (GiftInfoModel infoModel : giftInfoModels) {
                    if (infoModel.gift_id == historyBean.getGift_id()) {
                        GiftPlayModel giftPlayModel = new GiftPlayModel();
                        // One GiftInfoModel instance is shared by every history entry with the
                        // same id, and it is reset each time it is matched.
                        infoModel.resetPlayImageUrlFromSource();
                        giftPlayModel.gift = infoModel;
                        giftPlayModel.count = historyBean.getCount();
                        BaseUserModel baseUserModel = new BaseUserModel();
                        baseUserModel.userID = historyBean.getUid();
                        baseUserModel.avatar = historyBean.getPortrait();
                        baseUserModel.stageName = historyBean.getNick();
                        giftPlayModel.fromUser = baseUserModel;
                        giftPlayModels.add(giftPlayModel);
                        break;
                    }
                }
            }
        }


        return giftPlayModels;
    }

    /**
     * Does nothing without a recording or a current user id. The history view is cleared before
     * the request so entries from the previous recording do not stay on screen, and a failure
     * leaves it cleared.
     */
    private void loadGiftHistory() {
        if (recording == null || TextUtils.isEmpty(UserManager2.INSTANCE
                .getCurrentUserId()))
            return;
        giftListener.clearHistoryView();
        ResponseSubscriber<GiftHistoryResponse> subscriber = new ResponseSubscriber<>(new ResponseCallback<GiftHistoryResponse>() {
            @Override
            public void onSuccess(GiftHistoryResponse response) {
                // Nothing is played when the response is null or toGiftPlayModels returns null; an
                // empty list is still passed to playHistory.
                if (response != null && giftListener != null) {
                    List<GiftPlayModel> giftPlayModels = toGiftPlayModels(response);
                    if (giftPlayModels != null) {
                        giftListener.playHistory(giftPlayModels);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        // Requests the "full" history for the current recording id through the default cache
        // transformer.
        LiveApi.INSTANCE.getService().getRecordingGiftsHistory(recording.getRecordingId(), "full").compose(CacheTransformers.defaultTransformer()).subscribe(subscriber);

    }

    /**
     * Lucky gift plays are ignored in this scene.
     */
    @Override
    public void onLuckyGiftPlay(GiftPlayModel giftPlayModel) {

    }

    @Override
    public String getScenes() {
        return "recording";
    }

    @Override
    public String getSceneTag() {
        // The recording id is the scene tag; without a recording the tag is an empty string.
        if (recording != null) {
            return recording.getRecordingId();
        }
        return "";
    }

    @Override
    public long getGiftId() {
        return 0;
    }

    @Override
    public int getQuantity() {
        return 0;
    }

    @Override
    protected void reportGiftFailure(GiftInfoModel gift, int quantity, int reason, String jsonString) {
        // Returns without reporting when no recording is set.
        if (recording == null) return;
        String mediaType = "";
        int isEntries = 0;
        int activity = 0;
        String smType = recording.getSmType();
        // The contest flags are read only when the inner recording exists, so a contest without it
        // reports is_entries and is_pollingperiod as 0.
        if (recording.getRecordings() != null && recording.getRecordings().recording != null) {
            mediaType = recording.getRecordings().recording.media_type;
            if (recording.getRecordings().contest != null) {
                // is_entries is 1 only while the contest is voting; is_pollingperiod is 1 only
                // when promotion_id is non-empty.
                isEntries = recording.getRecordings().contest.is_voting ? 1 : 0;
                activity = !TextUtils.isEmpty(recording.getRecordings().contest.promotion_id) ? 1 : 0;
            }
        }
        Map<String, Object> bundle = new HashMap<>();
        bundle.put("recording_id", recording.getRecordingId());
        bundle.put("result", reason);
        bundle.put("reason", jsonString);
        bundle.put("media_type", mediaType);
        bundle.put("gift_id", gift.gift_id);
        bundle.put("gift_count", quantity);
        bundle.put("userid", UserManager2.INSTANCE.getCurrentUserId());
        bundle.put("balance", GiftBackpackState.INSTANCE.getGems());
        bundle.put("is_entries", isEntries);
        bundle.put("is_pollingperiod", activity);
        // A quantity of 10 is reported as "combo" and a quantity of 1 as "normal".
        bundle.put("status", quantity > 1 ? "combo" : "normal");
        bundle.put("duration", PlayerController.getInstance().getDuration());
        bundle.put("sm_type", smType);
        // The bundle and the current tweet log go to toParams before sending, so whatever it adds
        // to the bundle is sent with the event.
        TweetTrendLogBean.CREATOR.toParams(bundle, PlayMode.INSTANCE.getCurrentTweetLog());
        // The page is fixed as "playdetail" here, while showTouristLogin uses pageName.
        AppEventLogger.getInstance().reportEvent("playdetail", "send", "gift", referer, bundle);
    }

    @Override
    public int getRechargeType() {
        return 16;
    }

    @Override
    public boolean isAnonymous() {
        return false;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * After the base behaviour, logs a gift_detail show event with the selected gift id, or 0 when
     * there is no selector or no selection.
     */
    @Override
    public void showTouristLogin() {
        super.showTouristLogin();
        GiftSelectorView giftSelectorView = getGiftSelectorView();
        int giftId = 0;
        if (giftSelectorView != null && giftSelectorView.getGiftSelected() != null) {
            giftId = giftSelectorView.getGiftSelected().gift_id;
        }

        Map<String, Object> bundle = new HashMap<>();
        bundle.put("balance", GiftBackpackState.INSTANCE.getGems());
        bundle.put("giftid", giftId);
        bundle.put("userid", UserManager2.INSTANCE.getCurrentUserId());
        AppEventLogger.getInstance().reportEvent(pageName, "show", "gift_detail", referer, bundle);
    }


    @Override
    public void onPanelShown() {
        super.onPanelShown();
        // Auto-play is paused while the panel is open and resumed in onPanelHidden, so the two
        // must stay paired.
        if (giftListener != null)
            giftListener.disableAutoPlay();
        if (dismissListener != null)
            dismissListener.onShow();
    }

    @Override
    public void onSelectorAttached(GiftSelectorView view) {
        super.onSelectorAttached(view);
        // The activity id follows the same rule as in setRecording, so a selector attached after
        // the recording was set still gets the contest's promotion id.
        view.setSource("RECORDING");
        if (recording != null && recording.getRecordings() != null && recording.getRecordings().contest != null) {
            view.setActivityId(recording.getRecordings().contest.promotion_id);
        } else {
            view.setActivityId("");
        }
    }

    @Override
    public String getOrderId() {
        String orderId = "";
        // The order id is the promotion id only while the contest is voting and that id is
        // non-empty; otherwise it is empty.
        if (recording != null && recording.getRecordings() != null && recording.getRecordings().contest != null && recording.getRecordings().contest.is_voting && !TextUtils.isEmpty(recording.getRecordings().contest.promotion_id)) {
            orderId = recording.getRecordings().contest.promotion_id;
        }
        return orderId;
    }

    @Override
    public void onPanelHidden() {
        super.onPanelHidden();
        if (giftListener != null)
            giftListener.enableAutoPlay();
        if (dismissListener != null)
            dismissListener.onDismiss();
    }

    @Override
    public void onGiftReadyToSend() {
        super.onGiftReadyToSend();
    }

    @Override
    public int getComboCount() {
        return 0;
    }

    @Override
    @Nullable
    public String getIntimacyUid() {
        return null;
    }

    /**
     * Does nothing without a recording, although the observer is still built. Success goes to the
     * send listener only when it implements GiftRankingListener; server and network errors are
     * only logged.
     */
    public void refreshGiftRanking() {
        DisposableCacheObserver<Recordings.StarBean> observer = new ApiSubscriber<Recordings.StarBean>() {

            @Override
            public void onData( Recordings.StarBean starBean) {
                handleRanking(starBean);
            }

            private void handleRanking(Recordings.StarBean response) {
                Logger.verboseTagged(TAG4, "refreshGiftRanking success!!!");
                if (sendListener != null && response != null) {
                    if (sendListener instanceof GiftRankingListener) {
                        ((GiftRankingListener) sendListener).onGiftRankingRefresh(response);
                    }
                }
            }

            @Override
            public void onServerError(int code, String message) {
                Logger.verboseTagged(TAG4, "refreshGiftRanking apiError:" + code + "-->" + message);
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                Logger.verboseTagged(TAG4, "refreshGiftRanking netError!!!");
            }

            @Override
            public void onFinished() {
                Logger.verboseTagged(TAG4, "refreshGiftRanking finish!!!");
            }
        };

        if (recording != null) {
            // The three-second delay holds back the response before onData runs. The observer's
            // disposable is passed to addDisposable.
            api.getStarRankingInfo(recording.getRecordingId()).delay(3L, TimeUnit.SECONDS).subscribe(observer);
            addDisposable(observer.getDisposable());
        }
    }

    public boolean hasRecording() {
        return recording != null;
    }

    /**
     * Stores the new value first, then updates the selector, then handles history. History reloads
     * only when the recording id changes: A to A keeps the history, A to B reloads it, and A to
     * null clears and resets the view.
     */
    public void setRecording(MediaItem recording) {
        MediaItem lastRecoding = this.recording;
        this.recording = recording;
        GiftSelectorView giftSelectorView = getGiftSelectorView();
        if (giftSelectorView != null) {
            if (this.recording != null && recording.getRecordings() != null && recording.getRecordings().contest != null) {
                giftSelectorView.setActivityId(this.recording.getRecordings().contest.promotion_id);
            } else {
                giftSelectorView.setActivityId("");
            }
        }
        if (this.recording == null) {
            giftListener.clearHistoryView();
            giftListener.resetHistoryView();
        } else if (lastRecoding == null || !TextUtils.equals(lastRecoding.getRecordingId(), recording.getRecordingId())) {
            loadGiftHistory();
        }
    }

    @Override
    public long getToUid() {
        // Returns 0 without a recording; otherwise it is the recording's user id parsed by
        // StringUtils.parseLong.
        return recording != null ? StringUtils.parseLong(recording.getUserId()) : 0;
    }

    @Override
    public BaseUserModel getToUserInfo() {
        // Null when there is no recording or no Recordings data.
        return recording != null && recording.getRecordings() != null ? recording.getRecordings().getUser() : null;
    }

    @Override
    public long getSendTime() {
        return getToUid();
    }

    @Override
    public boolean canSendGift(GiftInfoModel giftModel, int quantity) {
        // Sending is blocked, with a toast, when the current user owns a recording in a voting
        // contest that has a promotion id; all other cases go to the base check.
        if (recording != null && recording.getRecordings() != null && recording.getRecordings().contest != null && recording.getRecordings().contest.is_voting && !TextUtils.isEmpty(recording.getRecordings().contest.promotion_id) && recording.getUserId().equals(UserManager2.INSTANCE.getCurrentUserId())) {
            ToastUtils.showShortRes(com.horadrim.android.sargam.R.string.cx0);
            return false;
        }
        return super.canSendGift(giftModel, quantity);

    }


    @Override
    public long getRoomId() {
        return 0;
    }

    /**
     * Both values are read later by the analytics events in reportGiftFailure and
     * showTouristLogin.
     */
    public void setPageInfo(String pageName, String referer) {
        this.referer = referer;
        this.pageName = pageName;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Optional; both panel callbacks check it for null before calling it.
     */
    private DismissListener dismissListener;


    /**
     * onShow is called from onPanelShown and onDismiss from onPanelHidden, each after the base
     * handling and the auto-play change.
     */
    public interface DismissListener {

        public void onShow();

        public void onDismiss();
    }

    /**
     * Adds the ranking callback to GiftSendListener; refreshGiftRanking calls it only when the
     * send listener is of this type.
     */
    public interface GiftRankingListener extends GiftSendListener {


        public void onGiftRankingRefresh(Recordings.StarBean bean);
    }

}
