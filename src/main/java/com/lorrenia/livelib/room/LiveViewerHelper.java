/*
 * Process-wide singleton that builds and keeps one LiveViewer for watching a live room. start
 * fills the shared StreamConfig, then skips rooms whose creator uid equals the float window's
 * broadcaster uid. It runs LiveRoomLoader.parseLiveModel to fill the stream fields and creates the
 * player once, storing initStreamController's result in playing. createPlayer sets audio
 * parameters, a latency value, a stats listener, extra params and engine settings before calling
 * init. reset drops the player reference and both flags, so the next start builds a new player.
 */
package com.lorrenia.livelib.room;

import android.media.AudioManager;
import android.text.TextUtils;

import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.jalbetec.config.EngineSettings;
import com.jalbetec.streamer.LiveViewer;
import com.jalbetec.util.EventTracker;
import com.jalbetec.util.StreamConfig;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.throttle.DomainOverrides;
import com.lorrenia.framework.ddns.DdnsManager;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.livelib.floatwindow.LiveFloatWindowManager;
import com.lorrenia.livelib.room.sdk.LiveRoomInfo;
import com.lorrenia.quasato.general.db2.AudioConfigManager;
import com.lorrenia.quasato.general.db2.LatencyRepository;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.model.BaseUserModel;

import app.filelog.FileLog;

import java.util.HashMap;
import java.util.Map;

public class LiveViewerHelper {
    private static final LiveViewerHelper INSTANCE = new LiveViewerHelper();
    private LiveViewer player;
    private boolean playing = false;
    /**
     * Once set by a successful parse it stays true across start calls until reset.
     */
    private boolean modelParsed = false;

    private LiveViewerHelper() {

    }

    public static LiveViewerHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a new LiveViewer on each call without storing it; start is what keeps it in player.
     * Audio uses adaptation type 0, STREAM_MUSIC and the buffer, resample, channel and sample-rate
     * values from AudioConfigManager.getParamsWithoutEffects.
     */
    public LiveViewer createPlayer(LiveModel roomInfo) {
        AppMethodBeat.i(127108);
        LiveViewer streamer = new LiveViewer(UserPrefs.INSTANCE.getViewerStreamConfig(), AppPreferences.INSTANCE.isViewerStreamSwitchOn());
        SystemAudioInfo audioInfo = new SystemAudioInfo();
        audioInfo.setAdaptationType(0);
        audioInfo.setAdaptationTypeForOutside(0);
        audioInfo.setBufferSize(AudioConfigManager.getParamsWithoutEffects().getBufferSize());
        audioInfo.setNeedResample(AudioConfigManager.getParamsWithoutEffects().isNeedResample());
        audioInfo.setRecordChannelCount(AudioConfigManager.getParamsWithoutEffects().getRecordChannelCount());
        audioInfo.setSampleRate(AudioConfigManager.getParamsWithoutEffects().getSamplerate());
        audioInfo.setStreamType(AudioManager.STREAM_MUSIC);
        streamer.setAudioProcessor(audioInfo);
        // The lookup is keyed on four values just set on audioInfo, so it must follow those
        // setters. Its latency plug value is what goes to setBeautyLevel.
        int latencyAdjust = LatencyRepository.getInstance().getLatencyInfoWithFallback(audioInfo.getAdaptationType(), audioInfo.getSampleRate(), audioInfo.getRecordChannelCount(), audioInfo.getStreamType()).getLatencyPlug();
        streamer.setBeautyLevel(latencyAdjust);
        FileLog.info("LiveViewerHelper",
                "LiveViewerHelper" +
                        "adaptationType=" + audioInfo.getAdaptationType() +
                        "samplerate=" + audioInfo.getSampleRate() +
                        "recordChannelCount=" + audioInfo.getRecordChannelCount() +
                        "streamType=" + audioInfo.getStreamType() +
                        "latencyAdjust=" + latencyAdjust +
                        "bufferSize=" + audioInfo.getBufferSize() +
                        "streamEngineType=" + streamer.getStreamEngineType()
        );
        EventTracker.instance.trackEvent("viewer", "LiveViewerHelper",
                "adaptationType=" + audioInfo.getAdaptationType(),
                "samplerate=" + audioInfo.getSampleRate(),
                "recordChannelCount=" + audioInfo.getRecordChannelCount(),
                "streamType=" + audioInfo.getStreamType(),
                "latencyAdjust=" + latencyAdjust,
                "bufferSize=" + audioInfo.getBufferSize(),
                "streamEngineType=" + streamer.getStreamEngineType());
        streamer.setStatsListener(new LiveRoomInfo(roomInfo));

        BaseUserModel user = UserManager2.INSTANCE.getCurrentUser();
        Map<String, Object> params = new HashMap<>();
        params.put("roomIndex", roomInfo.index);
        // Falls back to 0L as the user index when no user is signed in.
        params.put("userIndex", user != null ? user.sid : 0L);
        streamer.setExtraParams(params);

        EngineSettings settings = new EngineSettings();
        // These fields come from the model, so they are only filled if parseLiveModel ran on it
        // first, as start does.
        settings.singleStreamerEngineType = roomInfo.stream_type;
        settings.connectEngineType = roomInfo.rtc_type;
        settings.requestAudioFocus = true;
        settings.pullUrl = roomInfo.creatorPeerInfo;
        settings.handler = new RoomEventSource(DomainOverrides.INSTANCE);
        streamer.setViewerStreamEngineParameter(settings);
        // init runs last, after every setter above has configured the streamer.
        streamer.init(App.INSTANCE, UserManager2.INSTANCE.getCurrentUserId());
        AppMethodBeat.o(127108);
        return streamer;
    }

    public LiveViewer getPlayer() {
        return player;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * A null roomInfo only sets playing to false and leaves any existing player in place.
     */
    public void start(LiveModel roomInfo) {
        AppMethodBeat.i(127099);
        if (roomInfo != null) {
            // StreamConfig is filled on every call with a non-null room, even when the
            // own-broadcast check below returns early.
            StreamConfig.getInstance().initContext(App.INSTANCE);
            StreamConfig.getInstance().setUserId(UserManager2.INSTANCE.getCurrentUserId());
            StreamConfig.getInstance().setAppName(AppConfig.INSTANCE.getAppName());
            StreamConfig.getInstance().setAppVersion(DeviceInfoUtils.getChannel());
            StreamConfig.getInstance().setLanguage(SystemUtils.getLanguageTag());
            String platform;
            // The platform host depends on the build flavor: regional, then alternate, else the
            // default. replaceDomain may then swap the chosen host.
            if (AppConfig.isRegionalFlavor()) {
                platform = "host-one.example";
            } else if (AppConfig.isAlternateFlavor()) {
                platform = "host-two.example";
            } else {
                platform = "host-main.example";
            }
            platform = DdnsManager.INSTANCE.replaceDomain(platform);
            StreamConfig.getInstance().setPlatform(platform);
            LiveFloatWindowManager liveFloatWindowManager = LiveFloatWindowManager.INSTANCE;
            String uid = liveFloatWindowManager.getBroadcasterUid();
            // Watching one's own broadcast returns without touching player or playing.
            // TextUtils.equals treats two nulls as equal, and roomInfo.creator must be non-null
            // here.
            if (TextUtils.equals(uid, roomInfo.creator.getUid())) {
                AppMethodBeat.o(127099);
                return;
            }
            if (LiveRoomLoader.parseLiveModel(roomInfo)) {
                modelParsed = true;
            }

            if (modelParsed) {
                // Only the first successful start creates a player; later starts, even for another
                // room, keep the existing player and playing value.
                if (player == null) {
                    player = createPlayer(roomInfo);
                    playing = player.initStreamController();
                    player.setStreamMode(LiveRoomState.INSTANCE.getViewerCount());
                }
            } else {
                playing = false;
            }
        } else {
            playing = false;
        }
        AppMethodBeat.o(127099);
    }

    /**
     * Only clears fields and calls nothing on the old player.
     */
    public void reset() {
        player = null;
        playing = false;
        modelParsed = false;
    }

}
