/*
 * Wraps one pluggable peer streaming engine for a voice chat room user and can add a local
 * LiveController for capture, accompaniment, ear-back and effects. Callers call init, then
 * enterRoom; the peer reports back through the PeerLiveStreamerListener callbacks, and onLiveStart
 * confirms the join and starts a main-looper check that compares the requested room fields with
 * the confirmed connectionState. Accompaniment, volume and mute calls go to the LiveController or
 * to the peer depending on useExternalCapture, which follows the engine type. switchStreamEngine
 * saves playback state into accompanyContext and exits the peer; onLiveStop and onLiveStart then
 * rebuild the peer, re-enter the room and replay that state. exitRoom tears down the controller,
 * timer, peer, receiver and audio focus in one pass.
 */
package com.jalbetec.streamer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalbetec.audio.AudioFocusHelper;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.jalbetec.listener.ControlCallback;
import com.jalbetec.listener.RoomEventListener;
import com.jalbetec.listener.StatusCallback;
import com.jalbetec.config.AudioMixParams;
import com.jalbetec.config.StreamTokenInfo2;
import com.jalbetec.config.StreamerStreamEngineParameter;
import com.jalbetec.config.UserStatus;
import com.jalbetec.config.VideoSurfaceConfig;
import com.jalbetec.controller.ConfigManager;
import com.jalbetec.controller.ConfigManagerQueryEntry;
import com.jalbetec.controller.LiveController;
import com.jalbetec.log.Spdlog;
import com.jalbetec.peer.BasePeerInterface;
import com.jalbetec.peer.PeerLiveStreamerListener;
import com.jalbetec.qos2.QosReporter;
import com.jalbetec.util.AudioUtil;
import com.jalbetec.util.EventTracker;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.parms.IErrorCallback;
import com.lorrenia.quasato.audio.parms.IPlayEndCallback;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.utils.AudioUtils;
import com.lorrenia.quasato.utils.BluetoothScoController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VoiceChatUser implements EngineTypeProvider, PeerLiveStreamerListener {
    private static final String TAG = "VoiceChatUser";

    /**
     * Receives join, leave, mute, error and speaking events; each use here is null-checked, so
     * leaving it unset only drops notifications.
     */
    private RoomEventListener eventListener;
    private Context context;
    /**
     * Handed to the peer in init and to QosReporter in enterRoom. setEngineParameter replaces it;
     * it must run before init to choose the engine, because init picks the peer class from
     * streamEngineType and does nothing once a peer exists.
     */
    private StreamerStreamEngineParameter engineParameter = new StreamerStreamEngineParameter();
    /**
     * Either injected through setSystemAudioHelper or created in enterRoom. loadConfig only
     * applies the adaptation type, stream type and sample rate when it is already set, and
     * setAudioStreamOverride calls it without a null check, so it needs enterRoom or the setter
     * first.
     */
    private SystemAudioInfo systemAudio;
    /**
     * Created by init and set back to null by releasePeer and deinit; most public calls do nothing
     * while it is null, so init must run again after exitRoom.
     */
    private BasePeerInterface peer;

    /**
     * True sends capture and accompaniment through recordingController; false sends them to the
     * peer. The two engine types that clear it are checked in setEngineParameter,
     * decideAvEngineSwitchState and the streamer callbacks.
     */
    private boolean useExternalCapture = true;
    /**
     * Exists only from startAudioEngine to stopAudioEngine; startAudioEngine returns early while
     * one is present, so at most one controller runs at a time.
     */
    private LiveController recordingController;
    /**
     * Last value given to muteLocalAudio; saveStreamEngineSwitchContext copies it into
     * accompanyContext.guideEnabled.
     */
    private boolean voiceMute;
    /**
     * Snapshot that is replayed after an engine switch or a stream type override. By the code's
     * own use, audioMode holds the requested role, loopEnabled the setVoiceMute flag, guideEnabled
     * the local mute flag, enabled the ear-back flag, and voiceVolume and guideVolume feed
     * setAccompanyReverb and setAccompanyTone.
     */
    private AudioMixParams accompanyContext = new AudioMixParams();
    private ControlCallback accompanyListener;
    /**
     * Values written in this class: 1 by play and resume, 2 by pause, 4 by stop, 5 by the play-end
     * callback, and 6 at start and after a snapshot is taken; onAccompanyStop also stores whatever
     * state the peer reports.
     */
    private int accompanyState = 6;
    /**
     * Answer that accompanyIsPlaying gives when capture is on the peer side; play and resume set
     * it, pause and stop clear it.
     */
    private boolean accompanyPeerPlaying = false;

    /**
     * Held from switchStreamEngine until onLiveStart reports the new engine as live, then called
     * once and cleared.
     */
    private StatusCallback switchCallback;
    /**
     * True from switchStreamEngine until onLiveStart finishes the switch, an abort, or exitRoom.
     * It makes onLiveStop rebuild the peer instead of leaving, makes onLiveStart restore state
     * instead of joining, and makes muteLocalAudio resend even an unchanged value.
     */
    private boolean switchingEngine = false;
    /**
     * Set by decideAvEngineSwitchState, read when saving and restoring, and returned to 0 at the
     * end of restoreStreamEngineContext.
     */
    private int audioEngineSwitch = 0;
    /**
     * Set by onLiveStart and cleared by stopPeer; applyStreamEngineSwitch takes a snapshot only
     * while it is set, because before that there is no playback to save.
     */
    private boolean peerStarted = false;
    /**
     * Set when playAccompany runs with external capture but no controller yet; setAudioEngineState
     * replays that track once the controller starts and clears the flag, so the replay happens
     * only once.
     */
    private boolean pendingAccompany = false;
    private String streamEngineType = "zorro";
    /**
     * Copied from the config or the engine parameter; values 0 and 3 make startAudioEngine pass
     * semiWired as true to startLive.
     */
    private int audioMode = 1;

    private String userId;
    /**
     * Confirmed state, written only from peer callbacks and mute changes; checkReconnect compares
     * it against the requested userId, targetRole, roomId and connected fields.
     */
    private UserStatus connectionState = new UserStatus();
    /**
     * Role that was last passed to peer.enterRoom; onLiveStart reports this one, and onLiveStop
     * takes it from accompanyContext.audioMode during a switch.
     */
    private int role = 3;
    /**
     * Latest requested role from enterRoom or switchRole; a mismatch with the confirmed role is
     * what checkReconnect retries.
     */
    private int targetRole = 3;
    /**
     * Holds only ids whose status was 1; onStreamerDisconnected reports onUserLeft only for ids
     * found here, and resetPeerState empties it.
     */
    private HashMap<String, Integer> streamerOnline = new HashMap<>();
    private String roomId;
    private boolean connected = false;

    /**
     * Ids muted through muteRemoteAudio; only the keys are read. onStreamerConnected reapplies
     * them, and onStreamerDisconnected drops them for the two engine types that clear
     * useExternalCapture.
     */
    private HashMap<String, Integer> remoteMuted = new HashMap<>();
    /**
     * Holds the stream type read from systemAudio in enterRoom, starting at 4;
     * setAudioStreamOverride(false) restores it and maps 4 to 3.
     */
    private int defaultRole = 4;
    private boolean streamTypeOverride = false;
    private AudioFocusHelper audioFocusHelper;

    /**
     * First check runs 500 ms after onLiveStart and then every 5 s. With maxReconnectAttempts at
     * 5, a mismatch that lasts through six checks in a row (at 0.5, 5.5, 10.5, 15.5, 20.5 and 25.5
     * s) leads to exitRoom and onConnectionLost.
     */
    private long reconnectIntervalMs = 5 * 1000;
    /**
     * Bound to the main looper, so reconnectTask and checkReconnect run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int maxReconnectAttempts = 5;
    private int reconnectCount = 0;
    /**
     * Posts itself again before checking, so the loop continues after each check; if
     * checkReconnect ends in exitRoom, cancelReconnectTimer removes the repost that was just
     * queued and the loop stops.
     */
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            AppMethodBeat.i(25764);
            handler.postDelayed(this, reconnectIntervalMs);
            checkReconnect();
            AppMethodBeat.o(25764);
        }
    };

    /**
     * Read only when startAudioEngine builds a controller, so setLatencyAdjust takes effect at the
     * next engine start, not on the running one.
     */
    private int latencyAdjust = 0;
    private HeadsetPlugReceiver headsetReceiver;
    private boolean receiverRegistered;
    /**
     * Updated from the sticky broadcast at registration, from the wired-headset query, and on each
     * plug event while in the room.
     */
    private boolean headsetPlugged;
    /**
     * True from enterRoom until exitRoom; the receiver ignores plug events while it is false.
     */
    private boolean inRoom;

    /**
     * Starts a "ktv" tracking session and loads the native media library. A link failure is logged
     * and tracked rather than thrown, so the object is still created.
     */
    public VoiceChatUser() {
        AppMethodBeat.i(25782);
        EventTracker.instance.newTrack("ktv");
        try {
            AudioUtils.loadMediaCoreLibraryOnce();
        } catch (UnsatisfiedLinkError e) {
            Spdlog.d(TAG, "load so exception!<==>" + e.toString());
            e.printStackTrace();
            EventTracker.instance.trackEvent("party", "create_VoiceChatUser_error", "error=" + e.getMessage());
        }
        AppMethodBeat.o(25782);
    }

    /**
     * Builds a new list on each call; switchStreamEngine accepts only targets in this list, even
     * though init knows more type names.
     */
    public static List<String> getSupportedStreamEngines() {
        AppMethodBeat.i(26723);
        List<String> availableStreamEngines = new ArrayList<>();
        availableStreamEngines.add("zego");
        availableStreamEngines.add("zorro");
        AppMethodBeat.o(26723);
        return availableStreamEngines;
    }

    /**
     * init passes the user id as the query key. Each value is applied only when it differs from
     * INVALID_VALUE, and the three systemAudio values only when systemAudio is set. Any exception,
     * such as a null entry or missing nested object, is logged and tracked, and the earlier values
     * stay in place.
     */
    private void loadConfig(StreamerStreamEngineParameter engineParameter, String type) {
        AppMethodBeat.i(26596);
        try {
            ConfigManagerQueryEntry configEntry = ConfigManager.INSTANCE.query(type, null);
            // This local shadows the field, which is why the field is set through this.audioMode;
            // the log lines below print the raw values even when they are INVALID_VALUE.
            int audioMode = configEntry.engineParameter.chatroom.audioMode;
            if (audioMode != ConfigManagerQueryEntry.INVALID_VALUE) {
                engineParameter.audioMode = audioMode;
                this.audioMode = audioMode;
            }
            int adaptationType = configEntry.engineParameter.chatroom.audioAdaptationType;
            if (adaptationType != ConfigManagerQueryEntry.INVALID_VALUE && systemAudio != null) {
                systemAudio.setAdaptationType(adaptationType);
            }
            int streamType = configEntry.engineParameter.chatroom.audioStreamType;
            if (streamType != ConfigManagerQueryEntry.INVALID_VALUE && systemAudio != null) {
                systemAudio.setStreamType(streamType);
            }
            int sampleRate = configEntry.engineParameter.chatroom.audioSamplerate;
            if (sampleRate != ConfigManagerQueryEntry.INVALID_VALUE && systemAudio != null) {
                systemAudio.setSampleRate(sampleRate);
            }
            EventTracker.instance.trackEvent("party", "loadConfig_VoiceChatUser", "audioMode=" + audioMode, "adaptationType=" + adaptationType, "audioStreamType=" + streamType, "audioSamplerate =" + sampleRate);
            Spdlog.d(TAG, "loadConfig audioMode=" + audioMode + ", adaptationType=" + adaptationType + ", audioStreamType=" + streamType + ", audioSamplerate=" + sampleRate);
        } catch (Exception e) {
            EventTracker.instance.trackEvent("party", "loadConfig_exception_VoiceChatUser", "exception=" + e.getMessage());
            Spdlog.d(TAG, "loadConfig_exception=" + e.getMessage());
        }
        AppMethodBeat.o(26596);
    }

    /**
     * Counts consecutive checks where the requested and confirmed state differ; a single matching
     * check resets the count. Only a role mismatch is actively retried here. Room or connection
     * mismatches just add to the count until the limit triggers exitRoom and onConnectionLost.
     */
    private void checkReconnect() {
        AppMethodBeat.i(25789);
        if (isConnectionUnchanged()) {
            reconnectCount = 0;
            AppMethodBeat.o(25789);
            return;
        }
        Spdlog.d(TAG, "reconnect");
        EventTracker.instance.trackEvent("party", "reconnect");
        Spdlog.d(TAG, "reconnect: roomId: [" + this.connectionState.getRoomId() + "->" + this.roomId + "], role: [" + this.connectionState.getRole() + "->" + this.targetRole + "], connected: [" + this.connectionState.getConnected() + "->" + this.connected + "]");
        reconnectCount++;
        // Example: with the limit at 5, the sixth mismatched check makes reconnectCount 6, which
        // is greater than 5.
        if (reconnectCount > maxReconnectAttempts) {
            // exitRoom runs before the listener is told, so the room is already torn down, and the
            // timer cancelled, when onConnectionLost arrives.
            exitRoom();
            if (eventListener != null) {
                Spdlog.d(TAG, "reconnect_onConnectionLost");
                EventTracker.instance.trackEvent("party", "reconnect_onConnectionLost");
                eventListener.onConnectionLost();
                QosReporter.INSTANCE.onConnectionLost();
            }
            AppMethodBeat.o(25789);
            return;
        }
        // Resends the role switch only while confirmed as connected, since a peer that is not in
        // the room has no role to change.
        if (connectionState.getConnected() && targetRole != connectionState.getRole() && peer != null) {
            Spdlog.d(TAG, "reconnect_switchRole mRole=" + targetRole);
            EventTracker.instance.trackEvent("party", "reconnect_switchRole", "mRole=" + targetRole);
            peer.switchRole(targetRole);
        }
        AppMethodBeat.o(25789);
    }

    /**
     * Stores the state reported by the peer; state 5 triggers onReady, the same as the
     * controller's play-end callback in startAudioEngine.
     */
    private void onAccompanyStateChanged(int state) {
        AppMethodBeat.i(26799);
        EventTracker.instance.trackEvent("party", "onAccompanyCallback_VoiceChatUser", "state=" + state, "objIsEmpty=" + (accompanyListener == null));
        Spdlog.d(TAG, "onAccompanyCallback state=" + state + ", objIsEmpty=" + (recordingController == null));

        accompanyState = state;
        if (state == 5 && accompanyListener != null) {
            accompanyListener.onReady();
        }
        AppMethodBeat.o(26799);
    }

    /**
     * The guard keeps repeated enterRoom calls from registering twice. Registering for
     * ACTION_HEADSET_PLUG returns the last sticky broadcast, whose "state" extra gives the current
     * plug state; the AudioManager wired-headset query is ORed in as a second source.
     */
    private void registerHeadsetReceiver() {
        AppMethodBeat.i(26891);
        if (context != null && !receiverRegistered) {
            headsetReceiver = new HeadsetPlugReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            // The filter is given the highest priority value so this receiver ranks first among
            // ordered receivers.
            filter.setPriority(Integer.MAX_VALUE);
            Intent intent = null;
            try {
                intent = context.registerReceiver(headsetReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (intent != null && intent.hasExtra("state")) {
                headsetPlugged = intent.getIntExtra("state", 0) > 0;
            }
            headsetPlugged = headsetPlugged || ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();
            receiverRegistered = true;
        }
        AppMethodBeat.o(26891);
    }

    /**
     * Returns false when enterRoom never created a helper, which happens when
     * engineParameter.requestAudioFocus is off.
     */
    private boolean abandonAudioFocus() {
        AppMethodBeat.i(26900);
        if (audioFocusHelper == null) {
            AppMethodBeat.o(26900);
            return false;
        } else {
            boolean result = audioFocusHelper.abandonFocus();
            AppMethodBeat.o(26900);
            return result;
        }
    }

    /**
     * After this, init builds a fresh peer, because init only creates one when the field is null.
     */
    private void releasePeer() {
        AppMethodBeat.i(26757);
        EventTracker.instance.trackEvent("party", "releasePeer_VoiceChatUser", "objIsEmpty=" + (peer == null));
        Spdlog.d(TAG, "releasePeer objIsEmpty=" + (peer == null));

        if (peer != null) {
            peer.deinit();
            peer = null;
        }
        AppMethodBeat.o(26757);
    }

    private void cancelReconnectTimer() {
        AppMethodBeat.i(26875);
        // Resetting the count here means a newly scheduled check starts with a full set of
        // attempts.
        reconnectCount = 0;
        handler.removeCallbacks(reconnectTask);
        AppMethodBeat.o(26875);
    }

    /**
     * Asks for permanent music-stream focus through the helper and returns its result, or false
     * when there is no helper. The focus listener only logs and tracks each change; playback is
     * not paused or ducked in reaction.
     */
    private boolean requestAudioFocus() {
        AppMethodBeat.i(26898);
        if (audioFocusHelper == null) {
            AppMethodBeat.o(26898);
            return false;
        } else {
            boolean result = audioFocusHelper.requestFocus(focusChange -> {
                AppMethodBeat.i(26912);
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        EventTracker.instance.trackEvent("party", "requestAudioFocus_OnAudioFocusChangeListener_VoiceChatUser", "AUDIOFOCUS_GAIN");
                        Spdlog.d(TAG, "requestAudioFocus_OnAudioFocusChangeListener AUDIOFOCUS_GAIN");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        EventTracker.instance.trackEvent("party", "requestAudioFocus_OnAudioFocusChangeListener_VoiceChatUser", "AUDIOFOCUS_LOSS");
                        Spdlog.d(TAG, "requestAudioFocus_OnAudioFocusChangeListener AUDIOFOCUS_LOSS");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        EventTracker.instance.trackEvent("party", "requestAudioFocus_OnAudioFocusChangeListener_VoiceChatUser", "AUDIOFOCUS_LOSS_TRANSIENT");
                        Spdlog.d(TAG, "requestAudioFocus_OnAudioFocusChangeListener AUDIOFOCUS_LOSS_TRANSIENT");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        EventTracker.instance.trackEvent("party", "requestAudioFocus_OnAudioFocusChangeListener_VoiceChatUser", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                        Spdlog.d(TAG, "requestAudioFocus_OnAudioFocusChangeListener AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                        break;
                    default:
                        break;
                }
                AppMethodBeat.o(26912);
            }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            AppMethodBeat.o(26898);
            return result;
        }
    }

    /**
     * Records the requested values, not the confirmed ones; they count as confirmed only after
     * onLiveStart calls updateConnectionState. The role goes to targetRole, not role.
     */
    private void saveRoomInfo(String uid, int role, String roomId, boolean isConnected) {
        this.userId = uid;
        this.targetRole = role;
        this.roomId = roomId;
        this.connected = isConnected;
    }

    /**
     * Called from onLiveStart to record what the peer actually joined; checkReconnect compares
     * these values against the ones from saveRoomInfo.
     */
    private void updateConnectionState(String uid, int role, String roomId, boolean isConnected) {
        AppMethodBeat.i(26861);
        this.connectionState.setUid(uid);
        this.connectionState.setRole(role);
        this.connectionState.setRoomId(roomId);
        this.connectionState.setConnected(isConnected);
        AppMethodBeat.o(26861);
    }

    /**
     * Runs only while the old peer is live, before it is exited. Case 1 (controller to peer) saves
     * state and position and stops the controller, since the peer will capture next. Case 0 leaves
     * the controller running and sets its bitrate to 0 until configNativeAudioStream restores it.
     * Case 2 (peer to controller) takes the position from the peer. Setting accompanyState to 6
     * marks the live state as saved.
     */
    private void saveStreamEngineSwitchContext() {
        AppMethodBeat.i(26641);
        EventTracker.instance.trackEvent("party", "saveStreamEngineSwitchContext_VoiceChatUser audioEngineSwitch=" + audioEngineSwitch, "accompanyState=" + accompanyState);
        Spdlog.d(TAG, "saveStreamEngineSwitchContext audioEngineSwitch=" + audioEngineSwitch + ", accompanyState=" + accompanyState + ", getMuteVoice=" + isVoiceMuted());

        // Saving targetRole here is what lets onLiveStop re-enter the new peer with the requested
        // role.
        accompanyContext.audioMode = targetRole;
        accompanyContext.loopEnabled = isVoiceMuted();
        accompanyContext.guideEnabled = voiceMute;
        switch (audioEngineSwitch) {
            case 1:
                accompanyContext.accompanyState = accompanyState;
                if (recordingController != null) {
                    accompanyContext.accompanyPosition = recordingController.getCurrentPosition();
                } else {
                    accompanyContext.accompanyPosition = 0;
                }
                accompanyState = 6;
                stopAudioEngine();
                break;
            case 0:
                if (recordingController != null) {
                    recordingController.setPushStreamBitrate(0);
                }
                break;
            case 2:
                accompanyContext.accompanyState = accompanyState;
                accompanyContext.accompanyPosition = peer.getAccompanyPosition();
                accompanyState = 6;
                break;
            default:
                break;
        }
        EventTracker.instance.trackEvent("party", "saveStreamEngineSwitchContext_VoiceChatUser_res", "info=" + accompanyContext.toJsonObject().toString());
        Spdlog.d(TAG, "saveStreamEngineSwitchContext_res info=" + accompanyContext.toJsonObject().toString());
        AppMethodBeat.o(26641);
    }

    /**
     * Acts only with external capture. The controller runs only while the confirmed role is 1 and
     * is stopped for any other role. A track queued by playAccompany before the controller existed
     * is replayed once, with no guide track and from position 0.
     */
    private void setAudioEngineState() {
        AppMethodBeat.i(26856);
        Spdlog.d(TAG, "setAudioEngineState role=" + connectionState.getRole());
        EventTracker.instance.trackEvent("party", "setAudioEngineState", "role" + connectionState.getRole());
        if (useExternalCapture) {
            if (connectionState.getRole() == 1) {
                startAudioEngine(streamEngineType);
                // All three conditions are needed: the saved state must still be 1, a path must
                // exist, and the request must have been queued while no controller existed.
                if (accompanyContext.accompanyState == 1 && !TextUtils.isEmpty(accompanyContext.accompanyPath) && pendingAccompany) {
                    pendingAccompany = false;
                    playAccompany(accompanyContext.accompanyPath, null, 0);
                }
            } else {
                stopAudioEngine();
            }
        }
        AppMethodBeat.o(26856);
    }

    /**
     * True only when the connected flag, role and room id all match. Example: right after
     * enterRoom(1, "r") the confirmed connected flag is still false, so this returns false until
     * onLiveStart confirms the join.
     */
    private boolean isConnectionUnchanged() {
        AppMethodBeat.i(26883);
        boolean result = connected == connectionState.getConnected() && targetRole == connectionState.getRole() && roomId.equals(connectionState.getRoomId());
        AppMethodBeat.o(26883);
        return result;
    }

    /**
     * Returns at once if a controller exists, which makes repeated calls from setAudioEngineState
     * harmless. The new controller takes its loopback from accompanyContext.loopEnabled and its
     * ear-back from accompanyContext.enabled, so restored state carries over. The audio effect is
     * reset to NONE, which is why restore paths call setAudioEffect afterwards.
     */
    private void startAudioEngine(String type) {
        AppMethodBeat.i(26848);
        if (recordingController != null) {
            AppMethodBeat.o(26848);
            return;
        }
        Spdlog.d(TAG, "startAudioEngine engineType=" + type + " isVoiceMute=" + accompanyContext.loopEnabled);
        EventTracker.instance.trackEvent("party", "startAudioEngine", "engineType=" + type + " isVoiceMute=" + accompanyContext.loopEnabled);

        recordingController = new LiveController(context);
        recordingController.setStreamEncodingParams(engineParameter.audioParameter.audioEncodeSamplerate, engineParameter.audioParameter.audioEncodeChannel, engineParameter.audioParameter.audioCodec);
        // Bitrate setting 4 or 3 depends on the engine type; other types leave the controller
        // default. configNativeAudioStream uses the same mapping.
        switch (type) {
            case "zorro":
                recordingController.setPushStreamBitrate(4);
                break;
            case "3T":
                recordingController.setPushStreamBitrate(3);
                break;
            default:
                break;
        }
        recordingController.setAudioParam(2, 80);
        recordingController.setAudioParam(1, 30);
        recordingController.setAudioVolume(50);
        // Example: audioMode 3 from loadConfig gives semiWired true; the default of 1 gives false.
        boolean semiWired = (audioMode == 0 || audioMode == 3);
        recordingController.startLive(context, systemAudio, latencyAdjust, semiWired);
        if (accompanyContext.loopEnabled) {
            recordingController.setAudioLoopback(1);
        } else {
            recordingController.setAudioLoopback(0);
        }
        recordingController.setEarBackFeatureEnabled(accompanyContext.enabled);

        // Natural end of the track sets both state copies to 5, so a later snapshot does not
        // replay a finished track, and tells the accompaniment listener it is ready again.
        recordingController.setPlayEndCallback(new IPlayEndCallback() {
            @Override
            public void onPlayEnd() {
                AppMethodBeat.i(25766);
                Spdlog.d(TAG, "setPlayEndCallback onPlayEnd chatAccompanyListener:" + String.valueOf(accompanyListener));
                EventTracker.instance.trackEvent("party", "setPlayEndCallback_onPlayEnd");

                accompanyState = 5;
                accompanyContext.accompanyState = 5;
                if (accompanyListener != null) {
                    accompanyListener.onReady();
                }
                AppMethodBeat.o(25766);
            }
        });
        recordingController.setErrorCallback(new IErrorCallback() {
            @Override
            public void onError(int errcode) {
                AppMethodBeat.i(25771);
                Spdlog.d(TAG, "setErrorCallback onError errcode:%d", errcode);
                EventTracker.instance.trackEvent("party", "setErrorCallback_onError", "errcode=" + errcode);

                // Only codes 1000, 2000 and 2200 reach the accompaniment listener; any other code
                // is logged and tracked only.
                switch (errcode) {
                    case 1000:
                    case 2000:
                    case 2200:
                        if (accompanyListener != null) {
                            accompanyListener.onStatus(errcode);
                        }
                        break;
                    default:
                        break;
                }
                AppMethodBeat.o(25771);
            }
        });
        recordingController.setAudioEffect(AudioEffects.NONE, null);
        if (eventListener != null) {
            eventListener.onRoomJoining();
        }
        AppMethodBeat.o(26848);
    }

    /**
     * Clears the requested fields; role 3 matches the initial targetRole, and the "0" strings keep
     * roomId non-null for the equals call in isConnectionUnchanged.
     */
    private void resetConnectionFields() {
        userId = "0";
        targetRole = 3;
        roomId = "0";
        connected = false;
    }

    /**
     * Cancelling first keeps a single reconnectTask chain alive even when onLiveStart fires
     * several times; the first check comes after 500 ms instead of the full interval.
     */
    private void scheduleReconnectCheck() {
        AppMethodBeat.i(26871);
        cancelReconnectTimer();
        handler.postDelayed(reconnectTask, 500);
        AppMethodBeat.o(26871);
    }

    /**
     * Emptying streamerOnline means later disconnect events for old streamers no longer raise
     * onUserLeft.
     */
    private void resetPeerState() {
        AppMethodBeat.i(26863);
        connectionState.setConnected(false);
        streamerOnline.clear();
        connectionState.reset();
        AppMethodBeat.o(26863);
    }

    /**
     * Used by onLiveStop during an engine switch; unlike enterRoom it skips audio focus, the
     * stream type reading and QosReporter setup, which were done at the first join.
     */
    private void startPeer(int role, String roomId) {
        AppMethodBeat.i(26759);
        EventTracker.instance.trackEvent("party", "startPeer_VoiceChatUser", "role=" + role, "roomId=" + roomId, "objIsEmpty=" + (peer == null));
        Spdlog.d(TAG, "startPeer role=" + role + ", roomId=" + roomId + ", objIsEmpty=" + (peer == null));

        if (peer != null) {
            peer.enterRoom(role, roomId);
        }
        AppMethodBeat.o(26759);
    }

    /**
     * Maps the engine type to a bitrate setting (4 or 3, otherwise -1) on a running controller.
     * restoreStreamEngineContext uses it in case 0 to undo the 0 that
     * saveStreamEngineSwitchContext set.
     */
    private void configNativeAudioStream(String type) {
        AppMethodBeat.i(26746);
        EventTracker.instance.trackEvent("party", "configNativeAudioStream_VoiceChatUser", "streamType=" + type, "objIsEmpty=" + (recordingController == null));
        Spdlog.d(TAG, "configNativeAudioStream streamType=" + type + ", objIsEmpty=" + (recordingController == null));

        if (recordingController != null) {
            int bitrate = -1;
            switch (type) {
                case "zorro":
                    bitrate = 4;
                    break;
                case "3T":
                    bitrate = 3;
                    break;
                default:
                    break;
            }
            recordingController.setPushStreamBitrate(bitrate);
        }
        AppMethodBeat.o(26746);
    }

    /**
     * Order matters: the switch kind must be known before the snapshot, and the snapshot must be
     * taken before stopPeer exits the old peer. The rest continues in onLiveStop and onLiveStart,
     * which check switchingEngine.
     */
    private void applyStreamEngineSwitch() {
        AppMethodBeat.i(26629);
        decideAvEngineSwitchState();
        if (peerStarted) {
            saveStreamEngineSwitchContext();
        }
        stopPeer();
        AppMethodBeat.o(26629);
    }

    // audioEngineSwitch: 0 = capture side unchanged, 1 = external capture -> peer capture, 2 = peer capture -> external capture
    private void decideAvEngineSwitchState() {
        // Example: starting with external capture on and switching to an engine type that clears
        // it, the old value is true and the new value false, so audioEngineSwitch becomes 1.
        AppMethodBeat.i(26633);
        EventTracker.instance.trackEvent("party", "decideAvEngineSwitchState_VoiceChatUser", "streamType=" + streamEngineType);
        Spdlog.d(TAG, "decideAvEngineSwitchState streamEngineTarget=" + streamEngineType);

        boolean currentType = useExternalCapture;
        if (streamEngineType.equals("zego") || streamEngineType.equals("bigo")) {
            useExternalCapture = false;
        } else {
            useExternalCapture = true;
        }
        boolean targetType = useExternalCapture;
        if (currentType == targetType) {
            audioEngineSwitch = 0;
        } else if (currentType && !targetType) {
            audioEngineSwitch = 1;
        } else if (!currentType && targetType) {
            audioEngineSwitch = 2;
        }
        EventTracker.instance.trackEvent("party", "decideAvEngineSwitchState_VoiceChatUser_res", "audioEngineSwitch=" + audioEngineSwitch);
        Spdlog.d(TAG, "decideAvEngineSwitchState_res audioEngineSwitch=" + audioEngineSwitch);
        AppMethodBeat.o(26633);
    }

    /**
     * Sets the field to null even when it was already null, so the next startAudioEngine always
     * builds a new controller.
     */
    private void stopAudioEngine() {
        AppMethodBeat.i(26849);
        Spdlog.d(TAG, "stopAudioEngine");
        EventTracker.instance.trackEvent("party", "stopAudioEngine");

        if (recordingController != null) {
            recordingController.stopLive();
        }
        recordingController = null;
        AppMethodBeat.o(26849);
    }

    /**
     * peerStarted is cleared before the exit, so no snapshot is taken from a peer that is on its
     * way out.
     */
    private void stopPeer() {
        AppMethodBeat.i(26635);
        EventTracker.instance.trackEvent("party", "stopPeer_VoiceChatUser", "objIsEmpty=" + (peer == null));
        Spdlog.d(TAG, "stopPeer objIsEmpty=" + (peer == null));

        peerStarted = false;
        if (peer != null) {
            peer.exitRoom();
        }
        AppMethodBeat.o(26635);
    }

    /**
     * Called from onLiveStart once the new peer is live. In case 1 the peer now captures, so
     * playAccompany takes the peer path; in case 2 the controller starts first so that
     * playAccompany finds it. A saved state of 2 is replayed and then paused, which restores the
     * position. Mute and voice mute are replayed in case 1 only.
     */
    private void restoreStreamEngineContext() {
        AppMethodBeat.i(26751);
        EventTracker.instance.trackEvent("party", "streamEngineContextResume_VoiceChatUser audioEngineSwitch=" + audioEngineSwitch, "accompanyState=" + accompanyContext.accompanyState);
        Spdlog.d(TAG, "streamEngineContextResume audioEngineSwitch=" + audioEngineSwitch + ", accompanyState=" + accompanyContext.accompanyState);
        switch (audioEngineSwitch) {
            case 1:
                if (accompanyContext.accompanyState == 1) {
                    playAccompany(accompanyContext.accompanyPath, accompanyContext.guidePath, accompanyContext.accompanyPosition);
                } else if (accompanyContext.accompanyState == 2) {
                    playAccompany(accompanyContext.accompanyPath, accompanyContext.guidePath, accompanyContext.accompanyPosition);
                    pauseAccompany();
                }
                muteLocalAudio(accompanyContext.guideEnabled);
                setVoiceMute(accompanyContext.loopEnabled ? 1 : 0);
                setAccompanyVolume(accompanyContext.accompanyVolume);
                setAccompanyReverb(accompanyContext.voiceVolume);
                setAccompanyTone(accompanyContext.guideVolume);
                setAudioEffect(accompanyContext.audioEffects, accompanyContext.aeParam);
                setVoiceEffect(accompanyContext.enabled);
                break;
            case 0:
                configNativeAudioStream(streamEngineType);
                break;
            case 2:
                startAudioEngine(streamEngineType);
                if (accompanyContext.accompanyState == 1) {
                    playAccompany(accompanyContext.accompanyPath, accompanyContext.guidePath, accompanyContext.accompanyPosition);
                } else if (accompanyContext.accompanyState == 2) {
                    playAccompany(accompanyContext.accompanyPath, accompanyContext.guidePath, accompanyContext.accompanyPosition);
                    pauseAccompany();
                }
                setAccompanyVolume(accompanyContext.accompanyVolume);
                setAccompanyReverb(accompanyContext.voiceVolume);
                setAccompanyTone(accompanyContext.guideVolume);
                setAudioEffect(accompanyContext.audioEffects, accompanyContext.aeParam);
                setVoiceEffect(accompanyContext.enabled);
                break;
            default:
                break;
        }
        // Clearing the switch kind keeps a later restore from replaying the same snapshot.
        audioEngineSwitch = 0;
        EventTracker.instance.trackEvent("party", "streamEngineContextResume_VoiceChatUser_res", "info=" + accompanyContext.toJsonObject().toString());
        Spdlog.d(TAG, "streamEngineContextResume_res info=" + accompanyContext.toJsonObject().toString());
        AppMethodBeat.o(26751);
    }

    /**
     * The receiver reference is dropped even if unregistering throws; receiverRegistered stays
     * true in that case.
     */
    private void unregisterHeadsetReceiver() {
        AppMethodBeat.i(26896);
        if (context != null && receiverRegistered) {
            try {
                context.unregisterReceiver(headsetReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            headsetReceiver = null;
        }
        AppMethodBeat.o(26896);
    }

    /**
     * Status 1 adds the id and any other value removes it. onLiveStart and onUserRoleChanged pass
     * a role here, so for example onUserRoleChanged(u, 3) removes u.
     */
    private void updateStreamerState(String streamerId, int status) {
        AppMethodBeat.i(26868);
        if (status == 1) {
            streamerOnline.put(streamerId, status);
        } else {
            streamerOnline.remove(streamerId);
        }
        AppMethodBeat.o(26868);
    }

    /**
     * Returns a new empty list when there is no peer, so callers never get null from this method.
     */
    public ArrayList<String> getAudioSpeakers() {
        AppMethodBeat.i(25798);
        if (peer != null) {
            ArrayList<String> speakers = peer.getAudioSpeakers();
            AppMethodBeat.o(25798);
            return speakers;
        }
        ArrayList<String> emptySpeakers = new ArrayList<>();
        AppMethodBeat.o(25798);
        return emptySpeakers;
    }

    /**
     * Reads the flag that setVoiceMute(1) sets; it is the same value startAudioEngine uses for
     * loopback.
     */
    public boolean isVoiceMuted() {
        return accompanyContext.loopEnabled;
    }

    public String getRoomId() {
        return roomId;
    }

    public StreamerStreamEngineParameter getEngineParameter() {
        return engineParameter;
    }

    /**
     * Creates a peer only when none exists, so later calls return true with no effect. Engine
     * types without a peer class throw IllegalArgumentException before any state changes.
     * loadConfig runs before engineParameter reaches the peer, so the configured audio mode is
     * already in it, and the listener is attached before peer.init so no early callback is missed.
     */
    public boolean init(Context ctx, String uid) {
        AppMethodBeat.i(26592);
        EventTracker.instance.trackEvent("party", "init_VoiceChatUser", "uid=" + uid, "amsVersion=1.7.0-3");
        Spdlog.d(TAG, "init basePeer isEmpty:" + (peer == null) + " userId:" + uid + " streamEngineTarget:" + streamEngineType + " amsVersion:" + "1.7.0-3");

        if (peer == null) {
            switch (streamEngineType) {
                case "zego":
                    peer = createPeer("com.jalbetec.peer.zego.ZegoPeer");
                    break;
                case "bigo":
                    throw new IllegalArgumentException("target " + streamEngineType + " is unsupported!");
                case "3T":
                    throw new IllegalArgumentException("target " + streamEngineType + " is unsupported!");
                case "zorro":
                    peer = createPeer("com.jalbetec.peer.zorro.ZorroPeer");
                    break;
                default:
                    throw new IllegalArgumentException("streamEngineTarget is illegal!");
            }
            EventTracker.instance.trackEvent("party", "init", "engineType=" + engineParameter.singleStreamerEngineType);
            loadConfig(engineParameter, uid);
            peer.setPeerLiveStreamerListener(this);
            peer.setStreamerStreamEngineParameter(engineParameter);
            peer.init(ctx, uid);
            this.context = ctx;
            this.userId = uid;
            this.pendingAccompany = false;
        }
        AppMethodBeat.o(26592);
        return true;
    }

    /**
     * Returns false when no controller is running, whatever the device supports.
     */
    public boolean isEarBackEnabled() {
        AppMethodBeat.i(26831);
        boolean ret = false;
        if (recordingController != null) {
            ret = recordingController.isSystemEarBackEnabled();
        }
        Spdlog.d(TAG, "isEnableSystemEarBackFeature ret:" + ret + " objIsEmpty:" + (recordingController == null));
        AppMethodBeat.o(26831);
        return ret;
    }

    /**
     * Forwarded to the peer; nothing changes here when no peer exists.
     */
    public void kick(String roomId, String userId) {
        AppMethodBeat.i(26656);
        Spdlog.d(TAG, "kick roomId=" + roomId + " userId=" + userId + " basePeer isEmpty:" + (peer == null));
        if (peer != null) {
            Spdlog.d(TAG, "kick userId=" + userId);
            EventTracker.instance.trackEvent("party", "kick", "userId=" + userId);
            peer.kick(roomId, userId);
        }
        AppMethodBeat.o(26656);
    }

    /**
     * Skips a repeated value except during an engine switch, when the new peer must receive the
     * mute state again. The value goes to accompanyContext, voiceMute and connectionState, and
     * onLiveStart reapplies the one in connectionState after joining.
     */
    public void muteLocalAudio(boolean mute) {
        AppMethodBeat.i(26661);
        if (connectionState.getMute() == mute && !switchingEngine) {
            AppMethodBeat.o(26661);
            return;
        }
        accompanyContext.guideEnabled = mute;
        voiceMute = mute;
        connectionState.setMute(mute);
        Spdlog.d(TAG, "muteLocalAudio userId=" + userId + " mute=" + mute + " basePeer isEmpty:" + (peer == null));
        EventTracker.instance.trackEvent("party", "muteLocalAudio", "userId=" + userId + "mute=" + mute + "objIsEmpty=" + (peer == null));

        if (peer != null) {
            peer.muteLocalAudio(mute);
        }
        if (eventListener != null) {
            eventListener.onAudioMuteChanged(mute);
        }
        AppMethodBeat.o(26661);
    }

    /**
     * Ignores empty ids and the local user. The mute is recorded so onStreamerConnected can
     * reapply it when that user reconnects; nothing is recorded while no peer exists.
     */
    public void muteRemoteAudio(String userId, boolean mute) {
        AppMethodBeat.i(26665);
        Spdlog.d(TAG, "muteRemoteAudio userId=" + userId + " mute=" + mute + " objIsEmpty=" + (peer == null));
        EventTracker.instance.trackEvent("party", "muteRemoteAudio", "mute=" + mute + "objIsEmpty=" + (peer == null));
        if (peer != null && !TextUtils.isEmpty(userId) && !userId.equals(this.userId)) {
            peer.muteRemoteAudio(userId, mute);
            if (mute) {
                remoteMuted.put(userId, 0);
            } else {
                remoteMuted.remove(userId);
            }
        }
        AppMethodBeat.o(26665);
    }

    /**
     * Records state 2 even when neither a controller nor a peer is present, so a later snapshot
     * still replays and pauses the track.
     */
    public void pauseAccompany() {
        AppMethodBeat.i(26672);
        EventTracker.instance.trackEvent("party", "pauseAccompany_VoiceChatUser", "useExternalAudioCapture=" + useExternalCapture);

        accompanyContext.accompanyState = 2;
        accompanyState = 2;
        Spdlog.d(TAG, "pauseAccompany useExternalAudioCapture=" + useExternalCapture);

        if (useExternalCapture) {
            if (recordingController != null) {
                recordingController.setModeOne();
            }
        } else {
            accompanyPeerPlaying = false;
            if (peer != null) {
                peer.pauseAccompany();
            }
        }
        AppMethodBeat.o(26672);
    }

    /**
     * Returns true only when the command reached the controller or the peer. With external capture
     * and no controller the track is queued through pendingAccompany and false is returned. A
     * running controller with an empty path still returns true but loads nothing. The third
     * argument is passed through unchanged, and restore paths pass the saved position in it. On
     * the peer side any current track is stopped first.
     */
    public boolean playAccompany(String accompanyTrack, String guideTrack, long duration) {
        AppMethodBeat.i(26669);
        EventTracker.instance.trackEvent("party", "playAccompany_VoiceChatUser", "accompanyPath=" + accompanyTrack, "guidePath=" + guideTrack, "accompanyState=" + accompanyState, "useExternalAudioCapture=" + useExternalCapture);
        Spdlog.d(TAG, "playAccompany accompanyPath=" + accompanyTrack + ", guidePath=" + guideTrack + ", accompanyState=" + accompanyState + ", useExternalAudioCapture=" + useExternalCapture);

        accompanyContext.accompanyPath = accompanyTrack;
        accompanyContext.guidePath = guideTrack;
        accompanyContext.accompanyState = 1;
        accompanyState = 1;
        if (useExternalCapture) {
            accompanyState = 1;
            if (recordingController != null) {
                EventTracker.instance.trackEvent("party", "playAccompany_VoiceChatUser_ControllerDoAction");
                Spdlog.d(TAG, "playAccompany ControllerDoAction accompanyPath:" + accompanyTrack);
                if (!TextUtils.isEmpty(accompanyTrack)) {
                    recordingController.setModeThree();
                    recordingController.loadMusicSource(accompanyTrack, duration);
                }
                AppMethodBeat.o(26669);
                return true;
            } else {
                pendingAccompany = true;
            }
        } else {
            accompanyPeerPlaying = true;
            if (peer != null) {
                EventTracker.instance.trackEvent("party", "playAccompany_VoiceChatUser_PeerDoAction");
                Spdlog.d(TAG, "playAccompany PeerDoAction");
                peer.stopAccompany();
                peer.playAccompany(accompanyTrack, guideTrack, duration);
                AppMethodBeat.o(26669);
                return true;
            }
        }
        AppMethodBeat.o(26669);
        return false;
    }

    /**
     * Goes to the controller as a music source, or to the peer, depending on the capture side;
     * with neither present nothing plays.
     */
    public void playSound(String path) {
        AppMethodBeat.i(26713);
        EventTracker.instance.trackEvent("party", "playSound_VoiceChatUser", "url=" + path);

        Spdlog.d(TAG, "playSound SoundEffectPath=" + path);
        if (useExternalCapture) {
            if (recordingController != null) {
                recordingController.setMusicSource(path);
            }
        } else {
            if (peer != null) {
                peer.playSound(path);
            }
        }
        AppMethodBeat.o(26713);
    }

    /**
     * Copies the new token into engineParameter even without a peer, so a peer rebuilt during an
     * engine switch starts with the current token; the running peer also gets the token pushed to
     * it.
     */
    public void renewToken(StreamTokenInfo2 streamTokenInfo) {
        AppMethodBeat.i(26725);
        EventTracker.instance.trackEvent("party", "renewTokenr_VoiceChatUser", "objIsEmpty=" + (streamTokenInfo == null));
        Spdlog.d(TAG, "renewToken objIsEmpty=" + (streamTokenInfo == null));

        if (streamTokenInfo != null) {
            engineParameter.streamTokenInfo.appid = streamTokenInfo.appid;
            engineParameter.streamTokenInfo.expires = streamTokenInfo.expires;
            engineParameter.streamTokenInfo.scenario = streamTokenInfo.scenario;
            engineParameter.streamTokenInfo.token = streamTokenInfo.token;
            if (peer != null) {
                peer.renewToken(streamTokenInfo.token);
            }
        }
        AppMethodBeat.o(26725);
    }

    /**
     * Sets state 1 on both copies; the controller side switches its mode and the peer side resumes
     * and marks the peer as playing.
     */
    public void resumeAccompany() {
        AppMethodBeat.i(26676);
        EventTracker.instance.trackEvent("party", "resumeAccompany_VoiceChatUser", "useExternalAudioCapture=" + useExternalCapture);
        Spdlog.d(TAG, "resumeAccompany useExternalAudioCapture=" + useExternalCapture);

        accompanyContext.accompanyState = 1;
        accompanyState = 1;
        if (useExternalCapture) {
            if (recordingController != null) {
                recordingController.setModeTwo();
            }
        } else {
            accompanyPeerPlaying = true;
            if (peer != null) {
                peer.resumeAccompany();
            }
        }
        AppMethodBeat.o(26676);
    }

    /**
     * The tracker records whether the previous listener was empty, since it reads the field before
     * the assignment.
     */
    public void setAccompanyStateListener(ControlCallback callback) {
        AppMethodBeat.i(26696);
        EventTracker.instance.trackEvent("party", "setAccompanyStateListener_VoiceChatUser", "objIsEmpty=" + (accompanyListener == null));
        Spdlog.d(TAG, "setAccompanyStateListener chatAccompanyCallback=" + callback);

        accompanyListener = callback;
        AppMethodBeat.o(26696);
    }

    /**
     * The volume is stored in accompanyContext first, so it survives engine restarts and is
     * replayed by both restore paths.
     */
    public void setAccompanyVolume(int volume) {
        AppMethodBeat.i(26706);
        EventTracker.instance.trackEvent("party", "setAccompanyVolume_VoiceChatUser", "useExternalAudioCapture=" + useExternalCapture, "volume=" + volume);
        Spdlog.d(TAG, "setAccompanyVolume useExternalAudioCapture=" + useExternalCapture + ", volume=" + volume);

        accompanyContext.accompanyVolume = volume;
        if (useExternalCapture) {
            if (recordingController != null) {
                EventTracker.instance.trackEvent("party", "setAccompanyVolume_VoiceChatUser_ControllerDoAction");
                Spdlog.d(TAG, "setAccompanyVolume ControllerDoAction");
                recordingController.setAudioVolume(volume);
            }
        } else {
            if (peer != null) {
                EventTracker.instance.trackEvent("party", "setAccompanyVolume_VoiceChatUser_PeerDoAction");
                Spdlog.d(TAG, "setAccompanyVolume PeerDoAction");
                peer.setAccompanyVolume(volume);
            }
        }
        AppMethodBeat.o(26706);
    }

    /**
     * Applies only to a running controller and is not stored, unlike setLatencyAdjust, whose value
     * each new controller receives.
     */
    public void setHardwareLatency(int latency) {
        AppMethodBeat.i(26834);
        Spdlog.d(TAG, "setHardwareLatency latency:" + latency + " objIsEmpty:" + (recordingController == null));
        if (recordingController != null) {
            recordingController.setHardwareLatency(latency);
        }
        AppMethodBeat.o(26834);
    }

    public void setLatencyAdjust(int latency) {
        AppMethodBeat.i(25791);
        latencyAdjust = latency;
        Spdlog.d(TAG, "setLatency latencyAdjust=" + latencyAdjust);
        AppMethodBeat.o(25791);
    }

    /**
     * Returns the type reported by the live peer, or an empty string without one; this can differ
     * from streamEngineType while a switch is in progress.
     */
    @Override
    public String getStreamEngineType() {
        AppMethodBeat.i(26651);
        if (peer != null) {
            String streamEngine = peer.getStreamEngineType();
            AppMethodBeat.o(26651);
            return streamEngine;
        }
        AppMethodBeat.o(26651);
        return "";
    }

    /**
     * Derives the engine type, audio mode and capture side from the new parameter. An existing
     * peer keeps the old object until it is rebuilt.
     */
    public void setEngineParameter(StreamerStreamEngineParameter para) {
        AppMethodBeat.i(26645);
        engineParameter = para;
        streamEngineType = engineParameter.singleStreamerEngineType;
        audioMode = engineParameter.audioMode;
        if (streamEngineType.equals("zego") || streamEngineType.equals("bigo")) {
            useExternalCapture = false;
        } else {
            useExternalCapture = true;
        }
        AppMethodBeat.o(26645);
    }

    public void setSystemAudioHelper(SystemAudioInfo helper) {
        AppMethodBeat.i(25793);
        systemAudio = helper;
        Spdlog.d(TAG, "setSystemAudioInfo");
        AppMethodBeat.o(25793);
    }

    public void setEventListener(RoomEventListener roomEventListener) {
        eventListener = roomEventListener;
    }

    /**
     * Applies only to the external controller; nothing is stored here, so a controller started
     * later begins with NONE unless the effect is set again.
     */
    public void setAudioEffect(AudioEffects effect, AEParam config) {
        AppMethodBeat.i(26717);
        if (recordingController != null) {
            recordingController.setAudioEffect(effect, config);
        }
        AppMethodBeat.o(26717);
    }

    /**
     * The flag is stored before routing so restore paths and new controllers pick it up. With
     * external capture the value is passed as the loopback setting directly; on the peer side 1
     * becomes voice volume 0 and any other value 100.
     */
    public void setVoiceMute(int mute) {
        AppMethodBeat.i(25805);
        Spdlog.d(TAG, "setVoiceMute mute:" + mute + " useExternalAudioCapture:" + useExternalCapture + " audioRecordingController isEmpty:" + (recordingController == null));
        accompanyContext.loopEnabled = (mute == 1);
        if (useExternalCapture) {
            if (recordingController != null) {
                EventTracker.instance.trackEvent("party", "setVoiceMute", "mute=" + mute);
                recordingController.setAudioLoopback(mute);
            }
        } else {
            int volume = mute == 1 ? 0 : 100;
            if (peer != null) {
                peer.setVoiceVolume(volume);
            }
        }
        AppMethodBeat.o(25805);
    }

    /**
     * With external capture it returns the controller's play state, or 0 when there is none; on
     * the peer side it returns 1 or 0 from the local flag.
     */
    public int accompanyIsPlaying() {
        AppMethodBeat.i(26693);
        Spdlog.d(TAG, "accompanyIsPlaying IN");
        int ret;
        if (useExternalCapture) {
            if (recordingController != null) {
                ret = recordingController.getPlayState();
            } else {
                ret = 0;
            }
        } else {
            ret = accompanyPeerPlaying ? 1 : 0;
        }
        Spdlog.d(TAG, "accompanyIsPlaying OUT ret=" + ret);
        AppMethodBeat.o(26693);
        return ret;
    }

    /**
     * The requested role is always saved in accompanyContext, but targetRole changes only when a
     * peer exists and the role differs. The switch is sent only when both the requested and
     * confirmed states are connected; otherwise checkReconnect resends it once the peer confirms
     * the connection.
     */
    public void switchRole(int role) {
        AppMethodBeat.i(26615);
        Spdlog.d(TAG, "switchRole connected=" + connected + " innerConnected=" + connectionState.getConnected() + " mRole=" + targetRole + " inputRole=" + role + " basePeer isEmpty:" + (peer == null));
        EventTracker.instance.trackEvent("party", "switchRole", "connected=" + connected, "innerConnected=" + connectionState.getConnected(), "mRole=" + targetRole, "inputRole=" + role);

        accompanyContext.audioMode = role;
        if (peer != null && targetRole != role) {
            targetRole = role;
            if (connected && connectionState.getConnected()) {
                Spdlog.d(TAG, "switchRole mRole=" + targetRole);
                EventTracker.instance.trackEvent("party", "switchRole", "role=" + role);
                peer.switchRole(role);
            }
        }
        AppMethodBeat.o(26615);
    }

    /**
     * The peer's stop code is stored as the accompaniment state, so a value of 5 also triggers
     * onReady.
     */
    @Override
    public void onAccompanyStop(int error) {
        AppMethodBeat.i(26791);
        EventTracker.instance.trackEvent("party", "onAccompanyStop_VoiceChatUser", "state=" + error);
        Spdlog.d(TAG, "onAccompanyStop state=" + error);

        onAccompanyStateChanged(error);
        AppMethodBeat.o(26791);
    }

    @Override
    public void onAllOtherStreamerDisconnected() {

    }

    @Override
    public void onBadQos() {

    }

    @Override
    public void onBroadcastMessageReceived(String message) {

    }

    /**
     * QosReporter is told about every error, even with no listener. Example: peer code 4003
     * reaches the listener as 101 with the original code attached; codes not listed are not
     * forwarded.
     */
    @Override
    public void onError(int errCode, String sessionId) {
        AppMethodBeat.i(26785);
        Spdlog.d(TAG, "onError errCode:" + errCode);
        EventTracker.instance.trackEvent("party", "onError", "error=" + errCode);

        QosReporter.INSTANCE.onConnectFailed(peer, errCode);
        if (eventListener != null) {
            // peer error codes are folded into two room error kinds: 101 and 102
            int error = 0;
            switch (errCode) {
                case 2001:
                case 3002:
                case 4002:
                case 4003:
                case 4005:
                    error = 101;
                    break;
                case 2006:
                case 2007:
                case 3003:
                case 3005:
                case 4001:
                case 4004:
                case 4006:
                case 4009:
                case 4010:
                case 4011:
                case 4012:
                case 4013:
                case 4014:
                case 4015:
                    error = 102;
                    break;
                default:
                    break;
            }
            if (error != 0) {
                eventListener.onError(error, errCode, sessionId);
            }
        }
        AppMethodBeat.o(26785);
    }

    @Override
    public void onFirstRemoteAudioFrameReceived(String streamerId) {
        // The stream start is also reported to QosReporter as the first audio render for that
        // streamer.
        AppMethodBeat.i(26777);
        if (eventListener != null) {
            eventListener.onUserOffline(streamerId);
        }
        QosReporter.INSTANCE.onFirstAudioRender(streamerId);
        AppMethodBeat.o(26777);
    }

    @Override
    public void onFirstRemoteVideoFrameReceived(String userId) {

    }

    @Override
    public void onFirstRemoteVideoFrameRendered(String userId) {

    }

    @Override
    public void onHeadphonePlugIn(boolean plugin) {

    }

    /**
     * Ignored once the peer has been released. During a switch it restores the saved state and
     * completes the pending callback. Otherwise it confirms the join, reapplies the local mute to
     * the new session, starts or stops the controller by role, and starts the reconnect check
     * before telling the listener.
     */
    @Override
    public void onLiveStart(String streamEngine, String streamInfo, String info) {
        AppMethodBeat.i(26739);
        Spdlog.d(TAG, "onLiveStart streamType=" + streamEngine + " userId=" + this.userId + " roomId=" + roomId + " streamInfo=" + streamInfo);
        EventTracker.instance.trackEvent("party", "onLiveStart", "streamType=" + streamEngine, "userId=" + this.userId, "roomId=" + roomId);
        if (peer == null) {
            AppMethodBeat.o(26739);
            return;
        }
        QosReporter.INSTANCE.onConnected(peer);
        peerStarted = true;
        if (switchingEngine) {
            restoreStreamEngineContext();
            if (switchCallback != null) {
                switchCallback.onStatusChanged(true, streamEngine, info);
                switchCallback = null;
            }
            switchingEngine = false;
        } else {
            // Confirms role, the role passed to peer.enterRoom; if switchRole has changed
            // targetRole in the meantime, the first reconnect check sees the mismatch and sends
            // the switch.
            updateConnectionState(this.userId, role, roomId, true);
            // Adds the local user to streamerOnline only when the joined role is 1.
            updateStreamerState(this.userId, role);
            peer.muteLocalAudio(connectionState.getMute());
            setAudioEngineState();
            scheduleReconnectCheck();
            if (eventListener != null) {
                eventListener.onJoinRoomSuccess(this.userId, role, roomId);
            }
        }
        AppMethodBeat.o(26739);
    }

    /**
     * During a switch the old peer is released and init builds one of the new type, since
     * streamEngineType was already updated and the field is now null; the room is re-entered with
     * the role saved in accompanyContext. Otherwise the confirmed state is cleared and the
     * listener is told the room was left.
     */
    @Override
    public void onLiveStop() {
        AppMethodBeat.i(26761);
        Spdlog.d(TAG, "onLiveStop");
        EventTracker.instance.trackEvent("party", "onLiveStop");

        if (switchingEngine) {
            releasePeer();
            // init returns true without doing anything if a peer still exists, so releasePeer must
            // come first.
            init(context, userId);
            role = accompanyContext.audioMode;
            startPeer(role, roomId);
        } else {
            resetPeerState();
            if (eventListener != null) {
                eventListener.onLeaveRoom();
            }
        }
        AppMethodBeat.o(26761);
    }

    @Override
    public void onLocalAudioQuality(int audioBitrate, float packetLossRate, int frameLength) {
        AppMethodBeat.i(26823);
        // Local audio stats go straight to QosReporter; nothing is kept here.
        QosReporter.INSTANCE.updateLocalAudio(audioBitrate, packetLossRate, frameLength);
        AppMethodBeat.o(26823);
    }

    @Override
    public void onLocalVideoQuality(int videoBitrate, float packetLossRate, int frameRate, int renderFps, int width, int height, int renderWidth) {
    }

    @Override
    public void onRemoteAudioQuality(String userid, int audioBitrate, int audioStuckDuration, float packetLossRate, int frameLength, int networkQuality) {
        AppMethodBeat.i(26820);
        // Remote audio stats for each user go straight to QosReporter.
        QosReporter.INSTANCE.onRemoteAudio(userid, audioBitrate, audioStuckDuration, packetLossRate, frameLength, networkQuality);
        AppMethodBeat.o(26820);
    }

    @Override
    public void onRemoteVideoQuality(String streamId, int videoBitrate, int videoStuckDuration, int renderFps, int renderRate, int renderWidth, int renderHeight) {
    }

    @Override
    public void onStreamEngineStop() {

    }

    /**
     * Starts playing the stream, tells the listener and marks the id as online. For the two engine
     * types that clear useExternalCapture, each connecting streamer gets an explicit mute or
     * unmute based on remoteMuted, so earlier mutes survive a reconnect.
     */
    @Override
    public void onStreamerConnected(String userId, boolean isLive, int slotIndex) {
        AppMethodBeat.i(26767);
        Spdlog.d(TAG, "onStreamerConnected userId=" + userId + " slotIndex=" + slotIndex + " roomId=" + roomId);
        EventTracker.instance.trackEvent("party", "onStreamerConnected", "userId=" + userId, "slotIndex=" + slotIndex, "roomId=" + roomId);

        if (peer != null) {
            peer.startPlayStream(userId, isLive);
        }
        if (eventListener != null) {
            eventListener.onUserJoined(userId);
        }

        updateStreamerState(userId, 1);
        if (peer != null && (streamEngineType.equals("zego") || streamEngineType.equals("bigo"))) {
            if (remoteMuted.containsKey(userId)) {
                peer.muteRemoteAudio(userId, true);
            } else {
                peer.muteRemoteAudio(userId, false);
            }
        }
        AppMethodBeat.o(26767);
    }

    /**
     * onUserLeft fires only for ids seen as online, so repeat or unknown disconnects stay quiet.
     * Status 3 removes the id; remoteMuted is cleared only for the two engine types that reapply
     * it.
     */
    @Override
    public void onStreamerDisconnected(String userId) {
        AppMethodBeat.i(26772);
        Spdlog.d(TAG, "onStreamerDisconnected userId=" + userId);
        EventTracker.instance.trackEvent("party", "onStreamerDisconnected", "userId=" + userId);

        if (streamerOnline.containsKey(userId) && eventListener != null) {
            eventListener.onUserLeft(userId);
        }
        if (peer != null) {
            peer.stopPlayStream(userId);
        }
        updateStreamerState(userId, 3);
        if (peer != null && (streamEngineType.equals("zego") || streamEngineType.equals("bigo"))) {
            remoteMuted.remove(userId);
        }
        AppMethodBeat.o(26772);
    }

    @Override
    public void onStreamerInfoReceivedFromMainStreamer(List<VideoSurfaceConfig> config) {

    }

    @Override
    public void onStreamerStatus(boolean status, long duration) {

    }

    @Override
    public void onTokenPrivilegeWillExpire() {
        // Forwarded so the caller can fetch a token and pass it to renewToken.
        AppMethodBeat.i(26813);
        EventTracker.instance.trackEvent("party", "onTokenPrivilegeWillExpire_VoiceChatUser", "objIsEmpty=" + (eventListener == null));
        Spdlog.d(TAG, "onTokenPrivilegeWillExpire objIsEmpty=" + (eventListener == null));

        if (eventListener != null) {
            eventListener.onTokenPrivilegeWillExpire();
        }
        AppMethodBeat.o(26813);
    }

    /**
     * The event's role becomes the confirmed role in connectionState. With external capture the
     * controller is started or stopped to match; on the peer side, role 3 stops the accompaniment.
     * QosReporter gets the new role either way.
     */
    @Override
    public void onUserRoleChanged(String userid, int role) {
        AppMethodBeat.i(26818);
        Spdlog.d(TAG, "onUserRoleChanged userId:" + userid + " role:" + role);
        EventTracker.instance.trackEvent("party", "onUserRoleChanged", "userId=" + userid, "role=" + role);

        if (eventListener != null) {
            eventListener.onStreamStateChanged(role);
        }
        connectionState.setRole(role);
        updateStreamerState(userid, role);
        if (useExternalCapture) {
            setAudioEngineState();
        } else {
            if (role == 3) {
                stopAccompany();
            }
        }
        QosReporter.INSTANCE.setRole(role);
        AppMethodBeat.o(26818);
    }

    @Override
    public void onUserSpeakingIndication(String userId, boolean isSpeaking, int quality) {
        // Passed straight through to the listener.
        AppMethodBeat.i(26809);
        if (eventListener != null) {
            eventListener.onUserSpeakingIndication(userId, isSpeaking, quality);
        }
        AppMethodBeat.o(26809);
    }

    public void setAccompanyTone(int tone) {

    }

    @Override
    public void onVideoEncodingParameterSet(int width, int height, int frameRate, int bitrate) {

    }

    public void setAccompanyReverb(int reverb) {

    }

    @Override
    public void onVideoKeyFrameRequest() {

    }

    /**
     * Loads the class by name and calls its no-arg constructor; any failure, including a class
     * that does not implement BasePeerInterface, becomes an IllegalArgumentException naming the
     * class. AppMethodBeat.o runs before the throw so the trace pair stays balanced.
     */
    public BasePeerInterface createPeer(String peerName) {
        AppMethodBeat.i(26731);
        BasePeerInterface peerObj;
        try {
            Class<?> value = Class.forName(peerName);
            peerObj = (BasePeerInterface) value.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            IllegalArgumentException failure = new IllegalArgumentException("Instantiation " + peerName + " failed!");
            AppMethodBeat.o(26731);
            throw failure;
        }
        AppMethodBeat.o(26731);
        return peerObj;
    }

    /**
     * Sets state 4 on both copies. On the controller side it uses the same mode call that
     * playAccompany issues before loading a new track. The peer flag is cleared even when no peer
     * exists.
     */
    public void stopAccompany() {
        AppMethodBeat.i(26671);
        EventTracker.instance.trackEvent("party", "stopAccompany_VoiceChatUser", "useExternalAudioCapture=" + useExternalCapture);
        Spdlog.d(TAG, "stopAccompany useExternalAudioCapture=" + useExternalCapture);

        accompanyContext.accompanyState = 4;
        accompanyState = 4;
        if (useExternalCapture) {
            if (recordingController != null) {
                EventTracker.instance.trackEvent("party", "stopAccompany_VoiceChatUser_ControllerDoAction");
                Spdlog.d(TAG, "stopAccompany ControllerDoAction");
                recordingController.setModeThree();
            }
        } else {
            EventTracker.instance.trackEvent("party", "stopAccompany_VoiceChatUser_PeerDoAction");
            Spdlog.d(TAG, "stopAccompany PeerDoAction");
            accompanyPeerPlaying = false;
            if (peer != null) {
                peer.stopAccompany();
            }
        }
        AppMethodBeat.o(26671);
    }

    /**
     * Releases only the peer; exitRoom is the call that also stops the controller, the timer and
     * the receiver.
     */
    public void deinit() {
        AppMethodBeat.i(26598);
        Spdlog.d(TAG, "deinit basePeer isEmpty:" + (peer == null));
        if (peer != null) {
            EventTracker.instance.trackEvent("party", "deinit");
            peer.deinit();
            peer = null;
        }
        AppMethodBeat.o(26598);
    }

    /**
     * Acts only when the flag changes. true sets stream type 4; false restores the type read in
     * enterRoom, with 4 mapped to 3. Example: enterRoom reads 4, so the flag starts true;
     * setAudioStreamOverride(false) then sets 3. When the controller is capturing for role 1, it
     * is restarted so startLive picks up the new type, and the playback snapshot is replayed.
     */
    public void setAudioStreamOverride(boolean overrided) {
        AppMethodBeat.i(26907);
        Spdlog.d(TAG, "resetAudioStreamType enable=" + overrided + " useExternalAudioCapture:" + useExternalCapture);

        if (streamTypeOverride != overrided) {
            streamTypeOverride = overrided;
            if (overrided) {
                systemAudio.setStreamType(4);
            } else {
                if (defaultRole == 4) {
                    systemAudio.setStreamType(3);
                } else {
                    systemAudio.setStreamType(defaultRole);
                }
            }

            if (useExternalCapture && connectionState.getRole() == 1) {
                accompanyContext.accompanyState = accompanyState;
                if (recordingController != null) {
                    accompanyContext.accompanyPosition = recordingController.getCurrentPosition();
                } else {
                    accompanyContext.accompanyPosition = 0;
                }
                // Marks the live state as saved before the restart, in the same way
                // saveStreamEngineSwitchContext does.
                accompanyState = 6;
                stopAudioEngine();
                startAudioEngine(streamEngineType);

                if (accompanyContext.accompanyState == 1 && !TextUtils.isEmpty(accompanyContext.accompanyPath)) {
                    playAccompany(accompanyContext.accompanyPath, null, accompanyContext.accompanyPosition);
                } else if (accompanyContext.accompanyState == 2) {
                    playAccompany(accompanyContext.accompanyPath, null, accompanyContext.accompanyPosition);
                    pauseAccompany();
                }
                setAccompanyVolume(accompanyContext.accompanyVolume);
                setAccompanyReverb(accompanyContext.voiceVolume);
                setAccompanyTone(accompanyContext.guideVolume);
                setAudioEffect(accompanyContext.audioEffects, accompanyContext.aeParam);
                setVoiceEffect(accompanyContext.enabled);
            }
        }
        AppMethodBeat.o(26907);
    }

    /**
     * The flag is stored first; startAudioEngine reads it when building a new controller, and the
     * restore paths replay it.
     */
    public void setVoiceEffect(boolean enabled) {
        AppMethodBeat.i(26721);
        EventTracker.instance.trackEvent("party", "setVoiceEffect_LiveMainStreamer", "useExternalAudioCapture=" + useExternalCapture, "enable=" + enabled);
        Spdlog.d(TAG, "enableVoiceBackToHeadphone useExternalAudioCapture=" + useExternalCapture + ", enable=" + enabled);
        accompanyContext.enabled = enabled;
        if (useExternalCapture) {
            if (recordingController != null) {
                recordingController.setEarBackFeatureEnabled(enabled);
            }
        } else {
            if (peer != null) {
                peer.enableVoicebackToHeadPhone(enabled);
            }
        }
        AppMethodBeat.o(26721);
    }

    /**
     * Does nothing until init has created a peer. The receiver and inRoom are set before the
     * duplicate check, and a repeat call with the same role and room while confirmed as connected
     * returns early. The stream type read here is what setAudioStreamOverride later restores.
     * Audio focus is requested only when engineParameter asks for it.
     */
    public void enterRoom(int role, String roomId, ViewGroup remoteScreenViewContainer) {
        AppMethodBeat.i(26605);
        Spdlog.d(TAG, "enterRoom userId=" + userId + " role=" + role + " roomId=" + roomId + " basePeer isEmpty:" + (peer == null));
        if (peer != null) {
            inRoom = true;
            registerHeadsetReceiver();
            // Passes the stored userId, so the requested user id always matches the one given to
            // init.
            saveRoomInfo(userId, role, roomId, true);
            if (isConnectionUnchanged()) {
                AppMethodBeat.o(26605);
                return;
            }
            EventTracker.instance.trackEvent("party", "enterRoom", "userId=" + userId, "role=" + role, "roomId=" + roomId);

            if (systemAudio == null) {
                systemAudio = new SystemAudioInfo(context);
            }
            defaultRole = systemAudio.getStreamType();
            streamTypeOverride = (defaultRole == 4);
            if (engineParameter.requestAudioFocus) {
                if (context != null && audioFocusHelper == null) {
                    audioFocusHelper = new AudioFocusHelper(context);
                }
                requestAudioFocus();
            }
            this.roomId = roomId;
            this.role = role;
            peer.enterRoom(role, roomId);
            QosReporter.INSTANCE.onCreate(peer, engineParameter);
        }
        AppMethodBeat.o(26605);
    }

    /**
     * An empty or unsupported target fails at once with invalid_stream_engine and sets the type to
     * "unknown". While a switch is running, the same target only replaces the pending callback; a
     * different target aborts the running switch and reports failure. Otherwise the target and
     * callback are stored and the old peer is exited, and onLiveStop and onLiveStart finish the
     * switch.
     */
    public void switchStreamEngine(String toStreamEngine, StatusCallback statusCallback) {
        AppMethodBeat.i(26626);
        EventTracker.instance.trackEvent("party", "switchStreamEngine_VoiceChatUser", "streamType=" + toStreamEngine, "objIsEmpty=" + (statusCallback == null));
        Spdlog.d(TAG, "switchStreamEngine toStreamEngine=" + toStreamEngine + ", objIsEmpty=" + (statusCallback == null));

        if (toStreamEngine == null || toStreamEngine.isEmpty() || !getSupportedStreamEngines().contains(toStreamEngine)) {
            if (statusCallback != null) {
                EventTracker.instance.trackEvent("party", "switchStreamEngine_Error_VoiceChatUser", "info=invalid_stream_engine", "streamType=" + toStreamEngine);
                Spdlog.d(TAG, "switchStreamEngine error, toStreamEngine=" + toStreamEngine + ", info=invalid_stream_engine");

                statusCallback.onStatusChanged(false, toStreamEngine, "invalid_stream_engine");
            }
            switchingEngine = false;
            streamEngineType = "unknown";
            AppMethodBeat.o(26626);
            return;
        }
        if (switchingEngine) {
            if (toStreamEngine.equals(streamEngineType)) {
                EventTracker.instance.trackEvent("party", "switchStreamEngine_Warn_VoiceChatUser", "info=switch_to_same_streamType", "streamType=" + toStreamEngine);
                Spdlog.d(TAG, "switchStreamEngine warn, toStreamEngine=" + toStreamEngine + ", info=switch_to_same_streamType");

                this.switchCallback = statusCallback;
                AppMethodBeat.o(26626);
                return;
            }
            switchingEngine = false;
            streamEngineType = "unknown";
            if (statusCallback != null) {
                EventTracker.instance.trackEvent("party", "switchStreamEngine_Error_VoiceChatUser", "info=switch_other_stream_when_switching", "streamType=" + streamEngineType);
                Spdlog.d(TAG, "switchStreamEngine error, toStreamEngine=" + streamEngineType + ", info=switch_other_stream_when_switching");
                statusCallback.onStatusChanged(false, toStreamEngine, "switching_to_" + streamEngineType);
            }
        } else {
            streamEngineType = toStreamEngine;
            switchCallback = statusCallback;
            switchingEngine = true;
            applyStreamEngineSwitch();
        }
        AppMethodBeat.o(26626);
    }

    /**
     * Clears switchingEngine first, so an onLiveStop that follows takes the leave branch instead
     * of rebuilding the peer. The peer is exited before it is released, and the audio mode goes
     * back to MODE_NORMAL. After this call, init must run again before enterRoom.
     */
    public void exitRoom() {
        AppMethodBeat.i(26607);
        switchingEngine = false;
        inRoom = false;
        stopAudioEngine();
        stopAccompany();
        cancelReconnectTimer();
        Spdlog.d(TAG, "exitRoom basePeer isEmpty:" + (peer == null));
        stopPeer();
        resetConnectionFields();
        releasePeer();
        unregisterHeadsetReceiver();
        abandonAudioFocus();
        if (context != null) {
            AudioUtil.applyAudioMode(context, AudioManager.MODE_NORMAL);
        }
        QosReporter.INSTANCE.release();
        AppMethodBeat.o(26607);
    }

    /**
     * Returns -1 when neither a controller nor a peer is available on the active capture side.
     */
    public long getAccompanyDuration() {
        AppMethodBeat.i(26686);
        EventTracker.instance.trackEvent("party", "setAccompanyPosition_VoiceChatUser", "useExternalAudioCapture=" + useExternalCapture);
        Spdlog.d(TAG, "setAccompanyPosition useExternalAudioCapture=" + useExternalCapture);

        long result = -1;
        if (useExternalCapture) {
            if (recordingController != null) {
                result = recordingController.getDuration();
            }
        } else {
            if (peer != null) {
                result = peer.getAccompanyDuration();
            }
        }
        AppMethodBeat.o(26686);
        return result;
    }

    /**
     * Returns 0 when neither a controller nor a peer is available on the active capture side.
     */
    public long getAccompanyPosition() {
        AppMethodBeat.i(26680);
        long result = 0;
        if (useExternalCapture) {
            if (recordingController != null) {
                result = recordingController.getCurrentPosition();
            }
        } else {
            if (peer != null) {
                result = peer.getAccompanyPosition();
            }
        }
        AppMethodBeat.o(26680);
        return result;
    }

    /**
     * Acts only while in the room with external capture. When Bluetooth A2DP is on, audio is
     * routed through the Bluetooth controller; otherwise the speakerphone is on exactly when no
     * wired headset is plugged.
     */
    private class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppMethodBeat.i(25773);
            if (context != null && inRoom && useExternalCapture) {
                String action = intent.getAction();
                if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                    headsetPlugged = intent.getIntExtra("state", 0) > 0;
                    if (BluetoothScoController.isBluetoothA2dpOn2()) {
                        BluetoothScoController.routeAudio(1);
                    } else {
                        AudioUtil.setSpeakerphone(context, !headsetPlugged);
                    }
                    onHeadphonePlugIn(headsetPlugged);
                }
            }
            AppMethodBeat.o(25773);
        }
    }
}
