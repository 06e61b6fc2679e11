/*
 * Reports playback analytics for recordings: start, switch, finish and load-time events go to the
 * app event logger with a shared parameter map from buildRecordingParams. As a player listener it
 * sends the start event once per recording when state 3 is seen, using lastRecordingId as the
 * guard; reportSwitch and reportFinish are called from outside. reportFinish also clears the
 * guard, sends a separate listen event for songs with a description, and adds the listened
 * duration to a daily total in user preferences. Once that total reaches a configured threshold it
 * is posted to the server. Each public path ends by asking the log bridge to upload
 * asynchronously.
 */
package com.lorrenia.quasato.player.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBridge;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils2;
import com.lorrenia.framework.utils.date.DateUtils2;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.diagnostics.ForegroundTracker;
import com.lorrenia.quasato.general.SongUtils;
import com.lorrenia.quasato.general.bean.tweet.CoverPlayReportBean;
import com.lorrenia.quasato.general.bean.tweet.CoverPlayResponseBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.player.MediaPlayer2;
import com.lorrenia.quasato.player.PlayExtras;
import com.lorrenia.quasato.player.PlayerController;
import com.lorrenia.quasato.player.PlayerUtils;
import com.lorrenia.quasato.player.event.PlayEndEvent;
import com.lorrenia.quasato.player.playlist.MediaItem;
import com.lorrenia.quasato.player.playlist.PlayMode;
import com.lorrenia.quasato.tracking.EventLogger;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.model.BaseUserModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放器数据上报
 */
public class PlayerAnalyticsReporter implements MediaPlayer2.PlayerListener {

    /**
     * Id of the recording whose start event was sent last. An empty string, set on finish or in
     * state 4, lets the same recording report start again when it is replayed.
     */
    private String lastRecordingId;

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        AppMethodBeat.i(60390);
        // This branch runs every time state 3 is seen, but the id comparison means a recording
        // that enters state 3 repeatedly reports start only once.
        if (playbackState == 3) {
            MediaItem recording = PlayMode.INSTANCE.getCurrentItem();
            if (recording != null) {
                String recordingId = recording.getRecordingId();
                if (!TextUtils.equals(recordingId, lastRecordingId)) {
                    // 保证播放起始事件只报一次。
                    lastRecordingId = recordingId;
                    reportStart(recording);
                    PlayerUtils.reportView(PlayMode.INSTANCE.getCurrentItem(), 0L);
                }
            }
        }

        // 前提是播放完一首歌，就认为播放流程已结束，下一首歌算作新的播放行为。
        if (playbackState == 4) {
            lastRecordingId = "";
        }

        AppMethodBeat.o(60390);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotation, float pixelWidthHeightRatio) {

    }

    @Override
    public void onError(Exception e) {
    }

    /**
     * Adds the listened duration to today's total kept in UserPrefs. When the last stored time
     * falls on a different day, the total and the reported flag are cleared first. Once the total
     * reaches the configured threshold and today's total is not yet confirmed, the whole total is
     * posted. Example: with a threshold of 600, a prior total of 550 and a duration of 80, the
     * total becomes 630 and 630 is sent.
     */
    private void accumulateCoverPlayDuration(int duration) {
        AppMethodBeat.i(60413);
        long now = System.currentTimeMillis();
        UserPrefs prefs = UserPrefs.INSTANCE;
        long lastTime = prefs.getLastCoverPlayTime();
        if (!DateUtils2.isSameDay(now, lastTime)) {
            prefs.setCoverPlayDuration(0);
            prefs.setCoverPlayReported(false);
        }
        prefs.setCoverPlayDuration(prefs.getCoverPlayDuration() + duration);
        if (prefs.getCoverPlayDuration() >= AppPreferences.INSTANCE.getCoverPlayReportThreshold() && !prefs.isCoverPlayReported()) {
            //网络请求
            CoverPlayReportBean reportBean = new CoverPlayReportBean(prefs.getCoverPlayDuration());
            ApiServiceProvider.INSTANCE.getService().reportCoverPlayDuration(reportBean).compose(CacheTransformers.defaultTransformer()).subscribe(new ApiSubscriber<CoverPlayResponseBean>() {
                @Override
                public void onData(CoverPlayResponseBean data) {
                    AppMethodBeat.i(60385);
                    handleResponse(data);
                    AppMethodBeat.o(60385);
                }

                // Only a response with status true marks today's total as reported. A false status
                // or any error leaves the flag clear, so the next finished play posts again.
                public void handleResponse(CoverPlayResponseBean coverPlayResponseBean) {
                    AppMethodBeat.i(60383);
                    if (coverPlayResponseBean.status) {
                        UserPrefs.INSTANCE.setCoverPlayReported(true);
                    }
                    AppMethodBeat.o(60383);
                }

                @Override
                public void onServerError(int code, String errorMessage) {
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onNetworkError(Throwable e) {
                }
            });

        }

        // Stamped after the threshold check so the next call compares its day against the end of
        // this play; the daily reset depends on this being updated on every call.
        prefs.setLastCoverPlayTime(System.currentTimeMillis());
        AppMethodBeat.o(60413);
    }

    // 播放开始事件上报
    private void reportStart(MediaItem recording) {
        AppMethodBeat.i(60402);
        // Any exception while building or sending is logged at debug level and swallowed, so the
        // log upload below still runs.
        try {
            Context context = CommonUtils.getAppContext();
            String page = getCurrentPage();
            String source = recording.getSource();
            String action = recording.getPlayAction();
            // The action comes from the item, which reportSwitch sets in advance, so a start event
            // carries the switch reason as scroll_play, auto_play or click_play.
            Map<String, Object> params = buildRecordingParams(recording, getRecordingIndex(recording), action);

            params.put("loading_time", recording.getLoadDuration());

            params.put("network", NetworkUtils2.getNetworkType(context));
            params.put("provider", NetworkUtils2.getNetworkOperatorName2(context));
            AppEventLogger.getInstance().trackPlay(page, "start", source, params);

            // A load-time event goes out with every start event; reportFinish sends one only for
            // items whose load did not succeed.
            reportLoadTime(recording);

            Logger.verboseTagged("PlayerLoger","play start page="+page+", source="+source+", params="+params.toString());
            EventLogger.getInstance(CommonUtils.getAppContext()).logScreen("total_play", "start_play");
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
        LogBridge.INSTANCE.uploadLogAsync();
        AppMethodBeat.o(60402);
    }

    /**
     * Clears the start guard first so that a replay of the same recording reports start again. The
     * finish event, the listen event and the duration accounting happen only when the item loaded
     * successfully; otherwise only a load-time event is sent. On the success path a null endEvent
     * throws, and the exception is caught and printed.
     */
    public void reportFinish(MediaItem recording, PlayEndEvent endEvent) {
        AppMethodBeat.i(60409);
        lastRecordingId = "";

        if (recording != null) {
            try {
                if (recording.isLoadSuccess()) {
                    recording.markPlayFinished();
                    // App事件上报
                    String page = getCurrentPage();
                    String source = recording.getSource();
                    String action = getFinishSource(endEvent.getStopReason());
                    // The effect label is attached only for regular collection playlists.
                    String effectType = recording.getPlayListType() == PlayExtras.PlayListType.PLAYLIST_REGULAR_COLLECTIONS ? EffectUtils.getEffectName() : null;
                    Map<String, Object> params = buildRecordingParams(recording, getRecordingIndex(recording), action);
                    params.put("duration",endEvent.getDuration());
                    params.put("recording_length",endEvent.getRecordingLength());
                    if (effectType != null) {
                        params.put("effect_type", effectType);
                    }
                    // skip_play_time is sent only when it is positive.
                    if (recording.getSkipPlayTime() > 0) {
                        params.put("skip_play_time", recording.getSkipPlayTime());
                    }
                    AppEventLogger.getInstance().trackPlay(page, "finish", source, params);
                    Logger.verboseTagged("PlayerLoger","play finish page="+page+", source="+source+", params="+params.toString());
                    EventLogger.getInstance(CommonUtils.getAppContext()).logScreen("total_play", "stop_play");

                    // This event uses numeric keys: 3 holds the joined song name, singer and song
                    // id, 6 the recording id, and 5 the media type label. Key 1 holds the
                    // subscriber label and is added only when a current user exists.
                    if (SongUtils.hasDescription(recording.getSongBean())) {
                        Map<Integer, String> params2 = new HashMap<>(4);
                        params2.put(3, SongUtils.joinWithSeparator(recording.getSongName(), recording.getSingerName(), recording.getSongId()));
                        params2.put(6, recording.getRecordingId());
                        params2.put(5, SongUtils.getMediaTypeName(recording.isVideo()));
                        BaseUserModel userModel = UserManager2.INSTANCE.getCurrentUser();
                        if (userModel != null) {
                            params2.put(1, SongUtils.getSubscriberLabel(userModel.isVip));
                        }
                        EventLogger.getInstance(CommonUtils.getAppContext()).logEventInternal("Recording", "recording_listen", "Native", endEvent.getDuration(), params2);
                    }

                    // 累计播放时长
                    accumulateCoverPlayDuration(endEvent.getDuration());
                } else {
                    reportLoadTime(recording);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogBridge.INSTANCE.uploadLogAsync();
        AppMethodBeat.o(60409);
    }

    /**
     * Stores the derived action on the item before reporting, so the later start event for this
     * item reuses it. A null item throws, the exception is swallowed silently, and only the log
     * upload runs.
     */
    public void reportSwitch(MediaItem item, PlayerController.ChangeReason reason) {
        AppMethodBeat.i(60397);
        try {
            String action = getStartSource(reason);
            item.setPlayAction(action); // 切歌时提前，设置好
            // App事件上报
            String page = getCurrentPage();
            String source = item.getSource();
            Map<String, Object> params = buildRecordingParams(item, getRecordingIndex(item), action);
            AppEventLogger.getInstance().trackPlay(page, "switch", source, params);
            Logger.verboseTagged("PlayerLoger","play switch page="+page+", source="+source+", params="+params.toString());
            EventLogger.getInstance(CommonUtils.getAppContext()).logScreen("total_play", "switch_play");
        } catch (Exception e) {
        }
        LogBridge.INSTANCE.uploadLogAsync();
        AppMethodBeat.o(60397);
    }


    /**
     * Adds loading time, the load success flag, network type and operator to the common parameters
     * and sends them as a "loadtime" play event. A null item sends nothing.
     */
    private void reportLoadTime(MediaItem item) {
        AppMethodBeat.i(60419);
        try {
            if (item != null) {
                Context context = CommonUtils.getAppContext();
                String source = item.getSource();
                String page = getCurrentPage();
                String action = item.getPlayAction();
                Map<String, Object> params = buildRecordingParams(item, getRecordingIndex(item), action);
                // 加载时长
                params.put("loading_time", item.getLoadDuration());
                params.put("load_success", item.isLoadSuccess());
                params.put("network", NetworkUtils2.getNetworkType(context));
                params.put("provider", NetworkUtils2.getNetworkOperatorName2(context));
                AppEventLogger.getInstance().trackPlay(page, "loadtime", source, params);
                Logger.verboseTagged("PlayerLoger","play load time page=, source=, params="+params.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(60419);
    }

    /**
     * Falls back to "background" when the foreground tracker throws.
     */
    @Deprecated
    private String getCurrentPage() {
        AppMethodBeat.i(60426);
        String result;
        try {
            result = ForegroundTracker.getInstance().getCurrentPageName2();
        } catch (Exception e) {
            e.printStackTrace();
            result = "background";
        }
        AppMethodBeat.o(60426);
        return result;
    }


    /**
     * Returns the item's position in the current playlist, or -1 for a null item.
     */
    private int getRecordingIndex(MediaItem recording) {
        AppMethodBeat.i(60422);
        int position = recording != null ? PlayMode.INSTANCE.getPlaylist().indexOf(recording) : -1;
        AppMethodBeat.o(60422);
        return position;
    }

    /**
     * Only SCROLL_SWITCH and AUTO have their own labels; every other reason, including SWITCH and
     * USER_STOP, counts as click_play.
     */
    private String getStartSource(PlayerController.ChangeReason reason) {
        AppMethodBeat.i(60431);
        String result;
        switch (reason) {
            case SCROLL_SWITCH:
                result = "scroll_play";
                break;
            case AUTO:
                result = "auto_play";
                break;
            default:
                result = "click_play";
        }
        AppMethodBeat.o(60431);
        return result;
    }

    /**
     * SWITCH and USER_STOP both map to click_finish, and other reasons such as ERROR or
     * PLAY_LIST_END fall through to play_finish.
     */
    private String getFinishSource(PlayerController.ChangeReason reason) {
        AppMethodBeat.i(60429);
        String result;
        switch (reason) {
            case SCROLL_SWITCH:
                result = "scroll_finish";
                break;
            case SWITCH:
                result = "click_finish";
                break;
            case AUTO:
                result = "auto_finish";
                break;
            case USER_STOP:
                result = "click_finish";
                break;
            default:
                result = "play_finish";
        }
        AppMethodBeat.o(60429);
        return result;
    }

    /**
     * Starts from the current tweet trend log fields when a log exists, then adds the recording's
     * identifiers, so a key of the same name from the log is overwritten. Because of the try
     * block, a null recording returns only the log fields, or an empty map. sm_type is set to
     * "record".
     */
    public static Map<String, Object> buildRecordingParams(MediaItem recording, int index, String action) {
        AppMethodBeat.i(60435);
        HashMap<String, Object> params = new HashMap<>();
        try {
            TweetTrendLogBean tweetLog =  PlayMode.INSTANCE.getCurrentTweetLog();
            if (tweetLog != null) {
                TweetTrendLogBean.CREATOR.toParams(params, tweetLog);
            }
            String recordingId = recording.getRecordingId();
            String songId = recording.getSongId();
            params.put("recording_id", recordingId);
            params.put("sm_id", recording.getSmId());
            params.put("playlist_id", recording.getPlaylistId());
            params.put("media_type", recording.getMediaType());
            params.put("song_id", songId);
            params.put("index", index);
            params.put("action", action);
            params.put("sm_type","record");
        } catch (Exception e) {

        }
        AppMethodBeat.o(60435);
        return params;
    }

    /**
     * Describes the current item and the player position. If there is no current item, the lookup
     * throws before any put, and an empty map is returned.
     */
    public static Map<String, Object> buildPlayingParams() {
        AppMethodBeat.i(60441);
        Map<String, Object> params = new HashMap<>();
        try {
            String action = PlayerController.getInstance().isPlaying() ? "playing" : "paused";
            String recordingId = PlayMode.INSTANCE.getCurrentItem().getRecordingId();
            String songId = PlayMode.INSTANCE.getCurrentItem().getSongId();
            String smId = PlayMode.INSTANCE.getCurrentItem().getSmId();
            long duration = PlayerController.getInstance().getCurrentDuration();

            params.put("recording_id", recordingId);
            params.put("sm_id", smId);
            params.put("song_id", songId);
            params.put("duration",duration);
            params.put("index", PlayMode.INSTANCE.getCurrentIndex());
            params.put("network", NetworkUtils2.getNetworkType(CommonUtils.getAppContext()));
            params.put("provider", NetworkUtils2.getNetworkOperatorName2(CommonUtils.getAppContext()));
            params.put("isplay", action);
        } catch (Exception e) {
        }
        AppMethodBeat.o(60441);
        return params;
    }
}
