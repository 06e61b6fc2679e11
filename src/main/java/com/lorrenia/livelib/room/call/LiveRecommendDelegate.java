/*
 * Drives the recommended-lives panel of a live room and a one-time recommendation popup. Binding
 * the view shows any cached lives and schedules a fetch after four seconds. The network result is
 * stored in liveData and passed to the main-looper handler, which fills the list or the empty
 * view, updates LiveCache and may show the popup, which is dismissed two seconds later. A failed
 * fetch retries after 45 seconds, and missing data retries after 60. A list click or a bus click
 * event leads to enterRoom, which reports the switch, ends any ongoing call and messages the other
 * controllers.
 */
package com.lorrenia.livelib.room.call;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.jalbetec.util.EventTracker;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveDataBean;
import com.lorrenia.livelib.config.LiveCache;
import com.lorrenia.livelib.event.LiveRoomRecomendClickEvent;
import com.lorrenia.livelib.event.LiveSessionHolder;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.LiveReporter;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.dialog.LiveRecommendPopupWindow;
import com.lorrenia.livelib.room.gateway.LiveRoomServer;
import com.lorrenia.livelib.room.gateway.RoomSessionHolder;
import com.lorrenia.livelib.room.sdk.LiveCallModel;
import com.lorrenia.livelib.room.view.RecommendView;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;

import java.util.List;

public class LiveRecommendDelegate extends LiveRoomBasePresenter implements RecommendView.RecommendListener {
    private static final String TAG = LiveRecommendDelegate.class.getSimpleName();
    private RecommendView liveView;
    private LiveDataBean.LiveData liveData;// 直播间数据
    /**
     * Handles code 1 (fetch), 2 (render liveData) and 3 (dismiss popup). onDestroy sets it to
     * null.
     */
    private Handler handler = null;
    private LiveRecommendPopupWindow popupDialog;
    /**
     * Cleared by the first popup shown, so the popup appears at most once per delegate.
     */
    private boolean popupEnabled = true;// 弹窗推荐开关
    private boolean visible = true;// 页面是否可见，影响弹窗推荐
    private View popupAnchor;
    /**
     * Set by messages 3005 and 4001. Nothing in this class sets it back to false, so once it is
     * set the popup can no longer appear.
     */
    private boolean paused = false;

    public LiveRecommendDelegate(Activity activity, LiveRoomDelegate parent) {
        super(activity, parent);
        // Looked up once in the activity layout. The popup is shown against this view.
        popupAnchor = activity.findViewById(R.id.H0);
        popupDialog = new LiveRecommendPopupWindow(activity);

        initHandler();
    }

    private void refreshCachedLives() {
        if (liveView != null) {
            // LiveCache.liveModels is static and written by message 2, so a newly bound panel
            // shows the last fetched list before its own fetch returns.
            List<LiveModel> data = LiveCache.liveModels;
            if (data != null && !data.isEmpty()) {
                liveView.adapter.setData(LiveCache.liveModels);
                liveView.showRecyclerView();
            }
        }
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Comes from scheduleRefresh and passes false so the visible list is not
                        // replaced by a spinner.
                        loadLiveList(false);
                        break;
                    // A successful render schedules no further fetch. Only missing data, server
                    // errors and network errors loop back through scheduleRefresh.
                    case 2:
                        // With the activity gone, nothing is rendered and nothing is rescheduled,
                        // which ends the refresh loop.
                        if (!ActivityStateUtils.isAlive(activity)) return;
                        if (liveData == null || liveData.lives == null) {
                            scheduleRefresh(60000);
                            return;
                        }
                        // An empty result leaves LiveCache unchanged, so earlier lives stay
                        // available to refreshCachedLives.
                        if (liveData.lives.size() == 0) {
                            if (liveView != null) {
                                liveView.showEmptyView();
                            }
                        } else {
                            if (liveView != null) {
                                liveView.adapter.setData(liveData.lives);
                                liveView.showRecyclerView();
                            }
                            LiveCache.liveModels = liveData.lives;
                        }
                        // Called for empty results too. showPopup ignores an empty list.
                        showPopup(liveData.lives);
                        break;
                    case 3:
                        if (popupDialog != null && popupDialog.isShowing()) {
                            popupDialog.dismiss();
                        }
                        break;
                }
            }
        };
    }

    private void onLiveEvent(LiveRoomRecomendClickEvent event) throws Exception {
        enterRoom(event.getModel());
    }

    private void scheduleRefresh(long delay) {
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) return;
        if (handler != null) {
            // Removing the pending code 1 first keeps at most one fetch queued. For example, a 45
            // s retry scheduled over the 4 s one replaces it.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, delay);
        }
    }

    private void subscribeEvents() {
        addDisposable(RxEventBus.getInstance()
                .observe(LiveRoomRecomendClickEvent.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(this::onLiveEvent));
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        // The bound root must be a RecommendView, or this cast throws.
        liveView = (RecommendView) this.rootView;
        liveView.setListener(this);
        // The spinner is shown before refreshCachedLives, so cached lives replace it at once.
        // Otherwise the spinner stays until message 2 arrives.
        liveView.showLoading();
        subscribeEvents();
        refreshCachedLives();
        scheduleRefresh(4000);
    }

    private void showPopup(List<LiveModel> lives) {
        // A hidden page, a paused room or a finishing activity suppresses the popup. popupEnabled
        // is still true in these cases, so a later render can show it.
        if (!visible || paused || ActivityStateUtils.isFinishedOrDestroyed(activity)) return;
        if (!popupEnabled || lives == null || lives.isEmpty() || handler == null)
            return;
        // Cleared before the dialog check, so a null dialog also uses up the single chance.
        popupEnabled = false;// 弹窗推荐只显示一次
        if (popupDialog != null) {
            popupDialog.setRecommendList(lives);
            popupDialog.showPopup(popupAnchor);
        }
        // Code 3 auto-dismisses the popup after two seconds.
        handler.sendEmptyMessageDelayed(3, 2000);
    }

    public void hidePopup() {
        // Also blocks any future popup until setVisible(true) is called.
        visible = false;
        if (popupDialog != null && popupDialog.isShowing()) {
            if (handler != null) {
                // Drops the timed dismiss and dismisses now, through the same code-3 path.
                handler.removeMessages(3);
                handler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 3005:
                // Codes 3005 and 4001 both mark the room paused. Code 4002 hides the popup.
                paused = true;
                break;
            case 4001:
                paused = true;
                break;
            case 4002:
                hidePopup();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        liveView.release();
        liveView = null;
        popupDialog = null;
    }

    public void loadLiveList(boolean needSpinner) {
        DisposableCacheObserver<LiveDataBean.LiveData> disposable = new ApiSubscriber() {
            @Override
            public void onServerError(int code, String message) {
                Logger.warning(TAG, "code=" + code + "; message=" + message);
                scheduleRefresh(45 * 1000);
            }

            @Override
            public void onFinished() {}

            @Override
            public void onData(Object t) {
                handleLiveData((LiveDataBean.LiveData) t);
            }

            public void handleLiveData(LiveDataBean.LiveData liveDataBean) {
                if (AppConfig.INSTANCE.isDebug()) {
                    Logger.warning(TAG, "LiveDataBean=" + JsonUtils.toJson(liveDataBean));
                }
                // liveData is written here and read by message 2 on the main looper. The message
                // hop keeps view updates on the main thread.
                if (ActivityStateUtils.isFinishedOrDestroyed(activity)) return;
                if (handler == null) return;
                liveData = liveDataBean;
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onNetworkError(Throwable e) {
                Logger.warning(TAG, "onNetError");
                scheduleRefresh(45 * 1000);
            }
        };
        // Fixed request arguments on the io scheduler. The disposable is registered through
        // addDisposable.
        LiveApiRepository.INSTANCE.fetchLiveCategoryData(String.valueOf(0), 0, 20)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(disposable);
        addDisposable(disposable.getDisposable());
        // Only callers that pass true get the spinner, and it is shown after the request starts.
        if (needSpinner && liveView != null) {
            liveView.showLoading();
        }
    }

    @Override
    public void onRecommendItemClick(LiveModel model) {
        enterRoom(model);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onHide() {
        super.onHide();
        if (popupDialog != null) popupDialog.dismiss();
    }

    public void enterRoom(LiveModel model) {
        if (model == null) return;
        if (model.creator == null) return;

        LiveModel old = getLiveModel();
        // First block: with no current room or a different one, report the watch result, end any
        // call, and remove this user's own call. For example, old id 5 and new id 5 skips it and
        // goes to code 17 below.
        if (old == null || old.live_id != model.live_id) {
            LiveReporter.instance
                    .reportWatchResult(old, getSourceName(), 3);
            // 切换直播间前发送连麦消息
            LiveRoomState state = LiveRoomState.INSTANCE;
            // During a call in either role, a subtype-16 call message goes to the broadcaster
            // before leaving.
            if (state.isHostCalling() || state.isGuestCalling()) {
                LiveCallModel.Builder builder = new LiveCallModel
                        .Builder();
                builder.setSubtype(16);
                builder.setToUid(String.valueOf(getBroadcasterUid()));
                builder.setFromUid(UserManager2.INSTANCE.getCurrentUserId());
                LiveCallModel pojo = builder.build();
                LiveRoomServer server = RoomSessionHolder.INSTANCE.getRoom();
                if (server != null) {
                    server.sendLiveCall(pojo);
                }
            }
            LiveRoomDelegate parent = getDelegate();
            if (parent != null) {
                parent.removeSelfLiveCall();
            }
        }
        // Only a real switch from an existing room saves the model. With old null, the first block
        // runs but this else-branch sends just code 17, and nothing is saved.
        if (old != null && old.live_id != model.live_id) {
            LiveReporter.instance.reportWatchEnd();
            saveLiveModel(model);
            if (hasLiveModel()) {
                getLiveModel().resetLiveStaticData();
                // Entry time is recorded with 6 here and with 5 in enterRoomDirect.
                getLiveModel().recordEnterRoomTime(6);
            }
            EventTracker.instance.init(App.INSTANCE,
                    AppConfig.INSTANCE.getAppName(),
                    DeviceInfoUtils.getChannel(),
                    "" + DeviceInfoUtils.getAppVersionCode(),
                    SystemUtils.getLanguageTag(),
                    UserPrefs.INSTANCE.getCurrentUserId(),
                    "live",
                    "liveId=" + LiveRoomState.INSTANCE.getLiveId() + "&broadcastId=" + LiveRoomState.INSTANCE.getHostUid());
            // Messages 116, 18 and 7 go out in this order, then a LiveSessionHolder is posted on
            // the bus.
            sendLiveMessageWithData(116, "native_live-recommend");
            sendLiveMessageWithData(18, model);
            sendLiveMessageWithData(7, model);
            RxEventBus.getInstance().post(new LiveSessionHolder());
        } else {
            sendLiveMessageWithCode(17);
        }
        // The popup is dismissed in both branches.
        handler.sendEmptyMessage(3);
    }

    /**
     * Unlike enterRoom, this switches with no model check, no same-room test, no call message, no
     * code 116 and no popup dismissal. It also reports the watch end before the watch result.
     */
    public void enterRoomDirect(LiveModel model) {
        LiveReporter.instance.reportWatchEnd();
        LiveReporter.instance
                .reportWatchResult(getLiveModel(), getSourceName(), 3);
        LiveRoomDelegate parent = getDelegate();
        if (parent != null) {
            parent.removeSelfLiveCall();
        }
        saveLiveModel(model);
        if (hasLiveModel()) {
            getLiveModel().resetLiveStaticData();
            getLiveModel().recordEnterRoomTime(5);
        }
        EventTracker.instance.init(App.INSTANCE,
                AppConfig.INSTANCE.getAppName(),
                DeviceInfoUtils.getChannel(),
                "" + DeviceInfoUtils.getAppVersionCode(),
                SystemUtils.getLanguageTag(),
                UserPrefs.INSTANCE.getCurrentUserId(),
                "live",
                "liveId=" + LiveRoomState.INSTANCE.getLiveId() + "&broadcastId=" + LiveRoomState.INSTANCE.getHostUid());
        sendLiveMessageWithData(18, model);
        sendLiveMessageWithData(7, model);
        RxEventBus.getInstance().post(new LiveSessionHolder());
    }
}
