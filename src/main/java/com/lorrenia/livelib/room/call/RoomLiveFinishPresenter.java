/*
 * Drives the end-of-live screen shown when a viewer or host leaves a room. showExitFinish posts
 * session events, marks the room audio-only, shows the finish view, and fills it from several
 * sources: end statistics from the exit bean or a network fetch, host details from the live model,
 * a cached profile or a profile request, and suggestions when the live had started. It then
 * reports watch statistics and an exit error log. exitShown records whether the screen is up:
 * onExitRequest shows it only once and afterwards just reveals the status area, and hideFinishView
 * resets the flag. The listener callbacks handle close, follow, retry and navigation, and every
 * network subscription is registered with addDisposable.
 */
package com.lorrenia.livelib.room.call;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.BaseObserver;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.livelib.LiveNavigator;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveExitBean;
import com.lorrenia.livelib.bean.LiveFinishInfoModel;
import com.lorrenia.livelib.bean.LiveFinishInfoRoot;
import com.lorrenia.livelib.bean.LiveSuggestResponse;
import com.lorrenia.livelib.config.LiveCache;
import com.lorrenia.livelib.event.LiveSessionHolder;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.LiveReporter;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.view.RoomLiveFinishView;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.liveinterfacelib.extra.LiveFlags;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.online.download.RoomSongManager;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.model.FollowResponseBean;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RoomLiveFinishPresenter extends LiveRoomBasePresenter implements RoomLiveFinishView.Listener {

    private static final String TAG = RoomLiveFinishPresenter.class.getSimpleName();

    /**
     * Whether the current user follows the host, as this screen knows it; set from the live model,
     * the host profile or a follow response, and used to drive the follow button.
     */
    private boolean isFollowed;

    public RoomLiveFinishView getFinishView() {
        return finishView;
    }

    /**
     * Set to null in onDestroy, which is why asynchronous callbacks check it before use.
     */
    public RoomLiveFinishView finishView;
    /**
     * True from showExitFinish until hideFinishView; lets onExitRequest avoid rebuilding a screen
     * that is already showing.
     */
    private boolean exitShown = false;

    @Override
    public void bindView(View view) {
        super.bindView(view);
    }

    /**
     * The finish view must exist in the activity's layout, because the constructor binds it and
     * registers itself as its listener right away.
     */
    public RoomLiveFinishPresenter(Activity activity, LiveRoomDelegate parent) {
        super(activity, parent);
        bindView(finishView = activity.findViewById(R.id.V3));
        finishView.setListener(this);
    }

    public void showExitFinish(LiveExitBean liveExitBean) {
        // Without a bound view nothing is posted or reported either.
        if (finishView == null)
            return;

        RxEventBus.getInstance().post(new LiveSessionHolder());
        LiveCache.recordTimestamp(getLiveId());
        RxEventBus.getInstance().post(new LiveFlags());

        // Same code that onRank sends before finishing the activity.
        sendLiveMessageWithCode(3010);

        exitShown = true;
        // Audio-only stays on while the screen is up; hideFinishView turns it back off.
        LiveRoomState.INSTANCE.setAudioOnly(true);

        finishView.show();
        finishView.setDisplayMode(LiveRoomState.INSTANCE.getRoomType());
        // Anchor level is shown only for a started live whose creator carries level data.
        if (hasLiveModel() && getLiveModel().creator.anchorLevelModel != null && isLiveStarted()) {
            finishView.setAnchorLevelInfo(getLiveModel().creator.anchorLevelModel);
        }
        finishView.setStatusVisible(false);
        finishView.showErrorCode(liveExitBean.code, liveExitBean.codeDetail);

        // No finishInfo in the exit bean means it is fetched; if present, an audio room still
        // fetches fresh data, and any other room binds the bean's copy directly.
        if (liveExitBean.finishInfo == null) {
            loadFinishInfo();
        } else {
            if (LiveRoomState.INSTANCE.isAudioRoom()) {
                loadFinishInfo();
            } else {
                finishView.bindData(liveExitBean.finishInfo);
            }
        }


        // Host details come from the live model first, then the cached host profile, and only when
        // neither exists from a network request.
        UserProfileBean userProfileBean = LiveRoomState.INSTANCE.getHostProfile();
        if (hasLiveModel()) {
            isFollowed = getLiveModel().isFollow;
            finishView.bindLiveModel(getLiveModel());
            LiveReporter.instance.reportWatchResult(getLiveModel(), getSourceName(), 4);
        } else if (userProfileBean != null) {
            finishView.bindUserProfile(userProfileBean);
            if (userProfileBean.getUser() != null) {
                isFollowed = userProfileBean.getUser().isFollowed();
            }
        } else {
            loadUserProfile();
        }
        // Uses the follow state known so far; when the profile arrives later, handleUserProfile
        // updates the button again.
        finishView.setFollowVisible(isFollowed);
        if (isLiveStarted()) {
            loadSuggestions();
        }

        // Passes no finish model, so the viewer and new-fan counts are left out of this report.
        reportLiveStats(liveExitBean.code, liveExitBean.codeDetail, null);
        reportExitEvent(liveExitBean.code, liveExitBean.codeDetail, "live end");
    }

    /**
     * A null view makes this a no-op; otherwise the first request builds the screen and every
     * request ends with the status area visible.
     */
    public void onExitRequest(LiveExitBean liveExitBean) {
        if (exitShown) {
            if (finishView != null)
                finishView.setStatusVisible(true);
        } else {
            if (finishView != null) {
                showExitFinish(liveExitBean);
                finishView.setStatusVisible(true);
            }
        }
    }


    /**
     * Fetches only for a positive live id, calling refreshTaskInfo before the request;
     * FinishInfoCallback either binds the result or calls resetTaskInfo. isFollowed is refreshed
     * from the model, but the button is not updated here.
     */
    private void loadFinishInfo() {
        if (getLiveId() > 0) {
            getFinishView().refreshTaskInfo();
            BaseObserver<LiveFinishInfoRoot> disposableCacheObserver = new FinishInfoCallback(this);
            LiveApiRepository.INSTANCE.fetchLiveEndInfo(getLiveId())
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(disposableCacheObserver);
            addDisposable(disposableCacheObserver.getDisposable());
        }
        if (getLiveModel() != null) {
            isFollowed = getLiveModel().isFollow;
        }
    }

    private void loadSuggestions() {
        // Suggestions are bound only when dm_error is 0 and the list is non-empty; errors and
        // completion are ignored.
        BaseObserver<LiveSuggestResponse> observer = new ApiSubscriber() {

            @Override
            public void onData(Object t) {
                handleSuggestions((LiveSuggestResponse) t);
            }

            public void handleSuggestions(LiveSuggestResponse response) {
                if (response.getDm_error() == 0 && !CollectionUtils.isCollectionEmpty(response.getData())) {
                    finishView.setSuggestions(response.getData());
                }
            }

            @Override
            public void onNetworkError(@NonNull Throwable e) {

            }

            @Override
            public void onServerError(int code, String reason) {

            }

            @Override
            public void onFinished() {
            }
        };
        LiveApiRepository.INSTANCE.getApiService().getLiveSuggestInfo()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer);
        addDisposable(observer.getDisposable());
    }

    /**
     * Builds one stats map from the live model and tracks it as "live_over" for a started live or
     * "watch_live" otherwise; it returns without reporting when there is no live model.
     */
    private void reportLiveStats(int errCode, int errDetailCode, LiveFinishInfoModel finishInfoModel) {
        LiveModel liveModel = getLiveModel();
        if (liveModel == null)
            return;

        // report
        Map<String, Object> params = new HashMap<>();
        params.put("stream_type", liveModel.stream_type);
        params.put("buffer", liveModel.buffer);
        params.put("live_time", liveModel.getLiveTime());
        // watch_time is filled with the same live time as live_time.
        params.put("watch_time", liveModel.getLiveTime());
        params.put("video_load_time", liveModel.getVideoLoadTime());
        params.put("end_type", liveModel.end_type);
        params.put("songs_list_num", RoomSongManager.INSTANCE.getSongList().size());
        params.put("comment_count", liveModel.comment_count);
        params.put("paid_star_count", liveModel.paid_star_count);
        params.put("free_star_count", liveModel.free_star_count);
        params.put("avgBitrate", liveModel.bitrate_avg);
        params.put("avg_delay_ms", liveModel.delayMs_avg);
        params.put("reason", "");
        params.put("errorCode", errCode);
        params.put("errorCodeDetail", errDetailCode);

        if (finishInfoModel != null) {
            params.put("people", finishInfoModel.viewer);
            params.put("newly_fans_num", finishInfoModel.star);
        }
        // isLiveStarted picks the event name, so the host-side and viewer-side ends are reported
        // under different events.
        if (isLiveStarted()) {
            trackStay("live_room", "live_over", params);
        } else {
            trackStay("live_room", "watch_live", params);
        }

        String stream_type = "stream_type:" + liveModel.stream_type;
        String buffer = "buffer:" + liveModel.buffer;
        String live_time = "live_time:" + liveModel.getLiveTime();
        String video_load_time = "video_load_time:" + liveModel.getVideoLoadTime();
        String end_type = "end_type:" + liveModel.end_type;
        String bitrate_avg = "bitrate_avg:" + liveModel.bitrate_avg;
        String avg_delay_ms = "avg_delay_ms:" + liveModel.delayMs_avg;
    }

    /**
     * Any exception is printed and swallowed so that reporting cannot interrupt the exit flow.
     */
    private void reportExitEvent(int errCode, int errDetailCode, String reason) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", UserPrefs.INSTANCE.getCurrentUserId());
            params.put("live_id", getLiveId());
            params.put("errorCode", errCode);
            params.put("errorCodeDetail", errDetailCode);
            params.put("isPublish", isLiveStarted());

            LiveModel liveModel = getLiveModel();
            if (liveModel != null) {
                params.put("end_type", liveModel.end_type);
            }

            sendErrorLog("104001000", reason, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClose() {
        // Close only sends live message code 1; the screen itself is not hidden here.
        Logger.verboseTagged(TAG, "quit onClick");
        sendLiveMessageWithCode(1);
    }

    /**
     * The flag and audio-only state are reset even when the view is already gone.
     */
    public void hideFinishView() {
        if (finishView != null)
            finishView.hide();

        exitShown = false;
        LiveRoomState.INSTANCE.setAudioOnly(false);
    }

    public boolean isExitShown() {
        return exitShown;
    }

    /**
     * Acts as a retry: it re-runs the finish-info request and the refreshTaskInfo/resetTaskInfo
     * cycle.
     */
    @Override
    public void onTask(View view) {
        loadFinishInfo();
    }

    /**
     * The click is tracked and the screen hidden before the activity finishes; the live route is
     * then opened with the application context, which stays valid after the activity finishes.
     */
    @Override
    public void onAnchor() {
        trackClick("watch_end", "view_more", null);
        hideFinishView();
        app.filelog.FileLog.info(TAG, "activity finish by finishDelegate onSeeMoreClick");
        activity.finish();
        LinkRouter.INSTANCE.openWithDefault(App.INSTANCE, "sm://live");
    }

    @Override
    public void onFollowClick() {
        // Follows only when not already followed and the host uid is positive; the click is
        // tracked in every case.
        if (finishView != null && isFollowed == false && getBroadcasterUid() > 0) {
            Observable<FollowResponseBean> observable = UserManager2.INSTANCE.followUser(TAG, String.valueOf(getBroadcasterUid()));
            BaseObserver<FollowResponseBean> callback = new ApiSubscriber() {

                @Override
                public void onData(Object t) {
                    handleFollow((FollowResponseBean) t);
                }

                public void handleFollow(FollowResponseBean followResponseBean) {
                    // Only the flag changes here; the button is updated in onFinished.
                    isFollowed = true;
                }

                @Override
                public void onFinished() {
                    if (finishView != null)
                        finishView.setFollowVisible(isFollowed);
                }

                @Override
                public void onServerError(int code, String msg) {
                    // Shows the server message, or a fallback string when it is empty.
                    ToastUtils.showShort(StringUtils.isEmpty(msg) ? ResourceUtils.getString(R.string.livelib_y) : msg);
                    isFollowed = false;
                }

                @Override
                public void onNetworkError(Throwable e) {
                    isFollowed = false;
                }
            };
            observable.subscribe(callback);
            addDisposable(callback.getDisposable());
        }
        trackClick("watch_end", "follow", null);
    }

    /**
     * Opens the host's live room, marks end type 5 on the model, sends code 3010 and finishes this
     * activity.
     */
    @Override
    public void onRank() {
        LiveNavigator.openLiveRoomWithLog(getAppContext(), "" + getBroadcasterUid(), null);
        if (getLiveModel() != null) {
            getLiveModel().setEndType(5);
        }
        sendLiveMessageWithCode(3010);
        app.filelog.FileLog.info(TAG, "activity finish by finishDelegate onKnowMore");
        activity.finish();
    }

    @Override
    public void onShare(String type) {
        LiveNavigator.openEndStarContributeRank(activity, "" + getBroadcasterUid(), type, getLiveId());
    }

    @Override
    public void onGifter(UserInfo userInfo) {
        // Forwards the tapped gifter to the room as live message 4 with value 1.
        sendLiveMessageWithObject(4, 1, userInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    /**
     * The view is released and nulled before the base teardown, so callbacks that check finishView
     * skip their UI work afterwards.
     */
    @Override
    public void onDestroy() {
        if (finishView != null)
            finishView.release();
        finishView = null;
        super.onDestroy();
    }

    /**
     * Requests the host profile on the IO scheduler and delivers it on the main thread. The follow
     * state from the profile is applied only when there is no live model, whose isFollow takes
     * priority.
     */
    public void loadUserProfile() {
        BaseObserver<UserProfileBean> observer = new ApiSubscriber() {
            @Override
            public void onData(Object t) {
                handleUserProfile((UserProfileBean) t);
            }

            public void handleUserProfile(UserProfileBean userProfileBean) {
                try {
                    if (userProfileBean != null && userProfileBean.getUser() != null && finishView != null) {
                        finishView.bindUserProfile(userProfileBean);
                        if (getLiveModel() == null) {
                            isFollowed = userProfileBean.getUser().isFollowed();
                            finishView.setFollowVisible(isFollowed);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onNetworkError(Throwable throwable) {
            }

            @Override
            public void onServerError(int code, String message) {
            }
        };
        LiveApiRepository.INSTANCE.fetchUserProfile(String.valueOf(getBroadcasterUid()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer.getDisposable());
    }

    /**
     * Holds the presenter weakly and does nothing once it has been collected. On either error it
     * calls resetTaskInfo to undo the refreshTaskInfo made before the request.
     */
    private class FinishInfoCallback extends ApiSubscriber {

        private WeakReference<RoomLiveFinishPresenter> presenterRef;

        FinishInfoCallback(RoomLiveFinishPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onData(Object t) {
            handleFinishInfo((LiveFinishInfoRoot) t);
        }

        public void handleFinishInfo(LiveFinishInfoRoot liveFinishInfoRoot) {
            RoomLiveFinishPresenter presenter = presenterRef.get();
            if (presenter != null && liveFinishInfoRoot != null) {
                Logger.verboseTagged(TAG, "Model: " + liveFinishInfoRoot.toString());
                presenter.getFinishView().bindData(liveFinishInfoRoot.getData());
            }

        }

        @Override
        public void onServerError(int code, String msg) {
            RoomLiveFinishPresenter presenter = presenterRef.get();
            if (presenter != null) {
                Logger.verboseTagged(TAG, "fail,code: " + code + ", msg: " + msg);
                presenter.getFinishView().resetTaskInfo();
            }
        }

        @Override
        public void onNetworkError(Throwable error) {
            RoomLiveFinishPresenter presenter = presenterRef.get();
            if (presenter != null)
                presenter.getFinishView().resetTaskInfo();
        }
    }

}
