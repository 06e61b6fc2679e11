/*
 * Fetches live-room info for a broadcast id through LiveApiRepository, retries failed requests,
 * and hands the result to one LoadCallback. loadRoom stores the callback and resets the retry
 * counter before the first fetchRoom. Each server or network error raises retryCount and fetches
 * again, until the third failure delivers null. On data, parseLiveModel copies stream type, rtc
 * type and creatorPeerInfo from the first usable stream_info entry into the model. The callback
 * gets that model only if parsing succeeds, otherwise null. clearCallback nulls the callback,
 * which also stops further retries and deliveries.
 */
package com.lorrenia.livelib.room;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.livelib.bean.LiveRoomBean;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.live.model.StreamInfoModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LiveRoomLoader {
    public static final String TAG = LiveRoomLoader.class.getSimpleName();
    /**
     * Read when each response arrives, not when the request starts, so a later loadRoom or
     * clearCallback decides who hears about earlier in-flight requests.
     */
    private LoadCallback callback;
    /**
     * Counts failures since the last loadRoom; server and network errors share it, so mixed
     * failures add up toward the limit.
     */
    private int retryCount;

    /**
     * Returns true at the first stream_info entry whose handling does not throw; an entry that
     * throws is logged and the next one is tried. Returns false for a null model, a null or empty
     * list, or when every entry throws. An entry with empty info still succeeds, setting
     * stream_type and leaving creatorPeerInfo untouched.
     */
    public static boolean parseLiveModel(LiveModel model) {
        AppMethodBeat.i(127066);
        if (model == null) {
            AppMethodBeat.o(127066);
            return false;
        }
        if (AppConfig.INSTANCE.isDebug()) {
            Logger.warningTagged(TAG, "parseLiveModel," + JsonUtils.toJson(model));
        }
        List<StreamInfoModel> syncInfos = model.stream_info;
        if (syncInfos != null) {
            for (int i = 0; i < syncInfos.size(); i++) {
                StreamInfoModel info = syncInfos.get(i);
                try {
                    String stream_type = info.type;
                    String rtc_type = info.rtc_type;
                    String temp = info.info;
                    if (!TextUtils.isEmpty(temp)) {
                        // Malformed JSON throws JSONException, and a null entry throws
                        // NullPointerException; both are caught below and the loop moves on.
                        JSONObject object = new JSONObject(temp);
                        // optString yields an empty string when the key is absent, so
                        // creatorPeerInfo is overwritten with "" rather than kept.
                        String tp = object.optString("creatorPeerInfo");
                        model.creatorPeerInfo = tp;
                        Logger.warningTagged(TAG, "parseLiveModel," + tp + "," + stream_type);
                    }
                    // stream_type is always overwritten, even with null, while rtc_type below
                    // keeps any earlier value when the entry has none.
                    model.stream_type = stream_type;
                    if (rtc_type != null) {
                        model.rtc_type = rtc_type;
                    }
                    // Every return path closes the AppMethodBeat trace opened at entry.
                    AppMethodBeat.o(127066);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.debugTagged(TAG, "parseLiveModel," + e.getMessage());
                }
            }
        }
        Logger.debugTagged(TAG, "parseLiveModel error ?!");
        AppMethodBeat.o(127066);
        return false;
    }

    public void loadRoom(String broadcastID, LoadCallback callback) {
        AppMethodBeat.i(127057);
        this.callback = callback;
        this.retryCount = 0;
        fetchRoom(broadcastID);
        AppMethodBeat.o(127057);
    }

    /**
     * Each call builds a fresh subscriber that captures broadcastID; retries call back into this
     * method from the error handlers.
     */
    public void fetchRoom(String broadcastID) {
        AppMethodBeat.i(127061);
        ApiSubscriber apiSubscriber = new ApiSubscriber() {
            @Override
            public void onServerError(int code, String message) {
                AppMethodBeat.i(127058);
                Logger.warningTagged(TAG, "code=" + code + "; message=" + message);
                retryCount++;
                if (callback != null) {
                    // Starting from 0, the first and second errors refetch and the third gives up,
                    // so there are at most three requests per loadRoom.
                    if (retryCount < 3) {
                        fetchRoom(broadcastID);
                    } else {
                        callback.onLoaded(null);
                        Map<String, Object> extras = new HashMap<>();
                        extras.put("broadcastId", broadcastID);
                        extras.put("code", code);
                        extras.put("message", message);
                        reportEvent("104001024", message, extras);
                    }
                }
                AppMethodBeat.o(127058);
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                AppMethodBeat.i(127060);
                Logger.warningTagged(TAG, "onNetError");
                retryCount++;
                if (callback != null) {
                    if (retryCount < 3) {
                        fetchRoom(broadcastID);
                    } else {
                        callback.onLoaded(null);
                    }
                }
                AppMethodBeat.o(127060);
            }

            @Override
            public void onData(Object o) {
                AppMethodBeat.i(127062);
                // Assumes the repository delivers a LiveRoomBean; any other type throws
                // ClassCastException here.
                handleRoomBean((LiveRoomBean) o);
                AppMethodBeat.o(127062);
            }

            @Override
            public void onFinished() {

            }

            public void handleRoomBean(LiveRoomBean bean) {
                AppMethodBeat.i(127055);
                LiveModel model = null;
                boolean hasStream = false;
                // A null bean or missing data skips parsing and reporting, and the callback then
                // gets null.
                if (bean != null && bean.isNoNullDatas()) {
                    model = bean.data.live;
                    hasStream = parseLiveModel(model);
                    if (!hasStream) {
                        Map<String, Object> extras = new HashMap<>();
                        extras.put("broadcastId", broadcastID);
                        reportEvent("104001024", "", extras);
                    }
                }

                if (callback != null) {
                    callback.onLoaded(hasStream ? model : null);
                }
                AppMethodBeat.o(127055);
            }
        };
        // StringUtils.parseLong converts the id text before the request is made.
        LiveApiRepository.INSTANCE.fetchLiveRoomInfo(StringUtils.parseLong(broadcastID), apiSubscriber);
        AppMethodBeat.o(127061);
    }

    /**
     * Stores msg under "message", replacing any value the caller put there, and sends
     * "eventId-msg" as the description. Exceptions are swallowed so reporting cannot break the
     * load flow.
     */
    protected void reportEvent(String eventId, String msg, Map<String, Object> extras) {
        AppMethodBeat.i(127064);
        try {
            if (extras == null) {
                extras = new HashMap<>();
            }
            extras.put("message", msg);
            AppRouter.reportErrorWithExtras(eventId, eventId + "-" + msg, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(127064);
    }

    public void clearCallback() {
        this.callback = null;
    }


    public interface LoadCallback {
        void onLoaded(LiveModel liveModel);
    }

}
